package ru.yandex.se.log;

/**
 * Server event that carries an answer payload together with the experiment, service key and server
 * version used to produce it.
 */
public interface Answer extends ServerEvent {

    /**
     * Getter for this bean.
     * @return experiment
     */
    public ValidatedExperiment experiment();

    /**
     * Getter for this bean.
     * @return serviceKey
     */
    public ServiceKey serviceKey();

    /**
     * Getter for this bean.
     * @return serverVersion
     */
    public Version serverVersion();

    /**
     * Getter for this bean.
     * @return answer
     */
    public JsonedString answer();

    /**
     * Deprecated
     * Use {@link experiment()} instead.
     * @return experiment
     */
    @Deprecated
    public ValidatedExperiment getExperiment();

    /**
     * Deprecated
     * Use {@link serviceKey()} instead.
     * @return serviceKey
     */
    @Deprecated
    public ServiceKey getServiceKey();

    /**
     * Deprecated
     * Use {@link serverVersion()} instead.
     * @return serverVersion
     */
    @Deprecated
    public Version getServerVersion();

    /**
     * Deprecated
     * Use {@link answer()} instead.
     * @return answer
     */
    @Deprecated
    public JsonedString getAnswer();
}
