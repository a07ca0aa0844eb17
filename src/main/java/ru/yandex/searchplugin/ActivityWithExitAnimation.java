/*
 * Base activity that swallows every touch event until onResume sets touchEnabled; clearing the
 * flag blocks input again.
 */
package ru.yandex.searchplugin;

import android.view.MotionEvent;

import unnamed.BaseSearchActivity;

public abstract class ActivityWithExitAnimation extends BaseSearchActivity
{
    public boolean touchEnabled;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        return touchEnabled ? super.dispatchTouchEvent(ev) : true;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        touchEnabled = true;
    }
}
