/*
 * Keeps a list of CardItem rows in step with the views in container. add appends to both and
 * records each row's position for its click handler, and select walks the list to tick only the
 * chosen row. Clicks are not handled here. They go to the listener with null as the AdapterView
 * and the position passed as both position and id.
 */
package com.zentero.outsdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * The saved-card list of the credit page. Rows are stacked in container (the page scrolls, so no
 * ListView); view is the framed list that the page adds. At most one row is selected;
 * selectedIndex is -1 when none is.
 */
public final class CardListAdapter {
	public LinearLayout view;
	public LinearLayout container;
	public int selectedIndex = -1;
	private final ArrayList<CardItem> items = new ArrayList<CardItem>();
	private AdapterView.OnItemClickListener itemClickListener;

	public CardListAdapter(Activity activity) {
		this.view = new LinearLayout(activity);
		this.view.setOrientation(LinearLayout.VERTICAL);
		ImageLoader.getInstance(activity).setBackground(this.view, "bg_edt.9.png");
		this.container = new LinearLayout(activity);
		this.container.setOrientation(LinearLayout.VERTICAL);
		this.view.addView(this.container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Appends a row; a tap on it goes to the item click listener with the row's position.
	 */
	public final void add(CardItem item) {
		// Captured before the add, so the first row reports position 0 and the second reports 1.
		final int position = this.items.size();
		this.items.add(item);
		this.container.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View row) {
				// The listener is read at click time, so one set after add still applies.
				if (itemClickListener != null) {
					itemClickListener.onItemClick(null, row, position, position);
				}
			}
		});
	}

	/**
	 * Forgets the rows and the selection; the caller removes the row views from container.
	 */
	public final void clear() {
		this.items.clear();
		this.selectedIndex = -1;
	}

	/**
	 * Selects the row at index; an index outside the list selects none (selectedIndex -1).
	 */
	public final void select(int index) {
		// With 3 rows, select(2) ticks the third row, while select(3) or select(-1) sets
		// selectedIndex to -1 and unticks all rows.
		this.selectedIndex = (index >= 0 && index < this.items.size()) ? index : -1;
		for (int i = 0; i < this.items.size(); i++) {
			this.items.get(i).setChecked(i == this.selectedIndex);
		}
	}

	public final void clearSelection() {
		select(-1);
	}

	public final void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		this.itemClickListener = listener;
	}
}
