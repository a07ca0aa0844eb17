/*
 * Wraps a string made only of hyphens and hexadecimal digits, and rejects any other input in the
 * constructor, so every instance holds a value that passed that check.
 */
package ru.yandex.se.log;

import java.util.regex.Pattern;

import unnamed.BoolHolder;
import unnamed.HashAccumulator;

public final class PlatformId
{
	private final String PlatformId;

	public PlatformId(String param_PlatformId)
	{
		// The pattern must match the whole string, so "01ab-CD" is accepted while "0x1f" fails on
		// the x and throws.
		Pattern pattern = Pattern.compile("[\\-a-fA-F0-9]*");
		if (!pattern.matcher(param_PlatformId).matches())
		{
			throw new IllegalArgumentException("Can't construct type: PlatformId");
		}
		PlatformId = param_PlatformId;
	}

	/*
	 * Equality check
	 */
	@Override
	public final boolean equals(Object that)
	{
		if (that == null)
		{
			return PlatformId == null;
		}
		if (that == this)
		{
			return true;
		}
		if (that.getClass() != getClass())
		{
			return false;
		}
		PlatformId thatPlatformId = (PlatformId)that;
		// Equality depends only on the wrapped string, which is also the single input hashCode
		// feeds to its accumulator.
		boolean _PlatformId_equal = new BoolHolder().append(PlatformId, thatPlatformId.PlatformId).value;
		return _PlatformId_equal;
	}

	/*
	 * hashCode
	 */
	@Override
	public final int hashCode()
	{
		return new HashAccumulator((byte) 0)
			.append(PlatformId)
			.hash;
	}

	/*
	 * Getters
	 */
	public final String getPlatformId()
	{
		return this.PlatformId;
	}
}
