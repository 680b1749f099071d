/*
 * Exposes a single accessor returning the object's construction string.
 */
package com.soltator.util.javalang;

public interface StringConstructible {
    String getConstructionString();
}
