/*
 * Feeds a ListView one row per string in names, using the list_with_arrow layout, and stripes the
 * rows by position. getView inflates a fresh row on every call rather than reusing the passed
 * view, then sets the text and colours the row's container.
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

public class SuratArrowAdapter extends ArrayAdapter
{
    private final Activity                         activity;

    /**
     * The same array that is given to the superclass, so the row count equals its length and every
     * position indexes into it.
     */
    private final String[] names;

    public SuratArrowAdapter(Activity activity, String[] names)
    {
        // list_item is only the superclass default; getView below builds every row from
        // list_with_arrow.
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


        // Even positions are green and odd ones white, both at 60% opacity with the text included:
        // position 0 green, 1 white, 2 green.
        if(position%2==0)
        {
            linearLayout.setBackgroundColor(Color.parseColor("#30C23D"));
            linearLayout.setAlpha(0.6f);
        }else{
            linearLayout.setBackgroundColor(Color.parseColor("#ffffff"));
            linearLayout.setAlpha(0.6f);
        }
        return rowView;

    }
}
