/*
 * Holds a title and three date cells named currentTime, startTime and endTime. getParts gives all
 * four as single parts in that order, BridgeBadgeBlockMapper fills them through the four-argument
 * constructor, and toString prints them through the getters.
 */
package ru.yandex.viewport.morda.pojo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ru.yandex.viewport.Block;
import ru.yandex.viewport.OneOrMany;
import ru.yandex.viewport.Part;
import ru.yandex.viewport.cells.DateCell;
import ru.yandex.viewport.cells.TextCell;
import ru.yandex.viewport.pojo.Pojo;

@Pojo
public class BridgeBadgeBlock extends Block {
    private TextCell title;
    /**
     * The three DateCell fields share a type, so the type system cannot tell them apart. Their
     * meaning rests only on their position in the constructor and on the JSON keys.
     */
    private DateCell currentTime;
    private DateCell startTime;
    private DateCell endTime;

    @Override
    public Collection<OneOrMany<? extends Part>> getParts() {
        List<OneOrMany<? extends Part>> list = new ArrayList<>();
        list.add(OneOrMany.one(title));
        list.add(OneOrMany.one(currentTime));
        list.add(OneOrMany.one(startTime));
        list.add(OneOrMany.one(endTime));
        return list;
    }

    public TextCell getTitle() {
        return title;
    }

    public DateCell getCurrentTime() {
        return currentTime;
    }

    public DateCell getStartTime() {
        return startTime;
    }

    public DateCell getEndTime() {
        return endTime;
    }

    @Override
    public String toString() {
        return "BridgeBadgeBlock(title=" + this.getTitle() + ", currentTime=" + this.getCurrentTime() + ", startTime=" + this.getStartTime() + ", endTime=" + this.getEndTime() + ")";
    }

    /**
     * The parameter order must stay in step with BridgeBadgeBlockMapper.read.
     */
    public BridgeBadgeBlock(TextCell title, DateCell currentTime, DateCell startTime, DateCell endTime) {
        this.title = title;
        this.currentTime = currentTime;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public BridgeBadgeBlock() {
    }
}
