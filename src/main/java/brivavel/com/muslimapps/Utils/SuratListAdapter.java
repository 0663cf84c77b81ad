/*
 * Supplies the rows of a ListView of surah names: one row per string in names, drawn from the
 * list_with_arrow layout. getView inflates a new row on each call without reusing the passed view,
 * puts the name in its text view and sets the row background by position. The row count comes from
 * the array handed to the superclass.
 */
package brivavel.com.muslimapps.Utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import brivavel.com.muslimapps.R;

//ArrayAdapter untuk isian Listview Surat
public class SuratListAdapter extends ArrayAdapter
{
    private final Activity                         activity;

    /**
     * The array passed to the superclass as well, so every position getView receives is a valid
     * index into it.
     */
    private final String[] names;

    public SuratListAdapter(Activity activity, String[] names)
    {
        // list_item only serves as the superclass default; the rows actually shown come from
        // list_with_arrow in getView.
        super(activity, R.layout.list_item, names);
        this.activity = activity;
        this.names = names;

    }

    @Override
    public View getView(int position, View view, ViewGroup parent)
    {
        LayoutInflater inflater = activity.getLayoutInflater();
        View rowView = inflater.inflate(R.layout.list_with_arrow, null, true);

        LinearLayout linearLayout = (LinearLayout) rowView.findViewById(R.id.linListWitArrow);
        TextView suratTextView = (TextView) rowView.findViewById(R.id.suratTextView);

        String suratItem = names[position];
        suratTextView.setText(suratItem);

        //Untuk mengatur layout background  tiap rows
        if(position%2==0)
        {
            // Position 0 gets green, 1 white, 2 green again. Both colours are drawn at 60%
            // opacity, which applies to the whole row, its text included.
            linearLayout.setBackgroundColor(Color.parseColor("#30C23D"));
            linearLayout.setAlpha(0.6f);
        }else{
            linearLayout.setBackgroundColor(Color.parseColor("#ffffff"));
            linearLayout.setAlpha(0.6f);
        }
        return rowView;

    }
}
