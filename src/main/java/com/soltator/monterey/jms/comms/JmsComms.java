/*
 * Bridges communications onto JMS. send opens a connection for the address, publishes one
 * ObjectMessage to a fixed topic and closes the connection. subscribe registers the listener with
 * the delegate and keeps one started consumer connection per address, injecting each arrival back
 * into the delegate, which dispatches it to listeners. shutdown closes the consumer connections,
 * then the delegate.
 */
package com.soltator.monterey.jms.comms;

import com.soltator.monterey.comms.api.Address;
import com.soltator.monterey.comms.api.Communications;
import com.soltator.util.exception.ExceptionUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.jms.Connection;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;
import javax.jms.Session;

/** Publishes at the broker an address reaches, and injects what arrives there into the delegate. */
public class JmsComms implements Communications {

    private static final String TOPIC = "monterey.comms";

    private final InjectableCommunications delegate;
    private final AddressConnectionFactory factory;
    /**
     * Consumer connections by address; read and written only inside the synchronized subscribe and
     * shutdown.
     */
    private final Map<Address, Connection> connections = new HashMap<>();

    public JmsComms(InjectableCommunications delegate, AddressConnectionFactory factory) {
        this.delegate = delegate;
        this.factory = factory;
    }

    @Override
    public void send(Address address, Serializable message) {
        try {
            // A fresh connection per send, closed in finally even when publishing fails.
            Connection connection = factory.getConnectionFactoryForAddress(address).createConnection();
            try {
                Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
                // Every message uses one topic name whatever the address; the address only chooses
                // the connection factory.
                session.createProducer(session.createTopic(TOPIC)).send(session.createObjectMessage(message));
            } finally {
                connection.close();
            }
        } catch (JMSException e) {
            throw ExceptionUtils.throwRuntime(e);
        }
    }

    @Override
    public synchronized void subscribe(final Address address, Listener listener) {
        // Runs before the early return, so later listeners for an already connected address still
        // register and share its consumer.
        delegate.subscribe(address, listener);
        if (connections.containsKey(address)) return;
        try {
            Connection connection = factory.getConnectionFactoryForAddress(address).createConnection();
            Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
            session.createConsumer(session.createTopic(TOPIC)).setMessageListener(new MessageListener() {
                @Override
                public void onMessage(Message message) {
                    try {
                        // Assumes every arriving message is an ObjectMessage.
                        delegate.inject(address, ((ObjectMessage) message).getObject());
                    } catch (JMSException e) {
                        throw ExceptionUtils.throwRuntime(e);
                    }
                }
            });
            // Consumers receive nothing until start; the map entry is added after it, so a failed
            // subscribe leaves no entry and a retry reconnects.
            connection.start();
            connections.put(address, connection);
        } catch (JMSException e) {
            throw ExceptionUtils.throwRuntime(e);
        }
    }

    @Override
    public synchronized void shutdown() {
        try {
            for (Connection connection : connections.values()) {
                connection.close();
            }
        } catch (JMSException e) {
            throw ExceptionUtils.throwRuntime(e);
        }
        connections.clear();
        delegate.shutdown();
    }
}
