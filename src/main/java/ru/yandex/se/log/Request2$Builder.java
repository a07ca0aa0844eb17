/*
 * Collects the fields of a server-side request event through chained setters and turns them into
 * an immutable Request2$Request2Impl. Every setter except domain forwards to the parent builder,
 * which holds those values. Each then returns this builder, so a chain keeps the Request2$Builder
 * type and can still reach domain and build. build reads the stored values at the moment it is
 * called, so setters may run in any order, and a later call to the same setter replaces the
 * earlier value. safeBuild wraps build and, on any Exception, returns an error event describing
 * the failure instead.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Establishes a staged building of {@code Request2} interface instances.
 */
 public class Request2$Builder extends Request$Builder {
	/**
	 * Only field this class adds; every other value lives in the parent builder. It stays null
	 * until domain is called, and build passes it on as it stands.
	 */
	protected String domain;
	

	/** Sets "domain" value.
	 * @return {@code this}.
	 */
	public Request2$Builder domain(String domain) {
		this.domain = domain;
		return this;
	}
	/**
	 * Each override calls the parent setter and then narrows the return type to this class, which
	 * is what lets a chain go on to domain or to this class's build.
	 */
	@Override
	public Request2$Builder source(ServerSource source) {
		super.source(source);
		return this;
	}
	@Override
	public Request2$Builder timeContext(TimeContext timeContext) {
		super.timeContext(timeContext);
		return this;
	}
	@Override
	public Request2$Builder tags(EventTagType tags) {
		super.tags(tags);
		return this;
	}
	@Override
	public Request2$Builder requestId(RequestId requestId) {
		super.requestId(requestId);
		return this;
	}
	@Override
	public Request2$Builder userId(UserId userId) {
		super.userId(userId);
		return this;
	}
	@Override
	public Request2$Builder serviceKey(ServiceKey serviceKey) {
		super.serviceKey(serviceKey);
		return this;
	}
	@Override
	public Request2$Builder accessEntry(AccessEntry accessEntry) {
		super.accessEntry(accessEntry);
		return this;
	}
	@Override
	public Request2$Builder parentRequestId(RequestId parentRequestId) {
		super.parentRequestId(parentRequestId);
		return this;
	}
	@Override
	public Request2$Builder location(Location location) {
		super.location(location);
		return this;
	}
	@Override
	public Request2$Builder experiment(Experiment experiment) {
		super.experiment(experiment);
		return this;
	}
	@Override
	public Request2$Builder appVersion(Version appVersion) {
		super.appVersion(appVersion);
		return this;
	}
	@Override
	public Request2$Builder platform(Platform platform) {
		super.platform(platform);
		return this;
	}
	@Override
	public Request2$Builder timezone(TimeZone timezone) {
		super.timezone(timezone);
		return this;
	}
	@Override
	public Request2$Builder locale(Locale locale) {
		super.locale(locale);
		return this;
	}
	@Override
	public Request2$Builder regionId(int regionId) {
		super.regionId(regionId);
		return this;
	}
	@Override
	public Request2$Builder internal(boolean internal) {
		super.internal(internal);
		return this;
	}
	@Override
	public Request2$Builder referer(String referer) {
		super.referer(referer);
		return this;
	}
	
	

	/**
	 * Returns new {@code Request2$Request2Impl} object built with this builder.
	 */
	@Override
	public Request2 build() {
		// Arguments follow the constructor's order exactly. source is cast to ServerSource, so a
		// stored source of another type throws ClassCastException here, which safeBuild turns into
		// an error event.
		return new Request2$Request2Impl((ServerSource)source, timeContext, tags, requestId, userId, serviceKey, accessEntry, parentRequestId, location, experiment, appVersion, platform, timezone, locale, regionId, internal, referer, domain);
	}

	@Override
	public BaseEvent safeBuild() {
        try {
            return this.build();
        } catch (Exception ex) {
            CreationServerEventErrorEvent$Builder errorBuilder = new CreationServerEventErrorEvent$Builder();
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            // The message comes first, then the full stack trace, both collected in sw; flush
            // makes sure all of it is in sw before toString reads it.
            pw.println(ex.getMessage());
            ex.printStackTrace (pw);
            pw.flush();
        
            // When no userId was set on this builder, a UserId with all six parts null is used as
            // the sender of the error event.
            UserId senderId = (this.userId != null) ? this.userId : new UserId(null, null, null, null, null, null);
            errorBuilder.userId(senderId);
            errorBuilder.source(ServerSource.DEFAULT);
            errorBuilder.errorContext(
        			new ErrorContext(
        					new ZippedString(sw.toString()),
        					senderId
        					)
        			);
            // The error event is stamped with the time of the failed build, not with the
            // timeContext given to this builder; the second part of TimeContext is left null.
            errorBuilder.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()),null));
            
            return errorBuilder.build();
        }
    }
}
