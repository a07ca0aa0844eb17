/*
 * Immutable value for a RequestStarted2 event: the five request-started fields plus url, set once
 * by the constructor from RequestStarted2$Builder. Each field has a short accessor and a
 * deprecated get-prefixed one that delegates to it. type() is fixed to REQUESTSTARTED2, and
 * undead() and solicited() return false. equals() and hashCode() both cover the same six fields,
 * and the hash is cached after first use.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;

public final class RequestStarted2$RequestStarted2Impl implements RequestStarted2 {
			
				
		/**
		 * Lazy hash cache; 0 stands for not computed, so an actual hash of 0 is simply recomputed
		 * each time.
		 */
		private int hashCode = 0;
		
		
		
		private final SearchSource source;
		
		private final TimeContext timeContext;
		
		private final EventTagType tags;
		
		private final long sequenceNumber;
		
		private final RequestType requestType;
		
		private final String url;
		
		
		
		/**
		 * References are stored as given; all object fields accept null.
		 */
		public RequestStarted2$RequestStarted2Impl(
		  final SearchSource source
		, final TimeContext timeContext
		, final EventTagType tags
		, final long sequenceNumber
		, final RequestType requestType
		, final String url
		) {
			this.source = source;
			this.timeContext = timeContext;
			this.tags = tags;
			this.sequenceNumber = sequenceNumber;
			this.requestType = requestType;
			this.url = url;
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
		public final String url() {
			return url;
		}
		
		@Override
		@Deprecated
		public final String getUrl() {
			return url();
		}
		
		
				
				
		/**
		 * The event type is a per-class constant, not a constructor argument, so it is not part of
		 * equality.
		 */
		@Override
		public final EventTypeEnum type() {
			return  EventTypeEnum.REQUESTSTARTED2;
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
	    		// Example: with all object fields null and sequenceNumber 0, every element hashes
	    		// to 0, so Arrays.hashCode gives 31^6 = 887503681, which is non-zero and gets
	    		// cached.
	    		ArrayList list = new ArrayList<Object>();
	    
				    list.add(source());
				
				    list.add(timeContext());
				
				    list.add(tags());
				
				    list.add(sequenceNumber());
				
				    list.add(requestType());
				
				    list.add(url());
				
			    // The six-slot array matches the six elements added; adding a field means updating
			    // both the list and this size.
			    hashCode =  Arrays.hashCode(list.toArray(new Object[6]));
	    	}
	    	return hashCode;
	    }
	    
	    @Override
	    public final boolean equals(final Object other) {
	    
	    	if (other == null) {
	    		return false;
	    	}	
	    	// Only RequestStarted2 implementations qualify; a plain RequestStartedEvent without
	    	// url is unequal here even when its five shared fields match.
	    	if (!(other instanceof RequestStarted2)) {
	    		return false;
	    	}
	    	final RequestStarted2 he = (RequestStarted2)other;
	    	
	    	  // Null-safe per-field checks in declaration order: two nulls are equal, one null is
	    	  // unequal, and otherwise equals() decides; the first difference returns false.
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
			    
		    
			    // url is compared last, with the same null handling as the inherited fields above.
			    if (
		    		(url() == null && he.url() != null)
		    	||
		    		(url() != null && he.url() == null)
		    	||
		    		(
		    			(url() != null && he.url() != null)
		    			&& !url().equals(he.url())
		    	 )) {
			    	return false;
			    }
		    return true;
	    }
			
}
