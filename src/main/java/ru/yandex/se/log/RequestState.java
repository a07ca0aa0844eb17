/*
 * Three request states, in ordinal order: READY, INPROGRESS, FAILED.
 */
package ru.yandex.se.log;

/**
 * Энум RequestState.
 * 
 */
public enum RequestState {
	
        READY,
        
        INPROGRESS,
        
        FAILED
        
}
