package unnamed;

/** Event which caused page show. */
public enum PageShowTrigger {
    /** no event */
    NONE,

    /** page shown at creation */
    FIRST_SHOW,

    /** page shown due to swipe gesture */
    SWIPE,

    /** page shown due to header click */
    HEADER_CLICK,

    /** page shown due to wiget click */
    WIZARD_CLICK, ADD_VERTICAL
}
