/*
 * Builds in-process communications that ignore the properties: send just calls inject, which hands
 * the message to every listener subscribed to that address on the calling thread. Each newComms
 * call returns an instance with its own listener map, so separate instances never see each other's
 * messages.
 */
package com.soltator.monterey.node.basic;

import com.soltator.monterey.comms.api.Address;
import com.soltator.monterey.comms.api.Communications;
import com.soltator.monterey.node.api.PropertiesContext;
import com.soltator.util.javalang.ClassLoadingContext;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** The default: communications within this JVM, with listeners kept per address. */
public class BasicCommunicationsFactory extends CommunicationsFactory {

    public BasicCommunicationsFactory(ClassLoadingContext classLoadingContext) {
        super(classLoadingContext);
    }

    @Override
    public Communications newComms(PropertiesContext props) {
        return new Communications.InjectableCommunications() {
            private final Map<Address, List<Listener>> listeners = new ConcurrentHashMap<>();

            @Override
            public void subscribe(Address address, Listener listener) {
                // putIfAbsent keeps one list per address under concurrent first subscriptions; the
                // copy-on-write list lets inject iterate while others subscribe.
                listeners.putIfAbsent(address, new CopyOnWriteArrayList<Listener>());
                listeners.get(address).add(listener);
            }

            @Override
            public void inject(Address address, Serializable message) {
                // An address with no subscribers yields an empty list, so the message is silently
                // dropped.
                for (Listener listener : listeners.getOrDefault(address, List.of())) {
                    listener.onMessage(address, message);
                }
            }

            @Override
            public void send(Address address, Serializable message) {
                inject(address, message);
            }

            @Override
            public void shutdown() {
                // Later messages are dropped until someone subscribes again.
                listeners.clear();
            }
        };
    }
}
