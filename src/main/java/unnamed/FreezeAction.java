/*
 * Freeze and unfreeze actions, with the names that page handlers are registered under.
 */
package unnamed;

public enum FreezeAction {
    Freeze("freeze"),
    Unfreeze("unfreeze");
    
    public final String value;

    private FreezeAction(String name) {
        this.value = name;
    }
}
