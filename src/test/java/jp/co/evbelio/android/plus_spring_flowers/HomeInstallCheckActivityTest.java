/*
 * Robolectric tests of the three ways the install check can end. OK on the missing-home dialog
 * opens the store page, quit opens nothing, and an installed home app receives the theme id with
 * no dialog shown. Each test also checks that the activity is finishing.
 */
package jp.co.evbelio.android.plus_spring_flowers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import jp.co.evbelio.android.plus_theme.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class HomeInstallCheckActivityTest {

    @Test
    public void withoutHomeAppTheDialogOffersTheStorePage() {
        // No home package is registered with the test package manager here, so the launch-intent
        // lookup finds nothing and the dialog is shown.
        HomeInstallCheckActivity activity = Robolectric.setupActivity(HomeInstallCheckActivity.class);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.notfound_home_title), shadowOf(dialog).getTitle());
        assertEquals(activity.getString(R.string.notfound_home), shadowOf(dialog).getMessage());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The dismiss listener is delivered through the main looper, so the looper is drained
        // before checking that the activity is finishing.
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The expected value is the store URL with the referrer resource appended directly,
        // matching how the activity concatenates them.
        assertEquals("market://details?id=jp.co.evbelio.android.home"
                + activity.getString(R.string.url_market_referrer), store.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void quitButtonFinishesWithoutOpeningAnything() {
        HomeInstallCheckActivity activity = Robolectric.setupActivity(HomeInstallCheckActivity.class);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.quit_button),
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());

        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The quit button has no listener of its own, so only the dismissal runs and nothing is
        // started.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void installedHomeAppGetsTheThemeAndTheCheckCloses() {
        // Registering an activity under the home package with a MAIN and LAUNCHER filter makes
        // getLaunchIntentForPackage return an intent for it.
        ComponentName home = new ComponentName("jp.co.evbelio.android.home", "jp.co.evbelio.android.home.Home");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(home);
        packages.addIntentFilterForActivity(home, launcher);

        HomeInstallCheckActivity activity = Robolectric.setupActivity(HomeInstallCheckActivity.class);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(home, started.getComponent());
        assertEquals(activity.getString(R.string.theme_id), started.getStringExtra("theme_id"));
        assertTrue(activity.isFinishing());
        // Robolectric resets its record of dialogs between tests, so null here means this run
        // showed none.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
