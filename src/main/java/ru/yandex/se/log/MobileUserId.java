/*
 * Wraps a string that must consist only of hexadecimal digits, checked once at construction.
 * Equality and hashing are delegated to the BoolHolder and HashAccumulator helpers over that
 * string.
 */
package ru.yandex.se.log;

import java.util.regex.Pattern;

import unnamed.BoolHolder;
import unnamed.HashAccumulator;

public final class MobileUserId {
	private final String MobileUserId;
	
	public MobileUserId(final String MobileUserId) {
		// The pattern allows hex digits in either case and any length, zero included, and it must
		// match the whole string: "00aF" passes, while "0x1f" throws IllegalArgumentException.
		if (!Pattern.compile("[a-fA-F0-9]*").matcher(MobileUserId).matches()) {
			throw new IllegalArgumentException("Can\'t construct type: " + "MobileUserId");
		}
		this.MobileUserId = MobileUserId;
	}
	
	@Override
	public final boolean equals(final Object that) {
		boolean returnValue = false;
		if (that == null) {
			returnValue = (this.MobileUserId == null);
		} else if (that == this) {
			returnValue = true;
		} else if (that.getClass() != this.getClass()) {
			returnValue = false;
		} else {
			final MobileUserId other = (MobileUserId)that;
			returnValue = (new BoolHolder()).append(this.MobileUserId, other.MobileUserId).value;
		}
		return returnValue;
	}
	
	@Override
	public final int hashCode() {
		int returnValue = 0;
		HashAccumulator hashGen = new HashAccumulator((byte) 0);
		returnValue = hashGen.append(this.MobileUserId).hash;
		return returnValue;
	}
	
	public final String getMobileUserId() {
		return this.MobileUserId;
	}
}
