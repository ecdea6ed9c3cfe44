/*
 * Spinner adapter over exhibitors: each item is the Exhibitor itself, and each row shows its name.
 */
package com.WeldeRel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class Dropdownlist extends ArrayAdapter<Exhibitor> {

	public Dropdownlist(Context context, ArrayList<Exhibitor> exhibitors) {
		// simple_spinner_item has a TextView as its root, which the casts in both view methods
		// rely on.
		super(context, android.R.layout.simple_spinner_item, exhibitors);
		setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = (TextView) super.getView(position, convertView, parent);
		// Without this, ArrayAdapter would show the Exhibitor's toString(). The text is set on
		// every call because recycled rows still hold an earlier name.
		row.setText(getItem(position).getExhibitorName());
		return row;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		TextView row = (TextView) super.getDropDownView(position, convertView, parent);
		// The open dropdown needs the same override, since it builds its rows through a separate
		// method.
		row.setText(getItem(position).getExhibitorName());
		return row;
	}
}
