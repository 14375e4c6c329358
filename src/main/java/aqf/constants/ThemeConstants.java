/*
 * Theme names; BLUE_THEME is a ThreadLocal, so each thread starts with blue_theme and sees only
 * its own changes.
 */
package aqf.constants;

public class ThemeConstants {

    public static final String RED_THEME = "red_theme";

    public static final ThreadLocal<String> BLUE_THEME = new ThreadLocal<String>(){

        @Override
        protected String initialValue() {
            return "blue_theme";
        }
        
    };
    
   
}
