package unnamed;

import java.io.IOException;

/**
 * One executable, cancellable request.
 */
public interface Call2<RESULT> {

	/**
	 * Executes the call and returns its result.
	 */
	RESULT execute() throws IOException;

	/**
	 * Cancels the call.
	 */
	void cancel();

}
