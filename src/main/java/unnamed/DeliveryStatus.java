/*
 * Two delivery outcomes, each holding a text label set by its constant.
 */
package unnamed;

public enum DeliveryStatus {
    NOT_DELIVERED("NOT_EXISTS"),
    DELIVERED("EXISTS");

    private final String label;

    DeliveryStatus(String newLabel) {
        this.label = newLabel;
    }
}
