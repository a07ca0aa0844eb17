package unnamed;

import java.io.IOException;

/**
 * One executable, cancellable request.
 */
public interface RequestCall<RESULT> {

	/**
	 * Executes the call and returns its result.
	 */
	RESULT execute() throws IOException;

	/**
	 * Cancels the call.
	 */
	void cancel();

}
