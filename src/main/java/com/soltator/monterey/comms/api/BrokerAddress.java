/*
 * Address subtype that adds no methods of its own.
 */
package com.soltator.monterey.comms.api;

public interface BrokerAddress extends Address {
}
