/*
 * Holds a phone string with an optional description as an immutable cell. Equality and hashing
 * cover both fields, while emptiness depends only on the phone being null or zero-length.
 */
package ru.yandex.viewport.cells;

import ru.yandex.viewport.Cell;

public class PhoneCell extends Cell {
    private final String phone;
    private final String desc;

    /**
     * Both fields are null, so a default cell is empty.
     */
    public PhoneCell() {
        super();
        this.phone = null;
        this.desc = null;
    }

    public PhoneCell(String phone, String desc) {
        super();
        this.phone = phone;
        this.desc = desc;
    }

    public PhoneCell(PhoneCell cell) {
        super();
        this.phone = cell.phone;
        this.desc = cell.desc;
    }

    public String getPhone() {
        return phone;
    }

    public String getDesc() {
        return desc;
    }

    @Override
    public String toString() {
        return "PhoneCell(phone=" + getPhone() + ", desc=" + getDesc() + ")";
    }

    @Override
    protected boolean canEqual(Object o) {
        return o instanceof PhoneCell;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof PhoneCell)) {
            return false;
        }
        PhoneCell other = (PhoneCell) o;
        if (!other.canEqual(this)) {
            return false;
        }
        String thisPhone = getPhone();
        String otherPhone = other.getPhone();
        if (thisPhone == null ? otherPhone != null : !thisPhone.equals(otherPhone)) {
            return false;
        }
        String thisDesc = getDesc();
        String otherDesc = other.getDesc();
        return thisDesc == null ? otherDesc == null : thisDesc.equals(otherDesc);
    }

    @Override
    public int hashCode() {
        int result = 1;
        String thisPhone = getPhone();
        // Example with phone "1" and a null description: "1".hashCode() is 49, so 1*59+49 = 108,
        // then 108*59+0 = 6372.
        result = result * 59 + (thisPhone == null ? 0 : thisPhone.hashCode());
        String thisDesc = getDesc();
        result = result * 59 + (thisDesc == null ? 0 : thisDesc.hashCode());
        return result;
    }

    @Override
    public boolean isEmpty() {
        // The null test must come first, because calling isEmpty on a null phone would throw. A
        // phone of " " is not empty, since only zero length counts.
        return phone == null || phone.isEmpty();
    }

    /**
     * Copies the text verbatim with no validation and leaves the description null. A null argument
     * yields an empty cell.
     */
    public static PhoneCell fromString(String val) {
        return PhoneCell.builder()
                .phone(val)
                .build();
    }

    public static PhoneCell$PhoneCellBuilder builder() {
        return new PhoneCell$PhoneCellBuilder();
    }
}
