/*
 * Holds an informer data snapshot, built when the provider is constructed.
 */
package ru.yandex.searchlib.notification;

public class InformerDataProvider {
    final InformerDataProviderFlavor flavor = new InformerDataProviderFlavor();
}
