package ru.yandex.se.log;

/**
 * Интерфейс RequestStarted2.
 * 
 */
public interface RequestStarted2 extends RequestStartedEvent {

	
	/**
     * URL запроса к поиску
     */
    @Deprecated
    String getUrl();

        
    /**
     * @see RequestStarted2#getUrl
     */
    String url();
    
    

}
