package com.soltator.util.exception;

public class ExceptionUtils {

    private ExceptionUtils() {
    }

    /**
     * Throws an unchecked throwable as it is, and a checked one wrapped in a RuntimeException;
     * declared to return so that callers can write "throw ExceptionUtils.throwRuntime(e)".
     */
    public static RuntimeException throwRuntime(Throwable t) {
        if (t instanceof RuntimeException) throw (RuntimeException) t;
        if (t instanceof Error) throw (Error) t;
        throw new RuntimeException(t);
    }
}
