/*
 * Hooks through which FlingScroller lets its owner choose fling and spring-back targets, follow
 * tag progress and hear of scroll changes.
 */
package unnamed;

import android.view.View;

public interface ScrollCallbacks {
    ScrollTarget findFlingTarget(int start, int velocity, int min, int max);

    ScrollTargetPosition findSpringbackTarget(int position, int max);

    void onScrollChanged(int i);

    void onViewChanged(View view);

    void onTagUpdate(Object tag, int position);

    void onTagFinished(Object tag, int position);
}
