/*
 * Immutable wrapper around a single request-id string, whose equality and hash are both derived
 * from that string through the BoolHolder and HashAccumulator helpers.
 */
package ru.yandex.se.log;

import unnamed.BoolHolder;
import unnamed.HashAccumulator;

public final class RequestId {
	
	private final String RequestId;
	
	public RequestId(final String RequestId) {
		this.RequestId = RequestId;
	}
	
	public final String getRequestId() {
		return RequestId;
	}
	
	@Override
	public final int hashCode() {
    	return new HashAccumulator((byte) 0).append(RequestId).hash;
    }
    
    @Override
	public final boolean equals(final Object other) {
    
    	if (other == null) {
    		return RequestId == null;
    	}	
    
    	if (other == this) {
    		return true;
    	}
    	
    	// Requires an exact class match; because the class is final, this rejects only other
    	// types.
    	if (other.getClass() != getClass()) {
    		return false;
    	}    	
    
    	final RequestId he = (RequestId)other;
    	
    	return new BoolHolder()
	    	.append(RequestId, he.RequestId)
		    .value;
    }

}
