/*
 * Root event contract: source, time context, tags, type and two flags, each read through a plain
 * accessor with a deprecated get- or is-prefixed twin.
 */
package ru.yandex.se.log;

public interface BaseEvent 
{
    BaseSource source();
    
    @Deprecated
    BaseSource getSource();
    
    TimeContext timeContext();
    
    @Deprecated
    TimeContext getTimeContext();
    
    EventTagType tags();
    
    @Deprecated
    EventTagType getTags();
    
    EventTypeEnum type();
    
    @Deprecated
    EventTypeEnum getType();
    
    boolean undead();
    
    @Deprecated
    boolean isUndead();
    
    boolean solicited();
    
    @Deprecated
    boolean isSolicited();
}
