/*
 * Extends the server event builder with a location and the ServerGeoSource it came from. Every
 * inherited setter is declared again so that chains keep the ServerGeoEvent$Builder type. build
 * creates a ServerGeoEvent$ServerGeoEventImpl from the seven collected fields. safeBuild falls
 * back to the same server error event that ServerEvent$Builder produces.
 */
package ru.yandex.se.log;

public class ServerGeoEvent$Builder extends ServerEvent$Builder {

	protected Location location;
	protected ServerGeoSource locationSource;

	public ServerGeoEvent$Builder () {}

	public ServerGeoEvent$Builder location(Location location) {
		this.location = location;
		return this;
	}

	public ServerGeoEvent$Builder locationSource(ServerGeoSource locationSource) {
		this.locationSource = locationSource;
		return this;
	}

	/**
	 * This takes ServerSource rather than BaseSource, so it overloads rather than overrides. A
	 * call with a plain BaseSource resolves to the inherited setter, which returns
	 * ServerEvent$Builder and ends the geo-typed chain.
	 */
	public ServerGeoEvent$Builder source(ServerSource source) {
		super.source(source);
		return this;
	}

	@Override
	public ServerGeoEvent$Builder timeContext(TimeContext timeContext) {
		super.timeContext(timeContext);
		return this;
	}

	@Override
	public ServerGeoEvent$Builder tags(EventTagType tags) {
		super.tags(tags);
		return this;
	}

	@Override
	public ServerGeoEvent$Builder requestId(RequestId requestId) {
		super.requestId(requestId);
		return this;
	}

	@Override
	public ServerGeoEvent$Builder userId(UserId userId) {
		super.userId(userId);
		return this;
	}

	@Override
	public ServerGeoEvent build() {
		// The cast throws ClassCastException for a non-null source that is not a ServerSource. The
		// last two arguments may still be null here.
		return new ServerGeoEvent$ServerGeoEventImpl((ServerSource) source, timeContext, tags, requestId, userId, location, locationSource);
	}

	@Override
	public BaseEvent safeBuild() {
		BaseEvent re;
		try {
			re = build();
		} catch (Exception e) {
			CreationServerEventErrorEvent$Builder err = new CreationServerEventErrorEvent$Builder();
			final java.io.StringWriter buff = new java.io.StringWriter();
			final java.io.PrintWriter writer = new java.io.PrintWriter(buff);
			writer.println(e.getMessage());
			e.printStackTrace(writer);
			writer.flush();
			ru.yandex.se.log.UserId user;
			// With no userId set, a UserId of six nulls stands in. The error event always takes
			// ServerSource.DEFAULT as its source, whatever source this builder held.
			if(userId != null) {
				user = userId;
			} else {
				user = new UserId(null, null, null, null, null, null);
			}
			err.userId(user);
			err.source(ServerSource.DEFAULT);
			err.errorContext(new ErrorContext(new ZippedString(buff.toString()), user));
			err.timeContext(new TimeContext(new Timestamp(java.lang.System.currentTimeMillis()), null));
			re = err.build();
		}
		return re;
	}

}
