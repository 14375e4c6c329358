/*
 * String keys naming the two themes the app can switch between.
 */
package info.aqf.constants;

public class ThemeConstants {
    public static final String BLUE_THEME = "blue_theme";
    public static final String RED_THEME="red_theme";
}
