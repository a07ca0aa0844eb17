/*
 * Parses a startup XML response into a StartupConfig and reports progress to a
 * StartupEventListener under one request id. parse hands off to parseStartup, which rejects any
 * non-200 status, wraps the stream so read completion is reported, and walks the startup root with
 * nested loops, one per section. The section helpers and skipTag each leave the parser on the
 * event after the element they consumed and return that event, so the calling loop continues from
 * it without calling next itself. Values are written into a StartupConfigHolder, whose config
 * becomes the result only after the whole document has been read.
 */
package unnamed;

import android.text.TextUtils;
import android.util.SparseArray;

import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class StartupParser implements ResponseParser {
    /**
     * Receives every state change, keyed by requestId so one listener can follow several requests.
     */
    private final StartupEventListener listener;
    private final UUID requestId;

    /**
     * The header map is not used; only the body and the status code decide the result, which is
     * null for any status other than 200.
     */
    @Override
    public final Params parse(InputStream stream, int statusCode, HeaderMap header) throws IOException {
        return parseStartup(stream, statusCode);
    }

    public StartupParser(StartupEventListener listener, UUID requestId) {
        this.requestId = requestId;
        this.listener = listener;
    }

    /**
     * Returns null without reading the stream when status is not 200, after sending ERROR; a 304,
     * for example, yields null. XML errors send ERROR and surface as IOException, while an
     * IOException from the stream or from the root-tag check passes through without an ERROR event
     * from this method.
     */
    private StartupConfig parseStartup(InputStream content, int status) throws IOException {
        StartupConfig result = null;
        if (status != 200) {
            listener.onStateChanged(requestId, StartupEvent.ERROR);
        } else {
            XmlPullParser parser;
            CountingInputStream wrapped;
            // Fields absent from the response keep the StartupConfig defaults, such as NaN
            // coordinates and reliableCountry set to true.
            StartupConfigHolder config = new StartupConfigHolder();
            try {
                XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                // With namespace processing off, tag names are matched exactly as written, prefix
                // included.
                factory.setNamespaceAware(false);
                parser = factory.newPullParser();
                // The ReadStateListener is created here so read completion is reported under the
                // same request id as the parse events.
                wrapped = new CountingInputStream(content, new ReadStateListener(listener, requestId));
                // Sent before setInput, which can itself throw XmlPullParserException, so the
                // listener sees PARSING_STARTED before any ERROR.
                listener.onStateChanged(requestId, StartupEvent.PARSING_STARTED);
                // A null encoding lets the parser detect the encoding from the XML declaration or
                // the byte order mark.
                parser.setInput(wrapped, null);
                int event = parser.getEventType();
                // Top level: non-tag events such as START_DOCUMENT or whitespace are stepped over
                // by the next call at the bottom; startup is the only accepted root element, and
                // any other name aborts with IOException.
                documentLoop:
                while (event != XmlPullParser.END_DOCUMENT) {
                    if (event == XmlPullParser.START_TAG) {
                        switch (parser.getName()) {
                            case "startup": {
                                if (!TextUtils.equals("startup", parser.getName())) {
                                    event = parser.getEventType();
                                    continue documentLoop;
                                }
                                // nextTag skips whitespace to the first child tag; non-whitespace
                                // text directly inside startup makes it throw
                                // XmlPullParserException, which becomes an IOException.
                                event = parser.nextTag();
                                // Dispatches each child of startup by name: known sections run to
                                // their own end tag and continue with the event after it, unknown
                                // children are skipped whole, and the end tag of startup hands
                                // control back to documentLoop.
                                startupLoop:
                                while (event != XmlPullParser.END_DOCUMENT) {
                                    if (event == XmlPullParser.START_TAG) {
                                        switch (parser.getName()) {
                                            case "features": {
                                                if (!TextUtils.equals("features", parser.getName())) {
                                                    event = parser.getEventType();
                                                    continue startupLoop;
                                                }
                                                event = parser.nextTag();
                                                // A feature is on only when its enabled attribute is
                                                // exactly "1"; any other value or a missing
                                                // attribute sets false. For <logging enabled="1"/>
                                                // the flag is set, nextTag moves to its end tag, the
                                                // END_TAG branch passes over it, and the next
                                                // nextTag reaches the following feature.
                                                while (event != XmlPullParser.END_DOCUMENT) {
                                                    if (event == XmlPullParser.START_TAG) {
                                                        switch (parser.getName()) {
                                                            case "log_encoding": {
                                                                boolean enabled = TextUtils.equals(parser.getAttributeValue(null, "enabled"), "1");
                                                                config.config.logEncodingEnabled = enabled;
                                                                break;
                                                            }
                                                            case "logging": {
                                                                boolean enabled = TextUtils.equals(parser.getAttributeValue(null, "enabled"), "1");
                                                                config.config.loggingEnabled = enabled;
                                                                break;
                                                            }
                                                            case "show_morda": {
                                                                boolean enabled = TextUtils.equals(parser.getAttributeValue(null, "enabled"), "1");
                                                                config.config.showMorda = enabled;
                                                                break;
                                                            }
                                                            case "show_fab": {
                                                                boolean enabled = TextUtils.equals(parser.getAttributeValue(null, "enabled"), "1");
                                                                config.config.showFab = enabled;
                                                                break;
                                                            }
                                                            case "image_search": {
                                                                boolean enabled = TextUtils.equals(parser.getAttributeValue(null, "enabled"), "1");
                                                                config.config.imageSearch = enabled;
                                                                break;
                                                            }
                                                            default:
                                                                // Unknown features are skipped with their contents;
                                                                // the event returned may be whitespace text, which
                                                                // the next pass turns into a nextTag call.
                                                                event = skipTag(parser);
                                                                continue;
                                                        }
                                                    } else if (event == XmlPullParser.END_TAG) {
                                                        switch (parser.getName()) {
                                                            case "features":
                                                                // Uses next, not nextTag, because startupLoop
                                                                // accepts any event, including text, and steps over
                                                                // it itself.
                                                                event = parser.next();
                                                                continue startupLoop;
                                                            default:
                                                                break;
                                                        }
                                                    }
                                                    event = parser.nextTag();
                                                }
                                                continue startupLoop;
                                            }
                                            case "query_hosts": {
                                                if (!TextUtils.equals("query_hosts", parser.getName())) {
                                                    event = parser.getEventType();
                                                    continue startupLoop;
                                                }
                                                event = parser.nextTag();
                                                // Each host child maps its type attribute to its
                                                // text; an entry with a missing or empty type or
                                                // empty text is dropped, and a repeated type keeps
                                                // the later host, so <host type="a">x</host> puts
                                                // a→x.
                                                while (event != XmlPullParser.END_DOCUMENT) {
                                                    if (event == XmlPullParser.START_TAG) {
                                                        switch (parser.getName()) {
                                                            case "host": {
                                                                // Attributes are only available on the start tag, so
                                                                // type has to be read before nextText moves the
                                                                // parser on.
                                                                String type = parser.getAttributeValue(null, "type");
                                                                // nextText leaves the parser on the host end tag, so
                                                                // getEventType yields END_TAG and that branch below
                                                                // steps on with nextTag.
                                                                String host = parser.nextText();
                                                                if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(host)) {
                                                                    config.config.queryHosts.put(type, host);
                                                                }
                                                                event = parser.getEventType();
                                                                continue;
                                                            }
                                                            default:
                                                                event = skipTag(parser);
                                                                continue;
                                                        }
                                                    }
                                                    if (event == XmlPullParser.END_TAG) {
                                                        switch (parser.getName()) {
                                                            case "query_hosts":
                                                                event = parser.next();
                                                                continue startupLoop;
                                                            default:
                                                                break;
                                                        }
                                                    }
                                                    event = parser.nextTag();
                                                }
                                                continue startupLoop;
                                            }
                                            case "search_token": {
                                                // The token is stored even when empty; the end tag
                                                // left by nextText is passed over by startupLoop's
                                                // final nextTag.
                                                String token = parser.nextText();
                                                config.config.searchToken = token;
                                                event = parser.getEventType();
                                                continue startupLoop;
                                            }
                                            case "locale": {
                                                if (!TextUtils.equals("locale", parser.getName())) {
                                                    event = parser.getEventType();
                                                    continue startupLoop;
                                                }
                                                event = parser.nextTag();
                                                // Only country children count: a country with empty
                                                // text changes nothing, so reliableCountry keeps its
                                                // default of true. Otherwise reliableCountry is true
                                                // only when reliable is exactly "1", and a later
                                                // non-empty country replaces an earlier one.
                                                while (event != XmlPullParser.END_DOCUMENT) {
                                                    if (event == XmlPullParser.START_TAG) {
                                                        switch (parser.getName()) {
                                                            case "country": {
                                                                boolean reliable = TextUtils.equals(parser.getAttributeValue(null, "reliable"), "1");
                                                                String country = parser.nextText();
                                                                if (!TextUtils.isEmpty(country)) {
                                                                    config.config.countryCode = country;
                                                                    config.config.reliableCountry = reliable;
                                                                }
                                                                event = parser.getEventType();
                                                                continue;
                                                            }
                                                            default:
                                                                event = skipTag(parser);
                                                                continue;
                                                        }
                                                    }
                                                    if (event == XmlPullParser.END_TAG) {
                                                        switch (parser.getName()) {
                                                            case "locale":
                                                                event = parser.next();
                                                                continue startupLoop;
                                                            default:
                                                                break;
                                                        }
                                                    }
                                                    event = parser.nextTag();
                                                }
                                                continue startupLoop;
                                            }
                                            case "position_to_show": {
                                                // The helper returns the event after
                                                // </position_to_show>, so nothing more needs to be
                                                // consumed here.
                                                event = parsePositionToShow(parser, config);
                                                continue startupLoop;
                                            }
                                            case "intents": {
                                                if (!TextUtils.equals("intents", parser.getName())) {
                                                    event = parser.getEventType();
                                                    continue startupLoop;
                                                }
                                                event = parser.nextTag();
                                                // Each intent with a non-empty package_name maps
                                                // every non-empty host child to that package, so
                                                // <intent package_name="p"><host>h</host></intent>
                                                // puts h→p; a host listed under two intents keeps
                                                // the later package. An intent without package_name
                                                // is skipped whole.
                                                intentsLoop:
                                                while (event != XmlPullParser.END_DOCUMENT) {
                                                    if (event == XmlPullParser.START_TAG) {
                                                        switch (parser.getName()) {
                                                            case "intent": {
                                                                String packageName = parser.getAttributeValue(null, "package_name");
                                                                if (TextUtils.isEmpty(packageName)) {
                                                                    event = skipTag(parser);
                                                                    continue intentsLoop;
                                                                }
                                                                if (!TextUtils.equals("intent", parser.getName())) {
                                                                    event = parser.getEventType();
                                                                    continue intentsLoop;
                                                                }
                                                                event = parser.nextTag();
                                                                while (event != XmlPullParser.END_DOCUMENT) {
                                                                    if (event == XmlPullParser.START_TAG) {
                                                                        switch (parser.getName()) {
                                                                            case "host": {
                                                                                String host = parser.nextText();
                                                                                if (!TextUtils.isEmpty(host)) {
                                                                                    config.config.intentPackages.put(host, packageName);
                                                                                }
                                                                                event = parser.getEventType();
                                                                                continue;
                                                                            }
                                                                            default:
                                                                                event = skipTag(parser);
                                                                                continue;
                                                                        }
                                                                    }
                                                                    if (event == XmlPullParser.END_TAG) {
                                                                        switch (parser.getName()) {
                                                                            case "intent":
                                                                                event = parser.next();
                                                                                continue intentsLoop;
                                                                            default:
                                                                                break;
                                                                        }
                                                                    }
                                                                    event = parser.nextTag();
                                                                }
                                                                continue intentsLoop;
                                                            }
                                                            default:
                                                                // Children of intents other than intent are skipped
                                                                // with their contents.
                                                                event = skipTag(parser);
                                                                continue intentsLoop;
                                                        }
                                                    }
                                                    if (event == XmlPullParser.END_TAG) {
                                                        switch (parser.getName()) {
                                                            case "intents":
                                                                event = parser.next();
                                                                continue startupLoop;
                                                            default:
                                                                break;
                                                        }
                                                    }
                                                    event = parser.nextTag();
                                                }
                                                continue startupLoop;
                                            }
                                            case "update_info": {
                                                // parseUpdateInfo consumes the whole update_info
                                                // element, changelog_message included, and returns
                                                // the event that follows it.
                                                event = parseUpdateInfo(parser, config);
                                                continue startupLoop;
                                            }
                                            case "speech_kit": {
                                                if (!TextUtils.equals("speech_kit", parser.getName())) {
                                                    event = parser.getEventType();
                                                    continue startupLoop;
                                                }
                                                // Every child element becomes a name→text entry,
                                                // empty text included, and a repeated name
                                                // overwrites the earlier one. Children must hold
                                                // only text, since nextText throws
                                                // XmlPullParserException on a nested start tag. The
                                                // loop's own nextTag moves on from the end tag that
                                                // nextText leaves.
                                                for (event = parser.nextTag(); event != XmlPullParser.END_DOCUMENT; event = parser.nextTag()) {
                                                    if (event == XmlPullParser.START_TAG) {
                                                        String name = parser.getName();
                                                        String value = parser.nextText();
                                                        config.config.speechKitParams.put(name, value);
                                                    } else if (event == XmlPullParser.END_TAG) {
                                                        switch (parser.getName()) {
                                                            case "speech_kit":
                                                                event = parser.next();
                                                                continue startupLoop;
                                                            default:
                                                                break;
                                                        }
                                                    }
                                                }
                                                continue startupLoop;
                                            }
                                            default:
                                                // Unrecognised sections are skipped with everything
                                                // nested inside them.
                                                event = skipTag(parser);
                                                continue startupLoop;
                                        }
                                    }
                                    if (event == XmlPullParser.END_TAG) {
                                        switch (parser.getName()) {
                                            case "startup":
                                                event = parser.next();
                                                continue documentLoop;
                                            default:
                                                break;
                                        }
                                    }
                                    // Reached for whitespace, for the end tag that nextText leaves
                                    // after search_token, and for closing tags other than startup.
                                    event = parser.nextTag();
                                }
                                continue documentLoop;
                            }
                            default:
                                // Thrown as a plain IOException, outside the
                                // XmlPullParserException catch, so no ERROR event is sent for a
                                // wrong root element.
                                throw new IOException("Unexpected root tag: " + parser.getName());
                        }
                    }
                    event = parser.next();
                }
                // Assigned only after the document loop finishes, so a failure part-way ends in an
                // exception rather than a partly filled config.
                result = config.config;
                listener.onStateChanged(requestId, StartupEvent.PARSING_FINISHED);
            } catch (XmlPullParserException e) {
                listener.onStateChanged(requestId, StartupEvent.ERROR);
                // ERROR is sent before rethrowing so the listener learns of the failure whatever
                // the caller does with the exception; the parser exception is kept as the cause.
                throw new IOException(e);
            }
        }

        return result;
    }

    /**
     * Stores a position only when lat and lon both parse as doubles and zoom_id parses to a
     * non-zero int; otherwise the coordinates stay NaN. With lat="10.5" lon="20.25" zoom_id="3"
     * all three are stored; a missing zoom_id stores nothing, because Integer.parseInt throws
     * NumberFormatException on null and zoomId keeps 0. The element and any children are then
     * skipped and the following event is returned.
     */
    private static int parsePositionToShow(XmlPullParser parser, StartupConfigHolder holder) throws IOException, XmlPullParserException {
        int result;
        // Called while not on a position_to_show start tag, it consumes nothing and returns the
        // current event.
        if (!TextUtils.equals("position_to_show", parser.getName())) {
            result = parser.getEventType();
        } else {
            // zoom receives the parsed lat attribute, and the lat variable is then reused for the
            // lon and zoom_id strings.
            double zoom = Double.NaN;
            String lat = parser.getAttributeValue(null, "lat");
            double lon = Double.NaN;
            if (!TextUtils.isEmpty(lat)) {
                try {
                    zoom = Double.parseDouble(lat);
                } catch (NumberFormatException e) {
                    zoom = Double.NaN;
                }
            }

            lat = parser.getAttributeValue(null, "lon");
            if (!TextUtils.isEmpty(lat)) {
                try {
                    lon = Double.parseDouble(lat);
                } catch (NumberFormatException e) {
                    ;
                }
            }

            lat = parser.getAttributeValue(null, "zoom_id");
            int zoomId = 0;

            try {
                zoomId = Integer.parseInt(lat);
            } catch (NumberFormatException e) {
                ;
            }

            if (!Double.isNaN(zoom) && !Double.isNaN(lon) && zoomId != 0) {
                holder.config.latitude = zoom;
                holder.config.longitude = lon;
                holder.config.zoomId = zoomId;
            }

            // skipTag consumes any children as well and returns the event after the end tag.
            result = skipTag(parser);
        }

        return result;
    }

    /**
     * Reads update_info children into the holder's UpdateInfo, which is created on first use.
     * download_url always creates it and stores the text as is, empty included. Unknown children
     * are skipped whole. Returns the event after </update_info>, or END_DOCUMENT if the document
     * ends first.
     */
    private static int parseUpdateInfo(XmlPullParser parser, StartupConfigHolder holder) throws IOException, XmlPullParserException {
        int result;
        if (!TextUtils.equals("update_info", parser.getName())) {
            result = parser.getEventType();
        } else {
            int event = parser.nextTag();

            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    switch (parser.getName()) {
                        case "version": {
                            String text = parser.nextText();
                            if (text != null) {
                                try {
                                    int version = Integer.parseInt(text);
                                    // getUpdateInfo is reached only after parseInt succeeds, so a
                                    // non-numeric version creates no UpdateInfo and leaves version
                                    // at -1.
                                    holder.getUpdateInfo().version = version;
                                } catch (NumberFormatException e) {
                                    ;
                                }
                            }

                            // nextText left the parser on </version>; the END_TAG branch passes
                            // over it and nextTag moves on.
                            event = parser.getEventType();
                            continue;
                        }
                        case "min_version": {
                            String text = parser.nextText();
                            if (text != null) {
                                try {
                                    int minVersion = Integer.parseInt(text);
                                    holder.getUpdateInfo().minVersion = minVersion;
                                } catch (NumberFormatException e) {
                                    ;
                                }
                            }

                            event = parser.getEventType();
                            continue;
                        }
                        case "download_url": {
                            String url = parser.nextText();
                            holder.getUpdateInfo().downloadUrl = url;
                            event = parser.getEventType();
                            continue;
                        }
                        case "changelog_message": {
                            // parseChangelog consumes the whole changelog_message element and
                            // returns the event that follows it.
                            event = parseChangelog(parser, holder);
                            continue;
                        }
                        default:
                            event = skipTag(parser);
                            continue;
                    }
                }
                if (event == XmlPullParser.END_TAG) {
                    switch (parser.getName()) {
                        case "update_info":
                            // Returning next means the caller receives the event after
                            // </update_info> and continues from there.
                            return parser.next();
                        default:
                            break;
                    }
                }

                event = parser.nextTag();
            }

            result = event;
        }

        return result;
    }

    /**
     * Collects changelog children into a SparseArray keyed by their version attribute, created
     * with the first entry. A repeated version replaces the earlier text, and SparseArray.append
     * keeps keys sorted even when versions arrive out of order. Other children fall through to
     * nextTag, which walks into them tag by tag instead of skipping them. Returns the event after
     * </changelog_message>, or END_DOCUMENT.
     */
    private static int parseChangelog(XmlPullParser parser, StartupConfigHolder holder) throws IOException, XmlPullParserException {
        int result;
        if (!TextUtils.equals("changelog_message", parser.getName())) {
            result = parser.getEventType();
        } else {
            int event = parser.nextTag();

            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    switch (parser.getName()) {
                        case "changelog":
                            try {
                                // When parsing the version fails, the parser is still on the
                                // changelog start tag, so the whole entry is skipped.
                                int version = Integer.parseInt(parser.getAttributeValue(null, "version"));
                                String changelog = parser.nextText();
                                UpdateInfo updateInfo = holder.getUpdateInfo();
                                if (updateInfo.changelogs == null) {
                                    updateInfo.changelogs = new SparseArray<>();
                                }

                                updateInfo.changelogs.append(version, changelog);
                            } catch (NumberFormatException e) {
                                event = skipTag(parser);
                                continue;
                            }

                            // nextText left the parser on </changelog>, which the END_TAG branch
                            // passes over on the next round.
                            event = parser.getEventType();
                            continue;
                        default:
                            break;
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    switch (parser.getName()) {
                        case "changelog_message":
                            return parser.next();
                        default:
                            break;
                    }
                }

                event = parser.nextTag();
            }

            result = event;
        }

        return result;
    }

    // Skips the current element with all its children and returns the event that follows its end tag.
    private static int skipTag(XmlPullParser parser) throws IOException, XmlPullParserException {
        // Called while not on a start tag, it consumes nothing and returns the current event.
        int event = parser.getEventType();
        if (event == XmlPullParser.START_TAG) {
            String tag = parser.getName();
            // Depth tells a nested element of the same name from the one being skipped: in
            // <a><a/></a> the inner end tag is at depth 2 and the outer at depth 1, so only the
            // outer one stops the loop.
            int depth = parser.getDepth();

            do {
                event = parser.next();
                // A document that ends mid-element returns END_DOCUMENT, which stops every
                // caller's loop.
                if (event == XmlPullParser.END_DOCUMENT) {
                    return event;
                }
            } while (event != XmlPullParser.END_TAG || !TextUtils.equals(tag, parser.getName()) || depth != parser.getDepth());

            new StringBuilder("Tag <").append(tag).append("> was skipped");
            // Steps past the end tag so the caller receives the event after the element, like the
            // other helpers.
            event = parser.next();
        }

        return event;
    }
}
