/*
 * Fluent builder for error events on the server side: each setter stores its value and returns
 * this, so calls chain. The message is kept here, and the shared fields are kept in the parent
 * builder. build() hands all six fields to ErrorEvent$ErrorEventImpl. safeBuild() wraps build() so
 * that a failure comes back as a CreationServerEventErrorEvent describing the exception, rather
 * than propagating to the caller.
 */
package ru.yandex.se.log;

public class ErrorEvent$Builder extends ru.yandex.se.log.ServerEvent$Builder {

    /**
     * Null until message() is called; build() passes it through unchecked, so an event built
     * without a message carries null.
     */
    protected String message;

    public ru.yandex.se.log.ErrorEvent$Builder message(String value) {
      this.message = value;
      return this;
    }

    public ru.yandex.se.log.ErrorEvent$Builder source(ru.yandex.se.log.ServerSource value) {
      super.source(value);
      return this;
    }

    @Override
    public ru.yandex.se.log.ErrorEvent$Builder timeContext(ru.yandex.se.log.TimeContext value) {
      super.timeContext(value);
      return this;
    }

    @Override
    public ru.yandex.se.log.ErrorEvent$Builder tags(ru.yandex.se.log.EventTagType value) {
      super.tags(value);
      return this;
    }

    @Override
    public ru.yandex.se.log.ErrorEvent$Builder requestId(ru.yandex.se.log.RequestId value) {
      super.requestId(value);
      return this;
    }

    @Override
    public ru.yandex.se.log.ErrorEvent$Builder userId(ru.yandex.se.log.UserId value) {
      super.userId(value);
      return this;
    }

    @Override
    public ru.yandex.se.log.ErrorEvent build() {
      // The cast throws ClassCastException if the inherited source field holds something other
      // than a ServerSource, and safeBuild() catches that; the other fields are passed as they
      // stand.
      return new ru.yandex.se.log.ErrorEvent$ErrorEventImpl((ru.yandex.se.log.ServerSource) this.source, this.timeContext, this.tags, this.requestId, this.userId, this.message);
    }

    @Override
    public ru.yandex.se.log.BaseEvent safeBuild() {
      try {
        return build();
      } catch (Exception e) {
        // default handling of exception is sending CreationServerEventErrorEvent
        ru.yandex.se.log.CreationServerEventErrorEvent$Builder errorEvent = new ru.yandex.se.log.CreationServerEventErrorEvent$Builder();
        java.io.StringWriter stringWriter = new java.io.StringWriter();
        java.io.PrintWriter printWriter = new java.io.PrintWriter(stringWriter);
        // The exception message comes first, then the full stack trace, all captured as text that
        // goes zipped into the error context below.
        printWriter.println(e.getMessage());
        e.printStackTrace(printWriter);
        printWriter.flush();

        ru.yandex.se.log.UserId userId;
        if (this.userId != null) {
          userId = this.userId;
        } else {
          // With no user id set, an all-null UserId still fills both the error event and its error
          // context, so neither gets a null user.
          userId = new ru.yandex.se.log.UserId(null, null, null, null, null, null);
        }
        errorEvent.userId(userId);
        errorEvent.source(ru.yandex.se.log.ServerSource.DEFAULT);

        errorEvent.errorContext(new ru.yandex.se.log.ErrorContext(new ru.yandex.se.log.ZippedString(stringWriter.toString()), userId));
        errorEvent.timeContext(new ru.yandex.se.log.TimeContext(new ru.yandex.se.log.Timestamp(System.currentTimeMillis()), null));
        return errorEvent.build();
      }
    }
}
