/*
 * Resolves a class by name, failing with ClassNotFoundException.
 */
package com.soltator.util.javalang;

public interface ClassLoadingContext {
    Class<?> loadClass(String className) throws ClassNotFoundException;
}
