/*
 * On each update, builds one widget view whose shortcut icon opens the widget URL in a viewer, and
 * applies that same view to every widget id passed in.
 */
package jp.co.evbelio.android.plus_theme;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

/**
 * The home-screen widget: the theme's shortcut icon, which opens the theme's web page.
 */
public class HomeWidget extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.widget_url)));
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget);
        // Newer Android versions require a mutability flag on pending intents. The same request
        // code and intent give every widget the same pending intent.
        views.setOnClickPendingIntent(R.id.shortcut_icon,
                PendingIntent.getActivity(context, 0, web, PendingIntent.FLAG_IMMUTABLE));
        appWidgetManager.updateAppWidget(appWidgetIds, views);
    }
}
