/*
 * Replaces the Spinner's own dropdown with an AlertDialog listing the strings given to setList.
 * performClick builds a fresh adapter over mList on every tap, so the list set last is what shows.
 * Choosing a row passes its index to setSelection, which reports it through the usual
 * OnItemSelectedListener. setList must be called before the first tap, since the adapter reads
 * mList directly and a null list would throw.
 */
package com.jalmevel.fakecall.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A Spinner whose tap opens its items in a list dialog. Choosing one selects it, which tells the
 * spinner's OnItemSelectedListener, and closes the dialog.
 */
public class CustomerSpinner extends Spinner {

	/**
	 * Held by reference: later changes to the caller's list show on the next tap.
	 */
	private ArrayList<String> mList;

	public CustomerSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setList(ArrayList<String> list) {
		mList = list;
	}

	@Override
	public boolean performClick() {
		new AlertDialog.Builder(getContext()).setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return mList.size();
			}

			@Override
			public Object getItem(int position) {
				return mList.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				SpinnerViewHolder holder;
				// Rows are recycled; the holder keeps the text view so findViewById runs once per
				// row view.
				if (convertView == null) {
					convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
					holder = new SpinnerViewHolder();
					holder.textView = (TextView) convertView.findViewById(android.R.id.text1);
					convertView.setTag(holder);
				} else {
					holder = (SpinnerViewHolder) convertView.getTag();
				}
				holder.textView.setText(mList.get(position));
				return convertView;
			}
		}, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// which is the tapped row's index, matching positions in mList; the dialog closes
				// itself after an item click.
				setSelection(which);
			}
		}).show();
		// super.performClick is never called, so the Spinner's own popup never opens.
		return true;
	}
}
