/*
 * Holds the eighteen values of one server request event as final fields and exposes them through
 * accessors, plus fixed answers for the event type and the undead and solicited flags. The
 * constructor, fed by Request2$Builder.build, stores each argument as given without checks, so any
 * reference field may be null. equals and hashCode both work through the accessors rather than the
 * fields, over the same eighteen values. hashCode caches its result in the one non-final field.
 * The deprecated get and is methods delegate to the newer accessors, so both spellings return the
 * same values.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Событие запроса пользователя к серверу.
 *
 * This class is immutable implementation of {@code Request2}.
 */
public final  class Request2$Request2Impl implements Request2 {

	/**
	 * Cache for hashCode, with 0 meaning not yet computed. A hash that truly comes out as 0 is
	 * therefore computed again on each call, giving the same value every time because all other
	 * fields are final.
	 */
	private int hashCode = 0;
	private final ServerSource source;
    private final TimeContext timeContext;
    private final EventTagType tags;
    private final RequestId requestId;
    private final UserId userId;
    private final ServiceKey serviceKey;
    private final AccessEntry accessEntry;
    private final RequestId parentRequestId;
    private final Location location;
    private final Experiment experiment;
    private final Version appVersion;
    private final Platform platform;
    private final TimeZone timezone;
    private final Locale locale;
    private final int regionId;
    private final boolean internal;
    private final String referer;
    private final String domain;
    
    /**
     * Parameter order must match the call in Request2$Builder.build. Both sides are positional, so
     * adjacent parameters of the same type, such as referer and domain or requestId and
     * parentRequestId, would swap without any compile error if one side were reordered.
     */
    public Request2$Request2Impl( ServerSource source, TimeContext timeContext,  EventTagType tags,  RequestId requestId,  UserId userId,  ServiceKey serviceKey,  AccessEntry accessEntry,  RequestId parentRequestId,  Location location,  Experiment experiment,  Version appVersion,  Platform platform,  TimeZone timezone,  Locale locale,  int regionId,  boolean internal,  String referer,  String domain) {
    	
    	this.source = source;
    	this.timeContext = timeContext;
    	this.tags = tags;
    	this.requestId = requestId;
    	// No null checks happen here, so every reference accessor can return null, and equals and
    	// hashCode are written to accept null in each of those fields.
    	this.userId = userId;
    	this.serviceKey = serviceKey;
    	this.accessEntry = accessEntry;
    	this.parentRequestId = parentRequestId;
    	this.location = location;
    	this.experiment = experiment;
    	this.appVersion = appVersion;
    	this.platform = platform;
    	this.timezone = timezone;
    	this.locale = locale;
    	this.regionId = regionId;
    	this.internal = internal;
    	this.referer = referer;
    	this.domain = domain;
    }

    /**
     * {@inheritDoc}
     *
     * Returns the value of "{@code source}" property.
     */
    @Override
    public final  ServerSource source() {
        // The stored reference is returned as is. The constructor kept the argument without
        // copying, so the builder's caller and this object share the same value object.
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
     * Returns the value of "{@code requestId}" property.
     */
    @Override
    public final  RequestId requestId() {
        return this.requestId;
    }

    /**
     * {@inheritDoc}
     *
     * Returns the value of "{@code userId}" property.
     */
    @Override
    public final  UserId userId() {
        return this.userId;
    }

    /**
     * {@inheritDoc}
     *
     * Returns the value of "{@code serviceKey}" property.
     */
    @Override
    public final  ServiceKey serviceKey() {
        return this.serviceKey;
    }

    /**
     * {@inheritDoc}
     *
     * Returns the value of "{@code accessEntry}" property.
     */
    @Override
    public final  AccessEntry accessEntry() {
        return this.accessEntry;
    }

    /**
     * {@inheritDoc}
     *
     * Returns the value of "{@code parentRequestId}" property.
     */
    @Override
    public final  RequestId parentRequestId() {
        return this.parentRequestId;
    }

    /**
     * {@inheritDoc}
     *
     * Returns the value of "{@code location}" property.
     */
    @Override
    public final  Location location() {
        return this.location;
    }

    /**
     * {@inheritDoc}
     *
     * Returns the value of "{@code experiment}" property.
     */
    @Override
    public final  Experiment experiment() {
        return this.experiment;
    }

    /**
     * {@inheritDoc}
     *
     * Returns the value of "{@code appVersion}" property.
     */
    @Override
    public final  Version appVersion() {
        return this.appVersion;
    }

    /**
     * {@inheritDoc}
     *
     * Returns the value of "{@code platform}" property.
     */
    @Override
    public final  Platform platform() {
        return this.platform;
    }

    /**
     * {@inheritDoc}
     *
     * Returns the value of "{@code timezone}" property.
     */
    @Override
    public final  TimeZone timezone() {
        return this.timezone;
    }

    /**
     * {@inheritDoc}
     *
     * Returns the value of "{@code locale}" property.
     */
    @Override
    public final  Locale locale() {
        return this.locale;
    }

    /**
     * {@inheritDoc}
     *
     * Returns the value of "{@code regionId}" property.
     */
    @Override
    public final  int regionId() {
        // regionId and internal are primitives, so unlike the other accessors they never return
        // null; an unset value arrives as whatever the builder held.
        return this.regionId;
    }

    /**
     * {@inheritDoc}
     *
     * Returns the value of "{@code internal}" property.
     */
    @Override
    public final  boolean internal() {
        return this.internal;
    }

    /**
     * {@inheritDoc}
     *
     * Returns the value of "{@code referer}" property.
     */
    @Override
    public final  String referer() {
        return this.referer;
    }

    /**
     * {@inheritDoc}
     *
     * Returns the value of "{@code domain}" property.
     */
    @Override
    public final  String domain() {
        return this.domain;
    }

    /**
     * {@inheritDoc}
     *
     * Return "{@code REQUEST2}".
     */
    @Override
    public final  EventTypeEnum type() {
        // Constant for every instance; no stored field affects the reported type.
        return EventTypeEnum.REQUEST2;
    }

    /**
     * {@inheritDoc}
     *
     * Returns {@code false}
     */
    @Override
    public final  boolean undead() {
        // Constant false for every instance, like solicited below; neither depends on any stored
        // value.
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
    	// All eighteen fields feed the hash, the same fields that equals compares.
    	if (this.hashCode == 0) {
	        
	    	// Values go in the same order as equals checks them. Order matters because
	    	// Arrays.hashCode weights each element by its position.
	    	List<Object> hashCodeBuilder = new ArrayList<Object>();
	    	hashCodeBuilder.add( this.source() );
			hashCodeBuilder.add( this.timeContext() );
			hashCodeBuilder.add( this.tags() );
			hashCodeBuilder.add( this.requestId() );
			hashCodeBuilder.add( this.userId() );
			hashCodeBuilder.add( this.serviceKey() );
			hashCodeBuilder.add( this.accessEntry() );
			hashCodeBuilder.add( this.parentRequestId() );
			hashCodeBuilder.add( this.location() );
			hashCodeBuilder.add( this.experiment() );
			hashCodeBuilder.add( this.appVersion() );
			hashCodeBuilder.add( this.platform() );
			hashCodeBuilder.add( this.timezone() );
			hashCodeBuilder.add( this.locale() );
			// Primitives are boxed so they can sit in the list. Integer hashes to its own value,
			// and Boolean hashes to 1231 for true and 1237 for false, so flipping internal changes
			// that element's contribution.
			hashCodeBuilder.add( Integer.valueOf(this.regionId()) );
			hashCodeBuilder.add( Boolean.valueOf(this.internal()) );
			hashCodeBuilder.add( this.referer() );
			hashCodeBuilder.add( this.domain() );
           
	        // Arrays.hashCode starts at 1 and for each element computes 31 * result + element
	        // hash, with null contributing 0. For a two-element list [null, Integer 5] that gives
	        // 31 * (31 * 1 + 0) + 5 = 966. The array passed has exactly the eighteen slots the
	        // list fills, so toArray writes into it rather than allocating another. Adding a field
	        // means changing this size, the list and equals together.
	        this.hashCode = Arrays.hashCode( hashCodeBuilder.toArray(new Object[18]) );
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
	    // Accepts any Request2 implementation, not only this class, and reads the other object
	    // only through its accessors. An object of another class with equal values therefore
	    // compares equal. A null or non-Request2 argument leaves res false.
	    if (((obj != null)) && ((obj instanceof Request2))) {
			// The cast only gives access to the Request2 accessors; no field of the other object
			// is read directly.
			Request2 req = ((Request2) obj);
			
	    	// Each field uses three tests: both null or both non-null, then equals when both are
	    	// set. The primitive fields regionId and internal are compared directly.
	    	if ( ((this.source() == null)     || (req.source() != null)) &&
	    		 ((this.source() != null)     || (req.source() == null)) &&
	    		 		((this.source() == null)   || (req.source() == null) || this.source().equals(req.source())) &&
	    		 ((this.timeContext() == null)     || (req.timeContext() != null)) &&
	    		 ((this.timeContext() != null)     || (req.timeContext() == null)) &&
	    		 		((this.timeContext() == null)   || (req.timeContext() == null) || this.timeContext().equals(req.timeContext())) &&
	    		 ((this.tags() == null)     || (req.tags() != null)) &&
	    		 ((this.tags() != null)     || (req.tags() == null)) &&
	    		 		((this.tags() == null)   || (req.tags() == null) || this.tags().equals(req.tags())) &&
	    		 ((this.requestId() == null)     || (req.requestId() != null)) &&
	    		 ((this.requestId() != null)     || (req.requestId() == null)) &&
	    		 		((this.requestId() == null)   || (req.requestId() == null) || this.requestId().equals(req.requestId())) &&
	    		 ((this.userId() == null)     || (req.userId() != null)) &&
	    		 ((this.userId() != null)     || (req.userId() == null)) &&
	    		 		((this.userId() == null)   || (req.userId() == null) || this.userId().equals(req.userId())) &&
	    		 ((this.serviceKey() == null)     || (req.serviceKey() != null)) &&
	    		 ((this.serviceKey() != null)     || (req.serviceKey() == null)) &&
	    		 		((this.serviceKey() == null)   || (req.serviceKey() == null) || this.serviceKey().equals(req.serviceKey())) &&
	    		 ((this.accessEntry() == null)     || (req.accessEntry() != null)) &&
	    		 ((this.accessEntry() != null)     || (req.accessEntry() == null)) &&
	    		 		((this.accessEntry() == null)   || (req.accessEntry() == null) || this.accessEntry().equals(req.accessEntry())) &&
	    		 ((this.parentRequestId() == null)     || (req.parentRequestId() != null)) &&
	    		 ((this.parentRequestId() != null)     || (req.parentRequestId() == null)) &&
	    		 		((this.parentRequestId() == null)   || (req.parentRequestId() == null) || this.parentRequestId().equals(req.parentRequestId())) &&
	    		 ((this.location() == null)     || (req.location() != null)) &&
	    		 ((this.location() != null)     || (req.location() == null)) &&
	    		 		((this.location() == null)   || (req.location() == null) || this.location().equals(req.location())) &&
	    		 ((this.experiment() == null)     || (req.experiment() != null)) &&
	    		 ((this.experiment() != null)     || (req.experiment() == null)) &&
	    		 		((this.experiment() == null)   || (req.experiment() == null) || this.experiment().equals(req.experiment())) &&
	    		 ((this.appVersion() == null)     || (req.appVersion() != null)) &&
	    		 ((this.appVersion() != null)     || (req.appVersion() == null)) &&
	    		 		((this.appVersion() == null)   || (req.appVersion() == null) || this.appVersion().equals(req.appVersion())) &&
	    		 ((this.platform() == null)     || (req.platform() != null)) &&
	    		 ((this.platform() != null)     || (req.platform() == null)) &&
	    		 		((this.platform() == null)   || (req.platform() == null) || this.platform().equals(req.platform())) &&
	    		 ((this.timezone() == null)     || (req.timezone() != null)) &&
	    		 ((this.timezone() != null)     || (req.timezone() == null)) &&
	    		 		((this.timezone() == null)   || (req.timezone() == null) || this.timezone().equals(req.timezone())) &&
	    		 ((this.locale() == null)     || (req.locale() != null)) &&
	    		 ((this.locale() != null)     || (req.locale() == null)) &&
	    		 		((this.locale() == null)   || (req.locale() == null) || this.locale().equals(req.locale())) &&
	    		 (this.regionId() == req.regionId()) &&
	    		 (this.internal() == req.internal()) &&
	    		 ((this.referer() == null)     || (req.referer() != null)) &&
	    		 ((this.referer() != null)     || (req.referer() == null)) &&
	    		 		((this.referer() == null)   || (req.referer() == null) || this.referer().equals(req.referer())) &&
	    		 ((this.domain() == null)     || (req.domain() != null)) &&
	    		 ((this.domain() != null)     || (req.domain() == null)) &&
	    		 		((this.domain() == null)   || (req.domain() == null) || this.domain().equals(req.domain()))
	    		 	) {
	    		// Reached only when every field matched: the reference fields by agreeing on null
	    		// and then by equals, regionId and internal by ==.
	    		res = true;
	    	}
	    }
	    // false for null, for a non-Request2 object, and for any Request2 that differs in at least
	    // one of the eighteen values.
	    return res;
	   
    }

	/**
	 * Deprecated getter aliases. Each calls the matching accessor instead of reading the field, so
	 * it returns exactly what the newer method returns. getType, isUndead and isSolicited give the
	 * same constants as type, undead and solicited.
	 */
	@Override @Deprecated public final  ServerSource getSource(){
		return this.source();
	}
	@Override @Deprecated public final  TimeContext getTimeContext(){
		return this.timeContext();
	}
	@Override @Deprecated public final  EventTagType getTags(){
		return this.tags();
	}
	@Override @Deprecated public final  RequestId getRequestId(){
		return this.requestId();
	}
	@Override @Deprecated public final  UserId getUserId(){
		return this.userId();
	}
	@Override @Deprecated public final  ServiceKey getServiceKey(){
		return this.serviceKey();
	}
	@Override @Deprecated public final  AccessEntry getAccessEntry(){
		return this.accessEntry();
	}
	@Override @Deprecated public final  RequestId getParentRequestId(){
		return this.parentRequestId();
	}
	@Override @Deprecated public final  Location getLocation(){
		return this.location();
	}
	@Override @Deprecated public final  Experiment getExperiment(){
		return this.experiment();
	}
	@Override @Deprecated public final  Version getAppVersion(){
		return this.appVersion();
	}
	@Override @Deprecated public final  Platform getPlatform(){
		return this.platform();
	}
	@Override @Deprecated public final  TimeZone getTimezone(){
		return this.timezone();
	}
	@Override @Deprecated public final  Locale getLocale(){
		return this.locale();
	}
	@Override @Deprecated public final  int getRegionId(){
		return this.regionId();
	}
	@Override @Deprecated public final  boolean getInternal(){
		return this.internal();
	}
	@Override @Deprecated public final  String getReferer(){
		return this.referer();
	}
	@Override @Deprecated public final  String getDomain(){
		return this.domain();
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
