package ru.yandex.se.log;

/**
 * Server request event that also carries the raw access entry alongside the parsed one from the
 * base request.
 */
public interface DebugServerRequest extends BaseRequest {

    /**
     * Returns raw access entry for server request.
     * 
     * @return raw access entry for server request
     */
    ZippedString rawAccessEntry();

    /**
     * Returns raw access entry for server request.
     * 
     * @return raw access entry for server request
     */
    @Deprecated
    ZippedString getRawAccessEntry();

}
