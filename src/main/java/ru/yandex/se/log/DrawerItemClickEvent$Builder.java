/*
 * Collects a drawer item type plus the inherited scoped UI event fields through chained setters,
 * then builds a DrawerItemClickEvent$DrawerItemClickEventImpl. Each override calls the parent
 * setter and returns this typed as this builder, so a chain can still reach itemType. safeBuild
 * turns any exception from build into a CreationClientEventErrorEvent, as
 * DeviceInfoSyncEvent$Builder does.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class DrawerItemClickEvent$Builder extends ScopedUiEvent.Builder {
  protected DrawerItemType itemType;

  public DrawerItemClickEvent$Builder itemType(DrawerItemType itemType) {
    this.itemType = itemType;
    return this;
  }

  @Override
  public DrawerItemClickEvent$Builder source(UiSource source) {
    super.source(source);
    return this;
  }

  @Override
  public DrawerItemClickEvent$Builder timeContext(TimeContext timeContext) {
    super.timeContext(timeContext);
    return this;
  }

  @Override
  public DrawerItemClickEvent$Builder tags(EventTagType tags) {
    super.tags(tags);
    return this;
  }

  @Override
  public DrawerItemClickEvent$Builder sequenceNumber(long sequenceNumber) {
    super.sequenceNumber(sequenceNumber);
    return this;
  }

  @Override
  public DrawerItemClickEvent$Builder scope(ScopeType scope) {
    super.scope(scope);
    return this;
  }

  @Override
  public DrawerItemClickEvent build() {
    // Unset fields reach the event as null, or 0 for the sequence number. The cast throws
    // ClassCastException if source holds a non-null object that is not a UiSource.
    return new DrawerItemClickEvent$DrawerItemClickEventImpl((UiSource)source, timeContext, tags, sequenceNumber, scope, itemType);
  }

  @Override
  public BaseEvent safeBuild() {
    BaseEvent result;
    try {
      result = build();
    } catch(Exception e){
      CreationClientEventErrorEvent$Builder errorBuilder = new CreationClientEventErrorEvent$Builder();
      UserId errorUserId;
      StringWriter sw = new StringWriter();
      PrintWriter pw = new PrintWriter(sw);
      pw.println(e.getMessage());e.printStackTrace(pw);
      pw.flush();
      // A ClientSource source is reused for the error event, and its sender becomes the error
      // user. A null source or any other source type gets a new ClientSource over a UserId whose
      // six arguments are all null.
      if (source == null || !(source instanceof ClientSource)) {
          errorUserId = new UserId(null, null, null, null, null, null);
          errorBuilder.source(new ClientSource(errorUserId));
      } else {
          errorUserId = ((ClientSource) source).getSender();
          errorBuilder.source(((ClientSource) source));
      }
      
      errorBuilder.errorContext(new ErrorContext(new ZippedString(sw.toString()), errorUserId));
      errorBuilder.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
      result = errorBuilder.build();
    }
    return result;
  }
}
