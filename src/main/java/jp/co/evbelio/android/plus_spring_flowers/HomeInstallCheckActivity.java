/*
 * Subclasses the shared theme install-check activity unchanged, giving it a class in this package.
 */
package jp.co.evbelio.android.plus_spring_flowers;

public class HomeInstallCheckActivity extends
        jp.co.evbelio.android.plus_theme.HomeInstallCheckActivity {
}
