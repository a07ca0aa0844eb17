/*
 * Wraps an HTML body fragment in a full page with a device-width viewport and fixed inline styles,
 * then loads it into the web view as UTF-8 text.
 */
package unnamed;

public final class HtmlContent extends ContentBase {

  final String html;
  final boolean arrowWhite2;

  public HtmlContent(final boolean arrowWhite, final String html) {
    super(arrowWhite);
    this.arrowWhite2 = arrowWhite;
    this.html = html;
  }

  @Override
  public final void loadContent(final AttachAwareWebView webView) {
    // The caller's html goes in unescaped between the body tags, so it should hold only body
    // markup. The h1 and p rules set font sizes and indent both sides by 25px, and the body starts
    // 76px down.
    webView.loadData("<html>"
                         + "<meta name=\"viewport\" content=\"width=device-width; initial-scale=1.0;\"/>"
                         + "<head><title></title><style>body{margin-top: 76px}"
                         + "h1 {\n  font-size:36px;\n  line-height:1em;\n  margin-bottom: 20px;\n"
                         + "  margin-left: 25px;\n  margin-right: 25px;\n"
                         + "  font-family: sans-serif-light, sans-serif;\n}\n"
                         + "p {\n  font-size: 17px;\n  line-height: 24px;\n  font-family: sans-serif;\n"
                         + "  margin-left: 25px;\n  margin-right: 25px;\n  margin-top: 1em;\n}"
                         + "</style></head><body>"
                         + html + "</body></html>",
                     "text/html; charset=UTF-8", null);
  }
}
