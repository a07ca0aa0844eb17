/*
 * Builds the shared screen shell for the recognizer dialog: onCreateView inflates a frame with a
 * top bar, a title, a main button and a content area, then asks the subclass for its title, button
 * label, content view and content layout params. Clicks on the three buttons are logged and sent
 * to the cancel listener (the host activity), the language screen, or the subclass's
 * onMainButtonClick. Screen changes go through the host RecognizerActivity, which must also
 * implement OnCancelListener. setOrientation sizes the window and the title container on creation
 * and on each configuration change.
 */
package ru.yandex.speechkit.gui.fragment;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ru.yandex.speechkit.Initializer;
import ru.yandex.speechkit.SpeechKit;
import ru.yandex.speechkit.gui.RecognizerActivity;
import ru.yandex.speechkit.gui.ResourceRegistery;
import ru.yandex.speechkit.gui.SupportedLanguage;
import ru.yandex.speechkit.gui.callback.OnCancelListener;
import ru.yandex.speechkit.gui.util.ConfigUtil;
import ru.yandex.speechkit.gui.util.RippleDrawable;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = BaseFragment.class.getName();

    protected ImageView mCancelBtn;
    protected TextView mMainBtn;
    protected ImageView mLanguageBtn;
    private TextView mTitle;

	/** Контейнер заголовка фрагмента (mTitle). */
    protected View mTitleContainer;
    /**
     * Set in onCreate, which runs before onCreateView, so the view setup methods can use it; some
     * methods below take their own local instance instead.
     */
    protected ResourceRegistery R;

    private FrameLayout contentLayout;

	/** Слушатель отмены. Определяется активностью. */
    private OnCancelListener onCancelListener;
	/**
	 * Top bar view found by the bar_conatiner id in setUpActionBar; hideBarRow sets it GONE.
	 */
	protected View barRow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        R = ResourceRegistery.getInstance();
    }

	/** Разметка фрагмента. Стандартная. */
    protected View getFragmentLayout(LayoutInflater inflater, ViewGroup container) {
        // An override must return a layout holding every id that onCreateView, setUpActionBar and
        // setUpMainBtn look up, since their results are used without null checks.
        return inflater.inflate(R.get("layout", "ysk_fragment_default"), container, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ConfigUtil.debugLog(getClass().getName(), "onCreateView");
        View v = getFragmentLayout(inflater, container);
        setUpActionBar(v);
        setUpMainBtn(v);
        mTitle = (TextView) v.findViewById(R.get("id", "fragment_title"));
        mTitle.setText(getTitle());
        mTitleContainer = v.findViewById(R.get("id", "fragment_title_container"));
        contentLayout = (FrameLayout) v.findViewById(R.get("id", "fragment_content"));
        View content = getContent(contentLayout, inflater);
        FrameLayout.LayoutParams contentLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        updateContentLayoutParams(contentLayoutParams);
        content.setLayoutParams(contentLayoutParams);
        // getContent must return a view without a parent, since adding a view that already has one
        // throws IllegalStateException.
        contentLayout.addView(content);

        setOrientation(getResources().getConfiguration());

        return v;
    }

	/** Установка верхней части интерфейса: кнопки закрытия и выбора языка. */
    protected void setUpActionBar(View v) {
    	barRow = v.findViewById(R.get("id", "bar_conatiner"));
        mCancelBtn = (ImageView) v.findViewById(R.get("id", "cancel_button"));
        mLanguageBtn = (ImageView) v.findViewById(R.get("id", "language_button"));
        mLanguageBtn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        // When the stored code matches no SupportedLanguage, the button keeps whatever image the
        // layout gives it.
        SupportedLanguage currentLanguage = SupportedLanguage.getByCode(ConfigUtil.getLanguage(getActivity()));
		if (currentLanguage != null) {
			mLanguageBtn.setImageResource(currentLanguage.getDrawableRes(R));
		}

        mCancelBtn.setOnClickListener(this);
        mLanguageBtn.setOnClickListener(this);
        RippleDrawable.createRipple(mCancelBtn, Color.parseColor("#F2F2F2"), Color.parseColor("#FAFAFA"));
        RippleDrawable.createRipple(mLanguageBtn, Color.parseColor("#F2F2F2"), Color.parseColor("#FAFAFA"));
        // INVISIBLE keeps the button's space in the layout, and showLangButton can make it visible
        // later.
        mLanguageBtn.setVisibility(Initializer.isInitializationCompleted() ? ImageView.VISIBLE : ImageView.INVISIBLE);

    }

    protected void setUpMainBtn(View v) {
        mMainBtn = (TextView) v.findViewById(R.get("id", "main_btn"));
        mMainBtn.setText(getMainButtonTitle());
        mMainBtn.setOnClickListener(this);
        RippleDrawable.createRipple(mMainBtn, Color.parseColor("#F2F2F2"), Color.parseColor("#FAFAFA"));
    }

    protected abstract String getTitle();

    protected abstract String getMainButtonTitle();

    /**
     * Called once from each onCreateView with the content FrameLayout as container; the caller
     * adds the returned view itself.
     */
    protected abstract View getContent(ViewGroup container, LayoutInflater inflater);

    /**
     * Hook run before the content view is attached; the default leaves the params unchanged.
     */
    protected void updateContentLayoutParams(FrameLayout.LayoutParams contentLayoutParams) {
    }

    protected void setTitle(String title) {
        mTitle.setText(title);
    }

    /**
     * Does nothing before the view exists or after it is destroyed; INVISIBLE keeps the
     * container's space.
     */
    protected void hideMainButton() {
        ResourceRegistery R = ResourceRegistery.getInstance();
        View v = getView();
        if (v != null) {
            v.findViewById(R.get("id", "main_button_container")).setVisibility(View.INVISIBLE);
        }
    }

    protected void showMainButton() {
        ResourceRegistery R = ResourceRegistery.getInstance();
        View v = getView();
        if (v != null) {
            v.findViewById(R.get("id", "main_button_container")).setVisibility(View.VISIBLE);
        }
    }

    protected void showLangButton() {
        mLanguageBtn.setVisibility(View.VISIBLE);
    }

	/** Скрывает верхнюю строку с кнопками. Вызывается из фрагмента выбора языка. */
    protected void hideBarRow() {
    	barRow.setVisibility(View.GONE);
    	setOrientation(getResources().getConfiguration());
    }

    @Override
    public void onClick(View v) {
        ConfigUtil.debugLog(TAG, "onClick");
        if (v.getId() == mCancelBtn.getId()) {
            SpeechKit.getInstance().getEventLogger().logButtonPressed("ysk_gui_button_cancel_pressed", null);
            // onCancelListener is set only while the fragment is attached, so this branch relies
            // on that.
            onCancelListener.onCancel(true);
        } else if (v.getId() == mLanguageBtn.getId()) {
            SpeechKit.getInstance().getEventLogger().logButtonPressed("ysk_gui_lang_pressed", null);

	        // Не закрывать окно при нажатии на кнопку "назад":
	        ((RecognizerActivity) getActivity()).setFinishOnBackPressed(false);

            SpeechKit.getInstance().getEventLogger().setAndLogScreenName("ysk_gui_choose_the_language", null);
            showLanguageScreen();
        } else if (v.getId() == mMainBtn.getId()) {
            SpeechKit.getInstance().getEventLogger().logButtonPressed("ysk_gui_button_ready_pressed", null);
            onMainButtonClick();
        }
    }

    protected abstract void onMainButtonClick();

	public void showLanguageScreen() {
		((RecognizerActivity) getActivity()).setFinishOnBackPressed(false);
		LanguageFragment languageFragment = new LanguageFragment();
		switchFragment(languageFragment, true);
	}

	public void switchFragment(BaseFragment fragment, boolean animate) {
		switchFragment(fragment, animate, null);
	}

    /**
     * Delegates to the host RecognizerActivity; when the fragment is detached, getActivity is null
     * and the call is skipped.
     */
    public void switchFragment(BaseFragment fragment, boolean animate, String tag) {
		RecognizerActivity activity = (RecognizerActivity) getActivity();
		if (activity != null) {
			activity.switchFragment(fragment, animate, tag);
		}
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement OnCancelListener, or this cast throws
        // ClassCastException during attach.
        onCancelListener = (OnCancelListener) activity;
    }

    /**
     * Each detach turns finish-on-back on again, which undoes the setting made for the language
     * screen. The call comes before super.onDetach, while getActivity still returns the host.
     */
    @Override
    public void onDetach() {
    	// Закрывать окно при нажатии на кнопку "назад":
    	((RecognizerActivity) getActivity()).setFinishOnBackPressed(true);

        onCancelListener = null;
        super.onDetach();
    }

    protected int getDefaultContentMarginTop() {
        ResourceRegistery R = ResourceRegistery.getInstance();
        return getResources().getDimensionPixelSize(R.get("dimen", "ysk_content_margin_top"));
    }

    /**
     * Chooses a message string by error code; code 10 also switches the icon to ysk_ic_megafon,
     * and unlisted codes fall through to ysk_gui_default_error. Example: code 8 shares the code 7
     * branch and shows ysk_gui_connection_error with ysk_ic_error.
     */
    protected void showErrorFragment(ru.yandex.speechkit.Error error) {
        Log.e(TAG, "showErrorFragment: " + error);
        ResourceRegistery R = ResourceRegistery.getInstance();

        String icon = "ysk_ic_error";

        int resId;
        switch (error.getCode()) {
            // Недоступна запись звука
            case 4:
                resId = R.get("string", "ysk_gui_cant_use_microphone");
                break;
            case 7:
            case 8:
                resId = R.get("string", "ysk_gui_connection_error");
                break;
            case 12:
                resId = R.get("string", "ysk_gui_voice_search_not_available");
                break;
            case 14:
                resId = R.get("string", "ysk_gui_unknown_error");
                break;
            case 10:
                resId = R.get("string", "ysk_gui_no_voice_detected");
                icon = "ysk_ic_megafon";
                break;
            default:
                resId = R.get("string", "ysk_gui_default_error");
        }
        switchFragment(ErrorFragment.newInstance(getString(resId), icon, error), true, ErrorFragment.TAG);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setOrientation(newConfig);
    }

	/**
	 * On a tablet the window takes the smaller of the ysk_window dimension and the screen minus
	 * padding on each side. For example, a 1200 px screen with 40 px padding and an 800 px width
	 * dimension gives min(1120, 800) = 800. On other devices the window fills the screen.
	 */
	protected void setOrientation(Configuration newConfig) {
		ResourceRegistery R = ResourceRegistery.getInstance();
		Activity activity = getActivity();
		if (activity == null) {
			return;
		}

		if (ConfigUtil.isTablet) {
			int w2 = getResources().getDimensionPixelSize(R.get("dimen", "ysk_window_width"));
			int h2 = getResources().getDimensionPixelSize(R.get("dimen", "ysk_window_height"));

			int p2 = getResources().getDimensionPixelSize(R.get("dimen", "ysk_window_side_padding"));
			DisplayMetrics dm = getResources().getDisplayMetrics();
			int pw = dm.widthPixels - 2 * p2;
			int ph = dm.heightPixels - 2 * p2;

			activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
			lp.height = Math.min(ph, h2);
			lp.width = Math.min(pw, w2);
			lp.alpha = 1f;
			lp.dimAmount = 0.5f;
			activity.getWindow().setAttributes(lp);

		} else {
			DisplayMetrics dm = getResources().getDisplayMetrics();
			WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
			lp.height = dm.heightPixels;
			lp.width = dm.widthPixels;
			activity.getWindow().setAttributes(lp);
		}

		// The attributes are read back so the height just set drives the title size; for example,
		// 700 px times a ratio of 0.3 gives 210 px.
		WindowManager.LayoutParams lp2 = activity.getWindow().getAttributes();
		// Any orientation other than landscape or portrait leaves the title container as it is.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			TypedValue outValue = new TypedValue();
			getResources().getValue(R.get("dimen", "ysk_land_top_container_height_ratio"), outValue, true);
			updateTitleContainer((int) (lp2.height * outValue.getFloat()));
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			TypedValue outValue = new TypedValue();
			getResources().getValue(R.get("dimen", "ysk_top_container_height_ratio"), outValue, true);
			updateTitleContainer((int) (lp2.height * outValue.getFloat()));
		}
	}

	/**
	 * The title container's parent must be a RelativeLayout, since its params are cast; the
	 * minimum height is set too, and requestLayout makes the change take effect.
	 */
	protected void updateTitleContainer(int containerHeight) {
		if (mTitleContainer != null) {
			ViewGroup.LayoutParams params = mTitleContainer.getLayoutParams();
			((RelativeLayout.LayoutParams) params).height = containerHeight;
			mTitleContainer.setMinimumHeight(containerHeight);
			mTitleContainer.requestLayout();
		}
	}

	/** Преобразует код ошибки в имя экрана для журнала событий. */
	protected String convertErrorToScreenName(ru.yandex.speechkit.Error error) {
		// Matches showErrorFragment for codes 4, 7, 8, 10 and 12; every other code, 14 included,
		// becomes ysk_gui_unknown_error, whereas showErrorFragment shows ysk_gui_default_error for
		// codes other than 14.
		String screenName;
		switch (error.getCode()) {
			case 4:
				screenName = "ysk_gui_cant_use_microphone";
				break;
			case 7:
			case 8:
				screenName = "ysk_gui_connection_error";
				break;
			case 10:
				screenName = "ysk_gui_no_voice_detected";
				break;
			case 12:
				screenName = "ysk_gui_voice_search_not_available";
				break;
			default:
				screenName = "ysk_gui_unknown_error";
				break;
		}
		return screenName;
	}
}
