/*
 * Wraps InformerData read from a block in its own subclass, so that InformerRegistry maps it to
 * the banner view instead of the default one.
 */
package unnamed;

import ru.yandex.viewport.mordav3.pojo.InformerBlock;

public class ActionInformerData extends InformerData {
    private ActionInformerData(final InformerData informerData) {
        super(informerData);
    }

    public static ActionInformerData ofBlock(final InformerBlock block) {
        final InformerData informerData = InformerData.fromBlock(block);
        // Null whenever fromBlock rejects the block, that is when the image, key or title is
        // missing.
        return informerData == null ? null : new ActionInformerData(informerData);
    }
}
