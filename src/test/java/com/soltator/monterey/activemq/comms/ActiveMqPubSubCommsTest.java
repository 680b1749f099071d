package com.soltator.monterey.activemq.comms;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;

import com.soltator.monterey.comms.api.Address;
import com.soltator.monterey.comms.api.Communications;
import com.soltator.monterey.comms.api.PubSubBroker;
import com.soltator.monterey.node.basic.BasicCommunicationsFactory;
import java.net.ServerSocket;
import java.util.Properties;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import org.junit.Test;

public class ActiveMqPubSubCommsTest {

    private final ActiveMqPubSubCommsFactory factory = new ActiveMqPubSubCommsFactory(Class::forName);

    static String freeBindAddress() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return "tcp://127.0.0.1:" + socket.getLocalPort();
        }
    }

    @Test
    public void messagesSentToTheBindAddressReachTheSubscriberInOrder() throws Exception {
        String bindAddress = freeBindAddress();
        PubSubBroker broker = ActiveMqJmsComms.newBroker(bindAddress);
        Properties named = new Properties();
        named.setProperty("delegateCommsClass", BasicCommunicationsFactory.class.getName());
        Communications subscriber = factory.newComms(named::getProperty);
        Communications sender = factory.newComms(new Properties()::getProperty);
        BlockingQueue<String> received = new LinkedBlockingQueue<>();
        subscriber.subscribe(broker.getAddress(), (address, message) -> received.add(message + " at " + address));
        sender.send(factory.parseAddress(bindAddress), "one");
        sender.send(factory.parseAddress(bindAddress), "two");
        assertEquals("one at " + broker.getAddress(), received.poll(10, SECONDS));
        assertEquals("two at " + broker.getAddress(), received.poll(10, SECONDS));
        subscriber.shutdown();
        sender.shutdown();
        broker.shutdown();
    }

    @Test
    public void otherAddressesAndUnknownDelegatesAreRefused() {
        Communications comms = factory.newComms(new Properties()::getProperty);
        Exception refused = assertThrows(IllegalArgumentException.class, () -> comms.send(new Address() {}, "x"));
        assertTrue(refused.getMessage().startsWith("Invalid address: expected ActiveMQ broker, but was "));
        Properties props = new Properties();
        props.setProperty("delegateCommsClass", "no.such.Factory");
        refused = assertThrows(RuntimeException.class, () -> factory.newComms(props::getProperty));
        assertTrue(refused.getCause() instanceof ClassNotFoundException);
    }

    @Test
    public void addressesParseBackFromTheirConstructionString() {
        ActiveMqBrokerAddress address = new ActiveMqBrokerAddress("tcp://127.0.0.1:1", "b1");
        Address parsed = factory.parseAddress(address.getConstructionString());
        assertEquals(address, parsed);
        assertEquals(address.hashCode(), parsed.hashCode());
        assertEquals(new ActiveMqBrokerAddress("tcp://h:1", "tcp://h:1"), factory.parseAddress("tcp://h:1"));
        assertNotEquals(address, new ActiveMqBrokerAddress("tcp://127.0.0.1:1", "b2"));
        assertThrows(NullPointerException.class, () -> factory.parseAddress(null));
        assertThrows(IllegalArgumentException.class, () -> factory.parseAddress(""));
        assertThrows(IllegalArgumentException.class, () -> new ActiveMqBrokerAddress(null, "b1"));
    }
}
