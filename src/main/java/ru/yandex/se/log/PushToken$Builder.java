/*
 * Collects the fields of a push-token application event through chained setters and produces an
 * immutable PushToken$PushTokenImpl. build() passes the token and the inherited fields through
 * without validating them. safeBuild() wraps build() and returns an error event when it throws.
 * Setters can run in any order, and calling one again replaces the earlier value.
 */
package ru.yandex.se.log;

public class PushToken$Builder extends ru.yandex.se.log.ApplicationEvent$Builder
{
    protected java.lang.String token;
    public PushToken$Builder token(java.lang.String token)
    {
        this.token = token;
        return this;
    }

    /**
     * Accepts only an ApplicationSource and returns this builder's type, so token() stays
     * reachable in a chain.
     */
    public PushToken$Builder source(ru.yandex.se.log.ApplicationSource source)
    {
        super.source(source);
        return this;
    }
    
    @Override
    public PushToken$Builder timeContext(ru.yandex.se.log.TimeContext timeContext)
    {
        super.timeContext(timeContext);
        return this;
    }
    
    @Override
    public PushToken$Builder tags(ru.yandex.se.log.EventTagType tags)
    {
        super.tags(tags);
        return this;
    }
    
    @Override
    public PushToken$Builder sequenceNumber(long sequenceNumber)
    {
        super.sequenceNumber(sequenceNumber);
        return this;
    }

    @Override
    public PushToken build()
    {
        // The inherited source is cast to ApplicationSource, so a source of another type stored
        // through the parent builder throws ClassCastException. A token that was never set is
        // passed on as null.
        return 
        	new PushToken$PushTokenImpl(
		        (ru.yandex.se.log.ApplicationSource) source,
		        timeContext,
		        tags,
		        sequenceNumber,
		        token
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
			// The message is written, then the full stack trace, into one string. The flush
			// ensures the text is complete before it is read.
			ex.printStackTrace(pw);
			pw.flush();
			
			ru.yandex.se.log.UserId sender;
			// A source that is not a ClientSource is replaced by a new ClientSource around a
			// UserId with all six fields null. The error's time context is stamped with the
			// current clock time and a null second argument.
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
