/*
 * Read-only view of a request event that extends the base request with client, debug,
 * feature-flag, boost and formula values. Each value has a plain accessor and a deprecated
 * get-prefixed alias, and the implementation in this package makes both return the same field.
 */
package ru.yandex.se.log;

public interface AtomRequest extends BaseRequest {
    String client();
    String clientReqid();
    int clientBucket();
    String testId();
    String dbg();
    String urlsId();
    boolean useRt();
    boolean useSpylog();
    boolean useGeneric();
    JsonedString boost();
    String positionBoost();
    double positionBoostWeight();
    int boostPriorPower();
    String fml();
    JsonedString fmlBoost();
    boolean useSeparateWLFormula();

    /**
     * The boolean aliases also use the get prefix rather than is, for example getUseRt.
     */
    @Deprecated String getClient();
    @Deprecated String getClientReqid();
    @Deprecated int getClientBucket();
    @Deprecated String getTestId();
    @Deprecated String getDbg();
    @Deprecated String getUrlsId();
    @Deprecated boolean getUseRt();
    @Deprecated boolean getUseSpylog();
    @Deprecated boolean getUseGeneric();
    @Deprecated JsonedString getBoost();
    @Deprecated String getPositionBoost();
    @Deprecated double getPositionBoostWeight();
    @Deprecated int getBoostPriorPower();
    @Deprecated String getFml();
    @Deprecated JsonedString getFmlBoost();
    @Deprecated boolean getUseSeparateWLFormula();
}
