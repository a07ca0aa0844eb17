/* Stand-in for the account SDK's account (com.yandex.auth), which can't be had: a signed-in account is a platform account of the SDK's type, known by its login. */
package com.yandex.auth;

import android.accounts.Account;

public class YandexAccount extends Account {
    public static final String ACCOUNT_TYPE = "com.yandex.passport";

    public YandexAccount(String name) {
        super(name, ACCOUNT_TYPE);
    }
}
