package ru.yandex.se.log;

/**
 * Событие запроса пользователя к серверу.
 */
public interface Request2 extends Request {

    /**
     * Домен, с которого пришел запрос.
     */
    public String domain();


    /**
     * Deprecated alias of domain(); the implementation returns the same value.
     */
    @Deprecated public String getDomain();
}
