/*
 * Receives each point traced along a cloud ring, in canvas coordinates.
 */
package unnamed;

interface PointCallback {
    void onPoint(float x, float y);
}
