/*
 * Registers one ActiveMqPubSubCommsFactory as an OSGi service when the bundle starts. It is listed
 * under both the generic CommunicationsFactory name and its own class name. It loads classes
 * through a context built from the bundle context and this class's loader.
 */
package com.soltator.monterey.activemq;

import com.soltator.monterey.activemq.comms.ActiveMqPubSubCommsFactory;
import com.soltator.monterey.node.basic.CommunicationsFactory;
import com.soltator.util.javalang.OsgiClassLoadingContextFromBundle;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * An OSGi bundle activator that registers the ActiveMQ communications factory as a service.
 */
public class Activator implements BundleActivator {
    public void start(BundleContext context) throws Exception {
        context.registerService(new String[]{
                CommunicationsFactory.class.getName(), 
                ActiveMqPubSubCommsFactory.class.getName()},
                new ActiveMqPubSubCommsFactory(new OsgiClassLoadingContextFromBundle(context, getClass().getClassLoader())),
                null /* serviceProperties */);
    }
    
    /**
     * Nothing is undone here, because OSGi unregisters a bundle's services itself when that bundle
     * stops.
     */
    public void stop(BundleContext context) throws Exception {
    }
}
