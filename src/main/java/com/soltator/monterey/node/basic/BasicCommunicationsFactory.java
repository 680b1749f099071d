package com.soltator.monterey.node.basic;

import com.soltator.monterey.comms.api.Address;
import com.soltator.monterey.comms.api.Communications;
import com.soltator.monterey.node.api.PropertiesContext;
import com.soltator.util.javalang.ClassLoadingContext;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The default factory: communications within this JVM, which hand each message sent or injected
 * at an address to the listeners subscribed to that address.
 */
public class BasicCommunicationsFactory extends CommunicationsFactory {

    public BasicCommunicationsFactory(ClassLoadingContext classLoadingContext) {
        super(classLoadingContext);
    }

    @Override
    public Communications newComms(PropertiesContext props) {
        return new Communications.InjectableCommunications() {
            private final ConcurrentMap<Address, List<Listener>> listeners = new ConcurrentHashMap<Address, List<Listener>>();

            @Override
            public void subscribe(Address address, Listener listener) {
                List<Listener> fresh = new CopyOnWriteArrayList<Listener>();
                List<Listener> subscribed = listeners.putIfAbsent(address, fresh);
                ((subscribed != null) ? subscribed : fresh).add(listener);
            }

            @Override
            public void inject(Address address, Serializable message) {
                List<Listener> subscribed = listeners.get(address);
                if (subscribed == null) return;
                for (Listener listener : subscribed) {
                    listener.onMessage(address, message);
                }
            }

            @Override
            public void send(Address address, Serializable message) {
                inject(address, message);
            }

            @Override
            public void shutdown() {
                listeners.clear();
            }
        };
    }
}
