/*
 * Has no state or methods; CardCacheFactory takes an instance as its module argument.
 */
package unnamed;

public final class CardCacheModule {
}
