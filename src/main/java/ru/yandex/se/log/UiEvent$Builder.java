/*
 * Builds UI application events fluently: each setter passes its value to the parent builder and
 * returns this for chaining. build casts the stored source to UiSource and creates
 * UiEvent$UiEventImpl, and safeBuild turns any exception from build into a
 * CreationClientEventErrorEvent carrying the message and stack trace.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class UiEvent$Builder extends ApplicationEvent$Builder {
  public UiEvent$Builder source(ApplicationSource source) {
    super.source(source);
    return this;
  }


  @Override
  public UiEvent$Builder timeContext(TimeContext timeContext) {
    super.timeContext(timeContext);
    return this;
  }
  @Override
  public UiEvent$Builder tags(EventTagType tags) {
    super.tags(tags);
    return this;
  }


  @Override
  public UiEvent$Builder sequenceNumber(long sequenceNumber) {
    super.sequenceNumber(sequenceNumber);
    return this;
  }
  @Override
  public UiEvent build()  {
    // A source set through source(ApplicationSource) that is not a UiSource makes this cast throw
    // ClassCastException, which safeBuild catches.
    return new UiEvent$UiEventImpl(
      (UiSource)source, timeContext, tags, sequenceNumber);
  }
  @Override
  public BaseEvent safeBuild() {
    try {
      return build();
    } catch (Exception e) {
      CreationClientEventErrorEvent$Builder errBuilder = new CreationClientEventErrorEvent$Builder();
      StringWriter sw = new StringWriter();
      PrintWriter pw = new PrintWriter(sw);   
      pw.println(e.getMessage());
      e.printStackTrace(pw);
      pw.flush();
      UserId uid;
      // A ClientSource supplies both the error's user and its source; otherwise a new ClientSource
      // around an all-null UserId is used.
      if (source != null && source instanceof ClientSource) {
        uid = ((ClientSource)source).getSender();
        errBuilder.source((ClientSource)source);
      } else {
        uid = new UserId(null, null, null, null, null, null);
        errBuilder.source(new ClientSource(uid));
      }

      errBuilder.errorContext(new ErrorContext(new ZippedString(sw.toString()), uid));

      errBuilder.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
      return errBuilder.build();
    }

  }
}
