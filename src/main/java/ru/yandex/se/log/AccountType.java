/*
 * Closed list of ten account-type constants, the last being UNKNOWN.
 */
package ru.yandex.se.log;

public enum AccountType {
    VK,
    FB,
    IC,
    GMAIL,
    TWITTER,
    INSTAGRAMM,
    LINKEDIN,
    SKYPE,
    WHATSAPP,
    UNKNOWN
}
