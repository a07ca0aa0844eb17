/*
 * Declares a public class with no fields or methods.
 */
package ru.yandex.searchlib;

public class SearchlibConf {

}
