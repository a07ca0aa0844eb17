/*
 * Fluent builder for ApplicationClientIdEvent. The inherited setters store the common event
 * fields, the setters here store the five client-id fields, and build passes all of them to the
 * immutable implementation. safeBuild wraps build so that a failure yields a
 * CreationClientEventErrorEvent instead of an exception.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ApplicationClientIdEvent$Builder extends ApplicationEvent$Builder {
   /**
    * Fields left unset keep their Java defaults, 0 or null, and go into the event as they are;
    * build applies no checks of its own.
    */
   protected long appInstallTime;
   protected String startupClid;
   protected String widgetClid;
   protected String searchBarClid;
   protected String appClid;

   public ApplicationClientIdEvent$Builder appInstallTime(long value) { this.appInstallTime = value; return this; }
   public ApplicationClientIdEvent$Builder startupClid(String value) { this.startupClid = value; return this; }
   public ApplicationClientIdEvent$Builder widgetClid(String value) { this.widgetClid = value; return this; }
   public ApplicationClientIdEvent$Builder searchBarClid(String value) { this.searchBarClid = value; return this; }
   public ApplicationClientIdEvent$Builder appClid(String value) { this.appClid = value; return this; }

   /**
    * This is not an override: it overloads the inherited source setter with the narrower
    * ApplicationSource type, and the parent's source(ClientSource) can still be called.
    */
   public ApplicationClientIdEvent$Builder source(ApplicationSource value) { super.source(value); return this; }
   @Override public ApplicationClientIdEvent$Builder timeContext(TimeContext value) { super.timeContext(value); return this; }
   @Override public ApplicationClientIdEvent$Builder tags(EventTagType value) { super.tags(value); return this; }
   @Override public ApplicationClientIdEvent$Builder sequenceNumber(long value) { super.sequenceNumber(value); return this; }

   @Override public ApplicationClientIdEvent build() {
      // The stored source is cast to ApplicationSource; a source of another type throws
      // ClassCastException here, which safeBuild catches.
      return new ApplicationClientIdEvent$ApplicationClientIdEventImpl((ApplicationSource)this.source,this.timeContext,this.tags,this.sequenceNumber,this.appInstallTime,this.startupClid,this.widgetClid,this.searchBarClid,this.appClid);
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
         // The error event reuses the original source and its sender when the source is a
         // ClientSource; the instanceof test also rejects null.
         if(source != null && source instanceof ClientSource) {
            ClientSource clientSource = (ClientSource)source;
            sender = clientSource.getSender();
            errorBuilder.source(clientSource);
         } else {
            // Without a usable source, a UserId built from six null arguments becomes the sender
            // of a new ClientSource.
            sender = new UserId(null, null, null, null, null, null);
            errorBuilder.source(new ClientSource(sender));
         }

         errorBuilder.errorContext(new ErrorContext(new ZippedString(stringWriter.toString()), sender));
         // The error time is the current wall-clock milliseconds, not the failed event's time
         // context.
         errorBuilder.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));

         return errorBuilder.build();
      }
   }
}
