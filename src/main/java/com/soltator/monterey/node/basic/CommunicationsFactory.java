/*
 * Base for factories that build communications from properties, holding the ClassLoadingContext
 * used to load alternative factory classes by name.
 */
package com.soltator.monterey.node.basic;

import com.soltator.monterey.comms.api.Communications;
import com.soltator.monterey.node.api.PropertiesContext;
import com.soltator.util.exception.ExceptionUtils;
import com.soltator.util.javalang.ClassLoadingContext;

public abstract class CommunicationsFactory {

    private final ClassLoadingContext classLoadingContext;

    public CommunicationsFactory(ClassLoadingContext classLoadingContext) {
        this.classLoadingContext = classLoadingContext;
    }

    public abstract Communications newComms(PropertiesContext props);

    /** The named factory class, built with its (ClassLoadingContext) constructor, or the default. */
    protected CommunicationsFactory loadCommsFactoryOrDefault(String className, PropertiesContext props) {
        // A null name selects the in-JVM default, sharing this context.
        if (className == null) return new BasicCommunicationsFactory(classLoadingContext);
        try {
            Class<?> factoryClass = classLoadingContext.loadClass(className);
            // The class needs a public ClassLoadingContext constructor; checked failures such as
            // ClassNotFoundException come out wrapped in a RuntimeException with that cause.
            return (CommunicationsFactory) factoryClass.getConstructor(ClassLoadingContext.class).newInstance(classLoadingContext);
        } catch (Exception e) {
            throw ExceptionUtils.throwRuntime(e);
        }
    }
}
