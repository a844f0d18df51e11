/*
 * Shows a cart icon that switches between an empty and a non-empty image and overlays an item
 * count badge. Every constructor inflates the same layout into this frame, and callers then push
 * counts through setItemCount.
 */
package com.selbetia.posmobile.ui.flow.sale.phone;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tmobile.posmobile.R;

public class MobileCartCountIcon extends FrameLayout {
    private static final int MAX_SHOWN_COUNT = 99;

    private TextView mCartCount;
    private View mButtonCartEmpty;
    private View mButtonCartNotEmpty;

    public MobileCartCountIcon(Context context) {
        super(context);
        init();
    }

    public MobileCartCountIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MobileCartCountIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public MobileCartCountIcon(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // In the layout editor nothing is inflated, so the three view fields stay null and
        // setItemCount must not be called there.
        if (isInEditMode()) {
            return;
        }

        FrameLayout.inflate(getContext(), R.layout.cart_count_icon, this);
        mButtonCartEmpty = findViewById(R.id.button_cart_empty);
        mButtonCartNotEmpty = findViewById(R.id.button_cart_not_empty);
        mCartCount = findViewById(R.id.text_cart_item_count);
    }

    @SuppressLint("SetTextI18n")
    public void setItemCount(int itemCount) {
        mButtonCartEmpty.setVisibility(itemCount > 0 ? View.GONE : View.VISIBLE);
        mButtonCartNotEmpty.setVisibility(itemCount > 0 ? View.VISIBLE : View.GONE);
        // The badge test is != 0, unlike the > 0 tests above. A negative count therefore shows the
        // empty cart image but keeps the badge visible, with empty text from the else branch.
        mCartCount.setVisibility(itemCount != 0 ? View.VISIBLE : View.GONE);
        // Counts above 99 are capped: 150 shows "99+", while 7 shows "7".
        if (itemCount > MAX_SHOWN_COUNT) {
            mCartCount.setText(MAX_SHOWN_COUNT + "+");
        } else {
            mCartCount.setText(itemCount > 0 ? itemCount + "" : "");
        }
    }
}
