/*
 * Gathers the fields of a ServerEvent through chained setters and builds an immutable
 * ServerEvent$ServerEventImpl. requestId and userId are kept here, while BaseEvent$Builder stores
 * source, timeContext and tags. safeBuild turns a failed build into a server error event.
 */
package ru.yandex.se.log;

public class ServerEvent$Builder extends BaseEvent$Builder {

	protected RequestId requestId;
	protected UserId userId;

	public ServerEvent$Builder () {}

	public ServerEvent$Builder requestId(RequestId requestId) {
		this.requestId = requestId;
		return this;
	}

	public ServerEvent$Builder userId(UserId userId) {
		this.userId = userId;
		return this;
	}

	@Override
	public ServerEvent$Builder source(BaseSource source) {
		super.source(source);
		return this;
	}

	@Override
	public ServerEvent$Builder timeContext(TimeContext timeContext) {
		super.timeContext(timeContext);
		return this;
	}

	@Override
	public ServerEvent$Builder tags(EventTagType tags) {
		super.tags(tags);
		return this;
	}

	@Override
	public ServerEvent build() {
		// A non-null source that is not a ServerSource makes this cast throw ClassCastException.
		return new ServerEvent$ServerEventImpl((ServerSource) source, timeContext, tags, requestId, userId);
	}

	@Override
	public BaseEvent safeBuild() {
		ServerEvent re;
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
			// The error event keeps this builder's userId when it is set, and otherwise uses a
			// UserId of six nulls. Its source is always ServerSource.DEFAULT rather than the
			// stored source, which may be the value that made build fail.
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
