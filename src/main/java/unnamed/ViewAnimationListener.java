/*
 * Wraps an optional AnimationListener and switches the view to a hardware layer for the length of
 * an animation when FragmentAnimationUtils.needsHardwareLayer allows it. Each callback goes on to
 * the wrapped listener. The start callback decides on the layer, and the end callback undoes it.
 */
package unnamed;

import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.animation.Animation;

class ViewAnimationListener implements Animation.AnimationListener {
    private boolean started;
    View view;
    /**
     * It stays null when no listener is given, or when the view or the animation is null, so the
     * callbacks then forward nothing.
     */
    private Animation.AnimationListener listener;

    public ViewAnimationListener(View view, Animation anim) {
        started = false;
        listener = null;
        this.view = null;
        // The animation is only checked for null and not kept. With either argument null, the view
        // stays null and no layer change happens.
        if(view != null && anim != null) {
            this.view = view;
        }
    }

    public ViewAnimationListener(View view, Animation animation, Animation.AnimationListener listener) {
        super();
        started = false;
        this.listener = null;
        this.view = null;
        // This constructor also drops the listener when the view or the animation is null, so
        // nothing is forwarded in that case.
        if(view != null && animation != null) {
            this.listener = listener;
            this.view = view;
        }
    }

    @Override  // android.view.animation.Animation$AnimationListener
    public void onAnimationEnd(Animation animation) {
        // LAYER_TYPE_NONE is set only if start had set LAYER_TYPE_HARDWARE, keeping the pair balanced.
        if(view != null && started) {
            Runnable runnable = new Runnable() {
                @Override
                public final void run() {
                    ViewCompat.setLayerType(ViewAnimationListener.this.view, View.LAYER_TYPE_NONE, null);
                }
            };
            view.post(runnable);
        }

        if(listener != null) {
            listener.onAnimationEnd(animation);
        }

    }

    @Override  // android.view.animation.Animation$AnimationListener
    public void onAnimationRepeat(Animation animation) {
        if(listener != null) {
            listener.onAnimationRepeat(animation);
        }

    }

    @Override  // android.view.animation.Animation$AnimationListener
    public void onAnimationStart(Animation animation) {
        if(view != null) {
            // The result is saved so that the end callback resets the layer only if this one set
            // it.
            started = FragmentAnimationUtils.needsHardwareLayer(view, animation);
            if(started) {
                Runnable runnable = new Runnable() {
                    @Override
                    public final void run() {
                        ViewCompat.setLayerType(ViewAnimationListener.this.view, View.LAYER_TYPE_HARDWARE, null);
                    }
                };
                // The layer change is posted to the view's message queue, so it runs after this
                // callback returns, not during it.
                view.post(runnable);
            }
        }

        if(listener != null) {
            listener.onAnimationStart(animation);
        }

    }
}
