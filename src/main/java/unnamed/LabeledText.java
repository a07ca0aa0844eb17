/*
 * Pairs a plain label with styled text; only the label goes into JSON.
 */
package unnamed;

import android.text.Spanned;

public final class LabeledText {
	final String label;

	private Spanned spanned = null;

	public LabeledText(String label, Spanned spanned) {
		this.label = label;
		this.spanned = spanned;
	}
}
