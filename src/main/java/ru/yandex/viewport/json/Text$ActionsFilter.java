/*
 * Property filter registered under the "ActionsFilter" id by Text.configure and named by
 * Text$Block. Every property is written as usual except "actions". That field is dropped when the
 * block holds no action that is both non-null and non-empty.
 */
package ru.yandex.viewport.json;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.ser.BeanPropertyWriter;
import com.fasterxml.jackson.databind.ser.PropertyWriter;
import com.fasterxml.jackson.databind.ser.impl.SimpleBeanPropertyFilter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import ru.yandex.viewport.Action;
import ru.yandex.viewport.Block;

/* Skips the block's actions field when no usable action is present */
public class Text$ActionsFilter extends SimpleBeanPropertyFilter {
    @Override
    protected boolean include(final BeanPropertyWriter writer) {
        return true;
    }

    @Override
    protected boolean include(final PropertyWriter writer) {
        return true;
    }

    @Override
    public void serializeAsField(
            final Object pojo,
            final JsonGenerator jgen,
            final SerializerProvider provider,
            final PropertyWriter writer)
                throws Exception {

        if (this.include(writer)) {

            if (writer.getName().equals("actions")) {
                // The filter is bound only to blocks, through Text$Block, which is why the bean
                // can be cast; a null bean counts as having no actions.
                Collection<Action> actions =
                    (pojo != null)
                        ? ((Block) pojo).getActions()
                        : Collections.<Action> emptyList();

                Collection<Action> filtered = new ArrayList<Action>();

                // Example: [null, emptyAction, a] keeps [a], so the field is written; [null,
                // emptyAction] keeps nothing, so the field is skipped.
                for (Action action : actions) {
                    if (action != null && !action.isEmpty()) {
                        filtered.add(action);
                    }
                }

                if (filtered.isEmpty()) return;
            }

            // The property's own value is written, not the filtered copy, so null and empty
            // actions still appear once at least one usable action exists.
            writer.serializeAsField(pojo, jgen, provider);

        } else if (!jgen.canOmitFields()) {
            writer.serializeAsOmittedField(pojo, jgen, provider);
        }
    }
}
