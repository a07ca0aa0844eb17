/*
 * Single type for an object that handles navigation, query and voice callbacks together.
 */
package unnamed;

public interface CombinedHandler extends NavigationAndQueryHandler, VoiceHandler {
}
