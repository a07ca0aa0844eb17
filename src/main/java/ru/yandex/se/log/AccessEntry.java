/*
 * Holds one access-log record as thirteen final fields with getters. equals and hashCode both
 * cover all thirteen fields, in the same order, through the BoolHolder and HashAccumulator chains.
 * A change to the field set therefore means changing both chains together. Equality also requires
 * the exact same class, so a subclass instance never equals a plain AccessEntry.
 */
package ru.yandex.se.log;

import unnamed.BoolHolder;
import unnamed.HashAccumulator;

/**
 * One server access record: the request, the client and the answer's timing.
 */
public class AccessEntry {
    /**
     * URL, URI and InetAddress here are this package's own types, not the java.net ones, since
     * nothing imports java.net.
     */
    private final URL _access;
    private final UserAgent _userAgent;
    private final HttpStatusCodeType _httpStatus;
    private final HttpMethod _httpMethod;
    private final URI _httpReferer;
    private final String _vHost;
    private final int _httpClientPort;
    /**
     * The two answer-time fields are compared separately, so entries that differ in either one are
     * unequal.
     */
    private final long _timeOfAnswerInSeconds;
    private final long _timeOfAnswerInMicroSeconds;
    private final int _clusterNumber;
    private final int _apacheProcessId;
    private final boolean _isInternal;
    private final InetAddress _realUserIp;

    /**
     * Stores each argument as given, with no checks and no copies.
     */
    public AccessEntry(URL access, UserAgent userAgent, HttpStatusCodeType httpStatus, HttpMethod httpMethod,
                       URI httpReferer, String vHost, int httpClientPort, long timeOfAnswerInSeconds,
                       long timeOfAnswerInMicroSeconds, int clusterNumber, int apacheProcessId,
                       boolean isInternal, InetAddress realUserIp) {
        _access = access;
        _userAgent = userAgent;
        _httpStatus = httpStatus;
        _httpMethod = httpMethod;
        _httpReferer = httpReferer;
        _vHost = vHost;
        _httpClientPort = httpClientPort;
        _timeOfAnswerInSeconds = timeOfAnswerInSeconds;
        _timeOfAnswerInMicroSeconds = timeOfAnswerInMicroSeconds;
        _clusterNumber = clusterNumber;
        _apacheProcessId = apacheProcessId;
        _isInternal = isInternal;
        _realUserIp = realUserIp;
    }

    public URL getAccess() {
        return _access;
    }

    public UserAgent getUserAgent() {
        return _userAgent;
    }

    public HttpStatusCodeType getHttpStatus() {
        return _httpStatus;
    }

    public HttpMethod getHttpMethod() {
        return _httpMethod;
    }

    public URI getHttpReferer() {
        return _httpReferer;
    }

    public String getVHost() {
        return _vHost;
    }

    public int getHttpClientPort() {
        return _httpClientPort;
    }

    public long getTimeOfAnswerInSeconds() {
        return _timeOfAnswerInSeconds;
    }

    public long getTimeOfAnswerInMicroSeconds() {
        return _timeOfAnswerInMicroSeconds;
    }

    public int getClusterNumber() {
        return _clusterNumber;
    }

    public int getApacheProcessId() {
        return _apacheProcessId;
    }

    public boolean getIsInternal() {
        return _isInternal;
    }

    public InetAddress getRealUserIp() {
        return _realUserIp;
    }

    @Override public boolean equals(Object o) {
        // eq stays false for null and for objects of another class.
        boolean eq = false;
        if (o == this) {
            eq = true;
        } else if (o != null && o.getClass() == getClass()) {
            AccessEntry that = (AccessEntry) o;
            // Each append adds one field pair, and the chain's value field becomes the result.
            eq = new BoolHolder()
                    .append(_access, that._access)
                    .append(_userAgent, that._userAgent)
                    .append(_httpStatus, that._httpStatus)
                    .append(_httpMethod, that._httpMethod)
                    .append(_httpReferer, that._httpReferer)
                    .append(_vHost, that._vHost)
                    .append(_httpClientPort, that._httpClientPort)
                    .append(_timeOfAnswerInSeconds, that._timeOfAnswerInSeconds)
                    .append(_timeOfAnswerInMicroSeconds, that._timeOfAnswerInMicroSeconds)
                    .append(_clusterNumber, that._clusterNumber)
                    .append(_apacheProcessId, that._apacheProcessId)
                    .append(_isInternal, that._isInternal)
                    .append(_realUserIp, that._realUserIp)
                    .value;
        }
        return eq;
    }

    @Override public int hashCode() {
        // Appends the same thirteen fields as equals, in the same order, and returns the
        // accumulated hash. A new accumulator is made on every call, so nothing is cached.
        return new HashAccumulator((byte) 0)
                .append(_access).append(_userAgent).append(_httpStatus).append(_httpMethod).append(_httpReferer)
                .append(_vHost).append(_httpClientPort).append(_timeOfAnswerInSeconds)
                .append(_timeOfAnswerInMicroSeconds).append(_clusterNumber).append(_apacheProcessId)
                .append(_isInternal).append(_realUserIp)
                .hash;
    }
}
