/*
 * Shows each string of a list as one row, inflating the ysk_row_result_list layout through the
 * resource registry; the root of that layout must be a TextView for the cast to succeed.
 */
package ru.yandex.speechkit.gui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import ru.yandex.speechkit.gui.ResourceRegistery;

public class ResultsAdapter extends ArrayAdapter<String> {
	private ResourceRegistery R = ResourceRegistery.getInstance();

	public ResultsAdapter(Context context, int resource, List<String> objects) {
		super(context, resource, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView text;
		// A recycled row is reused as it is and only its text is replaced; a new row is inflated
		// without a parent.
		if (convertView == null) {
			text = (TextView) View.inflate(getContext(), R.get("layout", "ysk_row_result_list"), null);
		} else {
			text = (TextView) convertView;
		}
		text.setText(getItem(position));

		return text;
	}
}
