/*
 * Param whose value is URL-encoded on creation; the private constructor makes of() the only way to
 * build one.
 */
package unnamed;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class QuerySegment extends Param {
	public static QuerySegment of(String name, String value) {
		if (value == null) {
			value = "";
		}
		try {
			// Uses form encoding, so "a b&c" becomes "a+b%26c"; a null value was turned into an
			// empty one first.
			value = URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			Log.e("UrlSegment", "Unable to encode query, query = " + value, e);
		}
		return new QuerySegment(name, value);
	}

	private QuerySegment(String name, String value) {
		super(name, value);
	}
}
