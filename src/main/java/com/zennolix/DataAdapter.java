package com.zennolix;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/** Shows each title in the listitem layout's text view. */
public class DataAdapter extends ArrayAdapter<String> {

	/**
	 * R.id.text must name a TextView in listitem, or ArrayAdapter throws on the first row drawn.
	 */
	public DataAdapter(Context context, ArrayList<String> titles) {
		super(context, R.layout.listitem, R.id.text, titles);
	}
}
