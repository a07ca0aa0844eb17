/*
 * Identifies an event's origin by a UserId sender. equals requires the exact same class,
 * base-class equality and equal senders, while hashCode uses only the sender.
 */
package ru.yandex.se.log;

import unnamed.BoolHolder;
import unnamed.HashAccumulator;

public class ClientSource extends BaseSource {
	private final UserId _sender;
	
	public ClientSource(UserId sender) {
		this._sender = sender;
	}
	
	public UserId getSender() {
		return this._sender;
	}
	
	@Override
	public boolean equals(Object obj) {
		if(obj == null) {
			return false;
		}
		if(obj == this) {
			return true;
		}
		// Uses getClass rather than instanceof, so a subclass instance never equals a plain
		// ClientSource.
		if (obj.getClass() != this.getClass()) {
			return false;
		}
		ClientSource other = (ClientSource) obj;
		BoolHolder result = new BoolHolder();
		result.append(super.equals(obj));
		// A null sender equals only another null sender.
		result.append(this._sender, other._sender);
		return result.value;
	}
	
	@Override
	public int hashCode() {
		return new HashAccumulator((byte) 0).append(this._sender).hash;
	}
}
