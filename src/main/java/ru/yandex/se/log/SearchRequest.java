package ru.yandex.se.log;

/**
 * Search request event: the shared request fields plus the user's query text.
 */
public interface SearchRequest extends Request {
    /**
     * Запрос пользователя
     */
    @Deprecated
    String getText();
    /**
     * Запрос пользователя
     */
    String text();
}
