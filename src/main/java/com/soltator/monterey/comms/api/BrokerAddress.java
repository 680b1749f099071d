package com.soltator.monterey.comms.api;

/** The address of a publish/subscribe broker. */
public interface BrokerAddress extends Address {
}
