/*
 * Declares getters and setters for an account id, name and several status flags; PrefsModule
 * serves its one shared instance under this type.
 */
package unnamed;

public interface AccountPreferences {
    int getAccountId();

    String getAccountName();

    boolean isAccountLinked();

    boolean isAccountVerified();

    boolean isAccountActive();

    void setAccountId(int accountId);

    void setAccountVerified(boolean verified);

    void setAccountName(String accountName);

    void setAccountActive(boolean active);
}
