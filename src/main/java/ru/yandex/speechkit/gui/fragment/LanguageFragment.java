/*
 * Lets the user pick a recognition language. getContent builds a LanguageView from the
 * SupportedLanguage values that SpeechKit supports for the activity's model, preselecting the
 * stored language. Confirming, by the main button or the view's own click listener, reports the
 * choice, stores its code via ConfigUtil, fades the view out and then tells the host activity
 * through OnLanguageChangedListener. The top bar row is hidden on this screen, and the view gets
 * the window width on creation and on each configuration change.
 */
package ru.yandex.speechkit.gui.fragment;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.yandex.speechkit.SpeechKit;
import ru.yandex.speechkit.gui.RecognizerActivity;
import ru.yandex.speechkit.gui.ResourceRegistery;
import ru.yandex.speechkit.gui.SupportedLanguage;
import ru.yandex.speechkit.gui.callback.OnLanguageChangedListener;
import ru.yandex.speechkit.gui.util.ConfigUtil;
import ru.yandex.speechkit.gui.util.DefaultAnimatorListener;
import ru.yandex.speechkit.gui.util.Utils;
import ru.yandex.speechkit.gui.view.LanguageView;

import android.animation.Animator;
import android.animation.ObjectAnimator;

public class LanguageFragment extends BaseFragment {
	private static final String TAG = LanguageFragment.class.getName();

	public static final String LANGUAGE_PREFERENCES = "language_preferences";
	public static final String LANGUAGE_KEY = "language_key";
	private LanguageView content;

	/**
	 * Host activity, set in onAttach and cleared in onDetach.
	 */
	OnLanguageChangedListener listener;

	@Override
	protected String getTitle() {
		ResourceRegistery R = ResourceRegistery.getInstance();
        return getString(R.get("string", "ysk_gui_choose_the_language"));
	}

	@Override
	protected String getMainButtonTitle() {
		ResourceRegistery R = ResourceRegistery.getInstance();
        return getString(R.get("string", "ysk_gui_select"));
	}

	@Override
	protected void onMainButtonClick() {
		Map<String, Object> eventData = new HashMap<>();
		eventData.put("lang", content.getLanguage().getCode());
        SpeechKit.getInstance().getEventLogger().reportEvent("ysk_gui_lang_selected", eventData);

		SpeechKit.getInstance().getEventLogger().logButtonPressed("ysk_gui_button_ready_pressed", null);

		// Stored before the fade starts, so the language is saved even if the listener never runs.
		ConfigUtil.putLanguage(getActivity(), content.getLanguage().getCode());

		ObjectAnimator disappear = Utils.getAlphaAnimator(content, 0f);
		disappear.addListener(new DefaultAnimatorListener() {
			@Override
			public void onDone(Animator animator) {
				// onDetach may clear the listener while the fade runs, hence the null check.
				if (listener != null) {
					listener.onLanguageChanged();
				}
			}
		});
		disappear.start();
	}

    /**
     * Keeps enum order: a value is offered only if its mapped language code appears in the list
     * supported for the activity's model. RecognizerActivity must host this fragment, because
     * getActivity is cast to it.
     */
    @Override
    protected View getContent(ViewGroup container, LayoutInflater inflater) {
        content = new LanguageView(getActivity());
		RecognizerActivity activity = (RecognizerActivity) getActivity();
        List<String> supportedLanguages = SpeechKit.getInstance().getSupportedLanguages(activity.getModel());
		List<SupportedLanguage> allowedSupportedLanguages = new ArrayList<>();
        for (SupportedLanguage supportedLanguage: SupportedLanguage.values()) {
            if (supportedLanguages.contains(SupportedLanguage.getLanguageCode(supportedLanguage.getCode()))) {
				allowedSupportedLanguages.add(supportedLanguage);
            }
        }

        String currentLanguage = ConfigUtil.getLanguage(getActivity());
        SupportedLanguage currentSupportedLanguage = null;
        // Null-safe match of the stored language against each offered code; when nothing matches,
        // null is passed as the current language.
        for (int i = 0; i < allowedSupportedLanguages.size(); i++) {
			Object currentCode = allowedSupportedLanguages.get(i).getCode();
			Object language = currentLanguage;
			if (language == null ? currentCode == null : language.equals(currentCode)) {
				currentSupportedLanguage = allowedSupportedLanguages.get(i);
				break;
			}
        }
        content.initialize(allowedSupportedLanguages, currentSupportedLanguage, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMainButtonClick();
            }
        }, getWidth());

		int languageContainerTopMargin = getResources().getDimensionPixelSize(R.get("dimen", "ysk_language_item_margin_top"));
		content.setPadding(0, languageContainerTopMargin, 0, 0);
        return content;
    }

	@Override
	public void onResume() {
		super.onResume();
		// content exists by now, since onCreateView runs before onResume.
		content.onResume();
	}

	@Override
	protected void updateContentLayoutParams(FrameLayout.LayoutParams contentLayoutParams) {
		contentLayoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
		contentLayoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		// Called after super, so setUpActionBar has already found barRow.
		hideBarRow();
		return v;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// super first reruns setOrientation, which resizes the window, so getWidth then reads the
		// new width.
		super.onConfigurationChanged(newConfig);
		// При смене ориентации перенастраиваем панель языков:
		content.onConfigurationChanged(getWidth());
	}

	/**
	 * Width from the window attributes, which setOrientation sets in both its tablet and
	 * non-tablet branches.
	 */
	private int getWidth() {
		return getActivity().getWindow().getAttributes().width;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		listener = (OnLanguageChangedListener) activity;
	}

	@Override
	public void onDetach() {
		listener = null;
		super.onDetach();
	}

}
