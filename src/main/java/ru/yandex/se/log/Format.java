/*
 * Immutable pair of a body string and a TypeType, compared and hashed by both values.
 */
package ru.yandex.se.log;

import unnamed.BoolHolder;
import unnamed.HashAccumulator;

public class Format {
	private final String _body;
	private final TypeType _type;
	public Format(String body, TypeType type) {
		_body = body;
		_type = type;
	}
	
	public String getBody() {
		return _body;
	}
	public TypeType getType() {
		return _type;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) 
			return false;
		if (obj == this) 
			return true;
		// Comparing getClass() means a subclass instance never equals a plain Format, even when
		// its body and type match.
		if (obj.getClass() != getClass())
			return false;
		
		Format casted = (Format)obj;
	    
		BoolHolder resultHolder = new BoolHolder();
		
		resultHolder.append(this._body, casted._body);
		resultHolder.append(this._type, casted._type);
		return resultHolder.value;
    }

	@Override
    public int hashCode() {
		HashAccumulator h = new HashAccumulator((byte) 0);
		// Hashes the body and then the type, the same two fields equals() compares, so equal
		// formats hash alike.
		return h.append(_body).append(_type).hash;
    }
}
