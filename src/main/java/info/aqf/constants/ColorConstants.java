/*
 * Hex color strings: two general colors and one for each theme name.
 */
package info.aqf.constants;

public class ColorConstants {
    public static final String RED = "#f13e00";
    public static final String GREEN = "#33cc00";
    public static final String BLUE_THEME = "#009be7";
    public static final String RED_THEME = "#d70b17";
}
