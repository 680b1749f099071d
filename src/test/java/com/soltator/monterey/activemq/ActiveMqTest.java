/*
 * Exercises the ActiveMQ communications: delivery through an embedded broker, refusal of foreign
 * addresses and unknown factory names, a standalone broker run through its main method, address
 * parsing and equality, and the bundle activator's registration. Listeners append to one shared
 * queue, which is polled with a timeout because delivery is asynchronous.
 */
package com.soltator.monterey.activemq;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;

import com.soltator.monterey.activemq.comms.*;
import com.soltator.monterey.comms.api.*;
import com.soltator.monterey.node.basic.*;
import java.lang.reflect.Proxy;
import java.util.*;
import java.util.concurrent.*;
import org.apache.activemq.broker.*;
import org.junit.Test;
import org.osgi.framework.BundleContext;

public class ActiveMqTest {

    /**
     * Class::forName serves as the ClassLoadingContext, matching loadClass(String).
     */
    private final ActiveMqPubSubCommsFactory factory = new ActiveMqPubSubCommsFactory(Class::forName);
    private final BlockingQueue<String> received = new LinkedBlockingQueue<>();

    @Test
    public void commsDeliverThroughTheBrokerAndRefuseWhatTheyCannotUse() throws Exception {
        String bindAddress = "tcp://127.0.0.1:61717";
        PubSubBroker broker = ActiveMqJmsComms.newBroker(bindAddress);
        Address address = factory.parseAddress(bindAddress);
        // The subscriber's properties answer every name with the basic factory's class name, the
        // sender's answer null; both must yield working comms.
        Communications subscriber = factory.newComms(name -> BasicCommunicationsFactory.class.getName());
        Communications sender = factory.newComms(name -> null);
        // Subscribing at the broker's reported address while sending at the parsed bind address
        // checks that both reach the same broker.
        subscriber.subscribe(broker.getAddress(), (at, message) -> received.add(message + " at " + at));
        sender.send(address, "one");
        sender.send(address, "two");
        assertEquals("one at " + broker.getAddress(), received.poll(10, SECONDS));
        assertEquals("two at " + broker.getAddress(), received.poll(10, SECONDS));
        // An anonymous Address of no ActiveMQ type must be refused with this message.
        assertTrue(assertThrows(IllegalArgumentException.class, () -> sender.send(new Address() {}, "x"))
                .getMessage().contains("expected ActiveMQ broker"));
        // An unknown factory class surfaces as a RuntimeException whose cause is
        // ClassNotFoundException.
        assertTrue(assertThrows(RuntimeException.class, () -> factory.newComms(name -> "no.such.Factory"))
                .getCause() instanceof ClassNotFoundException);
        subscriber.shutdown();
        sender.shutdown();
        broker.shutdown();
    }

    @Test
    public void standaloneBrokerServesUntilStopped() throws Exception {
        String bindAddress = "tcp://127.0.0.1:61718";
        // main runs on its own thread because it is expected to block until the broker stops.
        Thread main = new Thread(() -> {
            try {
                ActiveMqBroker.main(new String[] {"broker:(" + bindAddress + ")?brokerName=standalone&persistent=false"});
            } catch (Throwable e) {
                throw new AssertionError(e);
            }
        });
        main.start();
        BrokerService broker;
        while ((broker = BrokerRegistry.getInstance().lookup("standalone")) == null) Thread.sleep(50);
        broker.waitUntilStarted();
        Communications comms = factory.newComms(name -> null);
        Address address = factory.parseAddress(bindAddress);
        comms.subscribe(address, (at, message) -> received.add((String) message));
        comms.send(address, "hello");
        assertEquals("hello", received.poll(10, SECONDS));
        assertTrue(main.isAlive());
        comms.shutdown();
        broker.stop();
        main.join(10000);
        assertFalse(main.isAlive());
    }

    @Test
    public void addressesParseBackAndRefuseNullOrEmpty() {
        ActiveMqBrokerAddress address = new ActiveMqBrokerAddress("tcp://h:1", "b1");
        // A round trip through the construction string must give an equal address with the same
        // hash code.
        Address parsed = factory.parseAddress(address.getConstructionString());
        assertEquals(address, parsed);
        assertEquals(address.hashCode(), parsed.hashCode());
        // A bare URL parses to an address using the URL for both constructor arguments.
        assertEquals(new ActiveMqBrokerAddress("tcp://h:1", "tcp://h:1"), factory.parseAddress("tcp://h:1"));
        assertNotEquals(address, new ActiveMqBrokerAddress("tcp://h:1", "b2"));
        assertThrows(NullPointerException.class, () -> factory.parseAddress(null));
        assertThrows(IllegalArgumentException.class, () -> factory.parseAddress(""));
    }

    @Test
    public void activatorRegistersOneFactoryUnderBothNames() throws Exception {
        List<Object> registered = new ArrayList<>();
        // The proxy records every argument of every call and returns null; the first call's first
        // two arguments are checked below.
        new Activator().start((BundleContext) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {BundleContext.class}, (proxy, method, args) -> registered.addAll(Arrays.asList(args)) ? null : null));
        assertArrayEquals(new String[] {CommunicationsFactory.class.getName(), ActiveMqPubSubCommsFactory.class.getName()},
                (String[]) registered.get(0));
        assertTrue(registered.get(1) instanceof ActiveMqPubSubCommsFactory);
    }
}
