/*
 * Holds the name, id and tag attribute ids in that fixed order.
 */
package unnamed;

final class ViewAttributes {

    public static final int[] ATTRS = {
            android.R.attr.name,
            android.R.attr.id,
            android.R.attr.tag,
    };

}
