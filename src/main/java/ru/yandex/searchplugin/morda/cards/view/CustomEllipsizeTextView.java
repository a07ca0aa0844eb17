/*
 * Shows a bold primary text followed by a plain secondary text within maxLines, shortening the
 * primary with an ellipsis when the pair does not fit. The text is rebuilt during onMeasure from
 * primaryText and secondaryText and measured with StaticLayout at the available width. If the
 * secondary alone needs more than maxLines, only the secondary is shown.
 */
package ru.yandex.searchplugin.morda.cards.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomEllipsizeTextView
        extends TextView {

    /**
     * False means the text is rebuilt on the next measure. onMeasure sets it true afterwards, and
     * setMaxLines and setLineSpacing clear it. Assigning primaryText or secondaryText alone does
     * not clear it.
     */
    public boolean needsRecalc;

    public String primaryText;

    public String secondaryText;

    private int maxLines;

    private float lineSpacingMultiplier;

    private float lineSpacingAdd;

    public CustomEllipsizeTextView(Context context) {
        super(context);
    }

    public CustomEllipsizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomEllipsizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CustomEllipsizeTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;

        needsRecalc = false;
        super.setMaxLines(maxLines);
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        lineSpacingMultiplier = mult;
        lineSpacingAdd = add;
        needsRecalc = false;

        super.setLineSpacing(add, mult);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!needsRecalc) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int availableWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
            setTextMaxLines(availableWidth);
            needsRecalc = true;
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void setTextMaxLines(int width) {

        String primary = primaryText == null ? "" : primaryText.trim();
        String secondary = secondaryText == null ? "" : secondaryText.trim();

        // The bold span ends at the trimmed primary length, so the two separating spaces and the
        // secondary stay plain.
        CharSequence fullText = createBoldSpan(primary + "  " + secondary, primary.length());
        int lineCount = getLineCountFor(fullText, width);

        if (lineCount <= maxLines) {

            setText(fullText);
        } else {

            int start = 0;
            int end = primary.length();

            if (getLineCountFor(secondary, width) > maxLines) {

                setText(secondary);
            } else {
                // Binary search for the longest primary prefix that still fits with the secondary text.
                while (end - start > 1) {
                    // start is always a length known to fit, or 0, and end is one that does not
                    // fit, so the loop stops with start as the longest fitting prefix. For
                    // example, with length 10: 5 fits so start becomes 5, 7 fails so end becomes
                    // 7, 6 fits so start becomes 6, and the loop ends.
                    int middle = (end + start) / 2;

                    String actualText = primary.substring(0, middle).trim();

                    CharSequence newText = createBoldSpan(actualText + "\u2026  " + secondary, actualText.length());

                    lineCount = getLineCountFor(newText, width);

                    if (lineCount > maxLines) {

                        end = middle;
                    } else {

                        start = middle;
                    }
                }

                // When start is still 0, the result is just the ellipsis and the secondary, with
                // an empty bold span.
                String actualText = primary.substring(0, start).trim();
                setText(createBoldSpan(actualText + "\u2026  " + secondary, actualText.length()));
            }

        }
    }

    private static CharSequence createBoldSpan(String text, int secondaryOffset) {
        SpannableString spannable = new SpannableString(text);

        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, secondaryOffset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    private int getLineCountFor(CharSequence fullText, int width) {
        // The layout uses the view's own paint and stored spacing, without extra font padding, so
        // the count follows the view's text size and spacing at this width.
        StaticLayout layout = new StaticLayout(fullText, getPaint(), width,
                Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier, lineSpacingAdd, false);

        return layout.getLineCount();
    }

}
