/*
 * Replaces the spinner's own dropdown with a multi-choice dialog over the adapter's items.
 * setAdapter must run first: it stores the adapter and listener and sizes the selected array to
 * the item count. performClick shows the dialog seeded with that array, onClick keeps it in step
 * with each tick, and onDismiss hands the same array to the listener.
 */
package com.ixrerix.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.Arrays;

/**
 * Spinner whose click opens a multi-choice list of the adapter's items; when the list closes the
 * listener gets the checked state of every item.
 */
public class MultiSpinner extends Spinner implements DialogInterface.OnMultiChoiceClickListener,
        DialogInterface.OnDismissListener {

    private ArrayAdapter<String> adapter;
    private boolean[] selected;
    private MultiSpinnerListener listener;

    public MultiSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(ArrayAdapter<String> adapter, boolean selectAll, MultiSpinnerListener listener) {
        this.adapter = adapter;
        this.listener = listener;
        selected = new boolean[adapter.getCount()];
        Arrays.fill(selected, selectAll);
    }

    @Override
    public boolean performClick() {
        if (adapter == null) {
            // No items yet.
            return false;
        }
        // Labels are copied out on each click, so the dialog shows the adapter's current strings.
        String[] items = new String[adapter.getCount()];
        for (int i = 0; i < items.length; i++) {
            items[i] = adapter.getItem(i);
        }
        new AlertDialog.Builder(getContext())
                .setMultiChoiceItems(items, selected, this)
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(this)
                .show();
        return true;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        // which is the item index, matching the adapter position.
        selected[which] = isChecked;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The listener receives the field itself, not a copy, and runs on every close, whether by
        // OK, back or a tap outside.
        listener.onItemsSelected(selected);
    }

    public interface MultiSpinnerListener {
        void onItemsSelected(boolean[] selected);
    }
}
