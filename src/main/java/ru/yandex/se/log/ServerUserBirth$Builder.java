/*
 * Collects the fields of a server user-birth event through chained setters and turns them into an
 * immutable ServerUserBirth$ServerUserBirthImpl with build. The common fields are set through the
 * parent builder and read back from its inherited fields. safeBuild wraps build so that a failure
 * yields an error event holding the exception text instead of throwing.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Сообщение о появлении нового пользователя или о выполнении каких-либо
 * команд/действий с таким пользователем.
 *          В случае появления нового пользователя - описывает каким образом
 *          он был получен
 */
public class ServerUserBirth$Builder extends ServerEvent$Builder {

	/**
	 * Stays null until reason() is called, and build passes it on unchecked.
	 */
	protected ServerUserBirthReason reason;

	protected String errorMessage;

	/**
	 * Каким образом пользователь получил UserId
	 */
	public ServerUserBirth$Builder reason(ServerUserBirthReason value) {
		this.reason = value;
		return this;
	}

	/**
	 * Текст ошибки. Может быть использован для дополнительно контроля
	 */
	public ServerUserBirth$Builder errorMessage(String value) {
		this.errorMessage = value;
		return this;
	}

	/**
	 * These re-declared setters delegate to the parent and return this builder's own type, so one
	 * chain can mix common setters with user-birth setters.
	 */
	public ServerUserBirth$Builder source(ServerSource value) {
		super.source(value);
		return this;
	}

	public ServerUserBirth$Builder timeContext(TimeContext value) {
		super.timeContext(value);
		return this;
	}

	public ServerUserBirth$Builder tags(EventTagType value) {
		super.tags(value);
		return this;
	}

	public ServerUserBirth$Builder requestId(RequestId value) {
		super.requestId(value);
		return this;
	}

	public ServerUserBirth$Builder userId(UserId value) {
		super.userId(value);
		return this;
	}

	public ServerUserBirth build() {
		// The inherited source is cast to ServerSource; a value of another type makes the cast
		// throw, and safeBuild catches that.
		return new ServerUserBirth$ServerUserBirthImpl((ServerSource)this.source, this.timeContext, this.tags, this.requestId, this.userId, reason, errorMessage);
	}

	public BaseEvent safeBuild() {
		BaseEvent result;
		try {
			result = build(); 
		} catch(Exception e) {
			final CreationServerEventErrorEvent$Builder errorEventBuilder = new CreationServerEventErrorEvent$Builder();
			final StringWriter stringWriter = new StringWriter();
			final PrintWriter printWriter = new PrintWriter(stringWriter);
			printWriter.println(e.getMessage());
			e.printStackTrace(printWriter);
			printWriter.flush();
			// When no user id was set, a UserId with all six parts null is used instead, and the
			// same value goes into both the error event and its error context.
			final UserId currentUserId = userId != null ? userId : new UserId(null, null, null, null, null, null);
			errorEventBuilder.userId(currentUserId);
			errorEventBuilder.source(ServerSource.DEFAULT);
			errorEventBuilder.errorContext(new ErrorContext(new ZippedString(stringWriter.toString()), currentUserId));
			errorEventBuilder.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
			result = errorEventBuilder.build();
		}
		return result;
	}

}
