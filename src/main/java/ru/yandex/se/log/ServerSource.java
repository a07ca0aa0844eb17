/*
 * BaseSource for server events. Two instances are equal only when their classes match exactly and
 * BaseSource's own check passes. The hash is a fixed value from HashAccumulator, and DEFAULT is a
 * single shared instance.
 */
package ru.yandex.se.log;

import unnamed.BoolHolder;
import unnamed.HashAccumulator;

public class  ServerSource extends BaseSource{
	@Override
	public boolean equals(Object o){
		boolean r = false;
		if(o != null){
			if(o == this){
				r = true;
			}else if(o.getClass() == this.getClass()){
				BoolHolder b = new BoolHolder();
				b.append(super.equals(o));
				r = b.value;
			}
		}
		return r;
	}
	@Override
	public int hashCode(){
	  return new HashAccumulator((byte) 0).hash;
	}
	public static final ServerSource DEFAULT = new ServerSource();
}
