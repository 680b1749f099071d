/*
 * Chooses the JMS ConnectionFactory through which a given Address is reached.
 */
package com.soltator.monterey.jms.comms;

import com.soltator.monterey.comms.api.Address;

import javax.jms.ConnectionFactory;

public interface AddressConnectionFactory {
    ConnectionFactory getConnectionFactoryForAddress(Address address);
}
