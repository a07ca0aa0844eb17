/*
 * Shows the hypothesis strings it was created with. A tap logs the chosen index and passes that
 * string to the host activity's OnRecognitionDoneListener. The host must implement that interface,
 * because onAttach casts to it and would throw otherwise. The retry main button is hidden and its
 * click does nothing.
 */
package ru.yandex.speechkit.gui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.yandex.speechkit.SpeechKit;
import ru.yandex.speechkit.gui.adapter.ResultsAdapter;
import ru.yandex.speechkit.gui.callback.OnRecognitionDoneListener;

/**
 * Lists the hypotheses of a recognition; the one tapped is the result.
 */
public class ResultsFragment extends BaseFragment {
    public static final String TAG = ResultsFragment.class.getName();
    private static final String RESULTS_ARG = "RESULTS_ARG";

    private OnRecognitionDoneListener onRecognitionDoneListener;

    /**
     * The list goes into the arguments and not into a field, because the framework keeps arguments
     * when it re-creates the fragment through the no-argument constructor.
     */
    public static ResultsFragment newInstance(ArrayList<String> results) {
        ResultsFragment fragment = new ResultsFragment();
        Bundle args = new Bundle();
        args.putStringArrayList(RESULTS_ARG, results);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getTitle() {
        return getString(R.get("string", "ysk_gui_specify_your_inquiry"));
    }

    @Override
    protected String getMainButtonTitle() {
        return getString(R.get("string", "ysk_gui_retry"));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hidden at once, so the retry title is never seen and onMainButtonClick can stay empty.
        hideMainButton();
    }

    @Override
    protected View getContent(ViewGroup container, LayoutInflater inflater) {
        View v = inflater.inflate(R.get("layout", "ysk_fragment_result"), container, false);
        final List<String> results = getArguments().getStringArrayList(RESULTS_ARG);
        ListView list = (ListView) v.findViewById(R.get("id", "result_list"));
        list.setAdapter(new ResultsAdapter(getActivity(), R.get("layout", "ysk_row_result_list"), results));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Map<String, Object> params = new HashMap<>();
                params.put("hypothesis_index", position);
                SpeechKit.getInstance().getEventLogger().reportEvent("ysk_gui_hypothesis_selected", params);
                // position indexes the same list the adapter shows: tapping the second row logs
                // hypothesis_index 1 and returns results.get(1).
                onRecognitionDoneListener.onRecognitionDone(results.get(position));
            }
        });
        return v;
    }

    @Override
    protected void onMainButtonClick() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        onRecognitionDoneListener = (OnRecognitionDoneListener) activity;
    }

    @Override
    public void onDetach() {
        onRecognitionDoneListener = null;
        super.onDetach();
    }
}
