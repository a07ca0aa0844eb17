/*
 * Wraps a single BridgeCard as a view and reports that card as its one part through getParts; the
 * no-argument constructor leaves it null.
 */
package ru.yandex.viewport.morda.pojo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ru.yandex.viewport.OneOrMany;
import ru.yandex.viewport.Part;
import ru.yandex.viewport.View;
import ru.yandex.viewport.pojo.Pojo;

@Pojo
public class BridgeView extends View {
    private BridgeCard bridge;


    @Override
    public Collection<OneOrMany<? extends Part>> getParts() {
        List<OneOrMany<? extends Part>> parts = new ArrayList<>();
        // The list has exactly one entry and is built fresh on each call.
        parts.add(OneOrMany.one(bridge));

        return parts;
    }

    public BridgeCard getBridge() { return bridge; }

    @Override
public String toString() {
        return "BridgeView(bridge=" + getBridge()
                + ")";
	}


    public BridgeView(BridgeCard bridge) {
        this.bridge = bridge;
    }

    public BridgeView() {
    }
}
