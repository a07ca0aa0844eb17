/*
 * Adds click position and item type to the UI event contract, with deprecated getters.
 */
package ru.yandex.se.log;

public interface AllServicesNativeClickEvent extends UiEvent {
    
    int position();
    
    String itemType();
    
    @Deprecated
    public int getPosition();
    
    @Deprecated
    public String getItemType();

}
