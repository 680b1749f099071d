/*
 * A running broker that reports its address and can be shut down.
 */
package com.soltator.monterey.comms.api;

public interface PubSubBroker {
    Address getAddress();

    void shutdown() throws Exception;
}
