/*
 * Parses a data URI string into a mime type, a map of name=value parameters and the decoded
 * payload bytes. parse splits the header between the scheme and the first comma on ';' and
 * URL-decodes each token. Each token becomes the mime type, the base64 flag or a parameter. The
 * payload after the comma is then URL-decoded and either base64-decoded or encoded with the given
 * charset. The private constructor rejects a null mime type or payload, so every instance carries
 * both.
 */
package unnamed;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

final class DataUri {
    final String mimeType;
    final Map<String, String> parameters;
    final byte[] data;

    /**
     * The fields are assigned before the checks, but a throw means no instance ever reaches the
     * caller.
     */
    private DataUri(String mimeType, Map<String, String> parameters, byte[] data) throws DataUriException {
        this.mimeType = mimeType;
        this.parameters = parameters;
        this.data = data;
        if (mimeType == null) {
            throw new DataUriException("Mime-Type must not be null", (byte) 0);
        } else if (data == null) {
            throw new DataUriException("Data must not be null", (byte) 0);
        }
    }

    public static DataUri parse(String dataUri, Charset charset) throws DataUriException {
        // 44 is the character ','. Without it there is no split between header and payload.
        if (dataUri.indexOf(44) < 0) {
            throw new DataUriException("Data uri must contain ','", (byte) 0);
        }
        String mimetype = "text/plain";
        Map<String, String> params = new HashMap<>();
        boolean base64 = false;
        int commaPos = dataUri.indexOf(44);
        // Skips five characters, so the string is expected to start with a scheme such as data:. A
        // comma before index 5 makes substring throw StringIndexOutOfBoundsException. An empty
        // header, as in data:,hi, yields one empty token, so the mime type stays text/plain.
        String[] metaTags = dataUri.substring(5, commaPos).split(";");
        int n = metaTags.length;
        for (int i = 0; i < n; i++) {
            String metaTag = metaTags[i];
            String param;
            // 61 is the character '='.
            int equalityPos = metaTag.indexOf(61);
            String value;
            if (equalityPos < 0) {
                param = decode(metaTag, charset).trim();
                value = "";
            } else {
                param = decode(metaTag.substring(0, equalityPos), charset).trim();
                value = decode(metaTag.substring(equalityPos + 1), charset).trim();
            }
            // Only a non-empty first token without '=' is taken as the mime type
            if (i != 0 || equalityPos >= 0 || param.isEmpty()) {
                // A bare token after the first is either base64, which sets the flag, or is
                // dropped. Assigning the current mime type to param leaves mimetype unchanged.
                if (equalityPos < 0) {
                    if ("base64".equalsIgnoreCase(param)) {
                        param = mimetype;
                        base64 = true;
                    } else {
                        param = mimetype;
                    }
                } else {
                    // A repeated name keeps its last value. Example:
                    // data:text/plain;charset=utf-8;base64,aGk= gives mime text/plain, params
                    // {charset=utf-8}, base64 true and data "hi".
                    params.put(param, value);
                    param = mimetype;
                }
            }
            // Every branch sets param either to the new mime type or to the current one, so this
            // is the only place mimetype changes.
            mimetype = param;
        }
        String payload = dataUri.substring(commaPos + 1);
        // In base64 data '+' is part of the alphabet, so it is kept as '+' through URL decoding.
        String rawData = base64 ? urlDecode(payload.replace("+", "%2B"), charset) : decode(payload, charset);
        byte[] decodedData;
        if (base64) {
            try {
                // Android's Base64 reports bad input with IllegalArgumentException, which is
                // mapped here to the checked DataUriException.
                decodedData = Base64.decode(rawData, Base64.DEFAULT);
            } catch (IllegalArgumentException e) {
                throw new DataUriException("Input (in Base64) contains incorrect padding", (byte) 0);
            }
        } else {
            // Text data is encoded back to bytes with the same charset it was URL-decoded with.
            decodedData = rawData.getBytes(charset);
        }
        return new DataUri(mimetype, params, decodedData);
    }

    private static String decode(String value, Charset charset) {
        // URLDecoder already turns '+' into a space. This replace also turns any '+' that came
        // from %2B into a space.
        return urlDecode(value, charset).replace('+', ' ');
    }

    private static String urlDecode(String value, Charset charset) {
        try {
            // Malformed percent escapes make URLDecoder throw IllegalArgumentException, which is
            // not converted and reaches the caller of parse.
            return URLDecoder.decode(value, charset.name());
        } catch (UnsupportedEncodingException e) {
            // The checked exception is rethrown as IllegalStateException, so it does not need to
            // be declared.
            throw new IllegalStateException(e);
        }
    }
}
