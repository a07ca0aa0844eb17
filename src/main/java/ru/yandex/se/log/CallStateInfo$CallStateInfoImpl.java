/*
 * Immutable system event recording a phone call state: system source, time context, tags, sequence
 * number, the incoming number as a string, and the CallState. All six values come through the
 * constructor. They are exposed by accessors plus deprecated get-prefixed twins. The type is fixed
 * to CALLSTATEINFO, undead and solicited are false, and equals and hashCode cover all six fields,
 * with the hash computed on first use and cached.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class CallStateInfo$CallStateInfoImpl implements CallStateInfo {

	/**
	 * Stores each reference as given; incomingNum and state may be null, and the number's format
	 * is not checked.
	 */
	public CallStateInfo$CallStateInfoImpl(SysSource source, TimeContext timeContext, EventTagType tags, long sequenceNumber, String incomingNum, CallState state) {
		this.source = source;
		this.timeContext = timeContext;
		this.tags = tags;
		this.sequenceNumber = sequenceNumber;
		this.incomingNum = incomingNum;
		this.state = state;
	}


	private final SysSource source;
	@Override  
	public final SysSource source() { return source; }
	@Override
	@Deprecated
	public final SysSource getSource() { return source; }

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

	private final String incomingNum;
	@Override  
	public final String incomingNum() { return incomingNum; }
	@Override
	@Deprecated
	public final String getIncomingNum() { return incomingNum; }

	private final CallState state;
	@Override  
	public final CallState state() { return state; }
	@Override
	@Deprecated
	public final CallState getState() { return state; }

	@Override
	public final EventTypeEnum type() { return EventTypeEnum.CALLSTATEINFO; }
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
	 * Cache slot where 0 means not computed; a hash that really is 0 is simply recomputed on each
	 * call.
	 */
	private int hashCode = 0;
	@Override
	public final int hashCode() {
		if(hashCode == 0) {
			List<Object> hashFields = new ArrayList<Object>();
			hashFields.add(source());
			hashFields.add(timeContext());
			hashFields.add(tags());
			hashFields.add(sequenceNumber());
			// incomingNum and sequenceNumber are hashed and compared.
			hashFields.add(incomingNum());
			hashFields.add(state());
			// Arrays.hashCode uses 31*h + elementHash in list order, with null as 0 and
			// sequenceNumber boxed to a Long; the String hash of incomingNum depends on its exact
			// characters.
			hashCode = Arrays.hashCode(hashFields.toArray(new Object[hashFields.size()]));
		}
		return hashCode;
	}

	// sequenceNumber and incomingNum are compared too
	@Override
	public final boolean equals(Object obj) {
	    boolean result=true;
	    // Matches any CallStateInfo implementation, not only this class; null fails the
	    // instanceof.
	    if(obj == null || !(obj instanceof CallStateInfo)){
	        result = false;
	    }
	    if (result) {
	        CallStateInfo eo = (CallStateInfo)obj;
	        // For each field, both null is a match, exactly one null is a mismatch, and two
	        // non-null values defer to equals.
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
	        
	        result = result && sequenceNumber() == eo.sequenceNumber();
	        
	        // String equals is exact and case-sensitive, so the same number written with different
	        // spacing or prefix compares unequal.
	        result = result && 
	        (
	            (incomingNum()==null && eo.incomingNum()==null) || (incomingNum()!=null && eo.incomingNum()!=null)
	        ) &&
	        ((incomingNum()==null) || (eo.incomingNum()==null) || (incomingNum().equals(eo.incomingNum())));
	        
	        
	        // CallState is an enum, so equals here is identity; for example RINGING against
	        // OFFHOOK gives false.
	        result = result && 
	        (
	            (state()==null && eo.state()==null) || (state()!=null && eo.state()!=null)
	        ) &&
	        ((state()==null) || (eo.state()==null) || (state().equals(eo.state())));
	        
	    }
	    return result;
	}
}
