/*
 * Static helpers only; the private constructors at both levels stop instantiation, and
 * checkNotNull returns its argument so a check can sit inline in an assignment or call.
 */
package com.jalvirex.im.push.code.utils;

/**
 * 类型与参数检查工具
 */
public final class Types {

    private Types() {
    }

    /**
     * 参数检查
     */
    public static final class Preconditions {

        private Preconditions() {
        }

        /**
         * @return reference 本身
         * @throws NullPointerException reference 为 null
         */
        public static <T> T checkNotNull(T reference) {
            if (reference == null) {
                throw new NullPointerException();
            }
            return reference;
        }
    }
}
