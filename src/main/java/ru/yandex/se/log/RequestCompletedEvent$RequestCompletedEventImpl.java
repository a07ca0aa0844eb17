/*
 * Immutable record of one completed request: ten final values set once in the constructor and read
 * through accessors. type is fixed to REQUESTCOMPLETEDEVENT, and undead and solicited are always
 * false. equals and hashCode cover the same ten values through the accessors, and hashCode caches
 * its result in the only non-final field. The deprecated get and is methods delegate to the
 * accessors, so both spellings return identical results.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * This class is immutable implementation of {@code RequestCompletedEvent}.
 */
public final  class RequestCompletedEvent$RequestCompletedEventImpl implements RequestCompletedEvent {

	/**
	 * 0 marks the hash as not yet computed. A genuine hash of 0 is recomputed on each call and
	 * gives the same value each time, since the inputs never change.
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
     * Takes values positionally from RequestCompletedEvent$Builder.build without checks, so
     * reference fields may be null and the long fields keep whatever the builder held.
     */
    public RequestCompletedEvent$RequestCompletedEventImpl( SearchSource source, TimeContext timeContext,  EventTagType tags,  long sequenceNumber,  RequestType requestType,  ReturnCodeType returnCode,  String url,  long duration,  RequestId requestId,  RequestId appRequestId) {
    	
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

    /**
     * {@inheritDoc}
     *
     * Returns the value of "{@code source}" property.
     */
    @Override
    public final  SearchSource source() {
        return this.source;
    }

    /**
     * {@inheritDoc}
     *
     * Returns the value of "{@code timeContext}" property.
     */
    @Override
    public final  TimeContext timeContext() {
        return this.timeContext;
    }

    /**
     * {@inheritDoc}
     *
     * Returns the value of "{@code tags}" property.
     */
    @Override
    public final  EventTagType tags() {
        return this.tags;
    }

    /**
     * {@inheritDoc}
     *
     * Returns the value of "{@code sequenceNumber}" property.
     */
    @Override
    public final  long sequenceNumber() {
        return this.sequenceNumber;
    }

    /**
     * {@inheritDoc}
     *
     * Returns the value of "{@code requestType}" property.
     */
    @Override
    public final  RequestType requestType() {
        return this.requestType;
    }

    /**
     * {@inheritDoc}
     *
     * Returns the value of "{@code returnCode}" property.
     */
    @Override
    public final  ReturnCodeType returnCode() {
        return this.returnCode;
    }

    /**
     * {@inheritDoc}
     *
     * Returns the value of "{@code url}" property.
     */
    @Override
    public final  String url() {
        return this.url;
    }

    /**
     * {@inheritDoc}
     *
     * Returns the value of "{@code duration}" property.
     */
    @Override
    public final  long duration() {
        return this.duration;
    }

    /**
     * {@inheritDoc}
     *
     * Returns the value of "{@code requestId}" property.
     */
    @Override
    public final  RequestId requestId() {
        return this.requestId;
    }

    /**
     * {@inheritDoc}
     *
     * Returns the value of "{@code appRequestId}" property.
     */
    @Override
    public final  RequestId appRequestId() {
        return this.appRequestId;
    }

    /**
     * {@inheritDoc}
     *
     * Return "{@code REQUESTCOMPLETEDEVENT}".
     */
    @Override
    public final  EventTypeEnum type() {
        // Constant for every instance; no stored value affects the reported type.
        return EventTypeEnum.REQUESTCOMPLETEDEVENT;
    }

    /**
     * {@inheritDoc}
     *
     * Returns {@code false}
     */
    @Override
    public final  boolean undead() {
        return false;
     }

    /**
     * {@inheritDoc}
     *
     * Returns {@code false}
     */
    @Override
    public final  boolean solicited() {
        return false;
     }

    /**
     * {@inheritDoc}
     *
     * Returns a hash code value for the object.
     */
    @Override
    public final int hashCode() {
    	// All ten fields feed the hash, matching the fields compared by equals.
    	if (this.hashCode == 0) {
	        
	    	List<Object> hashCodeBuilder = new ArrayList<Object>();
	    	hashCodeBuilder.add( this.source() );
			hashCodeBuilder.add( this.timeContext() );
			hashCodeBuilder.add( this.tags() );
			// Long hashes as (int)(value ^ (value >>> 32)), so sequenceNumber 5 contributes 5
			// while 4294967296 (2^32) contributes 1; both halves of the long affect the hash.
			hashCodeBuilder.add( Long.valueOf(this.sequenceNumber()) );
			hashCodeBuilder.add( this.requestType() );
			hashCodeBuilder.add( this.returnCode() );
			hashCodeBuilder.add( this.url() );
			hashCodeBuilder.add( Long.valueOf(this.duration()) );
			hashCodeBuilder.add( this.requestId() );
			hashCodeBuilder.add( this.appRequestId() );
           
	        // Arrays.hashCode folds the ten elements as result = 31 * result + element hash from a
	        // start of 1, with null counting 0. The array is sized to the ten adds, so toArray
	        // fills it directly. A new field needs this size, the list and equals changed
	        // together.
	        this.hashCode = Arrays.hashCode( hashCodeBuilder.toArray(new Object[10]) );
    	}
    	return this.hashCode;
    }

    /**
     * {@inheritDoc}
     *
     * Performs a deep comparison with other object.
     */
    @Override
    public final boolean equals(Object obj) {
	    boolean res = false;
	    // Any RequestCompletedEvent implementation can match, since the other object is read only
	    // through its accessors; null or another type leaves res false.
	    if (((obj != null)) && ((obj instanceof RequestCompletedEvent))) {
			// Because && short-circuits, the two long comparisons run first, and a mismatch there
			// ends the check before any equals call. url uses a single null-aware conditional that
			// gives the same result as the three-test form used for the other fields.
			RequestCompletedEvent req = ((RequestCompletedEvent) obj);
			
	    	// Null-safe per-field comparison over sequenceNumber, duration, url, source,
	    	// timeContext, tags, requestType, returnCode, requestId and appRequestId,
	    	// the same fields that feed hashCode.
	    	if ( (this.sequenceNumber() == req.sequenceNumber()) &&
	    		 (this.duration() == req.duration()) &&
	    		 ((this.url() == null) ? (req.url() == null) : this.url().equals(req.url())) &&
	    		 ((this.source() == null)     || (req.source() != null)) &&
	    		 ((this.source() != null)     || (req.source() == null)) &&
	    		 		((this.source() == null)   || (req.source() == null) || this.source().equals(req.source())) &&
	    		 ((this.timeContext() == null)     || (req.timeContext() != null)) &&
	    		 ((this.timeContext() != null)     || (req.timeContext() == null)) &&
	    		 		((this.timeContext() == null)   || (req.timeContext() == null) || this.timeContext().equals(req.timeContext())) &&
	    		 ((this.tags() == null)     || (req.tags() != null)) &&
	    		 ((this.tags() != null)     || (req.tags() == null)) &&
	    		 		((this.tags() == null)   || (req.tags() == null) || this.tags().equals(req.tags())) &&
	    		 ((this.requestType() == null)     || (req.requestType() != null)) &&
	    		 ((this.requestType() != null)     || (req.requestType() == null)) &&
	    		 		((this.requestType() == null)   || (req.requestType() == null) || this.requestType().equals(req.requestType())) &&
	    		 ((this.returnCode() == null)     || (req.returnCode() != null)) &&
	    		 ((this.returnCode() != null)     || (req.returnCode() == null)) &&
	    		 		((this.returnCode() == null)   || (req.returnCode() == null) || this.returnCode().equals(req.returnCode())) &&
	    		 ((this.requestId() == null)     || (req.requestId() != null)) &&
	    		 ((this.requestId() != null)     || (req.requestId() == null)) &&
	    		 		((this.requestId() == null)   || (req.requestId() == null) || this.requestId().equals(req.requestId())) &&
	    		 ((this.appRequestId() == null)     || (req.appRequestId() != null)) &&
	    		 ((this.appRequestId() != null)     || (req.appRequestId() == null)) &&
	    		 		((this.appRequestId() == null)   || (req.appRequestId() == null) || this.appRequestId().equals(req.appRequestId()))
	    		 	) {
	    		res = true;
	    	}
	    }
	    return res;
	   
    }

	/**
	 * Deprecated aliases, each returning what the matching accessor returns, including the fixed
	 * type, undead and solicited values.
	 */
	@Override @Deprecated public final  SearchSource getSource(){
		return this.source();
	}
	@Override @Deprecated public final  TimeContext getTimeContext(){
		return this.timeContext();
	}
	@Override @Deprecated public final  EventTagType getTags(){
		return this.tags();
	}
	@Override @Deprecated public final  long getSequenceNumber(){
		return this.sequenceNumber();
	}
	@Override @Deprecated public final  RequestType getRequestType(){
		return this.requestType();
	}
	@Override @Deprecated public final  ReturnCodeType getReturnCode(){
		return this.returnCode();
	}
	@Override @Deprecated public final  String getUrl(){
		return this.url();
	}
	@Override @Deprecated public final  long getDuration(){
		return this.duration();
	}
	@Override @Deprecated public final  RequestId getRequestId(){
		return this.requestId();
	}
	@Override @Deprecated public final  RequestId getAppRequestId(){
		return this.appRequestId();
	}
	@Override @Deprecated public final  EventTypeEnum getType(){
		return this.type();
	}
	@Override @Deprecated public final  boolean isUndead(){
		return this.undead();
	}
	@Override @Deprecated public final  boolean isSolicited(){
		return this.solicited();
	}
}
