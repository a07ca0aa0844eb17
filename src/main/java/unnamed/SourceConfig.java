/*
 * Constant holder only; the private constructor blocks instances.
 */
package unnamed;

/**
 * The source this build reports to the servers as its distribution channel.
 */
public final class SourceConfig {
    public static final String SOURCE = "searchplugin";

    private SourceConfig() {
    }
}
