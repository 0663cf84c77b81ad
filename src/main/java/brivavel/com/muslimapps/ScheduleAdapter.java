/*
 * Adapter for a list where each row shows an entry of suratNames next to the entry at the same
 * index of waktuTimes.
 */
package brivavel.com.muslimapps;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ScheduleAdapter extends ArrayAdapter {
	private final Activity activity;
	private final List suratNames;
	private final ArrayList waktuTimes;

	public ScheduleAdapter(
			Activity activity,
			List suratArrayList,
			ArrayList waktuArrayList) {
		// The times list is the adapter's data, so its size sets the row count; suratNames needs
		// at least as many entries or get throws IndexOutOfBoundsException.
		super(activity, R.layout.list_item, waktuArrayList);
		this.activity = activity;
		suratNames = suratArrayList;
		waktuTimes = waktuArrayList;
	}

	@Override
	@SuppressLint({ "ViewHolder", "InflateParams" })
	public View getView(int position, View view, ViewGroup parent) {
		LayoutInflater inflater = activity.getLayoutInflater();
		// Each call inflates a fresh list_item_jadwal row; the layout passed to super is not used
		// for display.
		View rowView = inflater.inflate(R.layout.list_item_jadwal, null, true);

		TextView title_txt = (TextView) rowView
				.findViewById(R.id.suratTextView);
		TextView waktu_txt = (TextView) rowView
				.findViewById(R.id.waktuTextView);
		

		// Entries must be CharSequence, such as String, or these casts throw ClassCastException.
		title_txt.setText((CharSequence) suratNames.get(position));
		waktu_txt.setText((CharSequence) waktuTimes.get(position));

		return rowView;
	}
}
