/*
 * Block carrying a title and message text as TextCell values plus three DateCell values
 * (currentTime, startTime, endTime), all listed for traversal by getParts.
 */
package ru.yandex.viewport.mordav3.pojo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

import ru.yandex.viewport.Block;
import ru.yandex.viewport.OneOrMany;
import ru.yandex.viewport.Part;
import ru.yandex.viewport.cells.DateCell;
import ru.yandex.viewport.cells.TextCell;
import ru.yandex.viewport.pojo.Pojo;

@Pojo
@Getter
@ToString
@AllArgsConstructor
@NoArgsConstructor
public class BridgeBadgeBlock extends Block {
    private TextCell title;
    /**
     * This snake_case name matches the JSON key the mapper uses, and it gives the Lombok getter
     * getMessage_text.
     */
    private TextCell message_text;
    private DateCell currentTime;
    private DateCell startTime;
    private DateCell endTime;

    /**
     * Returns a new list on each call, with one single-valued entry per field in declaration
     * order.
     */
    @Override
    public Collection<OneOrMany<? extends Part>> getParts() {
        List<OneOrMany<? extends Part>> parts = new ArrayList<>();
        parts.add(OneOrMany.one(getTitle()));
        parts.add(OneOrMany.one(getMessage_text()));
        parts.add(OneOrMany.one(getCurrentTime()));
        parts.add(OneOrMany.one(getStartTime()));
        parts.add(OneOrMany.one(getEndTime()));

        return parts;
    }
}
