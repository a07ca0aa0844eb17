/*
 * Cell mix-in whose src is written through Serp$UriSerilizer.
 */
package ru.yandex.viewport.json;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

public interface Serp$UriSrcCell extends Text$Cell {
    @JsonSerialize(using = Serp$UriSerilizer.class)
    Object getSrc();
}
