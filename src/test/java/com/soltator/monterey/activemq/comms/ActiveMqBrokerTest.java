package com.soltator.monterey.activemq.comms;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;

import com.soltator.monterey.comms.api.Communications;
import com.soltator.monterey.node.basic.BasicCommunicationsFactory;
import java.io.Serializable;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import org.apache.activemq.broker.BrokerRegistry;
import org.apache.activemq.broker.BrokerService;
import org.junit.Test;

public class ActiveMqBrokerTest {

    @Test
    public void mainServesUntilTheBrokerIsStopped() throws Exception {
        String bindAddress = ActiveMqPubSubCommsTest.freeBindAddress();
        String uri = "broker:(" + bindAddress + ")?brokerName=standalone&persistent=false&useJmx=false";
        Thread main = new Thread(() -> {
            try {
                ActiveMqBroker.main(new String[] {uri});
            } catch (Throwable e) {
                throw new AssertionError(e);
            }
        });
        main.start();
        BrokerService broker;
        while ((broker = BrokerRegistry.getInstance().lookup("standalone")) == null) Thread.sleep(50);
        broker.waitUntilStarted();
        Communications comms = ActiveMqJmsComms.newInstance((Communications.InjectableCommunications)
                new BasicCommunicationsFactory(Class::forName).newComms(name -> null));
        BlockingQueue<Serializable> received = new LinkedBlockingQueue<>();
        comms.subscribe(new ActiveMqBrokerAddress(bindAddress), (address, message) -> received.add(message));
        comms.send(new ActiveMqBrokerAddress(bindAddress), "hello");
        assertEquals("hello", received.poll(10, SECONDS));
        assertTrue(main.isAlive());
        comms.shutdown();
        broker.stop();
        main.join(10000);
        assertFalse(main.isAlive());
    }
}
