/*
 * Watches scroll gestures on the omnibox. Once the finger has moved down past minSwipeDistance
 * from where the gesture started, it logs, hides the keyboard, marks touch active and finishes the
 * hosting activity.
 */
package unnamed;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;

import ru.yandex.searchplugin.omnibox.OmniboxView;

public final class SwipeDownGestureListener extends GestureDetector.SimpleOnGestureListener
{
  final OmniboxView omniboxView;
  private float minSwipeDistance;

  public SwipeDownGestureListener(OmniboxView paramOmniboxView, float paramFloat)
  {
    omniboxView = paramOmniboxView;
    minSwipeDistance = paramFloat;
  }

  @Override
  public final boolean onScroll(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2)
  {
    // Example: with a threshold of 100, a start at y 50 and a current y of 170 give 120 and
    // trigger; upward moves are negative and never trigger.
    if (paramMotionEvent2.getY() - paramMotionEvent1.getY() > minSwipeDistance)
    {
      LoggerRegistry.getStatLogger().onVoiceStart();
      OmniboxView.getInputMethodManager(omniboxView).hideSoftInputFromWindow(OmniboxView.getQueryViewOf(omniboxView).getWindowToken(), 0);
      OmniboxView.markTouchActive(omniboxView);
      ((Activity)omniboxView.getContext()).finish();
    }
    return true;
  }
}
