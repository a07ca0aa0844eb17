package unnamed;

/**
 * Called by ExperimentFlags after a boolean flag is written, with its preference key and new value.
 */
public interface FlagChangeListener {
	void onFlagChanged(String flagName, boolean val);
}
