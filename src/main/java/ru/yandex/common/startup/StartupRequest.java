/*
 * Collects startup parameters in three insertion-ordered maps, which callers fill through the
 * static accessors.
 */
package ru.yandex.common.startup;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The parameters the library sends to its startup host, in three groups (app version, clid,
 * device ids), and whether the request is bound to the running session.
 */
public final class StartupRequest {
    public final String uuid;
    public String host;
    public boolean sessionBound;
    /**
     * LinkedHashMap iterates parameters in the order they were put.
     */
    final Map<String, String> appVersion = new LinkedHashMap<>();
    final Map<String, String> clid = new LinkedHashMap<>();
    final Map<String, String> deviceId = new LinkedHashMap<>();

    /**
     * The maps start empty. The byte argument is not read, and host and sessionBound are set
     * afterwards on the fields.
     */
    public StartupRequest(String uuid, byte unused) {
        this.uuid = uuid;
    }

    public static Map<String, String> appVersionParams(StartupRequest request) {
        return request.appVersion;
    }

    public static Map<String, String> clidParams(StartupRequest request) {
        return request.clid;
    }

    public static Map<String, String> deviceIdParams(StartupRequest request) {
        return request.deviceId;
    }
}
