/*
 * Immutable value holding one error event: the constructor stores six fields, and the accessors
 * and deprecated get* aliases return them. type() is fixed to ERROREVENT, and undead() and
 * solicited() are always false. equals() and hashCode() both cover the same six fields, so equal
 * events hash alike, and the hash is computed lazily and cached in a field.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;

public final class ErrorEvent$ErrorEventImpl implements ErrorEvent {
    /**
     * No argument is checked, so any of them may be null; equals() and hashCode() both handle null
     * fields.
     */
    public ErrorEvent$ErrorEventImpl(final ServerSource source, final TimeContext timeContext, final EventTagType tags, final RequestId requestId, final UserId userId, final String message) {
      this.source = source;
      this.timeContext = timeContext;
      this.tags = tags;
      this.requestId = requestId;
      this.userId = userId;
      this.message = message;
    }

    @Override
    public final ServerSource source() {
      return source;
    }

    @Override
    public final TimeContext timeContext() {
      return timeContext;
    }

    @Override
    public final EventTagType tags() {
      return tags;
    }

    @Override
    public final RequestId requestId() {
      return requestId;
    }

    @Override
    public final UserId userId() {
      return userId;
    }

    @Override
    public final String message() {
      return message;
    }

    @Override
    public final EventTypeEnum type() {
      return EventTypeEnum.ERROREVENT;
    }

    /**
     * Constant for the class, independent of any field value.
     */
    @Override
    public final boolean undead() {
      return false;
    }

    @Override
    public final boolean solicited() {
      return false;
    }

    private final ServerSource source;
    private final TimeContext timeContext;
    private final EventTagType tags;
    private final RequestId requestId;
    private final UserId userId;
    private final String message;

    /**
     * Zero means not yet computed, so an event whose real hash is 0 is rehashed on every call,
     * always with the same result.
     */
    private int hashCode = 0;

    @Override
    public final int hashCode() {
      if (hashCode == 0) {
        // Fields go in a fixed order into Arrays.hashCode, which starts at 1 and, for each
        // element, takes 31 times the running value plus that element's hash, with null counting
        // as 0. With all six fields null the result is 31^6 = 887503681.
        final ArrayList __hashables = new ArrayList();
        __hashables.add(source());
        __hashables.add(timeContext());
        __hashables.add(tags());
        __hashables.add(requestId());
        __hashables.add(userId());
        __hashables.add(message());
        hashCode = Arrays.hashCode(__hashables.toArray());
      }
      return hashCode;
    }

    @Override
    public final boolean equals(final Object other) {
      boolean __result = false;
      // Any ErrorEvent implementation qualifies and is read through its accessors, so the
      // comparison is not limited to this class; type(), undead() and solicited() are not
      // compared.
      if (other != null && other instanceof ErrorEvent) {
        final ErrorEvent _other = (ErrorEvent) other;

        final ServerSource _source = _other.source();
        final ServerSource _this_source = source();
        // Each three-part test passes when both values are null, or when both are non-null and
        // equals() holds; one null against one non-null fails. Comparison stops at the first field
        // that differs, leaving __result false.
        if ((
              _this_source == null ||
              _source != null
            ) && (
              _this_source != null ||
              _source == null
            ) && (
              _this_source == null ||
              _source == null ||
              _this_source.equals(_source)
            )) {
          final TimeContext _timeContext = _other.timeContext();
          final TimeContext _this_timeContext = timeContext();
          // The same null-or-equal test repeats for timeContext, tags, requestId and userId in
          // turn, nesting one level deeper each time.
          if ((
                _this_timeContext == null ||
                _timeContext != null
              ) && (
                _this_timeContext != null ||
                _timeContext == null
              ) && (
                _this_timeContext == null ||
                _timeContext == null ||
                _this_timeContext.equals(_timeContext)
              )) {
            final EventTagType _tags = _other.tags();
            final EventTagType _this_tags = tags();
            if ((
                  _this_tags == null ||
                  _tags != null
                ) && (
                  _this_tags != null ||
                  _tags == null
                ) && (
                  _this_tags == null ||
                  _tags == null ||
                  _this_tags.equals(_tags)
                )) {
              final RequestId _requestId = _other.requestId();
              final RequestId _this_requestId = requestId();
              if ((
                    _this_requestId == null ||
                    _requestId != null
                  ) && (
                    _this_requestId != null ||
                    _requestId == null
                  ) && (
                    _this_requestId == null ||
                    _requestId == null ||
                    _this_requestId.equals(_requestId)
                  )) {
                final UserId _userId = _other.userId();
                final UserId _this_userId = userId();
                if ((
                      _this_userId == null ||
                      _userId != null
                    ) && (
                      _this_userId != null ||
                      _userId == null
                    ) && (
                      _this_userId == null ||
                      _userId == null ||
                      _this_userId.equals(_userId)
                    )) {
                  final String _message = _other.message();
                  final String _this_message = message();
                  // Reached only when every other compared field has matched; the message decides.
                  __result = _this_message == null ? _message == null : _this_message.equals(_message);
                }
              }
            }
          }
        }
      }

      return __result;
    }

    /**
     * The deprecated get* aliases only delegate to the accessors, so both spellings return the
     * same values.
     */
    @java.lang.Deprecated
    @Override
    public final ServerSource getSource() {
      return source();
    }

    @java.lang.Deprecated
    @Override
    public final TimeContext getTimeContext() {
      return timeContext();
    }

    @java.lang.Deprecated
    @Override
    public final EventTagType getTags() {
      return tags();
    }

    @java.lang.Deprecated
    @Override
    public final RequestId getRequestId() {
      return requestId();
    }

    @java.lang.Deprecated
    @Override
    public final UserId getUserId() {
      return userId();
    }

    @java.lang.Deprecated
    @Override
    public final String getMessage() {
      return message();
    }

    @java.lang.Deprecated
    @Override
    public final EventTypeEnum getType() {
      return type();
    }

    @java.lang.Deprecated
    @Override
    public final boolean isUndead() {
      return undead();
    }

    @java.lang.Deprecated
    @Override
    public final boolean isSolicited() {
      return solicited();
    }
}
