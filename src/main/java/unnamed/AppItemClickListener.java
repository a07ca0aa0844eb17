/*
 * Handles a tap on a picker row. It reads the row's cursor, takes the region id as the slot and
 * the city name as the package, reports both to the fragment, then tells it the selection is
 * finished.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

final class AppItemClickListener implements AdapterView.OnItemClickListener {
    final AppPickerFragment fragment;
    AppItemClickListener(final AppPickerFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view,
            final int position, final long id) {
        final CityCursor cursor = (CityCursor) adapterView.getItemAtPosition(position);
        final int slot = cursor.getRegionId();
        final String packageName = cursor.getCityName();
        TextUtils.isEmpty(packageName);
        // The fragment's callbacks see the choice in this order: slot, then package, then
        // completion.
        fragment.onSlotSelected(slot);
        fragment.onPackageSelected(packageName);
        fragment.onSelectionDone();
    }
}
