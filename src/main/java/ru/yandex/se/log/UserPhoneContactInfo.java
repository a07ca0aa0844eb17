/*
 * Adds three fields to SystemEvent; UserPhoneContactInfo$UserPhoneContactInfoImpl implements them
 * and UserPhoneContactInfo$Builder builds it.
 */
package ru.yandex.se.log;

/**
 * System event reporting one phone number of a contact, with the kind of number. Each field has a plain accessor and a deprecated
 * get-prefixed twin returning the same value.
 */
public interface UserPhoneContactInfo extends SystemEvent {
    /**
     * Can be null, since the builder gives unset fields no default.
     */
    String contact();

    @Deprecated
    String getContact();

    PhoneType phType();

    @Deprecated
    PhoneType getPhType();

    String number();

    @Deprecated
    String getNumber();
}
