/*
 * Creates a node's communications by wrapping a delegate in ActiveMQ JMS messaging, and turns
 * address strings into ActiveMqBrokerAddress objects.
 */
package com.soltator.monterey.activemq.comms;

import com.soltator.monterey.comms.api.Address;
import com.soltator.monterey.comms.api.Communications;
import com.soltator.monterey.node.api.PropertiesContext;
import com.soltator.monterey.node.basic.CommunicationsFactory;
import com.soltator.util.javalang.ClassLoadingContext;

public class ActiveMqPubSubCommsFactory extends CommunicationsFactory {

    public ActiveMqPubSubCommsFactory(ClassLoadingContext classLoadingContext) {
        super(classLoadingContext);
    }
    
    @Override
    public Communications newComms(PropertiesContext props) {
        String delegateFactoryName = props.getProperty("delegateCommsClass");
        // The delegateCommsClass property picks the delegate factory. When that property is unset,
        // the value passed on may be null.
        CommunicationsFactory delegateFactory = loadCommsFactoryOrDefault(delegateFactoryName, props);
        // The cast throws ClassCastException if the delegate does not return injectable
        // communications.
        Communications.InjectableCommunications delegate = (Communications.InjectableCommunications) delegateFactory.newComms(props);
        return ActiveMqJmsComms.newInstance(delegate);
    }
    
    public Address parseAddress(String address) {
        // Accepts a url alone, or a url followed by a space and an id. Without an id, the url also
        // serves as the id.
        return new ActiveMqBrokerAddress(address);
    }
}
