/*
 * An ArrayAdapter for spinners that writes each item's text into the item_text view. It uses
 * spinner_head for the closed spinner and spinner_item for dropdown rows, so both layouts need an
 * item_text view.
 */
package com.selbetia.posmobile.ui.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.tmobile.posmobile.R;

import java.util.List;

public class MobileSpinnerAdapter<T> extends ArrayAdapter<T> {
    public MobileSpinnerAdapter(Context context, T[] objects) {
        super(context, R.layout.spinner_head, R.id.item_text, objects);
        setDropDownViewResource(R.layout.spinner_item);
    }

    public MobileSpinnerAdapter(Context context, List<T> objects) {
        super(context, R.layout.spinner_head, R.id.item_text, objects);
        setDropDownViewResource(R.layout.spinner_item);
    }
}
