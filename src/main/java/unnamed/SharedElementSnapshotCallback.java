/*
 * Customises an Android shared-element transition only in how snapshots are made. Capturing a
 * snapshot in the leaving activity and recreating it in the entering one are both delegated to a
 * SharedElementBridge. The other transition hooks are left empty.
 */
package unnamed;

import android.app.SharedElementCallback;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Parcelable;
import android.view.View;

import java.util.List;
import java.util.Map;

final class SharedElementSnapshotCallback extends SharedElementCallback {
    private SharedElementBridge snapshotProvider;

    public SharedElementSnapshotCallback(SharedElementBridge bridge) {
        snapshotProvider = bridge;
    }

    @Override
    public final void onSharedElementStart(List<String> sharedElementNames, List<View> sharedElements, List<View> sharedElementSnapshots) {
    }

    @Override
    public final void onSharedElementEnd(List<String> sharedElementNames, List<View> sharedElements, List<View> sharedElementSnapshots) {
    }

    @Override
    public final void onRejectSharedElements(List<View> rejectedSharedElements) {
    }

    @Override
    public final void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
    }

    @Override
    public final Parcelable onCaptureSharedElementSnapshot(View sharedElement, Matrix viewToGlobalMatrix, RectF screenBounds) {
        // The Parcelable returned here is what the framework carries to the other side, so
        // restoreView must accept whatever captureState produces.
        return snapshotProvider.captureState(sharedElement, viewToGlobalMatrix, screenBounds);
    }

    @Override
    public final View onCreateSnapshotView(Context context, Parcelable snapshot) {
        // Called in the receiving activity with the captured Parcelable; the view returned stands
        // in for the shared element.
        return snapshotProvider.restoreView(context, snapshot);
    }
}
