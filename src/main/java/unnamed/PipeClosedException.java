/*
 * Thrown inside the pipe when a reader needs a chunk past the last one after the pipe has
 * finished.
 */
package unnamed;

final class PipeClosedException extends Exception {

	PipeClosedException() {
	}

}
