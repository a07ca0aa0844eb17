/*
 * Immutable record that the browser menu was pressed, carrying the UI source, time context, tags,
 * sequence number and scope and nothing more. The builder fills all five values through the
 * constructor. Every accessor has a deprecated get-prefixed twin that returns the same value. The
 * type is fixed to BROWSERMENUPRESSEDEVENT, undead and solicited are false, and equals and
 * hashCode cover the same five fields with a lazily cached hash.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class BrowserMenuPressedEvent$BrowserMenuPressedEventImpl implements BrowserMenuPressedEvent {

	/**
	 * No validation: nulls are stored as given and later count as matching nulls in equals.
	 */
	public BrowserMenuPressedEvent$BrowserMenuPressedEventImpl(UiSource source, TimeContext timeContext, EventTagType tags, long sequenceNumber, ScopeType scope) {
		this.source = source;
		this.timeContext = timeContext;
		this.tags = tags;
		this.sequenceNumber = sequenceNumber;
		this.scope = scope;
	}


	private final UiSource source;
	@Override  
	public final UiSource source() { return source; }
	@Override
	@Deprecated
	public final UiSource getSource() { return source; }

	private final TimeContext timeContext;
	@Override  
	public final TimeContext timeContext() { return timeContext; }
	@Override
	@Deprecated
	public final TimeContext getTimeContext() { return timeContext; }

	private final EventTagType tags;
	@Override  
	public final EventTagType tags() { return tags; }
	@Override
	@Deprecated
	public final EventTagType getTags() { return tags; }

	private final long sequenceNumber;
	@Override  
	public final long sequenceNumber() { return sequenceNumber; }
	@Override
	@Deprecated
	public final long getSequenceNumber() { return sequenceNumber; }

	private final ScopeType scope;
	@Override  
	public final ScopeType scope() { return scope; }
	@Override
	@Deprecated
	public final ScopeType getScope() { return scope; }

	@Override
	public final EventTypeEnum type() { return EventTypeEnum.BROWSERMENUPRESSEDEVENT; }
	@Override
	@Deprecated
	public final EventTypeEnum getType() { return type(); }

	@Override
	public final boolean undead() { return false; }
	@Override
	@Deprecated
	public final boolean isUndead() { return undead(); }

	@Override
	public final boolean solicited() { return false; }
	@Override
	@Deprecated
	public final boolean isSolicited() { return solicited(); }


	/**
	 * Zero means not yet computed, so a set of fields that really hashes to 0 is hashed again on
	 * each call.
	 */
	private int hashCode = 0;
	@Override
	public final int hashCode() {
		if(hashCode == 0) {
			List<Object> hashFields = new ArrayList<Object>();
			hashFields.add(source());
			hashFields.add(timeContext());
			hashFields.add(tags());
			// sequenceNumber is hashed and compared in equals.
			hashFields.add(sequenceNumber());
			hashFields.add(scope());
			// Arrays.hashCode folds the elements in insertion order as 31*h + hash, with nulls as
			// 0, so the order of the add calls decides the value.
			hashCode = Arrays.hashCode(hashFields.toArray(new Object[hashFields.size()]));
		}
		return hashCode;
	}

	// sequenceNumber is compared too
	@Override
	public final boolean equals(Object obj) {
	    boolean result=true;
	    // Any object implementing BrowserMenuPressedEvent passes, whatever its class; null fails.
	    if(obj == null || !(obj instanceof BrowserMenuPressedEvent)){
	        result = false;
	    }
	    if (result) {
	        BrowserMenuPressedEvent eo = (BrowserMenuPressedEvent)obj;
	        // Null-safe check: both null counts as equal, exactly one null is a mismatch, and
	        // otherwise the values' own equals decides.
	        result = result && 
	        (
	            (source()==null && eo.source()==null) || (source()!=null && eo.source()!=null)
	        ) &&
	        ((source()==null) || (eo.source()==null) || (source().equals(eo.source())));
	        
	        
	        result = result && 
	        (
	            (timeContext()==null && eo.timeContext()==null) || (timeContext()!=null && eo.timeContext()!=null)
	        ) &&
	        ((timeContext()==null) || (eo.timeContext()==null) || (timeContext().equals(eo.timeContext())));
	        
	        
	        result = result && 
	        (
	            (tags()==null && eo.tags()==null) || (tags()!=null && eo.tags()!=null)
	        ) &&
	        ((tags()==null) || (eo.tags()==null) || (tags().equals(eo.tags())));
	        
	        
	        result = result && 
	        (
	            (scope()==null && eo.scope()==null) || (scope()!=null && eo.scope()!=null)
	        ) &&
	        ((scope()==null) || (eo.scope()==null) || (scope().equals(eo.scope())));
	        
	        // The long is compared by value; && stops evaluating at the first mismatch.
	        result = result && sequenceNumber() == eo.sequenceNumber();
	        
	        
	    }
	    return result;
	}
}
