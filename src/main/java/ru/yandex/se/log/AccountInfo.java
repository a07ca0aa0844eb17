/*
 * Pairs an account type with a name and compares two pairs by both fields, requiring the exact
 * same class.
 */
package ru.yandex.se.log;

import unnamed.BoolHolder;
import unnamed.HashAccumulator;

/**
 * An account on the device: its type and its name.
 */
public class AccountInfo {
    private final AccountType _accountType;
    private final String _accountName;

    public AccountInfo(AccountType accountType, String accountName) {
        _accountType = accountType;
        _accountName = accountName;
    }

    public AccountType getAccountType() {
        return _accountType;
    }

    public String getAccountName() {
        return _accountName;
    }

    @Override public boolean equals(Object o) {
        boolean eq = false;
        if (o == this) {
            eq = true;
        } else if (o != null && o.getClass() == getClass()) {
            AccountInfo that = (AccountInfo) o;
            // Type is compared before name, and hashCode appends them in that same order, so equal
            // objects get equal hashes.
            eq = new BoolHolder().append(_accountType, that._accountType).append(_accountName, that._accountName).value;
        }
        return eq;
    }

    @Override public int hashCode() {
        // A new accumulator is built on every call, and the hash is not cached.
        return new HashAccumulator((byte) 0).append(_accountType).append(_accountName).hash;
    }
}
