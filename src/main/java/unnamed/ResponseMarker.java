package unnamed;

/**
 * Tag interface.
 */
public interface ResponseMarker {}
