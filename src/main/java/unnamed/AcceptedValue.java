package unnamed;

/**
 * A value an Acceptor takes.
 */
interface AcceptedValue {
}
