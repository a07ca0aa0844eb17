/*
 * A column of known width that adds its drawables to a list.
 */
package unnamed;

import java.util.List;

public interface BridgeColumnSpec {
    int getWidth();

    float layoutInto(int i, List<BridgeDrawable> list);
}
