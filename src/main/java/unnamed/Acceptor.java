/*
 * Declares a callback that receives one AcceptedValue per call to accept.
 */
package unnamed;

interface Acceptor {

    public void accept(AcceptedValue value);
}
