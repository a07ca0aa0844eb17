/*
 * Immutable record of a click on a browser menu item: UI source, time context, tags, sequence
 * number, scope and the clicked item. The builder passes the values in through the constructor.
 * Each value has an accessor plus a deprecated get-prefixed twin that returns the same field. The
 * type is fixed to BROWSERMENUITEMCLICKEVENT, undead and solicited are false, and equals and
 * hashCode cover the same six fields with a lazily cached hash.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class BrowserMenuItemClickEvent$BrowserMenuItemClickEventImpl implements BrowserMenuItemClickEvent {

	/**
	 * Stores each reference as given with no null checks, so any argument may be null; equals
	 * later treats two nulls as a match.
	 */
	public BrowserMenuItemClickEvent$BrowserMenuItemClickEventImpl(UiSource source, TimeContext timeContext, EventTagType tags, long sequenceNumber, ScopeType scope, BrowserMenuItemType browserMenuItem) {
		this.source = source;
		this.timeContext = timeContext;
		this.tags = tags;
		this.sequenceNumber = sequenceNumber;
		this.scope = scope;
		this.browserMenuItem = browserMenuItem;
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

	private final BrowserMenuItemType browserMenuItem;
	@Override  
	public final BrowserMenuItemType browserMenuItem() { return browserMenuItem; }
	@Override
	@Deprecated
	public final BrowserMenuItemType getBrowserMenuItem() { return browserMenuItem; }

	/**
	 * Constant for every instance, so the type is neither stored nor compared in equals; the
	 * deprecated getType delegates here.
	 */
	@Override
	public final EventTypeEnum type() { return EventTypeEnum.BROWSERMENUITEMCLICKEVENT; }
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
	 * Zero doubles as the not-yet-computed marker, so a set of fields whose hash really is 0 is
	 * hashed again on every call.
	 */
	private int hashCode = 0;
	@Override
	public final int hashCode() {
		if(hashCode == 0) {
			List<Object> hashFields = new ArrayList<Object>();
			hashFields.add(source());
			hashFields.add(timeContext());
			hashFields.add(tags());
			// The hash includes sequenceNumber, which equals compares too.
			hashFields.add(sequenceNumber());
			hashFields.add(scope());
			hashFields.add(browserMenuItem());
			// Arrays.hashCode folds the elements in list order as 31*h + elementHash, counting
			// null as 0 and boxing sequenceNumber to a Long, so reordering the add calls changes
			// every hash.
			hashCode = Arrays.hashCode(hashFields.toArray(new Object[hashFields.size()]));
		}
		return hashCode;
	}

	// sequenceNumber is compared too
	@Override
	public final boolean equals(Object obj) {
	    boolean result=true;
	    // The instanceof test is against the interface, so any BrowserMenuItemClickEvent
	    // implementation can compare equal, not only this class; null fails it as well.
	    if(obj == null || !(obj instanceof BrowserMenuItemClickEvent)){
	        result = false;
	    }
	    if (result) {
	        BrowserMenuItemClickEvent eo = (BrowserMenuItemClickEvent)obj;
	        // Each field check first requires both sides to be null or both non-null, and calls
	        // equals only when both are non-null; a null source against a non-null one gives false
	        // without calling equals.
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
	        
	        // Primitive comparison; once result is false, && skips all later checks, so the block
	        // order only changes how much work is done.
	        result = result && sequenceNumber() == eo.sequenceNumber();
	        
	        
	        result = result && 
	        (
	            (browserMenuItem()==null && eo.browserMenuItem()==null) || (browserMenuItem()!=null && eo.browserMenuItem()!=null)
	        ) &&
	        ((browserMenuItem()==null) || (eo.browserMenuItem()==null) || (browserMenuItem().equals(eo.browserMenuItem())));
	        
	    }
	    return result;
	}
}
