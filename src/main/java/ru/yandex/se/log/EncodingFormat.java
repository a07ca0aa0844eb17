/*
 * The two formats an Encoding can name: BASE64 and AES128.
 */
package ru.yandex.se.log;

public enum EncodingFormat {

    BASE64, AES128
    
}
