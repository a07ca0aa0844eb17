package unnamed;

/**
 * One app-wide instance handed out by the app component and passed on by the search screen's
 * component; nothing reads a member of it.
 */
public final class ConfigHolder {
}
