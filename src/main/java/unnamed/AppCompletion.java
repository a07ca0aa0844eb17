/*
 * Pairs a displayed app label with the package and activity from ComponentKey, so one value can be
 * shown in a row, used as an icon cache key and launched.
 */
package unnamed;

public final class AppCompletion extends ComponentKey {
    public CharSequence text;

    public AppCompletion(CharSequence text, String packageName, String activityName) {
        super(packageName, activityName);
        this.text = text;
    }

    @Override
    public final String getLabel() {
        return text.toString();
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Equality needs both the inherited key fields and the text, so two entries for the same
        // activity with different labels are different keys.
        if (!super.equals(o)) return false;

        AppCompletion that = (AppCompletion) o;

        return text.equals(that.text);
    }

    @Override
    public final int hashCode() {
        // Mixes the same fields that equals compares, so equal completions always get equal
        // hashes.
        int result = super.hashCode();
        result = 31 * result + text.hashCode();
        return result;
    }
}
