/*
 * Reads a multipart search response part by part, routing each part by its x-type and content-type
 * headers. Meta JSON parts yield the pre-meta info and the final SearchResponse. Data parts are
 * copied into per-page pipes obtained from ResponseStorage, and error parts end a page's stream.
 * Page names in the meta info register the DataStreamState entries, so data for pages they don't
 * name is discarded. readResponse requires the meta info and every registered stream to be closed
 * by the end; closeStreams invalidates pipes that are still open after a failure.
 */
package unnamed;

import android.text.TextUtils;

import com.yandex.android.websearch.net.MetaInfo;
import com.yandex.android.websearch.net.MetaInfo$Page;
import com.yandex.android.websearch.net.SearchResponse;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class MultipartReader {

	final MultipartResponseParser owner;

	/**
	 * Keyed by content id, which equals a page name; entries are added only from meta info page
	 * names.
	 */
	private final Map<String, DataStreamState> dataStreams;

	private final FirstPartReader firstPart;

	private final ResponseStorage bufferHolder;

	private final HeaderMap requestHeaders;

	/**
	 * Makes sure onRequestState fires once, whichever meta part comes first.
	 */
	private boolean started;

	/**
	 * Kept so that a second pre-meta part can be rejected.
	 */
	private MetaInfo preMetaInfo;

	private SearchResponse response;

	MultipartReader(final MultipartResponseParser owner, final FirstPartReader firstPart,
	                final ResponseStorage bufferHolder, final HeaderMap requestHeaders) {
		this.owner = owner;
		dataStreams = new HashMap<>(1);
		started = false;
		preMetaInfo = null;
		response = null;

		this.firstPart = firstPart;
		this.bufferHolder = bufferHolder;
		this.requestHeaders = requestHeaders;
	}

	final SearchResponse readResponse() throws IOException {
		ResponsePart part;
		while ((part = readPart()) != null) {
			String partType = part.type == null ? null : part.type.value;
			String contentType = part.contentType == null ? null : part.contentType.value;
			// With no x-type, the content type alone decides: JSON is taken as the final meta
			// info, and anything else as page data.
			if (partType == null) {
				if (contentType == null) {
					throw new MultipartFormatException("Content type expected");
				}
				switch (contentType) {
				case "application/json":
					readMetaPart(part);
					break;
				default:
					readDataPart(part);
					break;
				}
				continue;
			}
			switch (partType) {
			case "meta":
				if (!"application/json".equals(contentType)) {
					throw new MultipartFormatException("Meta part has to be of application/json type, not " + contentType);
				}
				// The content id selects pre-meta or final meta; meta parts with any other id are
				// skipped.
				String contentId = part.getContentId();
				if ("pre-meta-info".equals(contentId)) {
					readPreMetaPart(part);
				}
				else if ("meta-info".equals(contentId)) {
					readMetaPart(part);
				}
				else {
					part.discard();
				}
				break;
			case "data":
				readDataPart(part);
				break;
			case "error":
				// The error text is taken from a single read of up to 2000 characters, so it may
				// be shorter than the part.
				final int errorBlockSize = 2000;
				char[] errorBuffer = new char[errorBlockSize];
				InputStreamReader reader = new InputStreamReader(part.part.body, "UTF-8");
				int sizeRead;
				try {
					sizeRead = reader.read(errorBuffer);
				}
				finally {
					reader.close();
				}
				String errorMessage;
				// An empty body gives a null message; otherwise the characters read become the
				// message and the rest of the part is discarded.
				if (sizeRead == -1) {
					errorMessage = null;
				}
				else {
					errorMessage = new String(errorBuffer, 0, sizeRead);
					part.discard();
				}
				contentId = part.getContentId();
				new StringBuilder().append("Error part in response id=").append(contentId)
						.append(", message: ").append(errorMessage);
				// An error part without a content id fails the whole response. With an id, it ends
				// that page's stream: the pipe is invalidated and closed so its readers stop, and
				// the state is marked closed so the final check passes.
				if (contentId == null) {
					throw new MultipartFormatException("Server error part in response: " + errorMessage);
				}
				else {
					DataStreamState state = dataStreams.get(contentId);
					if (state != null && !state.closed) {
						if (state.outputStream != null) {
							state.outputStream.invalidate();
							state.outputStream.close();
							state.outputStream = null;
						}
						state.closed = true;
					}
					break;
				}
			default:
				part.discard();
			}
		}
		// After the last part, the meta info must have been seen and every registered stream must
		// be closed. This includes streams that never received data.
		if (response == null) {
			throw new MultipartFormatException("MetaInfo hasn't been found in response");
		}
		for (Map.Entry<String, DataStreamState> stateEntry : dataStreams.entrySet()) {
			if (!stateEntry.getValue().closed) {
				throw new MultipartFormatException("Data stream " + stateEntry.getKey() + " hasn't been closed/opened yet");
			}
		}
		return response;
	}

	private void readDataPart(ResponsePart part) throws IOException {
		String dataId = part.getContentId();
		HeaderField xContinue = part.part.getHeader("x-continue");
		String xContinueValue = xContinue == null ? null : xContinue.value;

		boolean lastPart;
		// A missing or "false" X-Continue header ends the stream with this part. "true" means more
		// parts with the same id follow, and any other value is rejected.
		if (xContinueValue == null) {
			lastPart = true;
		}
		else if ("false".equals(xContinueValue)) {
			lastPart = true;
		}
		else if ("true".equals(xContinueValue)) {
			lastPart = false;
		}
		else {
			throw new MultipartFormatException("Failed to parse X-Continue header content: " + xContinueValue);
		}

		DataStreamState state = dataStreams.get(dataId);
		// Data for ids that no meta info announced is read past and dropped.
		if (state == null) {
			part.discard();
		}
		else {
			if (state.closed) {
				throw new MultipartFormatException("Data has already been finished: " + dataId);
			}
			// The pipe is created from the first part of a stream, using that part's content type
			// and charset; later parts append to it.
			if (state.outputStream == null) {
				HeaderField contentType = part.contentType;
				state.outputStream = bufferHolder.createEntry(dataId, contentType.value,
				                                             contentType.getParam("charset"));
			}
			part.part.writeTo(state.outputStream);
			if (lastPart) {
				state.outputStream.close();
				state.closed = true;
			}
		}
	}

	private void readPreMetaPart(ResponsePart part) throws IOException {
		// Pre-meta info is accepted only before the final meta info and only once.
		if (response != null) {
			throw new MultipartFormatException("MetaInfo has already been parsed");
		}
		else if (preMetaInfo != null) {
			throw new MultipartFormatException("Pre-MetaInfo has already been parsed");
		}
		preMetaInfo = MetaInfoParser.parse(Json.parseTree(part.part.body));
		owner.statusListener.onRequestEvent(owner.requestId, SearchRequestEvent.GOT_PRE_META_JSON);

		// The listener receives the storage before the pre-meta info and before any page stream
		// exists.
		notifyStarted();

		owner.errorListener.onMetaInfo(preMetaInfo);

		// Registers a stream for each named page, so that data parts for these pages are kept.
		for (String pageName : getPageNames(preMetaInfo)) {
			dataStreams.put(pageName, new DataStreamState());
		}
	}

	private void readMetaPart(ResponsePart part) throws IOException {
		if (response != null) {
			throw new MultipartFormatException("MetaInfo has already been parsed");
		}
		MetaInfo metaInfo = MetaInfoParser.parse(Json.parseTree(part.part.body));
		owner.statusListener.onRequestEvent(owner.requestId, SearchRequestEvent.GOT_META_JSON);

		// Any view type other than MULTI_PAGE_WEB_VIEW reports an ERROR event and code 3. Parsing
		// continues, and the response is still built and delivered with code 0.
		if (!"MULTI_PAGE_WEB_VIEW".equals(metaInfo.viewType)) {
			owner.statusListener.onRequestEvent(owner.requestId, SearchRequestEvent.ERROR);
			owner.errorListener.onResponse(3, null);
		}

		response = new SearchResponse(metaInfo, owner.sessionId);

		// A non-empty yandexuid header from the given headers is copied into the response content.
		String uid = requestHeaders.getHeader("yandexuid");
		if (!TextUtils.isEmpty(uid)) {
			response.content = uid;
		}

		// Stores the Set-Cookie header values, scoped by the meta info tld and the parser's base
		// URI.
		owner.cookieHandler.setCookies(requestHeaders.getHeaderValues("Set-Cookie"), metaInfo.tld,
		                               owner.baseUri);

		notifyStarted();

		LoggerRegistry.getStatLogger().setBackTarget(metaInfo.requestId);

		owner.errorListener.onResponse(0, response);

		// Adds only pages that are not already registered from the pre-meta info, so streams that
		// have already started keep their state.
		for (String pageName : getPageNames(metaInfo)) {
			if (!dataStreams.containsKey(pageName)) {
				dataStreams.put(pageName, new DataStreamState());
			}
		}
	}

	private ResponsePart readPart() throws IOException {
		BodyPart part = firstPart.reader.readPart();
		// Each part is wrapped together with its x-type, content-type and content-id headers,
		// looked up once.
		return part == null ? null : new ResponsePart(part, part.getHeader("x-type"),
		                                               part.getHeader("content-type"), part.getHeader("content-id"));
	}

	private void notifyStarted() {
		if (!started) {
			started = true;
			owner.errorListener.onRequestState(owner.sessionId, bufferHolder);
		}
	}

	private static Collection<String> getPageNames(MetaInfo metaInfo) {
		List<String> names = new ArrayList<>(1);
		// Pages without a name get no stream.
		for (MetaInfo$Page page : metaInfo.pages) {
			if (page.name != null) {
				names.add(page.name);
			}
		}
		return names;
	}

	/**
	 * Called after a failure. Pipes that are still open are invalidated and closed, so their
	 * readers fail instead of blocking; states that never opened a pipe are left unchanged.
	 */
	final void closeStreams() {
		for (DataStreamState state : dataStreams.values()) {
			if (!state.closed && state.outputStream != null) {
				state.outputStream.invalidate();
				state.outputStream.close();
				state.outputStream = null;
			}
		}
	}

}
