/*
 * Defines an immutable search event that carries a url, with an interface, a final implementation
 * and a Builder. The Builder keeps the url itself and leaves source, time context, tags and
 * sequence number in inherited builder fields. build passes all five into the implementation. The
 * implementation hashes and compares by those values through accessors, and it gives fixed answers
 * for type, undead and solicited. safeBuild turns any Exception thrown by build into an error
 * event that holds the exception text.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public interface BlockStatEvent extends SearchEvent {
  @Deprecated
  String getUrl();

  String url();

  final class BlockStatEventImpl
      implements BlockStatEvent {
    private final SearchSource source;
    private final TimeContext timeContext;
    private final EventTagType tags;
    private final long sequenceNumber;
    private final String url;

    /**
     * A value of 0 marks the hash as not yet computed, so a genuine hash of 0 is rebuilt on each
     * call.
     */
    private int hashCode = 0;

    public BlockStatEventImpl(SearchSource source, TimeContext timeContext, EventTagType tags, long sequenceNumber, String url) {
      this.source = source;
      this.timeContext = timeContext;
      this.tags = tags;
      this.sequenceNumber = sequenceNumber;
      this.url = url;
    }

    public final SearchSource source() {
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

    public final String url() {
      return url;
    }

    public final EventTypeEnum type() {
      return EventTypeEnum.BLOCKSTATEVENT;
    }

    public final boolean undead() {
      return false;
    }

    public final boolean solicited() {
      return false;
    }

    /**
     * Folds the five values in order with Arrays.hashCode, where each step is 31*h plus the
     * element hash and null counts as 0. For example, null references and sequence number 0 give
     * 28629151.
     */
    public final int hashCode() {
      if (hashCode == 0) {
        List<Object> objects = new ArrayList<Object>();
        objects.add(source());
        objects.add(timeContext());
        objects.add(tags());
        objects.add(sequenceNumber());
        objects.add(url());
        hashCode = Arrays.hashCode(objects.toArray(new Object[objects.size()]));
      }

      return hashCode;
    }

    /**
     * Compares against any implementation of the interface through its accessors. Two nulls match,
     * a null against a value does not, and two non-null values defer to equals. The sequence
     * numbers are compared with ==.
     */
    public final boolean equals(Object o) {
      if (o == null || !(o instanceof BlockStatEvent)) return false;

      BlockStatEvent other = (BlockStatEvent) o;

      boolean res = true;
      SearchSource source = source();
      SearchSource otherfield = other.source();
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
      String url = url();
      String otherurl = other.url();
      // For example, a null url against a non-null url fails the middle test, so the events are
      // unequal.
      res &= (url == null || otherurl != null) && (url != null || otherurl == null)
          && (url == null || otherurl == null || url.equals(otherurl));
      return res;
    }

    /**
     * Each deprecated get-style method below only forwards to its plain accessor.
     */
    @Deprecated
    public final SearchSource getSource() {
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
    public final String getUrl() {
      return url();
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

  public static class Builder extends SearchEvent$Builder {
    protected String url;

    public BlockStatEvent.Builder url(String url) {
      this.url = url;
      return this;
    }

    /**
     * Typed to SearchSource and returning this builder type, so chained calls can still reach url
     * and build.
     */
    public BlockStatEvent.Builder source(SearchSource source) {
      super.source(source);
      return this;
    }

    public BlockStatEvent.Builder timeContext(TimeContext timeContext) {
      super.timeContext(timeContext);
      return this;
    }

    public BlockStatEvent.Builder tags(EventTagType tags) {
      super.tags(tags);
      return this;
    }

    public BlockStatEvent.Builder sequenceNumber(long sequenceNumber) {
      super.sequenceNumber(sequenceNumber);
      return this;
    }

    public BlockStatEvent build() {
      // Unset fields arrive as null or 0. A stored source that is not a SearchSource makes the
      // cast throw ClassCastException, which safeBuild catches.
      BlockStatEvent res = new BlockStatEventImpl((SearchSource) source, timeContext, tags, sequenceNumber, url);
      return res;
    }

    /**
     * Returns the built event, or on failure an error event whose context holds the exception
     * message followed by its stack trace.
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
        // Reuses the sender of a stored ClientSource. Otherwise it builds a UserId from six nulls
        // and wraps it in a new ClientSource.
        if (source != null && source instanceof ClientSource) {
          sender = ((ClientSource) this.source).getSender();
          errBuilder.source((ClientSource) source);
        } else {
          sender = new UserId(null, null, null, null, null, null);
          errBuilder.source(new ClientSource(sender));
        }
        errBuilder.errorContext(new ErrorContext(new ZippedString(str.toString()), sender));
        // The error event is stamped with the current time and a null second time value.
        errBuilder.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
        event = errBuilder.build();
      }

      return event;
    }

  }
}
