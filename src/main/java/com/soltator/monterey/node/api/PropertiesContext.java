/*
 * Single-method lookup of a string property by name, writable as a lambda.
 */
package com.soltator.monterey.node.api;

public interface PropertiesContext {
    String getProperty(String name);
}
