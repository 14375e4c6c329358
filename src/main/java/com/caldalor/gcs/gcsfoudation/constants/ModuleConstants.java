/*
 * String ids for modules, int codes for actions on a module, and string message numbers grouped
 * per module, all held as compile-time constants in nested holder classes. Module ids and message
 * numbers are strings while actions are ints, so the first two are compared with equals and
 * actions with == or switch.
 */
package com.caldalor.gcs.gcsfoudation.constants;

public class ModuleConstants {

    public static final class Module {

        public static final String INFO = "info";
        /**
         * The login module id is "sso", the same text that prefixes
         * LoginConstants.LOGIN_LOCAL_USER_KEY.
         */
        public static final String LOGIN = "sso";
        public static final String HQ = "hq";
        public static final String TRADE = "trade";
        public static final String TOGO = "togo";
        public static final String HOME = "home";
        /**
         * The constant name differs from its value "statistics"; anything that stores or sends the
         * id sees the value, not the name.
         */
        public static final String ASSETS_ANALYSIS = "statistics";
        public static final String ME = "me";
        public static final String HANDHELD_BUSINESS_HALL = "handheld_business_hall";
        public static final String OPEN_ACCOUNT = "open";
        public static final String NEW_STOCK_SIGN = "new_stock_sign";
        public static final String LOGIN_H5_PAGE = "login_h5_page";

        /**
         * The single character "*", distinct from every other module id listed here.
         */
        public static final String ALL = "*";

        private Module() {
        }
    }

    /**
     * Five distinct ints from 0 to 4, written in hex; since none repeats, each can serve as a
     * switch case label.
     */
    public static final class ModuleAction {
        public static final int OPEN = 0x0;
        public static final int PUSH_OPEN = 0x1;
        public static final int CLOSE = 0x2;
        public static final int SWITCH = 0x3;
        public static final int BROADCAST = 0x4;

        private ModuleAction() {

        }
    }

    /**
     * Message numbers are three-digit strings and are unique only within their nested class,
     * because "401" appears in both Home and HandheldBusinessHall.
     */
    public static final class ModuleMsgNo {
        private ModuleMsgNo() {
        }

        //登录模块
        public static final class Login {
            public static final String NO_903 = "903";

            public static final String NO_902 = "902";

            public static final String NO_999 = "999";

            public static final String NO_901 = "901";

            private Login() {
            }
        }


        //首页模块
        public static final class Home {
            public static final String NO_401 = "401";
            public static final String NO_601 = "601";

        }

        //交易模块
        public static final class Trade {
            public static final String NO_107 = "107";
            public static final String NO_121 = "121";
        }

        //行情模块
        public static final class HQ {
            public static final String NO_209 = "209";
            public static final String NO_210 = "210";
            public static final String NO_211 = "211";
            public static final String NO_201 = "201";
            public static final String NO_204 = "204";
            public static final String NO_205 = "205";
            public static final String NO_207 = "207";
        }

        //手机营业厅
        public static final class HandheldBusinessHall {
            /**
             * Equal as a string to Home.NO_401, so a message number alone cannot tell these two
             * apart.
             */
            public static final String TO_HANDHELD_BUSINESS_HALL = "401";
            public static final String TO_HANDHELD_BUSINESS_HALL_FUNCTION_1 = "402";
            public static final String TO_HANDHELD_BUSINESS_HALL_FUNCTION_2 = "403";
            public static final String TO_HANDHELD_BUSINESS_HALL_FUNCTION_3 = "404";
            public static final String TO_HANDHELD_BUSINESS_HALL_FUNCTION_4 = "405";
            private HandheldBusinessHall() {
            }
        }

        //开户模块
        public static final class OpenAccount {
            public static final String TO_OPEN_ACCOUNT = "505";
            public static final String SHOW_VERSION_LABEL = "507";

            private OpenAccount() {
            }
        }

    }

}
