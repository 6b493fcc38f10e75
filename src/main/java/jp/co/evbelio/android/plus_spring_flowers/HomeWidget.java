/*
 * Subclasses the shared theme widget unchanged, giving it a class in this package.
 */
package jp.co.evbelio.android.plus_spring_flowers;

public class HomeWidget extends jp.co.evbelio.android.plus_theme.HomeWidget {
}
