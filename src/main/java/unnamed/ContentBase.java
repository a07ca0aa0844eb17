/*
 * Stores the arrow colour flag once, so concrete contents only have to supply loading.
 */
package unnamed;

abstract class ContentBase extends WebViewContent {

  final boolean arrowWhite;

  ContentBase(final boolean arrowWhite) {
    this.arrowWhite = arrowWhite;
  }

  @Override
  public final boolean isArrowWhite() {
    return arrowWhite;
  }
}
