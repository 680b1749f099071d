package com.soltator.util.exception;

public class ExceptionUtils {

    /** Throws t, wrapped if checked; typed to return so that callers can write "throw". */
    public static RuntimeException throwRuntime(Throwable t) {
        if (t instanceof RuntimeException) throw (RuntimeException) t;
        if (t instanceof Error) throw (Error) t;
        // The original becomes the cause, which callers can inspect.
        throw new RuntimeException(t);
    }
}
