package com.soltator.monterey.activemq.comms;

import com.soltator.util.StringUtils;

import org.apache.activemq.broker.BrokerFactory;
import org.apache.activemq.broker.BrokerService;

/** 
 * Starts a broker configured by the command-line arguments, joined with spaces.
 */
public class ActiveMqBroker {
    
    public static void main(String[] args) throws Throwable {
        // All arguments become one broker configuration URI, so a URI split across several
        // arguments is rejoined with single spaces.
        BrokerService broker = BrokerFactory.createBroker(StringUtils.join(args, " "));
        broker.start();
        broker.waitUntilStopped();
    }
}
