/*
 * Abstract Request base for GET requests, passing an optional URL upward.
 */
package ru.yandex.common.network;

public abstract class GetRequest extends Request {

	public GetRequest() {
	}

	public GetRequest(String url) {
		super(url);
	}

}
