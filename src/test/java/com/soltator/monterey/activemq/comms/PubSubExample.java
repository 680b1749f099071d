/*
 * Starts a broker at the bind address in args[0] and subscribes a printing listener at it. It then
 * sends each remaining argument through a second comms instance and shuts everything down.
 */
package com.soltator.monterey.activemq.comms;

import com.soltator.monterey.comms.api.Communications;
import com.soltator.monterey.comms.api.PubSubBroker;
import java.util.Properties;

/** Does a node's part; args are a bind address and messages. */
public class PubSubExample {

    public static void main(String[] args) throws Exception {
        PubSubBroker broker = ActiveMqJmsComms.newBroker(args[0]);
        ActiveMqPubSubCommsFactory factory = new ActiveMqPubSubCommsFactory(Class::forName);
        // Empty Properties answer null for every name.
        Communications subscriber = factory.newComms(new Properties()::getProperty);
        Communications sender = factory.newComms(new Properties()::getProperty);
        subscriber.subscribe(broker.getAddress(), (address, message) -> System.out.println("received " + message + " from " + address));
        for (int i = 1; i < args.length; i++) {
            sender.send(factory.parseAddress(args[0]), args[i]);
        }
        // A fixed one-second wait lets asynchronous deliveries print before shutdown.
        Thread.sleep(1000);
        subscriber.shutdown();
        sender.shutdown();
        broker.shutdown();
    }
}
