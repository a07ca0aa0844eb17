/*
 * Gives access to a WebPage; loader states return one as their session.
 */
package unnamed;

public interface PageHolder {
    WebPage getPage();
}
