/*
 * Base picker screen: a search box above a list of suggestions. onCreateView wires an adapter
 * whose cursors come from the subclass's query provider and runs an empty query so the list starts
 * filled. It also attaches listeners that hide the keyboard on list touches, refilter on each
 * keystroke and report a tapped row. The keyboard is shown on resume and hidden on pause.
 * Subclasses supply the provider and receive the selection through three callbacks, called as
 * slot, then package, then done.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;

public abstract class AppPickerFragment extends Fragment {

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.app_picker, container, false);

        final ListView listView = (ListView) root.findViewById(R.id.city_picker_list);
        final AppSuggestionAdapter adapter = new AppSuggestionAdapter(getActivity());

        adapter.setFilterQueryProvider(createQueryProvider(getActivity()));
        // Filtering with an empty string loads the unfiltered list before any text is typed.
        adapter.getFilter().filter("");
        adapter.notifyDataSetChanged();

        listView.setAdapter(adapter);
        final AppItemClickListener itemClickListener = new AppItemClickListener(this);
        listView.setOnItemClickListener(itemClickListener);

        listView.setOnTouchListener(new HideKeyboardOnTouchListener(this));

        final EditText editText = (EditText) root.findViewById(R.id.city_picker_input);
        editText.setOnClickListener(new ScrollOnClickListener(this, listView));
        editText.addTextChangedListener(new SearchTextWatcher(this, adapter, listView));

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // getView is non-null here because onCreateView always returns a view. The field takes
        // focus first, so showSoftInput has a focused target.
        final View editText = getView().findViewById(R.id.city_picker_input);
        editText.requestFocus();
        final InputMethodManager imm =
                (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }

    @Override
    public void onPause() {
        final Context context = getActivity();
        final InputMethodManager imm =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Runs before super.onPause; the window token of the fragment's view tells the input
        // method which window's keyboard to close.
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        super.onPause();
    }

    /**
     * Called on each onCreateView; the provider's runQuery feeds the adapter's filter.
     */
    public abstract AppFilterQueryProvider createQueryProvider(Context context);

    public abstract void onSelectionDone();

    public abstract void onSlotSelected(final int slot);
    public abstract void onPackageSelected(final String selectedPackage);

}
