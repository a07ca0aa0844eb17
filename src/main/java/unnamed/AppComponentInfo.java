/*
 * Extends a package-only component key with display and ranking data: a custom label that
 * overrides the inherited label, plus category, subtitle, source and priority. Equality and
 * hashing cover the key and all five of these fields, so two entries for the same package with
 * different priorities are distinct.
 */
package unnamed;

public final class AppComponentInfo extends ComponentKey {
    public String category;
    public String customLabel;
    public int priority;
    public String source;
    public String subtitle;

    /**
     * Builds a key with no activity name, so the key string equals the package name passed in.
     */
    public AppComponentInfo(String str) {
        super(str);
    }

    @Override
    public final String getLabel() {
        return this.customLabel == null ? super.getLabel() : this.customLabel;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // An exact class match is required, so from this side a plain ComponentKey with the same
        // key never equals an instance of this class.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        AppComponentInfo appComponentInfo = (AppComponentInfo) obj;
        if (this.priority != appComponentInfo.priority) {
            return false;
        }
        if (this.customLabel != null) {
            if (!this.customLabel.equals(appComponentInfo.customLabel)) {
                return false;
            }
        } else if (appComponentInfo.customLabel != null) {
            return false;
        }
        if (this.category != null) {
            if (!this.category.equals(appComponentInfo.category)) {
                return false;
            }
        } else if (appComponentInfo.category != null) {
            return false;
        }
        if (this.subtitle != null) {
            if (!this.subtitle.equals(appComponentInfo.subtitle)) {
                return false;
            }
        } else if (appComponentInfo.subtitle != null) {
            return false;
        }
        if (this.source != null) {
            return this.source.equals(appComponentInfo.source);
        }
        return appComponentInfo.source == null;
    }

    @Override
    public final int hashCode() {
        int i = 0;
        // Folds the fields in the same order equals checks them, multiplying by 31 at each step:
        // super hash, customLabel, category, subtitle, priority, then source, with null strings
        // adding 0.
        int hashCode = ((((super.hashCode() * 31) + (this.customLabel != null ? this.customLabel.hashCode() : 0)) * 31) + (this.category != null ? this.category.hashCode() : 0)) * 31;
        int hashCode2 = (this.subtitle != null ? this.subtitle.hashCode() : 0) + hashCode;
        hashCode = (hashCode2 * 31) + this.priority;
        hashCode2 = hashCode * 31;
        if (this.source != null) {
            i = this.source.hashCode();
        }
        return hashCode2 + i;
    }
}
