/*
 * Static string helpers: joining with a separator, and random identifiers.
 */
package com.soltator.util;

import java.util.Random;

public class StringUtils {

    private static final Random RANDOM = new Random();

    public static String join(String[] parts, String separator) {
        return String.join(separator, parts);
    }

    /** Random lower-case letters and digits. */
    public static String makeRandomId(int length) {
        char[] id = new char[length];
        for (int i = 0; i < length; i++) {
            // nextInt(36) indexes uniformly into all 36 characters; length 0 yields an empty
            // string.
            id[i] = "abcdefghijklmnopqrstuvwxyz0123456789".charAt(RANDOM.nextInt(36));
        }
        return new String(id);
    }
}
