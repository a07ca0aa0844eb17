/*
 * Supplies a text string on request.
 */
package unnamed;

public interface TextProvider {
    String getText();
}
