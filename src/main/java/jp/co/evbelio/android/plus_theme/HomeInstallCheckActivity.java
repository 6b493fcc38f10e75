/*
 * Reads the home app's package from the id parameter of the store URL. If the package manager has
 * a launch intent for that package, it starts the app with the theme id as an extra and finishes
 * at once. Otherwise it shows a dialog whose OK button opens the store URL with a referrer suffix,
 * and any dismissal finishes the activity.
 */
package jp.co.evbelio.android.plus_theme;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Hands the theme to the home app when it is installed; otherwise offers its store page, or
 * quitting. Closes either way.
 */
public class HomeInstallCheckActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String market = getString(R.string.url_market);
        String homePackage = Uri.parse(market).getQueryParameter("id");
        Intent home = getPackageManager().getLaunchIntentForPackage(homePackage);
        if (home != null) {
            home.putExtra("theme_id", getString(R.string.theme_id));
            startActivity(home);
            finish();
            return;
        }
        // Neither button keeps the dialog open, so the dismiss listener finishes the activity
        // after OK, quit or a back press alike.
        new AlertDialog.Builder(this)
                .setTitle(R.string.notfound_home_title)
                .setMessage(R.string.notfound_home)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> startActivity(
                        new Intent(Intent.ACTION_VIEW,
                                Uri.parse(market + getString(R.string.url_market_referrer)))))
                .setNegativeButton(R.string.quit_button, null)
                .setOnDismissListener(dialog -> finish())
                .show();
    }
}
