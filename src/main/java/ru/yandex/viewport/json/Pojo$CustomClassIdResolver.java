/*
 * Produces the "@type" value for Pojo-format output. Instances of View, Card or Block, including
 * their subclasses, are named under a ".pojo." package beneath their own package. Every other
 * value gets the standard class-name id from the parent resolver.
 */
package ru.yandex.viewport.json;

import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.jsontype.impl.ClassNameIdResolver;

import ru.yandex.viewport.Block;
import ru.yandex.viewport.Card;
import ru.yandex.viewport.View;

public class Pojo$CustomClassIdResolver extends ClassNameIdResolver {
    public Pojo$CustomClassIdResolver() {
        super(null, null);
    }

    @Override
    public String idFromValue(final Object value) {
        Class<?> cls = value.getClass();
        if (View.class.isAssignableFrom(cls) ||
            Card.class.isAssignableFrom(cls) ||
            Block.class.isAssignableFrom(cls)) {
            // Example: a Card subclass a.b.MyCard gets the id "a.b.pojo.MyCard".
            return cls.getPackage().getName() + ".pojo." +
                cls.getSimpleName();
        } else {
            return super.idFromValue(value);
        }
    }

    @Override
    public JsonTypeInfo.Id getMechanism() {
        return JsonTypeInfo.Id.CUSTOM;
    }
}
