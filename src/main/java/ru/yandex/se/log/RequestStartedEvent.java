package ru.yandex.se.log;

/**
 * Интерфейс RequestStartedEvent.
 * 
 */
public interface RequestStartedEvent extends SearchEvent {

	
	/**
     * Тип запроса
     */
    @Deprecated
    RequestType getRequestType();

        
    /**
     * @see RequestStartedEvent#getRequestType
     */
    RequestType requestType();
    
    

}
