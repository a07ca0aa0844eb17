/*
 * Collects the fields of a push-click event through chained setters and turns them into an
 * immutable PushClicked$PushClickedImpl. build() passes the values through without validating
 * them. safeBuild() wraps build() and turns any exception into an error event instead of throwing.
 * Setters can be called in any order and repeated, and the last value set is the one used.
 */
package ru.yandex.se.log;

public class PushClicked$Builder extends ru.yandex.se.log.UiEvent$Builder
{
    protected java.lang.String id;
    public PushClicked$Builder id(java.lang.String id)
    {
        this.id = id;
        return this;
    }

    /**
     * Narrows the inherited setter to a UiSource and returns this builder's own type, so a chain
     * can still reach id() afterwards.
     */
    public PushClicked$Builder source(ru.yandex.se.log.UiSource source)
    {
        super.source(source);
        return this;
    }
    
    @Override
    public PushClicked$Builder timeContext(ru.yandex.se.log.TimeContext timeContext)
    {
        super.timeContext(timeContext);
        return this;
    }
    
    @Override
    public PushClicked$Builder tags(ru.yandex.se.log.EventTagType tags)
    {
        super.tags(tags);
        return this;
    }
    
    @Override
    public PushClicked$Builder sequenceNumber(long sequenceNumber)
    {
        super.sequenceNumber(sequenceNumber);
        return this;
    }

    @Override
    public PushClicked build()
    {
        // The inherited source is cast to UiSource, so a source of another type stored through the
        // parent builder fails here with ClassCastException. An id that was never set is passed on
        // as null.
        return 
        	new PushClicked$PushClickedImpl(
		        (ru.yandex.se.log.UiSource) source,
		        timeContext,
		        tags,
		        sequenceNumber,
		        id
			);
    }
    
    @Override
    public ru.yandex.se.log.BaseEvent safeBuild()
    {
    	try
    	{
    		return build();
    	} 
    	catch (Exception ex)
    	{
			ru.yandex.se.log.CreationClientEventErrorEvent$Builder errBuilder = new ru.yandex.se.log.CreationClientEventErrorEvent$Builder();
			java.io.StringWriter sw = new java.io.StringWriter();
			java.io.PrintWriter pw = new java.io.PrintWriter(sw);
			pw.println(ex.getMessage());
			// The message is written first and the full stack trace after it, into one string. The
			// flush makes sure the string holds all of that text before it is read.
			ex.printStackTrace(pw);
			pw.flush();
			
			ru.yandex.se.log.UserId sender;
			// When the source is not a ClientSource, the sender is a UserId with all six fields
			// null, wrapped in a new ClientSource. The time context is the current clock time with
			// a null second argument.
			if (source == null || !(source instanceof ru.yandex.se.log.ClientSource))
			{
				sender = new ru.yandex.se.log.UserId(null, null, null, null, null, null);
				errBuilder.source(new ru.yandex.se.log.ClientSource(sender));
			} else 
			{
				ru.yandex.se.log.ClientSource csource = (ru.yandex.se.log.ClientSource) source;
				
				sender = csource.getSender();
				errBuilder.source(csource);
			}
			
			errBuilder.errorContext(new ru.yandex.se.log.ErrorContext(new ru.yandex.se.log.ZippedString(sw.toString()), sender));
			errBuilder.timeContext(new ru.yandex.se.log.TimeContext(new ru.yandex.se.log.Timestamp(System.currentTimeMillis()), null));
    		return errBuilder.build();
    	}
    }
}
