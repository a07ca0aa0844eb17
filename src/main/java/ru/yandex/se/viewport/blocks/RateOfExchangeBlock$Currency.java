/*
 * Currency codes used for both the currency and localCurrency fields of RateOfExchangeBlock.
 */
package ru.yandex.se.viewport.blocks;

public enum RateOfExchangeBlock$Currency {
    USD, EUR, RUR, UAH, BYR, KZT, TRY
}
