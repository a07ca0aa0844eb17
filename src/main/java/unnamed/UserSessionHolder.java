/*
 * Holds the one UserSession, created eagerly when this class is first loaded.
 */
package unnamed;

public final class UserSessionHolder {
    public static final UserSession instance = new UserSession((byte) 0);
}
