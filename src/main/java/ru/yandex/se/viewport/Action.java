/*
 * Holds a link as a scheme plus the rest of the URI, called the data, which may contain {…}
 * placeholders that param and build fill in. parse and toString convert to and from the text form
 * that Block exposes as its @action property.
 */
package ru.yandex.se.viewport;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;
import java.util.regex.Pattern;

public class Action {

    /**
     * Matches the first brace pair with anything inside, named placeholders included, so a
     * positional param also fills a {name} slot.
     */
    private static final String UNNAMED_PARAM = "\\{[^}]*\\}";
    private String scheme;
    private String data;

    /**
     * Reads the form toString writes: the scheme, and the rest of the URI as it stands (query
     * included, still encoded).
     */
    public static Action parse(String url) {
        // URI.create throws IllegalArgumentException on malformed text. With no scheme, getScheme
        // returns null and toString later gives the data alone.
        URI newUrl = URI.create(url);
        String rest = newUrl.getRawSchemeSpecificPart();
        if (newUrl.getRawFragment() != null) {
            rest = rest + "#" + newUrl.getRawFragment();
        }
        return new Action(newUrl.getScheme(), rest);
    }

    public Action() {
    }

    public Action(String scheme) {
        this.scheme = scheme;
    }

    public Action(String scheme, String data) {
        this.scheme = scheme;
        this.data = data;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public URI toURI() throws URISyntaxException {
        return new URI(this.scheme, this.data, null);
    }

    /**
     * "scheme:data", or the data alone when there is no scheme; parse reads it back.
     */
    @Override
    public String toString() {
        String rest = data == null ? "" : data;
        return scheme == null ? rest : scheme + ":" + rest;
    }

    /**
     * Fills the first remaining placeholder. For example, data "//s?q={}&p={page}" with
     * build("cats", 2) becomes "//s?q=cats&p=2". data must not be null.
     */
    public Action param(Object param) {
        data = data.replaceFirst(UNNAMED_PARAM, param.toString());
        return this;
    }

    public Action param(String name, Object param) {
        // Pattern.quote makes the braces and the name match literally, and only the first
        // occurrence is replaced.
        data = data.replaceFirst(Pattern.quote("{" + name + "}"), param.toString());
        return this;
    }

    public Action build(Object... params) {
        for (Object param : params) {
            param(param);
        }
        return this;
    }

    /**
     * Placeholders are filled in the map's iteration order. A name with no matching placeholder
     * leaves data unchanged.
     */
    public Action build(Map<String, ?> params) {
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            param(entry.getKey(), entry.getValue());
        }
        return this;
    }
}
