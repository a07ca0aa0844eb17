/*
 * Builder for the base ApplicationEvent. Its setters forward to ClientEvent$Builder and return
 * this builder type, so chained calls keep it. build creates the immutable implementation, and
 * safeBuild turns any exception from build into a CreationClientEventErrorEvent.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ApplicationEvent$Builder extends ClientEvent$Builder {
   /**
    * This setter accepts any ClientSource, yet build casts the stored source to ApplicationSource.
    */
   public ApplicationEvent$Builder source(ClientSource value) { super.source(value); return this; }
   @Override public ApplicationEvent$Builder timeContext(TimeContext value) { super.timeContext(value); return this; }
   @Override public ApplicationEvent$Builder tags(EventTagType value) { super.tags(value); return this; }
   @Override public ApplicationEvent$Builder sequenceNumber(long value) { super.sequenceNumber(value); return this; }

   @Override public ApplicationEvent build() {
      // A source that is not an ApplicationSource throws ClassCastException at this cast; a null
      // source passes through as null.
      return new ApplicationEvent$ApplicationEventImpl((ApplicationSource)this.source,this.timeContext,this.tags,this.sequenceNumber);
   }

   // On failure, builds an error event carrying the exception's message and stack trace instead.
   @Override public BaseEvent safeBuild() {
      try {
         return build();
      } catch (Exception ex) {
         CreationClientEventErrorEvent$Builder errorBuilder = new CreationClientEventErrorEvent$Builder();
         StringWriter stringWriter = new StringWriter();
         PrintWriter printWriter = new PrintWriter(stringWriter);

         printWriter.println(ex.getMessage());
         ex.printStackTrace(printWriter);

         printWriter.flush();

         UserId sender;
         if(source != null && source instanceof ClientSource) {
            ClientSource clientSource = (ClientSource)source;
            sender = clientSource.getSender();
            errorBuilder.source(clientSource);
         } else {
            // Fallback sender built from six nulls, used when the source is missing or is not a
            // ClientSource.
            sender = new UserId(null, null, null, null, null, null);
            errorBuilder.source(new ClientSource(sender));
         }

         errorBuilder.errorContext(new ErrorContext(new ZippedString(stringWriter.toString()), sender));
         errorBuilder.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));

         return errorBuilder.build();
      }
   }
}
