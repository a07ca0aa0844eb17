/*
 * Stores and reads cookies through the platform CookieManager. setCookies saves each Set-Cookie
 * value under the host built from the response tld. When the request URI ends in a different tld,
 * it also saves a copy under that tld's host with the host rewritten in the attributes. getCookie2
 * returns the cookie header for a URI, or null if the lookup throws.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.CookieManager;

import java.net.HttpCookie;
import java.util.List;

public final class WebViewCookieHandler implements CookieStore {

	WebViewCookieHandler() {
	}

	@Override
	public final void setCookies(final List<String> cookieValues, String requestTld, Uri requestUri) {
		final CookieManager cookieManager = CookieManager.getInstance();
		final String cookieHost = hostForTld(requestTld);
		final String baseHost;
		if (requestUri.isAbsolute()) {
			String authority = requestUri.getAuthority();
			int lastDot = authority.lastIndexOf('.');
			if (lastDot >= 0) {
				baseHost = hostForTld(authority.substring(lastDot + 1));
			}
			else {
				baseHost = null;
			}
		}
		else {
			baseHost = null;
		}
		boolean unalteredHost = TextUtils.equals(cookieHost, baseHost);
		// Nothing is stored without values or without a base host, which is the case for a
		// relative URI or an authority with no dot.
		if (cookieValues != null && baseHost != null) {
			for (String cookieValue : cookieValues) {
				List<HttpCookie> cookies;
				try {
					cookies = HttpCookie.parse(cookieValue);
				}
				catch (IllegalArgumentException e) {
					new StringBuilder().append("Invalid cookie value: '").append(cookieValue).append("'");
					cookies = null;
				}
				// Values that fail to parse, or that yield no cookie, are skipped.
				if (cookies == null || cookies.isEmpty()) {
					continue;
				}
				String cookieHostHeader = cookies.get(0).getDomain();
				// Only the first parsed cookie's domain is checked, and it must match cookieHost.
				if (HttpCookie.domainMatches(cookieHostHeader, cookieHost)) {
					cookieManager.setCookie(cookieHost, cookieValue);
					if (!unalteredHost) {
						// Splits at the first ';' and rewrites the host only in the attributes.
						// For example, "a=b; Domain=example.ru" becomes "a=b; Domain=example.com".
						int semicolonIndex = cookieValue.indexOf(';');
						String nameValuePair = cookieValue.substring(0, semicolonIndex);
						String modifiers = cookieValue.substring(semicolonIndex);
						String newModifiers = modifiers.replace(cookieHost, baseHost);
						cookieManager.setCookie(baseHost, nameValuePair + newModifiers);
					}
				}
			}
		}
	}

	@Override
    public final String getCookie2(Uri requestUri) {
		String cookieHeader = null;
		try {
			// Any Throwable is caught, so a failure here yields null instead of an exception.
			cookieHeader = CookieManager.getInstance().getCookie(requestUri.toString());
		}
		catch (Throwable t) {
			new StringBuilder().append("Unable to get cookie, cause: ").append(t.getMessage());
			t.getMessage();
		}
		return cookieHeader;
	}

	private static String hostForTld(String tld) {
		return "example." + tld;
	}
}
