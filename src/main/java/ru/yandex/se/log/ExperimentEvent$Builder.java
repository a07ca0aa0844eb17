/*
 * Fluent builder for experiment events on the application side. experimentName and enabled are
 * held here, while source, timeContext, tags and sequenceNumber are held in the parent builder.
 * Each setter returns this, so calls chain. build() passes all six to
 * ExperimentEvent$ExperimentEventImpl, and safeBuild() turns any exception from it into a
 * CreationClientEventErrorEvent instead.
 */
package ru.yandex.se.log;

public class ExperimentEvent$Builder extends ru.yandex.se.log.ApplicationEvent$Builder {

    protected String experimentName;

    /**
     * Defaults to false, so an event built without calling enabled() reports the experiment as
     * disabled.
     */
    protected boolean enabled;

    public ru.yandex.se.log.ExperimentEvent$Builder experimentName(String value) {
      this.experimentName = value;
      return this;
    }

    public ru.yandex.se.log.ExperimentEvent$Builder enabled(boolean value) {
      this.enabled = value;
      return this;
    }

    public ru.yandex.se.log.ExperimentEvent$Builder source(ru.yandex.se.log.ApplicationSource value) {
      super.source(value);
      return this;
    }

    @Override
    public ru.yandex.se.log.ExperimentEvent$Builder timeContext(ru.yandex.se.log.TimeContext value) {
      super.timeContext(value);
      return this;
    }

    @Override
    public ru.yandex.se.log.ExperimentEvent$Builder tags(ru.yandex.se.log.EventTagType value) {
      super.tags(value);
      return this;
    }

    @Override
    public ru.yandex.se.log.ExperimentEvent$Builder sequenceNumber(long value) {
      super.sequenceNumber(value);
      return this;
    }

    @Override
    public ru.yandex.se.log.ExperimentEvent build() {
      // Casting source to ApplicationSource can throw ClassCastException, which safeBuild()
      // catches; the other fields pass through unchecked.
      return new ru.yandex.se.log.ExperimentEvent$ExperimentEventImpl((ru.yandex.se.log.ApplicationSource) this.source, this.timeContext, this.tags, this.sequenceNumber, this.experimentName, this.enabled);
    }

    @Override
    public ru.yandex.se.log.BaseEvent safeBuild() {
      try {
        return build();
      } catch (Exception e) {
        // default handling of exception is sending CreationClientEventErrorEvent
        ru.yandex.se.log.CreationClientEventErrorEvent$Builder errorEvent = new ru.yandex.se.log.CreationClientEventErrorEvent$Builder();
        java.io.StringWriter stringWriter = new java.io.StringWriter();
        java.io.PrintWriter printWriter = new java.io.PrintWriter(stringWriter);
        printWriter.println(e.getMessage());
        e.printStackTrace(printWriter);
        printWriter.flush();

        ru.yandex.se.log.UserId userId;
        // A ClientSource already names its sender, so both the user id and the source of the error
        // event come from it. Any other source, including null, yields an all-null UserId wrapped
        // in a fresh ClientSource.
        if (this.source != null && this.source instanceof ru.yandex.se.log.ClientSource) {
          userId = ((ru.yandex.se.log.ClientSource) this.source).getSender();
          errorEvent.source((ru.yandex.se.log.ClientSource) this.source);
        } else {
          userId = new ru.yandex.se.log.UserId(null, null, null, null, null, null);
          errorEvent.source(new ru.yandex.se.log.ClientSource(userId));
        }

        errorEvent.errorContext(new ru.yandex.se.log.ErrorContext(new ru.yandex.se.log.ZippedString(stringWriter.toString()), userId));
        // The timestamp is the moment of failure, not any time context set on this builder.
        errorEvent.timeContext(new ru.yandex.se.log.TimeContext(new ru.yandex.se.log.Timestamp(System.currentTimeMillis()), null));
        return errorEvent.build();
      }
    }
}
