/*
 * Abstract pair for saving a view's state, with a matrix and rectangle, into a Parcelable and
 * rebuilding a view from it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Parcelable;
import android.view.View;

public abstract class SharedElementBridge {
    public abstract Parcelable captureState(View view, Matrix matrix, RectF rectF);

    public abstract View restoreView(Context context, Parcelable parcelable);
}
