/*
 * Collects settings-event values through chained setters and turns them into an immutable
 * SearchAppSettingsEventV450 with build(). It adds two flags to the parent builder. It re-declares
 * each inherited setter only to return this subtype, so a chain can still reach the new setters
 * after calling a parent setter. safeBuild() wraps build() and returns a creation-error event when
 * build() throws.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class SearchAppSettingsEventV450$Builder extends SearchAppSettingsEvent$Builder {

    /**
     * Both flags stay false unless their setters are called, and build() passes them as the last
     * two constructor arguments.
     */
    protected boolean reportInputSuggest;
    protected boolean reportLockNotification;

    public SearchAppSettingsEventV450$Builder reportInputSuggest(final boolean reportInputSuggest) {
        this.reportInputSuggest = reportInputSuggest;
        return this;
    }

    public SearchAppSettingsEventV450$Builder reportLockNotification(final boolean reportLockNotification) {
        this.reportLockNotification = reportLockNotification;
        return this;
    }

    /**
     * Stores the value through the parent and narrows the return type; the inherited setters below
     * follow the same pattern.
     */
    @Override
    public SearchAppSettingsEventV450$Builder source(final ApplicationSource source) {
        super.source(source);
        return this;
    }

    @Override
    public SearchAppSettingsEventV450$Builder timeContext(final TimeContext timeContext) {
        super.timeContext(timeContext);
        return this;
    }

    @Override
    public SearchAppSettingsEventV450$Builder tags(final EventTagType tags) {
        super.tags(tags);
        return this;
    }

    @Override
    public SearchAppSettingsEventV450$Builder sequenceNumber(final long sequenceNumber) {
        super.sequenceNumber(sequenceNumber);
        return this;
    }

    @Override
    public SearchAppSettingsEventV450$Builder saveHistory(final boolean saveHistory) {
        super.saveHistory(saveHistory);
        return this;
    }

    @Override
    public SearchAppSettingsEventV450$Builder searchBarEnabled(final boolean searchBarEnabled) {
        super.searchBarEnabled(searchBarEnabled);
        return this;
    }

    @Override
    public SearchAppSettingsEventV450$Builder reportWeather(final boolean reportWeather) {
        super.reportWeather(reportWeather);
        return this;
    }

    @Override
    public SearchAppSettingsEventV450$Builder reportTraffic(final boolean reportTraffic) {
        super.reportTraffic(reportTraffic);
        return this;
    }

    @Override
    public SearchAppSettingsEventV450$Builder reportRates(final boolean reportRates) {
        super.reportRates(reportRates);
        return this;
    }

    @Override
    public SearchAppSettingsEventV450$Builder collectUserData(final boolean collectUserData) {
        super.collectUserData(collectUserData);
        return this;
    }

    @Override
    public SearchAppSettingsEventV450 build() {
        // The cast throws ClassCastException when source is non-null and not an ApplicationSource,
        // and safeBuild catches that. The argument order must match the Impl constructor, because
        // most parameters are booleans and a swapped pair would still compile.
        return new SearchAppSettingsEventV450$SearchAppSettingsEventV450Impl(
                (ApplicationSource)source,
                timeContext,
                tags,
                sequenceNumber,
                saveHistory,
                searchBarEnabled,
                reportWeather,
                reportTraffic,
                reportRates,
                collectUserData,
                reportInputSuggest,
                reportLockNotification
        );
    }

    // при ошибке сборки возвращает событие об ошибке создания со стеком исключения
    public BaseEvent safeBuild() {
        BaseEvent ret = null;
        try {
            ret = build();
        } catch (final Exception e) {
            final CreationClientEventErrorEvent$Builder b = new CreationClientEventErrorEvent$Builder();
            // The exception message comes first, then the full stack trace, all gathered into one
            // string for the error payload.
            final StringWriter sw = new StringWriter();
            final PrintWriter pw = new PrintWriter(sw);
            pw.println(e.getMessage());
            e.printStackTrace(pw);
            pw.flush();

            // A ClientSource held by this builder is reused as both the error event's source and
            // its sender. A missing or other source yields a UserId with all six fields null,
            // wrapped in a new ClientSource.
            final UserId uid;
            if (null != source && source instanceof ClientSource) {
                uid = ((ClientSource)source).getSender();
                b.source((ClientSource)source);
            } else {
                uid = new UserId(null, null, null, null, null, null);
                b.source(new ClientSource(uid));
            }
            final ZippedString zippedMessage = new ZippedString(sw.toString());
            final ErrorContext errorContext = new ErrorContext(zippedMessage, uid);
            b.errorContext(errorContext);

            // The error event is stamped with the current wall-clock time, not the builder's
            // timeContext, and gets null as the second TimeContext argument.
            final Timestamp t = new Timestamp(System.currentTimeMillis());
            final TimeContext tc = new TimeContext(t, null);
            b.timeContext(tc);

            // If building the error event itself throws, that exception leaves safeBuild uncaught.
            ret = b.build();
        }
        return ret;
    }
}
