package com.soltator.monterey.comms.api;

import java.io.Serializable;

public interface Communications {
    void send(Address address, Serializable message);

    void subscribe(Address address, Listener listener);

    void shutdown();

    /**
     * Receives each message with the address it was subscribed at.
     */
    interface Listener {
        void onMessage(Address address, Serializable message);
    }

    /** Communications into which a transport layered on top injects what it receives. */
    interface InjectableCommunications extends Communications {
        /**
         * Hands a message to the local listeners without sending it anywhere.
         */
        void inject(Address address, Serializable message);
    }
}
