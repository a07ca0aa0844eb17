/*
 * Assembles MergedViewportUsedIdsTechEvent instances on top of ServerEvent$Builder. cellIds,
 * elementIds and delimiter are held here, while source, timeContext, tags, requestId and userId go
 * to the parent. Every setter returns this builder for chaining. build() hands all eight values to
 * the Impl constructor. safeBuild() wraps build() and, on an Exception, returns a server error
 * event built with ServerSource.DEFAULT instead.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class MergedViewportUsedIdsTechEvent$Builder extends ServerEvent$Builder {

    /**
     * Raw strings: this builder neither splits them nor checks them against delimiter.
     */
    protected String cellIds;
    protected String elementIds;
    protected String delimiter;

    public MergedViewportUsedIdsTechEvent$Builder cellIds(String cellIds) {
        this.cellIds = cellIds;
        return this;
    }

    public MergedViewportUsedIdsTechEvent$Builder elementIds(String elementIds) {
        this.elementIds = elementIds;
        return this;
    }

    public MergedViewportUsedIdsTechEvent$Builder delimiter(String delimiter) {
        this.delimiter = delimiter;
        return this;
    }

    public MergedViewportUsedIdsTechEvent$Builder source(ServerSource source) {
        super.source(source);
        return this;
    }

    public MergedViewportUsedIdsTechEvent$Builder timeContext(TimeContext timeContext) {
        super.timeContext(timeContext);
        return this;
    }

    public MergedViewportUsedIdsTechEvent$Builder tags(EventTagType tags) {
        super.tags(tags);
        return this;
    }

    public MergedViewportUsedIdsTechEvent$Builder requestId(RequestId requestId) {
        super.requestId(requestId);
        return this;
    }

    public MergedViewportUsedIdsTechEvent$Builder userId(UserId userId) {
        super.userId(userId);
        return this;
    }


    /**
     * The source cast is the only step here that can throw, raising ClassCastException if the
     * inherited source is not a ServerSource.
     */
    public MergedViewportUsedIdsTechEvent build() {
        final MergedViewportUsedIdsTechEvent _returnObject = new MergedViewportUsedIdsTechEvent$MergedViewportUsedIdsTechEventImpl(
                (ServerSource) source,
                timeContext,
                tags,
                requestId,
                userId,
                cellIds,
                elementIds,
                delimiter

        );
        return _returnObject;
        
    }
    
    @Override
    public BaseEvent safeBuild() {
        
        try {
            return build();
        } catch (Exception e) {
            CreationServerEventErrorEvent$Builder errorBuilder = new CreationServerEventErrorEvent$Builder();
            
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            pw.println(e.getMessage());
            e.printStackTrace(pw);
            pw.flush();
            
            ru.yandex.se.log.UserId userId;
            // Reuses the builder's userId when set, otherwise an all-null UserId, so the error
            // event carries the failed event's identity where one exists.
            if (this.userId != null) {
                userId = this.userId;
            } else {
                userId = new ru.yandex.se.log.UserId(null, null, null, null, null, null);
            }
            errorBuilder.userId(userId);
            // Unlike the client builders, this drops the original source and uses
            // ServerSource.DEFAULT.
            errorBuilder.source(ServerSource.DEFAULT);
            errorBuilder.errorContext(new ErrorContext(new ZippedString(sw.toString()), userId));
            // The error is timestamped at failure time. errorBuilder.build() sits outside the try,
            // so its own exceptions propagate.
            errorBuilder.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
            return errorBuilder.build();
        }
    }
}
