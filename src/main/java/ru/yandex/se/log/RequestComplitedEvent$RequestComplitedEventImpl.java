/*
 * Immutable value holding the fields of a RequestComplitedEvent, as produced by
 * RequestComplitedEvent$Builder.build(). Each field has a plain accessor plus a deprecated
 * get-prefixed twin that delegates to it, so both names agree. type() is fixed to
 * REQUESTCOMPLITEDEVENT, and undead() and solicited() return false. equals() compares the ten
 * stored fields through the interface accessors; hashCode() hashes the same ten fields in the same
 * order and caches the result in a mutable field.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;

public final class RequestComplitedEvent$RequestComplitedEventImpl implements RequestComplitedEvent {
			
				
		/**
		 * Cache for hashCode(); 0 means not yet computed, so a hash that really comes out as 0 is
		 * recomputed on each call, giving the same result because all other fields are final.
		 */
		private int hashCode = 0;
		
		
		
		private final SearchSource source;
		
		private final TimeContext timeContext;
		
		private final EventTagType tags;
		
		private final long sequenceNumber;
		
		private final RequestType requestType;
		
		private final ReturnCodeType returnCode;
		
		private final String url;
		
		private final long duration;
		
		private final RequestId requestId;
		
		private final RequestId appRequestId;
		
		
		
		/**
		 * Stores each argument as is, with no null checks, so any object field may be null; the
		 * two long fields cannot be.
		 */
		public RequestComplitedEvent$RequestComplitedEventImpl(
		  final SearchSource source
		, final TimeContext timeContext
		, final EventTagType tags
		, final long sequenceNumber
		, final RequestType requestType
		, final ReturnCodeType returnCode
		, final String url
		, final long duration
		, final RequestId requestId
		, final RequestId appRequestId
		) {
			this.source = source;
			this.timeContext = timeContext;
			this.tags = tags;
			this.sequenceNumber = sequenceNumber;
			this.requestType = requestType;
			this.returnCode = returnCode;
			this.url = url;
			this.duration = duration;
			this.requestId = requestId;
			this.appRequestId = appRequestId;
		}

		

		
		@Override
		public final SearchSource source() {
			return source;
		}
		
		/**
		 * The deprecated get-prefixed accessors here and below only delegate to the short form, so
		 * a change to what a field returns belongs in the short accessor alone.
		 */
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
		public final ReturnCodeType returnCode() {
			return returnCode;
		}
		
		@Override
		@Deprecated
		public final ReturnCodeType getReturnCode() {
			return returnCode();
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
		
		
		@Override
		public final long duration() {
			return duration;
		}
		
		@Override
		@Deprecated
		public final long getDuration() {
			return duration();
		}
		
		
		@Override
		public final RequestId requestId() {
			return requestId;
		}
		
		@Override
		@Deprecated
		public final RequestId getRequestId() {
			return requestId();
		}
		
		
		@Override
		public final RequestId appRequestId() {
			return appRequestId;
		}
		
		@Override
		@Deprecated
		public final RequestId getAppRequestId() {
			return appRequestId();
		}
				
				
		/**
		 * Constant per class and not stored in a field, so it takes no part in equals() or
		 * hashCode().
		 */
		@Override
		public final EventTypeEnum type() {
			return  EventTypeEnum.REQUESTCOMPLITEDEVENT;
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
	    		// Collects the fields in declaration order; Arrays.hashCode then folds them as 31
	    		// * result + elementHash starting from 1, with null elements counting as 0, so
	    		// order matters.
	    		ArrayList list = new ArrayList<Object>();
	    
				    list.add(source());
				
				    list.add(timeContext());
				
				    list.add(tags());
				
				    // The two longs are autoboxed to Long, whose hash is (int)(v ^ (v >>> 32));
				    // for example, a duration of 5 contributes 5.
				    list.add(sequenceNumber());
				
				    list.add(requestType());
				
				    list.add(returnCode());
				
				    list.add(url());
				
				    list.add(duration());
				
				    list.add(requestId());
				
				    list.add(appRequestId());
				
			    // The array passed has exactly ten slots, matching the ten elements added, so
			    // toArray fills it and returns it; adding a field to the list means this size must
			    // grow with it.
			    hashCode =  Arrays.hashCode(list.toArray(new Object[10]));
	    	}
	    	return hashCode;
	    }
	    
	    @Override
	    public final boolean equals(final Object other) {
	    
	    	// Null, and anything that is not a RequestComplitedEvent, is unequal; other
	    	// implementations of the interface can still compare equal when every field matches.
	    	if (other == null) {
	    		return false;
	    	}	
	    	if (!(other instanceof RequestComplitedEvent)) {
	    		return false;
	    	}
	    	final RequestComplitedEvent he = (RequestComplitedEvent)other;
	    	
	    	  // Each block below is a null-safe equality check: two nulls count as equal, exactly
	    	  // one null counts as unequal, and otherwise the field's own equals() decides; the
	    	  // first mismatch returns false.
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
			    
			    // Primitive longs are compared directly with !=, with no null case.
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
			    if (
		    		(returnCode() == null && he.returnCode() != null)
		    	||
		    		(returnCode() != null && he.returnCode() == null)
		    	||
		    		(
		    			(returnCode() != null && he.returnCode() != null)
		    			&& !returnCode().equals(he.returnCode())
		    	 )) {
			    	return false;
			    }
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
			    if (duration() != he.duration()) {
			    	return false;
			    }
			    if (
		    		(requestId() == null && he.requestId() != null)
		    	||
		    		(requestId() != null && he.requestId() == null)
		    	||
		    		(
		    			(requestId() != null && he.requestId() != null)
		    			&& !requestId().equals(he.requestId())
		    	 )) {
			    	return false;
			    }
			    if (
		    		(appRequestId() == null && he.appRequestId() != null)
		    	||
		    		(appRequestId() != null && he.appRequestId() == null)
		    	||
		    		(
		    			(appRequestId() != null && he.appRequestId() != null)
		    			&& !appRequestId().equals(he.appRequestId())
		    	 )) {
			    	return false;
			    }
			    
		    
		    // type(), undead() and solicited() are not compared, only the ten stored fields.
		    return true;
	    }
			
}
