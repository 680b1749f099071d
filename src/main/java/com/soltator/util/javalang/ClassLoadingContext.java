package com.soltator.util.javalang;

/** Where classes named at runtime, such as factories named in properties, are loaded from. */
public interface ClassLoadingContext {
    Class<?> loadClass(String className) throws ClassNotFoundException;
}
