/*
 * Parses a search response: it checks the status and Content-Type, runs MultipartReader over the
 * body, and wraps the result in a SearchResult. The early checks close the body, report an ERROR
 * event and a numeric code, and return null. A failure while reading parts is reported the same
 * way and then rethrown. The package-visible fields are read by MultipartReader: the listeners,
 * request and session ids, cookie store and base URI.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.yandex.android.websearch.net.SearchResponse;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.util.UUID;

public final class MultipartResponseParser implements ResponseParser {

	private final Context context;

	final SearchEventListener statusListener;

	final UUID requestId;

	final UUID sessionId;

	final CookieStore cookieHandler;

	Uri baseUri;

	final SearchListener errorListener;

	@Override
	public final Params parse(InputStream stream, int size, HeaderMap headerMap) throws IOException {
		// The int argument is passed on as the HTTP status code.
		return parseResponse(stream, size, headerMap);
	}

	MultipartResponseParser(Context context, UUID requestId, UUID sessionId, Uri baseUri, CookieStore cookieHandler,
	                        SearchEventListener statusListener, SearchListener errorListener) {
		this.context = context;
		this.statusListener = statusListener;
		this.requestId = requestId;
		this.sessionId = sessionId;
		this.cookieHandler = cookieHandler;
		this.baseUri = baseUri;
		this.errorListener = errorListener;
	}

	private SearchResult parseResponse(InputStream content, int statusCode, HeaderMap requestHeaders)
			throws IOException {
		SearchResult result = null;
		String contentType = requestHeaders.getHeader("Content-Type");
		// A missing content type or a status other than 200 reports code 8.
		if (TextUtils.isEmpty(contentType) || statusCode != 200) {
			content.close();
			statusListener.onRequestEvent(requestId, SearchRequestEvent.ERROR);
			errorListener.onResponse(8, null);
			return result;
		}
		HeaderField contentTypeHeader = new HeaderField("content-type", contentType);
		// Any content type other than multipart/related reports code 2.
		if (!"multipart/related".equals(contentTypeHeader.value)) {
			new StringBuilder().append("Unknown content type: ").append(contentTypeHeader.value);
			content.close();
			statusListener.onRequestEvent(requestId, SearchRequestEvent.ERROR);
			errorListener.onResponse(2, null);
			return result;
		}
		String boundaryParam = contentTypeHeader.getParam("boundary");
		// Without a boundary the parts cannot be split, so this also reports code 2.
		if (TextUtils.isEmpty(boundaryParam)) {
			content.close();
			statusListener.onRequestEvent(requestId, SearchRequestEvent.ERROR);
			errorListener.onResponse(2, null);
			return result;
		}

		HeaderParser parser = new HeaderParser(new BufferedInputStream(content), boundaryParam);
		ResponseStorage outputStreamsHolder = new ResponseStorage();
		// Constructing the FirstPartReader already consumes the first part of the body.
		FirstPartReader firstPartReader = new FirstPartReader(parser);
		MultipartReader multipartReader = new MultipartReader(this, firstPartReader, outputStreamsHolder, requestHeaders);
		SearchResponse searchResponse = null;
		try {
			searchResponse = multipartReader.readResponse();
		}
		catch (IOException e) {
			multipartReader.closeStreams();
			statusListener.onRequestEvent(requestId, SearchRequestEvent.ERROR);
			if (e instanceof InterruptedIOException) {
				errorListener.onResponse(5, null);
			}
			if (e instanceof MultipartFormatException) {
				errorListener.onResponse(2, null);
			}
			else {
				errorListener.onResponse(8, null);
			}
			throw e;
		}
		finally {
			// Runs on success and on failure alike.
			outputStreamsHolder.markValid();
		}
		statusListener.onRequestEvent(requestId, SearchRequestEvent.RESPONSE_FINISHED);
		// readResponse either returns a response or throws, so this check passes whenever it is
		// reached.
		if (searchResponse != null) {
			result = new SearchResult(searchResponse);
		}
		return result;
	}
}
