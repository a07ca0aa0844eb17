/*
 * Adds nothing; it exposes ObjectUtils' accessible members under this final class name.
 */
package unnamed;

public final class CompatBase extends ObjectUtils {
}
