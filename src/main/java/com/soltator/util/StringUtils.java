package com.soltator.util;

import java.util.Random;

public class StringUtils {

    private static final String ID_CHARS = "abcdefghijklmnopqrstuvwxyz0123456789";
    private static final Random RANDOM = new Random();

    private StringUtils() {
    }

    public static String join(String[] parts, String separator) {
        return String.join(separator, parts);
    }

    /** A random string of lower-case letters and digits. */
    public static String makeRandomId(int length) {
        StringBuilder result = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            result.append(ID_CHARS.charAt(RANDOM.nextInt(ID_CHARS.length())));
        }
        return result.toString();
    }
}
