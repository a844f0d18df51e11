/*
 * Binds products from the shared order-entry adapter's differ to single-row list items, each with
 * a colored category indicator and a name label. onCreateViewHolder inflates the row and hands the
 * inherited item click listener to the new holder. onBindViewHolder looks up the product and
 * passes it to bindTo, which picks the colors. bindTo also notifies the bottom-reached listener
 * when the last row is bound.
 */
package com.selbetia.posmobile.ui.flow.sale.phone;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selbetia.pos.library.utils.ImageColorUtils;
import com.selbetia.posmobile.data.entities.Product;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.flow.sale.MobileOrderEntryProductAdapter;
import com.selbetia.posmobile.util.AppLogger;
import com.selbetia.posmobile.util.StateColors;
import com.tmobile.posmobile.R;

class MobilePhoneOrderEntryProductAdapter
        extends MobileOrderEntryProductAdapter<MobilePhoneOrderEntryProductAdapter.ViewHolder> {
    public static final String TAG = MobilePhoneOrderEntryProductAdapter.class.getName();

    @Override
    public MobilePhoneOrderEntryProductAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_with_indicator, parent, false);
        // The listener is captured when the holder is created. If mListener is replaced later,
        // holders that already exist keep the old one.
        return new MobilePhoneOrderEntryProductAdapter.ViewHolder(itemView, mListener);
    }


    @Override
    public void onBindViewHolder(MobilePhoneOrderEntryProductAdapter.ViewHolder holder, int position) {
        final Product product = mDiffer.getItem(position);
        // A null item from the differ is only logged, and the holder keeps whatever it showed
        // before.
        if (product != null) {
            holder.bindTo(product);
        } else {
            AppLogger.logWarning(TAG, "Invalid position/product");
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private View container;
        private TextView label;
        private View itemIndicator;
        private OnItemClickListener listener;

        public ViewHolder(View itemView, final OnItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            container = itemView.findViewById(R.id.container);
            label = itemView.findViewById(R.id.label);
            itemIndicator = itemView.findViewById(R.id.item_indicator);
            container.setOnClickListener(new MobileOnClickListener() {
                @Override
                public void allowButtonClick(View view) {
                    // The position is passed on as it is, so it can be RecyclerView.NO_POSITION if
                    // the row is being removed when the click is handled.
                    if (listener != null) {
                        listener.onItemClick(getAdapterPosition());
                    }
                }
            });

        }

        public void bindTo(Product product) {
            int color;
            // A product with no cached category color falls back to the gray resource and logs a
            // warning, so the row still renders.
            if (product.getCachedCategoryColor() == null) {
                color = ContextCompat.getColor(container.getContext(), R.color.gray);
                AppLogger.logWarning(TAG, "Product [Name: %s] [Id: %s] created with no cachedCategoryColor", product.getProductName(), product.getId());
            } else {
                color = product.getCachedCategoryColor();
            }
            final String labelText = product.getProductName();

            // The same normalized category color feeds both the state drawable of the indicator
            // and the pressed background of the whole row.
            itemIndicator.setBackground(StateColors.createStateDrawableFor(ImageColorUtils.normalizeColor(color)));
            label.setTextColor(StateColors.getNormalTextColorList(label.getContext()));
            container.setBackground(StateColors.createPressedDrawable(ImageColorUtils.normalizeColor(color)));
            label.setText(labelText);

            // Binding the last row, for example position 19 of 20 items, reports that position to
            // the bottom-reached listener. This fires again each time that row is rebound.
            if (getAdapterPosition() == getItemCount() - 1 && mOnBottomReachedListener != null) {
                mOnBottomReachedListener.onBottomReached(getAdapterPosition());
            }
        }
    }
}
