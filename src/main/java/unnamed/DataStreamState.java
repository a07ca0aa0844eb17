/*
 * Tracks one page's data stream: the pipe output it writes to, if opened, and whether it has
 * ended.
 */
package unnamed;

final class DataStreamState {

	PipeOutputStream outputStream = null;

	boolean closed = false;

}
