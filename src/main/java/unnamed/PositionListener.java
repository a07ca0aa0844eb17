/*
 * Callback that receives a width measure spec.
 */
package unnamed;

public interface PositionListener {
   void onMeasure(int widthMeasureSpec);
}
