/*
 * Serializable marker type for destinations passed to send and subscribe.
 */
package com.soltator.monterey.comms.api;

import java.io.Serializable;

public interface Address extends Serializable {
}
