/*
 * Wraps a string made of a decimal number, a colon, then hyphens and hexadecimal digits, and
 * rejects anything else in the constructor. Equality and hashing depend only on that string.
 */
package ru.yandex.se.log;

import java.util.regex.Pattern;

import unnamed.BoolHolder;
import unnamed.HashAccumulator;

public final class PlatformId2
{
	private final String PlatformId2;

	public PlatformId2(String param_PlatformId2)
	{
		// At least one digit must come before the colon, so "12:ab-cd" passes and "12:" passes
		// with nothing after the colon. ":ab" and "12-ab" both throw.
		Pattern pattern = Pattern.compile("[0-9]+:[\\-a-fA-F0-9]*");
		if (!pattern.matcher(param_PlatformId2).matches())
		{
			throw new IllegalArgumentException("Can't construct type: PlatformId2");
		}
		PlatformId2 = param_PlatformId2;
	}

	/*
	 * Equality check
	 */
	@Override
	public final boolean equals(Object that)
	{
		if (that == null)
		{
			return PlatformId2 == null;
		}
		if (that == this)
		{
			return true;
		}
		if (that.getClass() != getClass())
		{
			return false;
		}
		PlatformId2 thatPlatformId2 = (PlatformId2)that;
		boolean _PlatformId2_equal = new BoolHolder().append(PlatformId2, thatPlatformId2.PlatformId2).value;
		return _PlatformId2_equal;
	}

	/*
	 * hashCode
	 */
	@Override
	public final int hashCode()
	{
		return new HashAccumulator((byte) 0)
			.append(PlatformId2)
			.hash;
	}

	/*
	 * Getters
	 */
	public final String getPlatformId2()
	{
		return this.PlatformId2;
	}
}
