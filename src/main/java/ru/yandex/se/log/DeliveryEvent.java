package ru.yandex.se.log;

/**
 * Application event that also names the delivery slice it belongs to.
 */
public interface DeliveryEvent extends ApplicationEvent {

    /**
     * Returns the delivery slice id.
     * 
     * @return delivery slice id
     */
    String sliceId();

    /**
     * Returns the delivery slice id.
     * 
     * @return delivery slice id
     */
    @Deprecated
    String getSliceId();

}
