package com.soltator.monterey.activemq.comms;

import com.soltator.monterey.comms.api.Address;
import com.soltator.monterey.comms.api.Communications;
import com.soltator.monterey.comms.api.PubSubBroker;
import java.util.Properties;

/**
 * Does a node's part: starts a broker on the bind address given first, gets two communications
 * from the factory, subscribes one at the broker and sends the other arguments there with the other.
 */
public class PubSubExample {

    public static void main(String[] args) throws Exception {
        PubSubBroker broker = ActiveMqJmsComms.newBroker(args[0]);
        ActiveMqPubSubCommsFactory factory = new ActiveMqPubSubCommsFactory(Class::forName);
        Properties properties = new Properties();
        Communications subscriber = factory.newComms(properties::getProperty);
        Communications sender = factory.newComms(properties::getProperty);
        subscriber.subscribe(broker.getAddress(), (address, message) -> System.out.println("received " + message + " from " + address));
        Address address = factory.parseAddress(args[0]);
        for (int i = 1; i < args.length; i++) {
            sender.send(address, args[i]);
        }
        Thread.sleep(1000);
        subscriber.shutdown();
        sender.shutdown();
        broker.shutdown();
    }
}
