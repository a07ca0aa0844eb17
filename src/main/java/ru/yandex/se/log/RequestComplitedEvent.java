package ru.yandex.se.log;

/**
 * Интерфейс RequestComplitedEvent.
 * 
 */
public interface RequestComplitedEvent extends SearchEvent {

	
	/**
     * Тип запроса
     */
    @Deprecated
    RequestType getRequestType();

        
    /**
     * @see RequestComplitedEvent#getRequestType
     */
    RequestType requestType();
    
    

	
	/**
     * Код возврата
     */
    @Deprecated
    ReturnCodeType getReturnCode();

        
    /**
     * @see RequestComplitedEvent#getReturnCode
     */
    ReturnCodeType returnCode();
    
    

	
	/**
     * URL запроса к поиску
     */
    @Deprecated
    String getUrl();

        
    /**
     * @see RequestComplitedEvent#getUrl
     */
    String url();
    
    

	
	/**
     * Время ответа
     */
    @Deprecated
    long getDuration();

        
    /**
     * @see RequestComplitedEvent#getDuration
     */
    long duration();
    
    

	
	/**
     * Request ID от поиска
     */
    @Deprecated
    RequestId getRequestId();

        
    /**
     * @see RequestComplitedEvent#getRequestId
     */
    RequestId requestId();
    
    

	
	/**
     * ID запроса
     */
    @Deprecated
    RequestId getAppRequestId();

        
    /**
     * @see RequestComplitedEvent#getAppRequestId
     */
    RequestId appRequestId();
    
    

}
