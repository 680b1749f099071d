/*
 * Resolves class names by trying the given class loader first, then each bundle the context
 * reports, stopping at the first that loads the class.
 */
package com.soltator.util.javalang;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

/** Loads through the class loader, else through each installed bundle. */
public class OsgiClassLoadingContextFromBundle implements ClassLoadingContext {

    private final BundleContext context;
    private final ClassLoader classLoader;

    public OsgiClassLoadingContextFromBundle(BundleContext context, ClassLoader classLoader) {
        this.context = context;
        this.classLoader = classLoader;
    }

    @Override
    public Class<?> loadClass(String className) throws ClassNotFoundException {
        try {
            return classLoader.loadClass(className);
        } catch (ClassNotFoundException e) {
            // Per-bundle failures are ignored; getBundles order decides which bundle wins when
            // several hold the name.
            for (Bundle bundle : context.getBundles()) {
                try {
                    return bundle.loadClass(className);
                } catch (ClassNotFoundException ignored) {
                }
            }
            // If every bundle fails, the class loader's original exception is rethrown.
            throw e;
        }
    }
}
