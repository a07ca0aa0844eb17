/*
 * Immutable value holding one experiment event: six fields set once in the constructor, plain
 * accessors with deprecated get* aliases, and type() fixed to EXPERIMENTEVENT with undead() and
 * solicited() false. equals() and hashCode() cover the same six fields, so equal events hash
 * alike, and the hash is cached after first use.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;

public final class ExperimentEvent$ExperimentEventImpl implements ExperimentEvent {
    /**
     * Nothing is validated: object fields may be null, and sequenceNumber is kept as given.
     */
    public ExperimentEvent$ExperimentEventImpl(final ApplicationSource source, final TimeContext timeContext, final EventTagType tags, final long sequenceNumber, final String experimentName, final boolean enabled) {
      this.source = source;
      this.timeContext = timeContext;
      this.tags = tags;
      this.sequenceNumber = sequenceNumber;
      this.experimentName = experimentName;
      this.enabled = enabled;
    }

    @Override
    public final ApplicationSource source() {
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
    public final long sequenceNumber() {
      return sequenceNumber;
    }

    @Override
    public final String experimentName() {
      return experimentName;
    }

    @Override
    public final boolean enabled() {
      return enabled;
    }

    @Override
    public final EventTypeEnum type() {
      // Constant for the class, independent of any field value.
      return EventTypeEnum.EXPERIMENTEVENT;
    }

    @Override
    public final boolean undead() {
      return false;
    }

    @Override
    public final boolean solicited() {
      return false;
    }

    private final ApplicationSource source;
    private final TimeContext timeContext;
    private final EventTagType tags;
    private final long sequenceNumber;
    private final String experimentName;
    private final boolean enabled;

    /**
     * Zero marks the hash as not computed; if the real hash is 0 it is recomputed on each call,
     * always giving the same value.
     */
    private int hashCode = 0;

    @Override
    public final int hashCode() {
      if (hashCode == 0) {
        final ArrayList __hashables = new ArrayList();
        __hashables.add(source());
        __hashables.add(timeContext());
        __hashables.add(tags());
        // sequenceNumber and enabled are boxed to Long and Boolean, whose hashes feed
        // Arrays.hashCode. With every object field null, sequenceNumber 0 and enabled false, the
        // result is 31^6 + 1237 = 887504918, since 0L hashes to 0 and false to 1237.
        __hashables.add(sequenceNumber());
        __hashables.add(experimentName());
        __hashables.add(enabled());
        hashCode = Arrays.hashCode(__hashables.toArray());
      }
      return hashCode;
    }

    @Override
    public final boolean equals(final Object other) {
      boolean __result = false;
      // Any ExperimentEvent implementation is compared through its accessors; type(), undead() and
      // solicited() are left out.
      if (other != null && other instanceof ExperimentEvent) {
        final ExperimentEvent _other = (ExperimentEvent) other;

        final ApplicationSource _source = _other.source();
        final ApplicationSource _this_source = source();
        // Passes when both sources are null, or when both are non-null and equal; a null against a
        // non-null fails and leaves __result false, as do the timeContext and tags tests nested
        // below.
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
              final String _experimentName = _other.experimentName();
              final String _this_experimentName = experimentName();
              // The name is compared null-safely, then enabled and sequenceNumber by plain ==.
              if ((_this_experimentName == null ? _experimentName == null : _this_experimentName.equals(_experimentName)) && enabled() == _other.enabled() && sequenceNumber() == _other.sequenceNumber()) {
                // Reached only when source, timeContext, tags, experimentName, enabled and sequenceNumber all match.
                __result = true;
              }
            }
          }
        }
      }

      return __result;
    }

    /**
     * The deprecated aliases delegate to the accessors, so the old and new names always agree.
     */
    @java.lang.Deprecated
    @Override
    public final ApplicationSource getSource() {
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
    public final long getSequenceNumber() {
      return sequenceNumber();
    }

    @java.lang.Deprecated
    @Override
    public final String getExperimentName() {
      return experimentName();
    }

    @java.lang.Deprecated
    @Override
    public final boolean getEnabled() {
      return enabled();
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
