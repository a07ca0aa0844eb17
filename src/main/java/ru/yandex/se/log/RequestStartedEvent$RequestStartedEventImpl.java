/*
 * Immutable value for a RequestStartedEvent, holding the five fields passed by
 * RequestStartedEvent$Builder.build(). Short accessors return the fields, and deprecated
 * get-prefixed twins delegate to them. type() is fixed to REQUESTSTARTEDEVENT, while undead() and
 * solicited() return false. equals() compares the five fields null-safely through the interface
 * accessors, and hashCode() hashes them in the same order and caches the result.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;

public final class RequestStartedEvent$RequestStartedEventImpl implements RequestStartedEvent {
			
				
		/**
		 * Hash cache filled by the first hashCode() call; 0 doubles as the empty marker.
		 */
		private int hashCode = 0;
		
		
		
		private final SearchSource source;
		
		private final TimeContext timeContext;
		
		private final EventTagType tags;
		
		private final long sequenceNumber;
		
		private final RequestType requestType;
		
		
		
		public RequestStartedEvent$RequestStartedEventImpl(
		  final SearchSource source
		, final TimeContext timeContext
		, final EventTagType tags
		, final long sequenceNumber
		, final RequestType requestType
		) {
			this.source = source;
			this.timeContext = timeContext;
			this.tags = tags;
			this.sequenceNumber = sequenceNumber;
			this.requestType = requestType;
		}

		

		
		@Override
		public final SearchSource source() {
			return source;
		}
		
		@Override
		@Deprecated
		public final SearchSource getSource() {
			return source();
		}
		
		
		@Override
		public final TimeContext timeContext() {
			return timeContext;
		}
		
		@Override
		@Deprecated
		public final TimeContext getTimeContext() {
			return timeContext();
		}
		
		
		@Override
		public final EventTagType tags() {
			return tags;
		}
		
		@Override
		@Deprecated
		public final EventTagType getTags() {
			return tags();
		}
		
		
		@Override
		public final long sequenceNumber() {
			return sequenceNumber;
		}
		
		@Override
		@Deprecated
		public final long getSequenceNumber() {
			return sequenceNumber();
		}
		
		
		@Override
		public final RequestType requestType() {
			return requestType;
		}
		
		@Override
		@Deprecated
		public final RequestType getRequestType() {
			return requestType();
		}
		
		
				
				
		@Override
		public final EventTypeEnum type() {
			return  EventTypeEnum.REQUESTSTARTEDEVENT;
		}
		
		@Override
		@Deprecated
		public final EventTypeEnum getType() {
			return  type();
		}
		
		
		@Override
		public final boolean undead() {
			return false;
		}		
		
		@Override
		@Deprecated
		public final boolean isUndead() {
			return  undead();
		}
		
		
		@Override
		public final boolean solicited() {
			return false;
		}		
		
		@Override
		@Deprecated
		public final boolean isSolicited() {
			return  solicited();
		}
		

		 @Override
	    public final int hashCode() {
	    	if (hashCode == 0) {
	    		// Worked example: with every object field null and sequenceNumber 0, each element
	    		// hashes to 0, so the result is 31^5 = 28629151; Arrays.hashCode counts nulls as
	    		// 0.
	    		ArrayList list = new ArrayList<Object>();
	    
				    list.add(source());
				
				    list.add(timeContext());
				
				    list.add(tags());
				
				    list.add(sequenceNumber());
				
				    list.add(requestType());
				
			    // Array size 5 equals the number of elements added, so toArray writes into this
			    // array and returns it.
			    hashCode =  Arrays.hashCode(list.toArray(new Object[5]));
	    	}
	    	return hashCode;
	    }
	    
	    @Override
	    public final boolean equals(final Object other) {
	    
	    	if (other == null) {
	    		return false;
	    	}	
	    	// Any RequestStartedEvent qualifies, RequestStarted2 instances included; only the five
	    	// fields declared at this level are compared, so a url the other event carries plays
	    	// no part.
	    	if (!(other instanceof RequestStartedEvent)) {
	    		return false;
	    	}
	    	final RequestStartedEvent he = (RequestStartedEvent)other;
	    	
	    	  // Each block treats two nulls as equal and one null as a difference, and otherwise
	    	  // defers to the field's equals(); the first mismatch ends the check with false.
	    	  if (
		    		(source() == null && he.source() != null)
		    	||
		    		(source() != null && he.source() == null)
		    	||
		    		(
		    			(source() != null && he.source() != null)
		    			&& !source().equals(he.source())
		    	 )) {
			    	return false;
			    }
			    if (
		    		(timeContext() == null && he.timeContext() != null)
		    	||
		    		(timeContext() != null && he.timeContext() == null)
		    	||
		    		(
		    			(timeContext() != null && he.timeContext() != null)
		    			&& !timeContext().equals(he.timeContext())
		    	 )) {
			    	return false;
			    }
			    if (
		    		(tags() == null && he.tags() != null)
		    	||
		    		(tags() != null && he.tags() == null)
		    	||
		    		(
		    			(tags() != null && he.tags() != null)
		    			&& !tags().equals(he.tags())
		    	 )) {
			    	return false;
			    }
			    
			    // sequenceNumber is a primitive, so plain != suffices.
			    if (sequenceNumber() != he.sequenceNumber()) {
			    	return false;
			    }
			    if (
		    		(requestType() == null && he.requestType() != null)
		    	||
		    		(requestType() != null && he.requestType() == null)
		    	||
		    		(
		    			(requestType() != null && he.requestType() != null)
		    			&& !requestType().equals(he.requestType())
		    	 )) {
			    	return false;
			    }
			    
		    
		    // Reaching here means all five fields matched.
		    return true;
	    }
			
}
