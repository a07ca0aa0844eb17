/*
 * Base for showing and hiding a view with an animation. Subclasses implement hide, show,
 * isSupported and updateRotation over the shared view and config, and may fill the two
 * RotatedDrawable fields.
 */
package unnamed;

/**
 * Shows and hides its view with an animation, and keeps the view's drawables upright when the
 * view turns.
 */
abstract class ViewAnimationBehavior {
    final ViewWrapper view;
    final BehaviorConfig config;
    RotatedDrawable rotatableDrawable;
    RotatedDrawable rotationDrawable;

    ViewAnimationBehavior(ViewWrapper view, BehaviorConfig config) {
        this.view = view;
        this.config = config;
    }

    abstract void hide();

    abstract void show();

    abstract boolean isSupported();

    abstract void updateRotation();
}
