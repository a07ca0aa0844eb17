/*
 * Static string helpers for URL checks, color parsing, minus and price signs, lowercasing, word
 * counts, and turning HTML links into listener callbacks.
 */
package unnamed;

import android.graphics.Color;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import java.util.Locale;

public final class TextHelper {
    public static boolean isWebUrl(String url) {
        return Patterns.WEB_URL.matcher(url).matches();
    }

    public static Integer parseColor(String color) {
        if (!TextUtils.isEmpty(color)) {
            String verifiedColor = color;
            // expand short forms like #rgb into #rrggbb
            if (color.charAt(0) == '#' && color.length() <= 5) {
                // Example: #f0a becomes #ff00aa and #f0a8 becomes #ff00aa88; the # is not a hex
                // digit, so it stays single.
                verifiedColor = color.replaceAll("[a-fA-F0-9]", "$0$0");
            }

            try {
                return Color.parseColor(verifiedColor);
            } catch (IllegalArgumentException e) {
                // Malformed or unsupported strings yield null instead of an exception.
                return null;
            }
        }

        return null;
    }

    public static String replaceMinusSign(String text) {
        if (!TextUtils.isEmpty(text)) {
            // Each ASCII hyphen becomes the Unicode minus U+2212, the only negative mark signOf
            // recognizes.
            return text.replace('-', '\u2212');
        }

        return text;
    }

    public static int signOf(String price) {
        if (!TextUtils.isEmpty(price)) {
            char first = price.charAt(0);
            // An ASCII "-5" therefore returns 1 unless replaceMinusSign ran first.
            if (first == '\u2212') {
                return -1;
            } else if (first == '+') {
                return 1;
            } else if (!price.matches("(?=.*0)[^1-9]+")) {
                return 1;
            }
        }

        return 0;
    }

    public static String toLowerCase(String string) {
        // Uses the device locale, so the result can differ between locales, as with the Turkish
        // dotless i.
        return string == null ? null : string.toLowerCase(Locale.getDefault());
    }

    public static void setTextWithLinks(TextView textView, String htmlText, final UrlClickListener listener) {
        // Each URLSpan is replaced by a ClickableSpan over the same range with the same flags, so
        // a tap passes the span's URL to the listener.
        CharSequence spanned = Html.fromHtml(htmlText);
        SpannableStringBuilder ssb = new SpannableStringBuilder(spanned);

        URLSpan[] urlSpans = ssb.getSpans(0, spanned.length(), URLSpan.class);
        for (final URLSpan span : urlSpans) {
            int start = ssb.getSpanStart(span);
            int end = ssb.getSpanEnd(span);
            int flags = ssb.getSpanFlags(span);
            ClickableSpan myActivityLauncher = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    listener.onUrlClick(span.getURL());
                }
            };
            ssb.setSpan(myActivityLauncher, start, end, flags);
            ssb.removeSpan(span);
        }

        textView.setText(ssb);
    }

    public static int countWords(String string) {
        // Splits on non-word runs after trimming: "hi, there!" gives 2, while ",a" also gives 2
        // because of a leading empty piece.
        return TextUtils.isEmpty(string) ? 0 : string.trim().split("\\W+").length;
    }

    public static boolean isNotEmpty(CharSequence string) {
        return !TextUtils.isEmpty(string);
    }
}
