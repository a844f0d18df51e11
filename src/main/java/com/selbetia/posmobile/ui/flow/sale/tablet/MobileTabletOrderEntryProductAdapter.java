/*
 * Binds products from the shared order-entry adapter's differ to grid cells. Each cell shows the
 * product name and formatted unit price over a background tinted by the category color. Holders
 * receive the inherited item click listener when they are created. bindTo sets up each cell and
 * tells the bottom-reached listener when the last cell is bound.
 */
package com.selbetia.posmobile.ui.flow.sale.tablet;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selbetia.pos.library.utils.CurrencyUtils;
import com.selbetia.pos.library.utils.ImageColorUtils;
import com.selbetia.posmobile.data.entities.Product;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.flow.sale.MobileOrderEntryProductAdapter;
import com.selbetia.posmobile.util.AppLogger;
import com.selbetia.posmobile.util.StateColors;
import com.tmobile.posmobile.R;

class MobileTabletOrderEntryProductAdapter
        extends MobileOrderEntryProductAdapter<MobileTabletOrderEntryProductAdapter.ViewHolder> {
    public static final String TAG = MobileTabletOrderEntryProductAdapter.class.getName();

    @Override public MobileTabletOrderEntryProductAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_grid_item, parent, false);
        // The listener is captured at creation, so holders that already exist keep whatever
        // mListener held at that moment.
        return new ViewHolder(itemView, mListener);
    }

    @Override public void onBindViewHolder(ViewHolder holder, int position) {
        final Product product = mDiffer.getItem(position);
        // A null item from the differ is only logged, and the holder keeps its previous content.
        if (product != null) {
            holder.bindTo(product);
        } else {
            AppLogger.logWarning(TAG, "Invalid position/product");
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private View container;
        private TextView label;
        private TextView price;
        private OnItemClickListener listener;

        public ViewHolder(View itemView, final OnItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            container = itemView.findViewById(R.id.container);
            label = itemView.findViewById(R.id.label);
            price = itemView.findViewById(R.id.price);
            container.setOnClickListener(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View view) {
                    // The position is forwarded as it is and can be RecyclerView.NO_POSITION if
                    // the cell is being removed.
                    if (listener != null) {
                        listener.onItemClick(getAdapterPosition());
                    }
                }
            });
        }

        public void bindTo(Product product) {
            int color;

            // A product with no cached category color falls back to the gray resource and logs a
            // warning, so the cell still renders.
            if (product.getCachedCategoryColor() == null) {
                color = ContextCompat.getColor(container.getContext(), R.color.gray);
                AppLogger.logWarning(TAG, "Product [Name: %s] [Id: %s] created with no cachedCategoryColor", product.getProductName(), product.getId());
            } else {
                color = product.getCachedCategoryColor();
            }
            String labelText = product.getProductName();
            // The whole cell takes a selected-state drawable built from the normalized category
            // color; there is no separate indicator view here.
            container.setBackground(StateColors.createSelectedDrawable(ImageColorUtils.normalizeColor(color)));
            label.setText(labelText);
            price.setText(CurrencyUtils.formatCurrency(true, product.getUnitPrice()));

            // Binding the last cell, for example position 11 of 12 items, reports that position to
            // the bottom-reached listener, and it does so again on every rebind.
            if (getAdapterPosition() == getItemCount() - 1 && mOnBottomReachedListener != null) {
                mOnBottomReachedListener.onBottomReached(getAdapterPosition());
            }
        }
    }
}
