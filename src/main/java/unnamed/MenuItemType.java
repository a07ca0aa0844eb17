/*
 * Drawer menu entries a navigator can report as selected.
 */
package unnamed;

public enum MenuItemType {
    SETTINGS,
    CLEAR_HISTORY,
    FEEDBACK,
    ABOUT,
    DEBUG_PANEL,
    EXIT
}
