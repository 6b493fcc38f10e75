/*
 * Checks that every widget created for the provider, here two, gets a shortcut icon whose tap
 * starts a view intent for the widget URL.
 */
package jp.co.evbelio.android.plus_spring_flowers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import jp.co.evbelio.android.plus_theme.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class HomeWidgetTest {

    @Test
    public void everyPlacedWidgetOpensTheThemePage() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // createWidgets runs the provider's onUpdate for the new ids, so their views already carry
        // the click intent.
        int[] ids = widgets.createWidgets(HomeWidget.class, R.layout.widget, 2);
        for (int id : ids) {
            widgets.getViewFor(id).findViewById(R.id.shortcut_icon).performClick();
            // Each click starts one activity and getNextStartedActivity removes it, so each loop
            // pass reads its own widget's intent.
            Intent web = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, web.getAction());
            assertEquals(app.getString(R.string.widget_url), web.getDataString());
        }
    }
}
