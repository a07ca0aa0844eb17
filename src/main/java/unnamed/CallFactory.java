package unnamed;

/**
 * Builds executable calls from requests.
 */
public interface CallFactory {
	/**
	 * Creates a {@link RequestCall} for the given request.
	 */
	<RESP extends Params> RequestCall<RESP> createCall(NetworkRequest<RESP> request);

}
