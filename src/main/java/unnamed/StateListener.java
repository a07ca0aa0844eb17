/*
 * Contract only; no order between the two calls is enforced here.
 */
package unnamed;

/** Told of the voice answer a result page gives (its text and language) and when it is dismissed. */
public interface StateListener {
    void onValueChanged(String text, String lang);

    void onStateChanged();
}
