/*
 * Shows an error screen whose title is the message, whose content is a single tappable icon, and
 * whose main button reads ysk_gui_retry. Both the button and the icon call onMainButtonClick,
 * which logs the press and asks the host activity, as OnRepeatRecognitionListener, to repeat
 * recognition. The message and icon name travel in the arguments Bundle, while the Error object is
 * kept in a plain field.
 */
package ru.yandex.speechkit.gui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import ru.yandex.speechkit.SpeechKit;
import ru.yandex.speechkit.gui.ResourceRegistery;
import ru.yandex.speechkit.gui.callback.OnRepeatRecognitionListener;

public class ErrorFragment extends BaseFragment {
    public static final String TAG = ErrorFragment.class.getName();
	private static final String ERROR_MESSAGE_ARG = "ERROR_MESSAGE_ARG";
	private static final String ERROR_ICON_ARG = "ERROR_ICON_ARG";
	private String message;
	private String icon;
	private OnRepeatRecognitionListener onRepeatRecognitionListener;
	private ru.yandex.speechkit.Error error;

    /**
     * The message and icon go into the arguments Bundle; error is assigned only to the field, so
     * it is not part of what getArguments returns.
     */
    public static ErrorFragment newInstance(String message, String icon, ru.yandex.speechkit.Error error) {
        ErrorFragment errorFragment = new ErrorFragment();
        Bundle args = new Bundle();
        args.putString(ERROR_MESSAGE_ARG, message);
        args.putString(ERROR_ICON_ARG, icon);
        errorFragment.setArguments(args);
		errorFragment.error = error;
        return errorFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the arguments before onCreateView, which needs message for getTitle and icon for
        // getContent.
        message = getArguments().getString(ERROR_MESSAGE_ARG);
        icon = getArguments().getString(ERROR_ICON_ARG);
    }

    @Override
    protected String getTitle() {
        return message;
    }

    @Override
    protected String getMainButtonTitle() {
        ResourceRegistery R = ResourceRegistery.getInstance();
        return getString(R.get("string", "ysk_gui_retry"));
    }

    @Override
    protected void onMainButtonClick() {
        // When the main button is pressed, BaseFragment.onClick has already logged
        // ysk_gui_button_ready_pressed before this; an icon tap logs only this event.
        SpeechKit.getInstance().getEventLogger().logButtonPressed("ysk_gui_button_repeat_pressed", null);
        onRepeatRecognitionListener.onRepeatRecognition();
    }

    @Override
    protected View getContent(ViewGroup container, LayoutInflater inflater) {
        ResourceRegistery R = ResourceRegistery.getInstance();
        View v = inflater.inflate(R.get("layout", "ysk_layout_icon_content"), container, false);
        ImageView mLayoutIcon = (ImageView) v.findViewById(R.get("id", "layout_icon_image"));
        // icon is a drawable name passed to R.get, such as ysk_ic_error or ysk_ic_megafon from
        // showErrorFragment.
        mLayoutIcon.setImageDrawable(getResources().getDrawable(R.get("drawable", icon)));
        mLayoutIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onMainButtonClick();
            }
        });
        return v;
    }

    @Override
    protected void updateContentLayoutParams(FrameLayout.LayoutParams contentLayoutParams) {
        ResourceRegistery R = ResourceRegistery.getInstance();
        // The icon is a square of ysk_default_icon_size, centred horizontally below the default
        // top margin.
        contentLayoutParams.height = contentLayoutParams.width = getResources().getDimensionPixelSize(R.get("dimen", "ysk_default_icon_size"));
        contentLayoutParams.topMargin = getDefaultContentMarginTop();
        contentLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement OnRepeatRecognitionListener, or this cast throws
        // ClassCastException.
        onRepeatRecognitionListener = (OnRepeatRecognitionListener) activity;
    }

    @Override
    public void onDetach() {
        onRepeatRecognitionListener = null;
        super.onDetach();
    }

	/** Возвращает ошибку, по которой показан фрагмент. */
	public ru.yandex.speechkit.Error getError() {
		return error;
	}
}
