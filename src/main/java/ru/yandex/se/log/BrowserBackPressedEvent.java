/*
 * Defines an immutable browser back-press event that adds a back action to the scoped back-press
 * data. A final implementation stores source, time context, tags, sequence number, scope and back
 * action, and a Builder assembles them. The Builder holds only backAction itself and routes the
 * other five values into inherited builder fields. build reads all six into the constructor.
 * Equality and hashing use the six values through accessors. safeBuild replaces a failing build
 * with an error event carrying the exception message and stack trace.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public interface BrowserBackPressedEvent extends BackPressedEvent {
  BrowserBackAction backAction();

  @Deprecated
  BrowserBackAction getBackAction();

  final class BrowserBackPressedEventImpl
      implements BrowserBackPressedEvent {
    private final UiSource source;
    private final TimeContext timeContext;
    private final EventTagType tags;
    private final long sequenceNumber;
    private final ScopeType scope;
    private final BrowserBackAction backAction;

    /**
     * Caches the hash, with 0 standing for not yet computed, so a computed hash of 0 is
     * recalculated every time.
     */
    private int hashCode = 0;

    public BrowserBackPressedEventImpl(UiSource source, TimeContext timeContext, EventTagType tags, long sequenceNumber, ScopeType scope, BrowserBackAction backAction) {
      this.source = source;
      this.timeContext = timeContext;
      this.tags = tags;
      this.sequenceNumber = sequenceNumber;
      this.scope = scope;
      this.backAction = backAction;
    }

    public final UiSource source() {
      return source;
    }

    public final TimeContext timeContext() {
      return timeContext;
    }

    public final EventTagType tags() {
      return tags;
    }

    public final long sequenceNumber() {
      return sequenceNumber;
    }

    public final ScopeType scope() {
      return scope;
    }

    public final BrowserBackAction backAction() {
      return backAction;
    }

    public final EventTypeEnum type() {
      return EventTypeEnum.BROWSERBACKPRESSEDEVENT;
    }

    public final boolean undead() {
      return false;
    }

    public final boolean solicited() {
      return false;
    }

    /**
     * The order of values matters because Arrays.hashCode folds them as 31*h plus the element
     * hash, starting at 1, with null counting as 0. For example, six null references and sequence
     * number 0 give 31^6 = 887503681.
     */
    public final int hashCode() {
      if (hashCode == 0) {
        List<Object> objects = new ArrayList<Object>();
        objects.add(source());
        objects.add(timeContext());
        objects.add(tags());
        objects.add(sequenceNumber());
        objects.add(scope());
        objects.add(backAction());
        hashCode = Arrays.hashCode(objects.toArray(new Object[objects.size()]));
      }

      return hashCode;
    }

    /**
     * Accepts any implementation of the interface and compares through its accessors. Each
     * reference pair must be both null, or both non-null and equal. The sequence numbers must
     * match exactly. All six checks are combined with &= and none returns early.
     */
    public final boolean equals(Object o) {
      if (o == null || !(o instanceof BrowserBackPressedEvent)) return false;

      BrowserBackPressedEvent other = (BrowserBackPressedEvent) o;

      boolean res = true;
      UiSource source = source();
      UiSource otherfield = other.source();
      res &= (source == null || otherfield != null) && (source != null || otherfield == null)
          && (source == null || otherfield == null || source.equals(otherfield));
      TimeContext timeContext = timeContext();
      TimeContext othertimeContext = other.timeContext();
      res &= (timeContext == null || othertimeContext != null) && (timeContext != null || othertimeContext == null)
          && (timeContext == null || othertimeContext == null || timeContext.equals(othertimeContext));
      EventTagType tags = tags();
      EventTagType othertags = other.tags();
      res &= (tags == null || othertags != null) && (tags != null || othertags == null)
          && (tags == null || othertags == null || tags.equals(othertags));
      res &= sequenceNumber() == other.sequenceNumber();
      ScopeType scope = scope();
      ScopeType otherscope = other.scope();
      res &= (scope == null || otherscope != null) && (scope != null || otherscope == null)
          && (scope == null || otherscope == null || scope.equals(otherscope));
      BrowserBackAction backAction = backAction();
      BrowserBackAction otherbackAction = other.backAction();
      // For example, a null back action against a non-null one fails the middle test, while two
      // nulls pass.
      res &= (backAction == null || otherbackAction != null) && (backAction != null || otherbackAction == null)
          && (backAction == null || otherbackAction == null || backAction.equals(otherbackAction));
      return res;
    }

    /**
     * Each deprecated get-style method below only forwards to its plain accessor.
     */
    @Deprecated
    public final UiSource getSource() {
      return source();
    }

    @Deprecated
    public final TimeContext getTimeContext() {
      return timeContext();
    }

    @Deprecated
    public final EventTagType getTags() {
      return tags();
    }

    @Deprecated
    public final long getSequenceNumber() {
      return sequenceNumber();
    }

    @Deprecated
    public final ScopeType getScope() {
      return scope();
    }

    @Deprecated
    public final BrowserBackAction getBackAction() {
      return backAction();
    }

    @Deprecated
    public final EventTypeEnum getType() {
      return type();
    }

    @Deprecated
    public final boolean isUndead() {
      return undead();
    }

    @Deprecated
    public final boolean isSolicited() {
      return solicited();
    }

  }

  /**
   * Only the back action is stored here; scope and the other shared values are set through the
   * parent builder.
   */
  public static class Builder extends BackPressedEvent$Builder {
    protected BrowserBackAction backAction;

    public BrowserBackPressedEvent.Builder backAction(BrowserBackAction backAction) {
      this.backAction = backAction;
      return this;
    }

    /**
     * Typed to UiSource and returning this builder type, so chained calls keep access to
     * backAction and build.
     */
    public BrowserBackPressedEvent.Builder source(UiSource source) {
      super.source(source);
      return this;
    }

    public BrowserBackPressedEvent.Builder timeContext(TimeContext timeContext) {
      super.timeContext(timeContext);
      return this;
    }

    public BrowserBackPressedEvent.Builder tags(EventTagType tags) {
      super.tags(tags);
      return this;
    }

    public BrowserBackPressedEvent.Builder sequenceNumber(long sequenceNumber) {
      super.sequenceNumber(sequenceNumber);
      return this;
    }

    public BrowserBackPressedEvent.Builder scope(ScopeType scope) {
      super.scope(scope);
      return this;
    }

    public BrowserBackPressedEvent build() {
      // Unset values pass through as null or 0. A stored source that is not a UiSource makes the
      // cast throw ClassCastException, which safeBuild catches.
      BrowserBackPressedEvent res = new BrowserBackPressedEventImpl((UiSource) source, timeContext, tags, sequenceNumber, scope, backAction);
      return res;
    }

    /**
     * Never lets an Exception from build escape. It returns either the built event or an error
     * event whose context holds the exception message followed by its stack trace.
     */
    public BaseEvent safeBuild() {
      BaseEvent event = null;
      try {
        event = build();
      } catch (Exception e) {
        CreationClientEventErrorEvent$Builder errBuilder = new CreationClientEventErrorEvent$Builder();
        StringWriter str = new StringWriter();
        PrintWriter out = new PrintWriter(str);
        out.println(e.getMessage());
        e.printStackTrace(out);
        out.flush();
        UserId sender;
        // When the stored source is a ClientSource, its sender is reused. Otherwise a UserId of
        // six nulls goes into a new ClientSource.
        if (source != null && source instanceof ClientSource) {
          sender = ((ClientSource) this.source).getSender();
          errBuilder.source((ClientSource) source);
        } else {
          sender = new UserId(null, null, null, null, null, null);
          errBuilder.source(new ClientSource(sender));
        }
        errBuilder.errorContext(new ErrorContext(new ZippedString(str.toString()), sender));
        // The error event uses the current time rather than the time context of the failed event.
        errBuilder.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
        event = errBuilder.build();
      }

      return event;
    }

  }
}
