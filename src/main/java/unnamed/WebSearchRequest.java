/*
 * Builds one search request. newUriBuilder takes the URI that the request type derives from the
 * SearchUrlProvider. fillParams adds the pre-search flag, screen size, density and lang before the
 * base parameters. createParser hands the response to a MultipartResponseParser tied to this
 * request's ids and listener. requestId and pageId are fresh random UUIDs for each instance, while
 * the density format is static state built once in the static block.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.util.DisplayMetrics;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import ru.yandex.common.location.LocationProvider;

/** Request used to retrieve search results from backend. */
public final class WebSearchRequest extends UrlRequest<SearchResult> {

  /** Formats floats with precision of 2 */
  private static final DecimalFormat scaleFormat;
  /**
   * Fresh per request; passed to the parser and reported through getRequestId.
   */
  public final UUID requestId = UUID.randomUUID();
  /**
   * Passed to the parser alongside requestId; unlike requestId, it is not returned by
   * getRequestId.
   */
  public final UUID pageId = UUID.randomUUID();
  static {
    // English symbols are taken and the separator is forced to '.', so the density is always sent
    // with a dot whatever the device locale.
    DecimalFormatSymbols instance = DecimalFormatSymbols.getInstance(Locale.ENGLISH);
    instance.setDecimalSeparator('.');
    // Always two decimals: a density of 2.625 is sent as "2.62" or "2.63" by the format's
    // rounding, and 3 as "3.00".
    scaleFormat = new DecimalFormat("0.00", instance);
  }
  /**
   * Read both for the URI and for lang; only the constructor assigns it.
   */
  private SearchUrlProvider source;
  /**
   * Boxed so it has three states: TRUE sends 1, FALSE sends 0, and null sends nothing.
   */
  private final Boolean preSearch;
  /**
   * Package-visible and not final; createParser requires it to be non-null when parsing starts.
   */
  SearchListener listener;
  private final SearchRequestType requestType;
  WebSearchRequest(
      Map<String, String> params,
      Map<String, String> extraParams,
      HeaderMap headers,
      SearchUrlProvider source,
      LocationProvider locationProvider,
      ClientParams clientParams,
      Boolean preSearch,
      SearchListener listener,
      SearchRequestType requestType) {
    super(params, extraParams, headers, locationProvider, clientParams);

    this.source = source;
    this.preSearch = preSearch;


    this.listener = listener;
    this.requestType = requestType;
  }

  @Override
  public final boolean fillParams(Context context, ParamSetter params,
      ParamSetter extraParams) {
    // The metrics come from the given context's resources, so they follow its current orientation,
    // and a rotated screen swaps width and height.
    DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

    // A null preSearch leaves the parameter out entirely, which is distinct from sending "0".
    if (preSearch != null) {
      params.put("_cfg_pre_search", preSearch ? "1" : "0");
    }

    // Screen size is in physical pixels, for example 1080 by 1920.
    params.put("scr_w", String.valueOf(displayMetrics.widthPixels));
    params.put("scr_h", String.valueOf(displayMetrics.heightPixels));
    params.put("scalefactor", scaleFormat.format(displayMetrics.density));

    String lang;
    // If fetching the text is interrupted, the "lang" parameter is silently omitted and the
    // request still proceeds.
    try {
      lang = source.getSearchText();
      if (lang != null) {
        params.put("lang", lang);
      }
    } catch (InterruptedException e) {
      // ignore
    }

    source.getTimeoutMs();


    // The base class's result is returned as is, so a failure there fails the whole fill even
    // though the parameters above are already set.
    return super.fillParams(context, params, extraParams);
  }

  @Override
  public final Uri.Builder newUriBuilder() {
    Uri uri;
    try {
      uri = requestType.buildUri(source);
      // A relative or null URI gives a null builder, and so does an interrupted build.
      if (uri != null && uri.isAbsolute()) {
        return uri.buildUpon();
      }
    } catch (InterruptedException ex) {
      // ignore
    }
    return null;
  }

  @Override
  public final UUID getRequestId() {
    return requestId;
  }

  @Override
  public final String getName() {
    return "search";
  }

  @Override
  public final RequestSpec createSpec(Context context) {
    return super.createSpec(context);
  }

  @Override
  public final ResponseParser createParser(Context context, Uri uri) {
    AppComponents components = BaseContextHelper.getAppComponent(context);

    // Parsing has nowhere to deliver results without a listener, so it fails here rather than
    // later inside the parser.
    if (listener == null) {
      throw new RuntimeException("Response output mustn't be null when it comes to parsing");
    }

    // Two listeners are passed: the app-wide one from the components and this request's own.
    return new MultipartResponseParser(
        context,
        requestId,
        pageId,
        uri,
        components.getRequestHeaders(),
        components.getSearchListener(),
        listener);
  }

}
