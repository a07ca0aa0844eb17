/*
 * Cancel callback; BaseFragment calls onCancel(true) when its cancel button is tapped.
 */
package ru.yandex.speechkit.gui.callback;

public interface OnCancelListener {
    public void onCancel(boolean showDialog);
}
