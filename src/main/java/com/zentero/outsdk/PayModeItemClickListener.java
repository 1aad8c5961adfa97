/*
 * Item click handler for an option list shown as an overlay: it marks the tapped row selected,
 * shows the matching entry of modes in the text view and closes the overlay.
 */
package com.zentero.outsdk;

import android.view.View;
import android.widget.AdapterView;

public final class PayModeItemClickListener implements AdapterView.OnItemClickListener {
    final PayMainPage page;
    final OptionAdapter adapter;
    final AmountTextView selectedView;
    final String[] modes;

    public PayModeItemClickListener(final PayMainPage office, OptionAdapter adapter2, AmountTextView textView, String[] type) {
        this.page = office;
        this.adapter = adapter2;
        this.selectedView = textView;
        this.modes = type;
    }

    @Override
    public final void onItemClick(AdapterView v, View view, int position, long id) {
        this.adapter.select(position);
        // modes must line up with the adapter rows; a position past its end throws
        // ArrayIndexOutOfBoundsException.
        this.selectedView.setText(this.modes[position]);
        this.page.pageManager.dismissOverlay();
    }
}
