/*
 * An ArrayAdapter that shows each RowDataText's kName in the itemlv_text view of the row layout it
 * is given.
 */
package minevia.learnchinese;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.models.RowDataText;

import java.util.List;

/**
 * Lists the titles of a grammar level, one text row each.
 */
public class AdapterLvNguPhapTuVung extends ArrayAdapter<RowDataText> {
    int layoutId;

    public AdapterLvNguPhapTuVung(Context context, int layoutId, List<RowDataText> rows) {
        super(context, layoutId, rows);
        this.layoutId = layoutId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // A row is inflated only when the list has no recycled view to reuse. attachToRoot
            // false lets the ListView add the row itself.
            view = LayoutInflater.from(getContext()).inflate(layoutId, parent, false);
        }
        // The layout passed in must contain a TextView with id itemlv_text, or this cast or
        // setText fails.
        TextView text = (TextView) view.findViewById(R.id.itemlv_text);
        text.setText(getItem(position).getkName());
        return view;
    }
}
