/*
 * Adds nothing to VectorPath but a copy constructor and an isRenderable that always answers true.
 */
package unnamed;

/**
 * A path of a vector tree that is not painted but clips what is drawn after it.
 */
final class VectorClipPath extends VectorPath {
    VectorClipPath(VectorClipPath copy) {
        super(copy);
    }

    @Override
    public boolean isRenderable() {
        return true;
    }
}
