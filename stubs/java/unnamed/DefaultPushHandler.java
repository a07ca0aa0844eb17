/* Stand-in for the push SDK's default push handler, which can't be had. */
package unnamed;

public class DefaultPushHandler {
}
