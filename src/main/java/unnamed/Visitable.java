package unnamed;

/**
 * Contract of entities that are able to be visited by instances of
 * {@link BlockVisitor}.
 */
interface Visitable {
    /**
     * Each implementation calls exactly one visitor method that matches its own type.
     */
    void accept(BlockVisitor visitor);
}
