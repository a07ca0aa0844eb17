/*
 * Accessors a mobile data state event adds to a system event, with deprecated get-prefixed twins.
 */
package ru.yandex.se.log;

public interface MobileDataStateEvent extends SystemEvent {
	public String networkType();
	
	public String state();
	
	@Deprecated
	public String getNetworkType();
	
	@Deprecated
	public String getState();
}
