package com.soltator.monterey.activemq.comms;

import com.soltator.monterey.comms.api.BrokerAddress;
import com.soltator.util.javalang.StringConstructible;

/**
 * Address of an ActiveMQ broker.
 */
public class ActiveMqBrokerAddress implements BrokerAddress, StringConstructible {

	private static final long serialVersionUID = 9130457531485869294L;
	
	private final String url;
	private final String id;

    /**
     * @param url The broker's bind address (e.g. "tcp://0.0.0.0:32382")
     * @param id The broker id
     */
    public ActiveMqBrokerAddress(String url, String id) {
        if (url == null || "".equals(url)) throw new IllegalArgumentException("URL portion of address must not be null or empty");
        this.url = url;
        this.id = id;
    }
    
    /**
     * @param representation A string of the form <url> " " <id>, where id is optional,
     *        with <url> the broker's bind address (e.g. "tcp://0.0.0.0:32382").
     */
    public ActiveMqBrokerAddress(String representation) {
        if (representation == null) throw new NullPointerException("Address representation must not be null");
        String[] fields = representation.split(" ");
        if ("".equals(fields[0])) throw new IllegalArgumentException("URL portion of address must not be empty");
        this.url = fields[0];
        this.id = (fields.length == 1) ? url : fields[1];
    }
    
    public String getBrokerUrl() {
        return url;
    }

	@Override
	public int hashCode() {
		// Equal addresses must agree on both url and id, so both feed the hash, matching equals.
		return url.hashCode()*37 + id.hashCode();
	}
	
	@Override
	public boolean equals(Object other) {
		if (other instanceof ActiveMqBrokerAddress == false) return false;
		if (!url.equals(((ActiveMqBrokerAddress)other).url)) return false;
		if (!id.equals(((ActiveMqBrokerAddress)other).id)) return false;
		return true;
	}
	
	@Override
	public String toString() {
	    return url+" "+id;
	}

    /**
     * Produces the "url id" form that the single-string constructor parses back into an equal
     * address.
     */
    public String getConstructionString() {
        return url+" "+id;
    }
}
