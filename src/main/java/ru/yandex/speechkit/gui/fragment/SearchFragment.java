/*
 * Runs one recognition session on screen. onStart creates and starts a Recognizer once, and the
 * inner Listener updates the views from its callbacks. The session ends in a result, a hypothesis
 * list, an error screen or a cancel. The recognizer field marks the live session: every callback
 * first checks that its recognizer is the current one, so events from a finished or cancelled
 * recognizer are dropped. Clearing the field on result, error or cancel both silences that
 * recognizer and lets a later onStart begin a new session. The host must be a RecognizerActivity
 * that also implements OnRecognitionDoneListener.
 */
package ru.yandex.speechkit.gui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import ru.yandex.speechkit.Error;
import ru.yandex.speechkit.Recognition;
import ru.yandex.speechkit.RecognitionHypothesis;
import ru.yandex.speechkit.Recognizer;
import ru.yandex.speechkit.SpeechKit;
import ru.yandex.speechkit.gui.AppConstant;
import ru.yandex.speechkit.gui.RecognizerActivity;
import ru.yandex.speechkit.gui.callback.DefaultRecognizerListener;
import ru.yandex.speechkit.gui.callback.OnRecognitionDoneListener;
import ru.yandex.speechkit.gui.util.ConfigUtil;

/**
 * The recording screen: starts a recognizer in the stored language and the activity's model,
 * shows the input level and the partial results, and hands the result on (or the hypotheses to
 * choose from, or the error screen). The main button ends the recording.
 */
public class SearchFragment extends BaseFragment {
    public static final String TAG = SearchFragment.class.getName();

    private Recognizer recognizer;
    private OnRecognitionDoneListener onRecognitionDoneListener;
    private View micLevel;
    private View progress;
    private View partialResultContainer;
    private TextView partialResultTitle;

    @Override
    protected View getFragmentLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.get("layout", "ysk_fragment_search"), container, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // The partial result views are looked up in the view the base class returns; micLevel and
        // progress come from the layout in getContent.
        partialResultContainer = v.findViewById(R.get("id", "fragment_partial_result_container"));
        partialResultTitle = (TextView) v.findViewById(R.get("id", "fragment_partial_result_title"));
        return v;
    }

    @Override
    protected String getTitle() {
        return getString(R.get("string", "ysk_gui_speak"));
    }

    @Override
    protected String getMainButtonTitle() {
        return getString(R.get("string", "ysk_gui_ready"));
    }

    @Override
    protected View getContent(ViewGroup container, LayoutInflater inflater) {
        View v = inflater.inflate(R.get("layout", "ysk_layout_search_content"), container, false);
        micLevel = v.findViewById(R.get("id", "speech_mic_back"));
        progress = v.findViewById(R.get("id", "speech_progress"));
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Guarded so that a second onStart, for example after returning to the screen, does not
        // start another recognizer while one is still live. Once a result, an error or a cancel
        // has cleared the field, a new session starts here.
        if (recognizer == null) {
            RecognizerActivity activity = (RecognizerActivity) getActivity();
            SpeechKit.getInstance().getEventLogger().setAndLogScreenName("ysk_gui_speak", null);
            recognizer = Recognizer.create(ConfigUtil.getLanguage(activity), activity.getModel(), new Listener());
            recognizer.start();
        }
    }

    @Override
    protected void onMainButtonClick() {
        if (recognizer != null) {
            recognizer.finishRecording();
        }
    }

    /** The recording stops while the language is chosen; the new language starts a new one. */
    @Override
    public void showLanguageScreen() {
        cancel();
        super.showLanguageScreen();
    }

    /** Stops the recognition without a result; the activity returns the cancel itself. */
    public void cancel() {
        if (recognizer != null) {
            recognizer.cancel();
            // Nulling the field after the cancel makes any callback that the cancelled recognizer
            // still sends fail the check in Listener.
            recognizer = null;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        onRecognitionDoneListener = (OnRecognitionDoneListener) activity;
    }

    @Override
    public void onDetach() {
        // Cancelled before the listener is cleared, so no session outlives the host activity.
        cancel();
        onRecognitionDoneListener = null;
        super.onDetach();
    }

    private void showAnalyzing() {
        SpeechKit.getInstance().getEventLogger().setAndLogScreenName("ysk_gui_analyzing", null);
        setTitle(getString(R.get("string", "ysk_gui_analyzing")));
        hideMainButton();
        // INVISIBLE rather than GONE keeps the microphone's space in the layout.
        micLevel.setVisibility(View.INVISIBLE);
        progress.setVisibility(View.VISIBLE);
    }

    private class Listener extends DefaultRecognizerListener {
        @Override
        public void onPowerUpdated(Recognizer r, float power) {
            if (r != recognizer || micLevel == null) {
                return;
            }
            // The circle behind the microphone grows with the level, from half size at silence.
            float level = power < AppConstant.SILENCE_LEVEL ? 0f : Math.min(1f, power);
            micLevel.setScaleX(0.5f + level / 2);
            micLevel.setScaleY(0.5f + level / 2);
        }

        @Override
        public void onPartialResults(Recognizer r, Recognition recognition, boolean endOfUtterance) {
            String text = recognition.getBestResultText();
            // Texts of at most PARTIAL_RESULT_SHOW_LETTER_THRESHOLD characters are not shown. The
            // title is never cleared here, so it keeps the last text that was long enough.
            if (r == recognizer && ConfigUtil.showPartialResults && partialResultTitle != null
                    && text.length() > AppConstant.PARTIAL_RESULT_SHOW_LETTER_THRESHOLD) {
                partialResultContainer.setVisibility(View.VISIBLE);
                partialResultTitle.setText(text);
            }
        }

        @Override
        public void onRecordingDone(Recognizer r) {
            // getView() is null once the view is gone, and showAnalyzing would then touch views
            // that no longer exist.
            if (r == recognizer && getView() != null) {
                showAnalyzing();
            }
        }

        @Override
        public void onRecognitionDone(Recognizer r, Recognition recognition) {
            if (r != recognizer || getActivity() == null) {
                return;
            }
            // Cleared first, so later callbacks from this recognizer are ignored and the cancel in
            // onDetach does nothing.
            recognizer = null;
            String text = recognition.getBestResultText();
            // An empty best text becomes error 14 on the error screen instead of an empty result;
            // unlike onError, this path logs no screen name.
            if (text.length() == 0) {
                showErrorFragment(new Error(14, "No recognition result matched."));
                return;
            }
            ((RecognizerActivity) getActivity()).setRecognitionResult(recognition);
            RecognitionHypothesis[] hypotheses = recognition.getHypotheses();
            // For example, three hypotheses with showResultsList on open ResultsFragment with
            // their normalized texts. A single hypothesis, or the flag off, returns the best text
            // at once.
            if (ConfigUtil.showResultsList && hypotheses.length > 1) {
                ArrayList<String> texts = new ArrayList<>();
                for (RecognitionHypothesis hypothesis : hypotheses) {
                    texts.add(hypothesis.getNormalized());
                }
                SpeechKit.getInstance().getEventLogger().setAndLogScreenName("ysk_gui_fragment_result", null);
                switchFragment(ResultsFragment.newInstance(texts), false, ResultsFragment.TAG);
            } else {
                onRecognitionDoneListener.onRecognitionDone(text);
            }
        }

        @Override
        public void onError(Recognizer r, Error error) {
            // A cancel comes from the activity, which returns it itself.
            if (r != recognizer || getActivity() == null || error.getCode() == 9) {
                return;
            }
            recognizer = null;
            SpeechKit.getInstance().getEventLogger().setAndLogScreenName(convertErrorToScreenName(error), null);
            showErrorFragment(error);
        }
    }
}
