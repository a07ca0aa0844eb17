/*
 * Declares the read-only view of a request-stats event on top of ApplicationEvent: eight long
 * timings, the network connection type, the request state, the launch type and the card class
 * name. Each accessor is paired with a deprecated get-prefixed twin, which returns the same value
 * in MordaRequestStatsEvent$MordaRequestStatsEventImpl.
 */
package ru.yandex.se.log;

public interface MordaRequestStatsEvent extends ApplicationEvent
{
	public long requestStartedTime();
	@Deprecated
	public long getRequestStartedTime();
	public long responseStartedTime();
	@Deprecated
	public long getResponseStartedTime();
	public long responseFinishedTime();
	@Deprecated
	public long getResponseFinishedTime();
	public long responseParseStartedTime();
	@Deprecated
	public long getResponseParseStartedTime();
	public long responseParseFinishedTime();
	@Deprecated
	public long getResponseParseFinishedTime();
	public long requiredImagesLoadedTime();
	@Deprecated
	public long getRequiredImagesLoadedTime();
	public long allImagesLoadedTime();
	@Deprecated
	public long getAllImagesLoadedTime();
	/**
	 * totalTime is stored independently of the other timings; neither the builder nor the
	 * implementation derives it from them.
	 */
	public long totalTime();
	@Deprecated
	public long getTotalTime();
	public NetworkConnectionType connection();
	@Deprecated
	public NetworkConnectionType getConnection();
	public MordaRequestState state();
	@Deprecated
	public MordaRequestState getState();
	public MordaLaunchType launchType();
	@Deprecated
	public MordaLaunchType getLaunchType();
	public String cardClassName();
	@Deprecated
	public String getCardClassName();
}
