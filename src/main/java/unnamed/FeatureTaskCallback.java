/*
 * When the task finishes, onTaskDone calls the static StubFeature.trigger().
 */
package unnamed;

public final class FeatureTaskCallback implements TaskCallback {
	private StubFeature feature;

    public FeatureTaskCallback(final StubFeature feature) {
		this.feature = feature;
	}

	@Override
    public final void onTaskDone() {
        StubFeature.trigger();
    }
}
