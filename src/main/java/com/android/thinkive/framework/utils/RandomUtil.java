/*
 * Builds random strings of the requested length, drawing each character uniformly from 62 digits
 * and ASCII letters with one shared SecureRandom.
 */
package com.android.thinkive.framework.utils;

import java.security.SecureRandom;

/**
 * 随机字符串
 */
public final class RandomUtil {

    private static final String NUMBERS_AND_LETTERS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

    private static final SecureRandom RANDOM = new SecureRandom();

    private RandomUtil() {
    }

    public static String getRandomNumbersAndLetters(int length) {
        // A negative length makes this constructor throw NegativeArraySizeException; length 0
        // gives "".
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(NUMBERS_AND_LETTERS.charAt(RANDOM.nextInt(NUMBERS_AND_LETTERS.length())));
        }
        return sb.toString();
    }
}
