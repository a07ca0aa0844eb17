package unnamed;

/**
 * Builds executable calls from requests.
 */
public interface CallFactory {
	/**
	 * Creates a {@link Call2} for the given request.
	 */
	<RESP extends Params> Call2<RESP> createCall(NetworkRequest<RESP> request);

}
