/*
 * Narrows BaseEvent's source to ServerSource and adds requestId and userId, each also under a
 * deprecated getter.
 */
package ru.yandex.se.log;

public interface ServerEvent extends BaseEvent {

	public ServerSource source();

	@Deprecated

	public ServerSource getSource();
	public RequestId requestId();
	public UserId userId();

	@Deprecated
	public RequestId getRequestId();
	@Deprecated
	public UserId getUserId();

}
