package unnamed;

/**
 * Processes a completed search request.
 */
public interface ResponseHandler {

	/**
	 * Handle response
	 * @param searchRequest3 request
	 */
	void handle(WebSearchRequest searchRequest3);
}
