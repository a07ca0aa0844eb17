/*
 * Request kinds stored in the requestType field of request events.
 */
package ru.yandex.se.log;

/**
 * Энум RequestType.
 * 
 */
public enum RequestType {
	
        SUGGEST,
        
        SERP
        
}
