package unnamed;

/**
 * Позволяет проверить доступность кокой-либо функциональности.
 */
public abstract class Capability {

    /**
     * Проверяет доступность этой функциональности.
     *
     * @return {@code true} если она доступна, {@code false} в противном случае.
     */
    public boolean isEnabled() {
        // By default nothing is available. Subclasses opt in by overriding.
        return false;
    }
}
