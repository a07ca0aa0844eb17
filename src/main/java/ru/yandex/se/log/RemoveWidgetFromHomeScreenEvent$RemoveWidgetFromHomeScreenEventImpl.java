/*
 * Holds one widget-removal UI event as an immutable value: the constructor stores eight fields,
 * the accessors return them, and the get-prefixed deprecated methods forward to those accessors.
 * type is fixed to the widget-removal constant, and undead and solicited are always false. equals
 * compares against any RemoveWidgetFromHomeScreenEvent through its accessors. hashCode hashes the
 * same eight values in constructor order and caches the result.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;

public final class RemoveWidgetFromHomeScreenEvent$RemoveWidgetFromHomeScreenEventImpl implements RemoveWidgetFromHomeScreenEvent {
  public RemoveWidgetFromHomeScreenEvent$RemoveWidgetFromHomeScreenEventImpl(final UiSource source, final TimeContext timeContext, final EventTagType tags, final long sequenceNumber, final int screenId, final int spanX, final int spanY, final Application widgetApp) {
    this.source = source;
    this.timeContext = timeContext;
    this.tags = tags;
    this.sequenceNumber = sequenceNumber;
    this.screenId = screenId;
    this.spanX = spanX;
    this.spanY = spanY;
    this.widgetApp = widgetApp;
  }

  @Override
  public final UiSource source() {
    return this.source;
  }

  @Override
  public final TimeContext timeContext() {
    return this.timeContext;
  }

  @Override
  public final EventTagType tags() {
    return this.tags;
  }

  @Override
  public final long sequenceNumber() {
    return this.sequenceNumber;
  }

  @Override
  public final int screenId() {
    return this.screenId;
  }

  @Override
  public final int spanX() {
    return this.spanX;
  }

  @Override
  public final int spanY() {
    return this.spanY;
  }

  @Override
  public final Application widgetApp() {
    return this.widgetApp;
  }

  @Override
  public final EventTypeEnum type() {
    return EventTypeEnum.REMOVEWIDGETFROMHOMESCREENEVENT;
  }

  /**
   * Constant for this class and independent of field values; isUndead returns the same.
   */
  @Override
  public final boolean undead() {
    return false;
  }

  @Override
  public final boolean solicited() {
    return false;
  }

  @Override
  public final int hashCode() {
    // Zero marks the cache as empty, so a field set whose hash really is 0 is recomputed on every
    // call. The fields are final, so each recomputation gives the same value.
    if (this.hashCode == 0) {
      ArrayList<Object> fields = new ArrayList<Object>();
      fields.add(this.source());
      fields.add(this.timeContext());
      fields.add(this.tags());
      // Primitives are boxed before hashing: a Long 5 contributes 5 and an Integer screenId 3
      // contributes 3. Null references contribute 0 in Arrays.hashCode.
      fields.add(this.sequenceNumber());
      fields.add(this.screenId());
      fields.add(this.spanX());
      fields.add(this.spanY());
      fields.add(this.widgetApp());
      // The array is sized to the eight list entries, so toArray fills it exactly.
      this.hashCode = Arrays.hashCode(fields.toArray(new Object[8]));
    }
    return this.hashCode;
  }

  @Override
  public final boolean equals(Object arg) {
    boolean result = false;
    // Matches on the interface, so an instance of another implementation with equal accessor
    // values also compares equal.
    if (arg != null && arg instanceof RemoveWidgetFromHomeScreenEvent) {
      RemoveWidgetFromHomeScreenEvent RemoveWidgetFromHomeScreenEvent = (RemoveWidgetFromHomeScreenEvent)arg;
      UiSource other$source = RemoveWidgetFromHomeScreenEvent.source();
      UiSource _source = this.source();
      // The three clauses pass only when both values are null, or both are non-null and equal.
      // With this null and the other non-null, the second clause fails; with this non-null and the
      // other null, the first fails.
      if ((_source == null || other$source != null) && (_source != null || other$source == null) && (_source == null || other$source == null || _source.equals(other$source))) {
        TimeContext other$timeContext = RemoveWidgetFromHomeScreenEvent.timeContext();
        TimeContext _timeContext = this.timeContext();
        if ((_timeContext == null || other$timeContext != null) && (_timeContext != null || other$timeContext == null) && (_timeContext == null || other$timeContext == null || _timeContext.equals(other$timeContext))) {
          EventTagType other$tags = RemoveWidgetFromHomeScreenEvent.tags();
          EventTagType _tags = this.tags();
          if ((_tags == null || other$tags != null) && (_tags != null || other$tags == null) && (_tags == null || other$tags == null || _tags.equals(other$tags))) {
            Application other$widgetApp = RemoveWidgetFromHomeScreenEvent.widgetApp();
            Application _widgetApp = this.widgetApp();
            if ((_widgetApp == null || other$widgetApp != null) && (_widgetApp != null || other$widgetApp == null) && (_widgetApp == null || other$widgetApp == null || _widgetApp.equals(other$widgetApp))) {
              // The four primitive fields are checked last with ==, and only after every reference
              // field has matched.
              result = this.sequenceNumber() == RemoveWidgetFromHomeScreenEvent.sequenceNumber() && this.screenId() == RemoveWidgetFromHomeScreenEvent.screenId() && this.spanX() == RemoveWidgetFromHomeScreenEvent.spanX() && this.spanY() == RemoveWidgetFromHomeScreenEvent.spanY();
            }
          }
        }
      }
    }
    return result;
  }

  /**
   * Assigned once in the constructor; source and getSource return this same reference.
   */
  private final UiSource source;

  @Deprecated
  @Override
  public final UiSource getSource() {
    return this.source();
  }

  private final TimeContext timeContext;

  @Deprecated
  @Override
  public final TimeContext getTimeContext() {
    return this.timeContext();
  }

  private final EventTagType tags;

  @Deprecated
  @Override
  public final EventTagType getTags() {
    return this.tags();
  }

  private final long sequenceNumber;

  @Deprecated
  @Override
  public final long getSequenceNumber() {
    return this.sequenceNumber();
  }

  private final int screenId;

  @Deprecated
  @Override
  public final int getScreenId() {
    return this.screenId();
  }

  private final int spanX;

  @Deprecated
  @Override
  public final int getSpanX() {
    return this.spanX();
  }

  private final int spanY;

  @Deprecated
  @Override
  public final int getSpanY() {
    return this.spanY();
  }

  private final Application widgetApp;

  @Deprecated
  @Override
  public final Application getWidgetApp() {
    return this.widgetApp();
  }

  /**
   * Lazy hash cache and the only non-final field, written only by hashCode.
   */
  private int hashCode = 0;

  @Deprecated
  @Override
  public final EventTypeEnum getType() {
    return this.type();
  }

  @Deprecated
  @Override
  public final boolean isUndead() {
    return this.undead();
  }

  @Deprecated
  @Override
  public final boolean isSolicited() {
    return this.solicited();
  }
}
