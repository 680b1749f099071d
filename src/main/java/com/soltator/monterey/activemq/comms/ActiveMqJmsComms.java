/*
 * Provides ActiveMQ-backed JMS messaging. newInstance wraps a delegate communications object in a
 * JmsComms that builds a connection factory per address. newBroker starts an in-JVM broker and
 * returns a handle that exposes the broker's address and a way to shut it down. The two halves
 * meet through ActiveMqBrokerAddress: the broker's address holds its bind URL, and the connection
 * factory built for that address connects to that URL.
 */
package com.soltator.monterey.activemq.comms;

import com.soltator.monterey.comms.api.Address;
import com.soltator.monterey.comms.api.Communications;
import com.soltator.monterey.comms.api.PubSubBroker;
import com.soltator.monterey.jms.comms.AddressConnectionFactory;
import com.soltator.monterey.jms.comms.JmsComms;
import com.soltator.util.StringUtils;
import com.soltator.util.exception.ExceptionUtils;

import java.io.File;

import javax.jms.ConnectionFactory;

import org.apache.activemq.ActiveMQConnection;
import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.BrokerService;

public class ActiveMqJmsComms {

    private ActiveMqJmsComms() {
    }
    
	public static JmsComms newInstance(Communications.InjectableCommunications comms) {
        AddressConnectionFactory addressConnectionFactory = new AddressConnectionFactory() {
            public ConnectionFactory getConnectionFactoryForAddress(Address address) {
                // Any other address type, including null, is rejected; the message adds the class
                // only for a non-null address.
                if (!(address instanceof ActiveMqBrokerAddress)) {
                    throw new IllegalArgumentException("Invalid address: expected ActiveMQ broker, but was "+address+((address != null) ? " of type "+address.getClass() : ""));
                }
                // A fresh factory is built on every call, using ActiveMQ's default user and
                // password and the URL stored in the address.
                return new ActiveMQConnectionFactory(
                                ActiveMQConnection.DEFAULT_USER, 
                                ActiveMQConnection.DEFAULT_PASSWORD, 
                                ((ActiveMqBrokerAddress)address).getBrokerUrl());
            }};
        return new JmsComms(comms, addressConnectionFactory);
	}
    
    /**
     * Creates a new broker, running within this JVM.
     */
    public static PubSubBroker newBroker(String bindAddress) {
        try {
            // One random suffix keys both the broker name and its data directory, so brokers
            // started in the same JVM do not share storage.
            String suffix = StringUtils.makeRandomId(8);
            final String name = "broker-"+suffix;
            // The broker id in the returned address is the generated name, so the bind URL appears
            // twice: in the address and in the connector.
            final ActiveMqBrokerAddress address = new ActiveMqBrokerAddress(bindAddress, name);
            final BrokerService broker = new BrokerService();
            String dataDirectory = System.getProperty("java.io.tmpdir")+File.separator+"activemq-"+suffix;
            broker.setDataDirectory(dataDirectory);
            broker.setBrokerName(name);
            broker.setUseJmx(false);
            broker.addConnector(bindAddress);
            // The broker is running before the handle is returned, so callers can connect to its
            // address at once.
            broker.start();
    
            return new PubSubBroker() {
                public Address getAddress() {
                    return address;
                }
    
                public void shutdown() throws Exception {
                    broker.stop();
                }
            };
        } catch (Exception e) {
            // Checked failures from configuring or starting the broker are rethrown as unchecked
            // exceptions.
            throw ExceptionUtils.throwRuntime(e);
        }
    }
}
