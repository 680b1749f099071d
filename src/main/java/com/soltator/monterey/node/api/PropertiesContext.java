package com.soltator.monterey.node.api;

/** The node's properties. */
public interface PropertiesContext {
    String getProperty(String name);
}
