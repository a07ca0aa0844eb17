package ru.yandex.se.log;

/**
 * Событие переключения веток в клиенте
 */
public interface SearchVerticalSwitchEvent extends ApplicationEvent {
    
    /**
     * Ветка, которая покидается
     */
    String from();
    
    /**
     * Ветка, которая открывается
     */
    String to();
    
    /**
     * ID поискового запроса, в рамках которого произошло переключение
     */
    String requestId();
    
    /**
     * Причина переключения
     */
    VerticalSwitchReason switchReason();
    
    /**
     * Ветка, которая покидается
     */
    @Deprecated
    String getFrom();
    
    /**
     * Ветка, которая открывается
     */
    @Deprecated
    String getTo();
    
    /**
     * ID поискового запроса, в рамках которого произошло переключение
     */
    @Deprecated
    String getRequestId();
    
    /**
     * Причина переключения
     */
    @Deprecated
    VerticalSwitchReason getSwitchReason();

    }
