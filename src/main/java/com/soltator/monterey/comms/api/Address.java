package com.soltator.monterey.comms.api;

import java.io.Serializable;

/** Where messages are sent and subscribed to. */
public interface Address extends Serializable {
}
