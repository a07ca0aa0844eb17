package ru.yandex.viewport;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.lang.reflect.Field;
import java.net.IDN;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Map;

/** Действие, выполняемое при воздействии на вьюпорт.
 * <div>Действие состоит из двух основных частей: намерения (что нужно сделать) и данных (что и над чем сделать).</div>
 * <div>Стандартными намерениями являются:</div>
 * <ul>
 *     <li>view для просмотра данных</li>
 *     <li>modify для изменения данных</li>
 *     <li>ajax для для ajax запроса</li>
 *     <li>play для воспроизведения медиа</li>
 *     <li>call для набора номера</li>
 *     <li>для покупки подойдут два намерения buy на выбор</li>
 *     <li>route_* для построения маршрутов для различных видов транспорта</li>
 * </ul>
 *
 * @see #getIntent()
 * @see #getData()
 */
@SuppressWarnings("WeakerAccess")
public final class Action {

    /** Просмотр данных. Стандартно. */
    public static final String INTENT_VIEW = "view";
    /** Намерение по умолчанию. */
    public static final String INTENT_DEFAULT = "view";
    /** Изменение данных. */
    public static final String INTENT_MODIFY = "modify";
    /** Совершение ajax запросов. */
    public static final String INTENT_AJAX = "ajax";
    /** Воспроизведение медиа контента. */
    public static final String INTENT_PLAY = "play";
    /** Совершение покупок. Любые покупки. */
    public static final String INTENT_BUY = "buy";
    /** Переход в приложение. Любое приложение. */
    public static final String INTENT_RUN_APP = "run_app";
    /** Набор номера. */
    public static final String INTENT_PHONE_CALL = "call";


    /** Покупка билета. */
    public static final String INTENT_TICKET_BUY = "buy";

    /** Построение маршрута метро до указанной точки. */
    public static final String INTENT_ROUTE_METRO = "route_metro";

    /** Построение маршрута общественным транспортом до указанной точки. */
    public static final String INTENT_ROUTE_TRANSIT = "route_transit";

    /** Построение маршрута автомобилем до указанной точки. */
    public static final String INTENT_ROUTE_AUTO = "route_auto";

    /** Построение маршрута пешком до указанной точки. */
    public static final String INTENT_ROUTE_WALKING = "route_walking";

    /**
     * Reflective handles on URI internals, used by setUriFragment to put a fragment in place
     * without the re-encoding the URI constructors apply.
     */
    private static final Field uriFragmentField;
    private static final Field uriStringField;

    static {
        // Failing to find either field is rethrown as an Error, so the class cannot initialise at
        // all on a runtime whose URI lacks them.
        try {
            uriFragmentField = URI.class.getDeclaredField("fragment");
            uriFragmentField.setAccessible(true);
            @SuppressWarnings("UnusedDeclaration")
            Field tmp = URI.class.getDeclaredField("string");
            uriStringField = tmp;
            uriStringField.setAccessible(true);
        } catch (NoSuchFieldException e) {
            throw new Error(e);
        }
    }


    private final String intent;
    private final ActionData data;

    /**
     * No-argument constructor leaving both fields null, so getData and isEmpty on such an instance
     * fail on the null data.
     */
    private Action() {
        this.intent = null;
        this.data = null;
    }

    /**
     * Создаёт действие с указанными данными и намерение по умолчанию - "view".
     *
     * @param data данные действия.
     */
    public Action(ActionData data) {
        // Both INTENT_VIEW and INTENT_DEFAULT hold "view", so either name gives the same intent.
        this(INTENT_VIEW, data);
    }

    /**
     * Создаёт действие с указанным намерением и данными.
     *
     * @param intent намерение действия.
     * @param data данные действия.
     */
    public Action(String intent, ActionData data) {
        this.intent = intent;
        this.data = data;
    }

    /**
     * @return намерение (что нужно сделать).
     */
    public String getIntent() {
        return intent;
    }

    /**
     * @return данные (что и над чем сделать).
     */
    public ActionData getData() {
        return data;
    }

    /**
     * Delegates to the data, so an Action built with null data throws NullPointerException here.
     */
    public boolean isEmpty() {
        return getData().isEmpty();
    }

    /**
     * Replaces the fragment of an existing URI in place, byte for byte as given. The argument URI
     * is mutated, so it must not be shared with code that already relies on its old value.
     */
    static void setUriFragment(URI uri, String fragment) {
        try {
            uriFragmentField.set(uri, fragment);
            // The cached string form is cleared so toString and equals rebuild it from the
            // components, including the new fragment.
            uriStringField.set(uri, null);
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Cant set fragment '" + fragment + "' to uri " + uri, e);
        }
    }

    public static ActionBuilder builder() {
        return new ActionBuilder();
    }

    /**
     * Equality and hash use only intent and data; two actions with the same pair collapse into one
     * entry of a Block's action set.
     */
    @Override
    public final boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof Action)) return false;
        final Action other = (Action) o;
        final String this$intent = getIntent();
        final String other$intent = other.getIntent();
        if (this$intent == null ? other$intent != null : !this$intent.equals(other$intent)) return false;
        final ActionData this$data = getData();
        final ActionData other$data = other.getData();
        if (this$data == null ? other$data != null : !this$data.equals(other$data)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final String $intent = getIntent();
        result = result * PRIME + ($intent == null ? 0 : $intent.hashCode());
        final ActionData $data = getData();
        result = result * PRIME + ($data == null ? 0 : $data.hashCode());
        return result;
    }

    public static class ActionBuilder {
        private String intent;
        private ActionData data;

        ActionBuilder() {}

        public ActionBuilder data(ActionData data) {
            this.data = data;
            return this;
        }

        public ActionBuilder intent(String intent) {
            this.intent = intent;
            return this;
        }


        public String toString() {
            return "Action.ActionBuilder(intent=" + this.intent + ", data=" + this.data + ")";
        }

        public Action build() {
            return new Action(this.intent, this.data);
        }
    }

    /**
     * Данные для действия (см. {@link Action#getData()}.
     *
     * @see #isEmpty()
     */
    public interface ActionData {

        URI toUri();

        /**
         * @return true, если это пустые данные.
         */
        boolean isEmpty();
    }

    /**
     * Данные действия в виде набора пар ключ-значение.
     */
    @SuppressWarnings({"WeakerAccess", "unused"})
    public static class MapData implements ActionData {

        private final Map<String, String> data;

        private MapData() {
            this.data = null;
        }

        @JsonCreator
        public MapData(@JsonProperty("data") Map<String, String> data) {
            this.data = data;
        }

        public Map<String, String> getData() {
            return this.data;
        }

        @Override
        public URI toUri() {
            // Map data has no URI form, so callers of toUri must handle null.
            return null;
        }

        @Override
        public boolean isEmpty() {
            // A null map and an empty map both count as empty.
            return this.data == null || this.data.isEmpty();
        }

        protected boolean canEqual(Object other) {
            return other instanceof MapData;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) return true;
            if (!(o instanceof MapData)) return false;
            final MapData other = (MapData) o;
            if (!other.canEqual(this)) return false;
            final Map<String, String> this$data = getData();
            final Map<String, String> other$data = other.getData();
            if (this$data == null ? other$data != null : !this$data.equals(other$data)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            final int PRIME = 59;
            int result = 1;
            final Map<String, String> $data = getData();
            result = result * PRIME + ($data == null ? 0 : $data.hashCode());
            return result;
        }
    }

    /**
     * Данные для действия в виде URI (см. {@link Action#getData()}.
     *
     * @see #isEmpty()
     * @see #getSchema()
     * @see #getData()
     */
    @SuppressWarnings({"WeakerAccess", "unused"})
    public static class UriData implements ActionData {

        private final URI data;

        /**
         * Создание URI из существующего {@link URI}.
         *
         * @param uri существующий URI.
         */
        public UriData(URI uri) {
            this.data = uri;
        }

        private UriData(String uri) throws URISyntaxException {
            this.data = new URI(uri);
        }

        /**
         * Constructor for {@link com.fasterxml.jackson.databind.ObjectMapper} and the JSON mapper:
         * the inverse of {@link #getSchema()} and {@link #getData()}.
         *
         * @see #fromUri(String)
         * @param schema URI schema
         * @param schemaSpecificPart URI scheme-specific-part
         */
        @JsonCreator
        public UriData(@JsonProperty("schema") String schema, @JsonProperty("data") String schemaSpecificPart) {
            // Without a schema the second argument is parsed as the whole URI; with one, "mailto"
            // and "a@b" give "mailto:a@b". A parse failure becomes IllegalArgumentException.
            try {
                String ssp = (schema != null)
                        ? schema + ":" + schemaSpecificPart
                        : schemaSpecificPart;
                this.data = new URI(ssp);
            } catch (URISyntaxException e) {
                throw new IllegalArgumentException(e.getMessage(), e);
            }
        }

        @SuppressWarnings("Duplicates")
        public static UriData fromUri(String uri) {
            try {
                final UriData uriData;
                if (uri.isEmpty()) {
                    uriData = new UriData(uri);
                } else if (uri.regionMatches(true, 0, "http", 0, 4) || uri.startsWith("//")) {
                    uriData = createUrlUri(uri, uri.startsWith("//"));
                } else {
                    int scheme = uri.indexOf(":");
                    if (scheme == -1) {
                        uriData = new UriData(uri);
                    } else if (scheme <= 0) {
                        throw new IllegalArgumentException(uri);
                    } else {
                        String schemeSpecificPart = uri.substring(scheme + 1, uri.length());
                        // "tel:" with nothing after the colon becomes the bare relative URI "tel"
                        // with no scheme.
                        if (schemeSpecificPart.isEmpty()) {
                            uriData = new UriData(uri.substring(0, scheme));
                        } else {
                            // For "x:a#b%20c" the fragment "b%20c" is stored raw; the
                            // three-argument constructor would quote the '%' and give "b%2520c".
                            int ref = schemeSpecificPart.indexOf('#');
                            if (ref >= 0) {
                                final String anchor = schemeSpecificPart.substring(ref + 1, schemeSpecificPart.length());
                                // the fragment is set raw afterwards so that it is not re-encoded
                                URI fakeUri = new URI(
                                        uri.substring(0, scheme),
                                        schemeSpecificPart.substring(0, ref),
                                        "placeholder"
                                );
                                Action.setUriFragment(fakeUri, anchor);
                                uriData = new UriData(fakeUri);
                            } else {
                                // The multi-argument constructor quotes illegal characters in the
                                // scheme-specific part, so "tel:+7 900" keeps its space as "%20".
                                uriData = new UriData(new URI(uri.substring(0, scheme), schemeSpecificPart, null));
                            }
                        }
                    }
                }
                return uriData;
            } catch (URISyntaxException | MalformedURLException e) {
                throw new IllegalArgumentException(e);
            }
        }

        // Input is not decoded: the multi-argument URI constructor quotes what is illegal, such
        // as a space, and every '%', whose quoting is then undone, so "%20" and a literal space end
        // up the same, and an encoded '&', '#', '?' or '+' stays a part of its value.
        private static UriData createUrlUri(String uriString, boolean hasNoProto) throws MalformedURLException, URISyntaxException {
            // just sanitize
            URL url = new URL(hasNoProto ? ("http:" + uriString) : uriString);
            // The host is converted with IDN.toASCII because the URI constructor rejects non-ASCII
            // hosts; "пример.рф" becomes its "xn--" form. getPort gives -1 when there is no port,
            // which the constructor treats as none.
            URI uri = new URI(
                    hasNoProto ? null : url.getProtocol(),
                    url.getUserInfo(),
                    IDN.toASCII(url.getHost()),  // with unicode throws exception
                    url.getPort(),
                    url.getPath(),
                    url.getQuery(),
                    url.getRef()
            );
            return new UriData(new URI(uri.toString().replace("%25", "%")));
        }

        // The scheme-specific part is quoted but no fragment is split off, so a '#' in it ends up
        // encoded as "%23".
        public static UriData fromUri(String schema, String schemaSpecificPart) {
            try {
                return new UriData(new URI(schema, schemaSpecificPart, null));
            } catch (URISyntaxException e) {
                throw new IllegalArgumentException(e.getMessage(), e);
            }
        }

        // Returns the raw, still-encoded scheme-specific part plus "#fragment", without the
        // scheme. This is the value paired with "schema" in the JSON constructor.
        public String getData() {
            if (this.data == null) {
                return null;
            } else {
                StringBuilder sb = new StringBuilder(this.data.getRawSchemeSpecificPart());
                if (this.data.getRawFragment() != null) {
                    sb.append('#');
                    sb.append(this.data.getRawFragment());
                }
                return sb.toString();
            }
        }

        /**
         * @return схема URI
         */
        public String getSchema() {
            return (this.data != null) ? this.data.getScheme() : null;
        }

        @Override
        public URI toUri() {
            return data;
        }

        @Override
        public boolean isEmpty() {
            return this.data == null;
        }

        protected boolean canEqual(Object other) {
            return other instanceof UriData;
        }

        // Equality compares getSchema and getData, so "http:x" and "ftp:x" differ.
        @Override
        public boolean equals(Object o) {
            if (o == this) return true;
            if (!(o instanceof UriData)) return false;
            final UriData other = (UriData) o;
            if (!other.canEqual(this)) return false;
            final String this$schema = getSchema();
            final String other$schema = other.getSchema();
            if (this$schema == null ? other$schema != null : !this$schema.equals(other$schema)) return false;
            final String this$data = getData();
            final String other$data = other.getData();
            if (this$data == null ? other$data != null : !this$data.equals(other$data)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            final int PRIME = 59;
            int result = 1;
            final String $schema = getSchema();
            result = result * PRIME + ($schema == null ? 0 : $schema.hashCode());
            final String $data = getData();
            result = result * PRIME + ($data == null ? 0 : $data.hashCode());
            return result;
        }
    }
}
