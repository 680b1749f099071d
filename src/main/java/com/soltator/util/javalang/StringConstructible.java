package com.soltator.util.javalang;

/** An object that a constructor taking one string can rebuild. */
public interface StringConstructible {
    String getConstructionString();
}
