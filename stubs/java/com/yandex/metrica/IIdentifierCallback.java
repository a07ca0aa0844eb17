/* Stand-in for the metrics SDK (com.yandex.metrica), which can't be had: only the members the app calls. */
package com.yandex.metrica;

import java.util.Map;

public interface IIdentifierCallback {
    enum Reason { UNKNOWN, NETWORK, INVALID_RESPONSE }

    void onReceive(Map<String, String> result);

    void onRequestError(Reason reason);
}
