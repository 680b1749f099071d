package com.soltator.monterey.activemq;

import static org.junit.Assert.*;

import com.soltator.monterey.activemq.comms.ActiveMqPubSubCommsFactory;
import com.soltator.monterey.node.basic.CommunicationsFactory;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.osgi.framework.BundleContext;

public class ActivatorTest {

    @Test
    public void startRegistersOneFactoryUnderBothNames() throws Exception {
        List<Object> registered = new ArrayList<>();
        BundleContext context = (BundleContext) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {BundleContext.class}, (proxy, method, args) -> {
                    if (method.getName().equals("registerService")) registered.addAll(Arrays.asList(args));
                    return null;
                });
        new Activator().start(context);
        assertArrayEquals(new String[] {CommunicationsFactory.class.getName(), ActiveMqPubSubCommsFactory.class.getName()},
                (String[]) registered.get(0));
        assertTrue(registered.get(1) instanceof ActiveMqPubSubCommsFactory);
    }
}
