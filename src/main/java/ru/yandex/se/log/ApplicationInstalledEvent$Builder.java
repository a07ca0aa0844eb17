/*
 * Builder for ApplicationInstalledEvent on top of SystemEvent$Builder. It adds the info field,
 * narrows the inherited setters' return type for chaining, and build hands everything to the
 * immutable implementation. safeBuild reports any exception from build as a
 * CreationClientEventErrorEvent.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ApplicationInstalledEvent$Builder extends SystemEvent$Builder {
   /**
    * Left null unless info is called; build passes it on without checking it.
    */
   protected Application info;

   public ApplicationInstalledEvent$Builder info(Application value) { this.info = value; return this; }

   /**
    * Overload, not override, of the inherited source setter, limited to SysSource.
    */
   public ApplicationInstalledEvent$Builder source(SysSource value) { super.source(value); return this; }
   @Override public ApplicationInstalledEvent$Builder timeContext(TimeContext value) { super.timeContext(value); return this; }
   @Override public ApplicationInstalledEvent$Builder tags(EventTagType value) { super.tags(value); return this; }
   @Override public ApplicationInstalledEvent$Builder sequenceNumber(long value) { super.sequenceNumber(value); return this; }

   @Override public ApplicationInstalledEvent build() {
      // If the stored source is not a SysSource, this cast throws ClassCastException and safeBuild
      // catches it.
      return new ApplicationInstalledEvent$ApplicationInstalledEventImpl((SysSource)this.source,this.timeContext,this.tags,this.sequenceNumber,this.info);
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
         // The error event takes the original source only when it is a ClientSource; otherwise it
         // gets a fresh ClientSource with an all-null UserId sender.
         if(source != null && source instanceof ClientSource) {
            ClientSource clientSource = (ClientSource)source;
            sender = clientSource.getSender();
            errorBuilder.source(clientSource);
         } else {
            sender = new UserId(null, null, null, null, null, null);
            errorBuilder.source(new ClientSource(sender));
         }

         errorBuilder.errorContext(new ErrorContext(new ZippedString(stringWriter.toString()), sender));
         errorBuilder.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));

         return errorBuilder.build();
      }
   }
}
