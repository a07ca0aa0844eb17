/*
 * Wraps a string that must consist only of hexadecimal digits. The string is checked once in the
 * constructor, and equality and hashing are built on that single value.
 */
package ru.yandex.se.log;

import java.util.regex.Pattern;

import unnamed.BoolHolder;
import unnamed.HashAccumulator;

public final class FlashId {
	/**
	 * The whole string must match, so "0aF3" and the empty string are accepted while "0x1" throws
	 * IllegalArgumentException; the pattern is compiled anew on each construction.
	 */
	public FlashId(String FlashId) {
		if (!(Pattern.compile("[a-fA-F0-9]*").matcher(FlashId).matches()))
			throw new IllegalArgumentException("Can't construct type: FlashId");
		_FlashId = FlashId;
	}
	
	public final boolean equals(Object obj) {
		if (obj == null)
			return this._FlashId == null;
		boolean result = true;
		if (obj == this)
			return true;
		// An exact class match is required before the wrapped strings are compared.
		if (obj.getClass() != this.getClass())
			return false;
		FlashId casted = (FlashId)obj;
		BoolHolder resultHolder = new BoolHolder();
		result = resultHolder.append(this._FlashId, casted._FlashId).value;
		return result;
	}
	
	public final int hashCode() {
		HashAccumulator h = new HashAccumulator((byte) 0);
		return h.append(_FlashId).hash;
	}
	
	public final String getFlashId() {
		return _FlashId;
	}
	
	private final String _FlashId;
}
