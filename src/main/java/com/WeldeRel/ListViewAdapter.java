/*
 * Adapts a list of ListViewData to list rows showing each item's name and id. It inflates the row
 * layout only when no recycled view is offered, and caches the row's widgets in a Controls holder
 * on the view's tag.
 */
package com.WeldeRel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.TELMEREX.R;

import java.util.ArrayList;

public class ListViewAdapter extends BaseAdapter {

    private ArrayList<ListViewData> data;
    private LayoutInflater mInflater;

    public ListViewAdapter(Context context, ArrayList<ListViewData> gridData) {
        // Keeps the caller's list object itself, so later changes to it appear once the list view
        // refreshes.
        data = gridData;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Reports the row position, not the item's ID, as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Controls controls;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.listview, null);
            controls = new Controls();
            controls.lblName = (TextView) convertView.findViewById(R.id.lblName);
            controls.lblID = (TextView) convertView.findViewById(R.id.lblID);
            controls.arrow = (ImageButton) convertView.findViewById(R.id.arrow);
            convertView.setTag(controls);
        } else {
            controls = (Controls) convertView.getTag();
        }

        // Assign values to each control
        controls.lblName.setText(data.get(position).getName());
        controls.lblID.setText(String.valueOf(data.get(position).getID()));

        // A focusable child button would take focus from the row and keep row clicks from firing.
        controls.arrow.setFocusable(false);

        return convertView;
    }

    // Controls
    static class Controls {
        TextView lblName;
        TextView lblID;
        ImageButton arrow;
    }
}
