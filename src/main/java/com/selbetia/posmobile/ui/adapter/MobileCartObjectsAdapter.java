package com.selbetia.posmobile.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;

import com.selbetia.pos.library.utils.CurrencyUtils;
import com.selbetia.pos.library.webservices.enums.DiscountType;
import com.selbetia.posmobile.model.Discount;
import com.selbetia.posmobile.model.LineItem;
import com.selbetia.posmobile.model.Transaction2;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.util.StateColors;
import com.tmobile.posmobile.R;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Adapter that manages our "Cart Object(s)" list; a {@link RecyclerView.Adapter} that holds a list of
 * possible "cart-able"(?) object(s). As of now, an 'cart object' will either be a single Item or a single Discount.
 */
public class MobileCartObjectsAdapter extends RecyclerView.Adapter<MobileCartObjectsAdapter.ViewHolder> {
    private static final String TAG = MobileCartObjectsAdapter.class.getName();

    /**
     * View holder for a single cart object row
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView amount;
        TextView note;

        TextView discountPercent;

        ImageView btnDelete;

        LinearLayout itemDiscountsContainer;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            amount = itemView.findViewById(R.id.amount);
            btnDelete = itemView.findViewById(R.id.btn_delete);
            note = itemView.findViewById(R.id.note);
            itemDiscountsContainer = itemView.findViewById(R.id.item_level_discounts_container);
            discountPercent = itemView.findViewById(R.id.discount_percent);
        }

        /**
         * The delete icon is tinted along with the text so it matches each row type, since holders
         * are reused across items and discounts.
         */
        private void setItemDetailsTextColor(int textColor, ColorStateList drawableTint) {
            name.setTextColor(textColor);
            amount.setTextColor(textColor);

            ImageViewCompat.setImageTintList(btnDelete, drawableTint);
        }
    }

    /*****
     * general attribute(s) - START
     *****/

    private Context mContext;
    private boolean mAllowRemoveObjects;
    private CartObjectsAdapterCallbacks mCallbacks;
    private List<MobileCartObjectWrapper> mCartObjects;

    /*****
     * general attribute(s) - END
     *****/

    /*****
     * Constructor(s) - START
     *****/

    /**
     * Constructor - creates and initializes a {@link MobileCartObjectsAdapter}
     * @param context non-NULL reference to a current/relevant {@link Context}
     * @param cartTransaction cart Transaction that we're going to populate this Adapter with
     * @param allowRemoveObjects whether cart objects can be removed
     * @param callbacks callbacks for UI events
     */
    public MobileCartObjectsAdapter(Context context, Transaction2 cartTransaction, boolean allowRemoveObjects, CartObjectsAdapterCallbacks callbacks) {
        mContext = context;
        // Builds the list before callbacks and the remove flag are assigned. updateCart() reads
        // neither of them.
        updateCart(cartTransaction);
        mCallbacks = callbacks;
        mAllowRemoveObjects = allowRemoveObjects;
    }

    /*****
     * Constructor(s) - END
     *****/

    /*****
     * General Helper method(s) - START
     *****/

    /**
     * Bind a cart Discount to it's UI view
     * @param cartDiscount cart Discount we're binding
     */
    private void bindCartDiscountView(Discount cartDiscount, ViewHolder holder) {
        // The item-discount container and note are hidden explicitly because this holder may have
        // last shown an item.
        holder.itemDiscountsContainer.setVisibility(View.GONE);
        holder.setItemDetailsTextColor(ContextCompat.getColor(mContext, R.color.amber), StateColors.getLightGrayWithBlackColors(mContext));

        holder.name.setText(cartDiscount.getName());
        holder.amount.setText(CurrencyUtils.formatCurrency(false, cartDiscount.getAmount()));
        holder.note.setVisibility(View.GONE);
        holder.note.setText("");

        // The percent format multiplies by 100, so the value must be a fraction: 0.15 displays as
        // "15%".
        if(cartDiscount.getType().equals(DiscountType.Percentage)) {
            holder.discountPercent.setVisibility(View.VISIBLE);
            BigDecimal percentageValue = cartDiscount.getValue();

            NumberFormat percentFormat = NumberFormat.getPercentInstance();
            holder.discountPercent.setText(percentFormat.format(percentageValue));
        }else{
            holder.discountPercent.setVisibility(View.GONE);
        }
    }

    /**
     * Bind all OUR discount attribute(s) from within a single "cart item" to it's UI view
     * @param cartDiscount cart 'Discount'(s) from within a single "cart item"
     * @param cartItem cart Item
     * @param holder holder view container
     */
    private void bindItemDiscountViews(Discount cartDiscount, LineItem cartItem, ViewHolder holder) {
        // Clears views left from an earlier bind of this recycled holder before any new discount
        // line is added.
        holder.itemDiscountsContainer.removeAllViews();

        if(cartItem.getDiscount().signum() != 0) {
            TextView itemDiscountView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_discount, null);
            // Shows the magnitude only: a discount of -2.50 is formatted from 2.50.
            itemDiscountView.setText(String.format(mContext.getString(R.string.sale_overview_item_discount_text), CurrencyUtils.formatCurrency(true, cartItem.getDiscount().abs())));
            holder.itemDiscountsContainer.addView(itemDiscountView);

            holder.itemDiscountsContainer.setVisibility(View.VISIBLE);
        } else {
            holder.itemDiscountsContainer.setVisibility(View.GONE);
        }

        // Item wrappers are always built without a discount, so for item rows this branch hides
        // the percent label.
        if(cartDiscount != null && cartDiscount.getType().equals(DiscountType.Percentage)) {
            holder.discountPercent.setVisibility(View.VISIBLE);

            BigDecimal percentageValue = cartDiscount.getValue();

            NumberFormat percentFormat = NumberFormat.getPercentInstance();
            holder.discountPercent.setText(percentFormat.format(percentageValue));
        }else{
            holder.discountPercent.setVisibility(View.GONE);
        }
    }

    /**
     * Bind a cart Item to it's UI view
     * @param cartObject cart object + cart item we're binding
     * @param holder view holder container
     */
    private void bindItemView(MobileCartObjectWrapper cartObject, ViewHolder holder) {
        LineItem cartItem = cartObject.getCartItem();

        holder.setItemDetailsTextColor(ContextCompat.getColor(mContext, R.color.text_normal), StateColors.getLightGrayWithBlackColors(mContext));

        holder.name.setText(cartItem.getName());
        holder.amount.setText(CurrencyUtils.formatCurrency(false, cartItem.getPrice()));

        // Set comments if they are available
        String comments = cartItem.getComments();
        // Both empty and null comments hide the note. The text is also cleared so no stale value
        // remains on a recycled row.
        if(comments != null && comments.length() > 0) {
            holder.note.setText(comments);
            holder.note.setVisibility(View.VISIBLE);
        } else {
            holder.note.setVisibility(View.GONE);
            holder.note.setText("");
        }

        // Bind any discount(s) attached to this item adapter position
        bindItemDiscountViews(cartObject.getCartDiscount(), cartItem, holder);
    }

    /*****
     * Getter / Setter Method(s) - START
     *****/

    @Override
    public int getItemCount() {
        return mCartObjects.size();
    }

    /**
     * Set Our cart objects remove property
     * @param removeCartObjects whether cart objects can be removed
     */
    public void setAllowRemoveObjects(boolean removeCartObjects) {
        mAllowRemoveObjects = removeCartObjects;
        // A full refresh is needed because the delete button's visibility is decided in
        // onBindViewHolder().
        notifyDataSetChanged();
    }

    /*****
     * Getter / Setter Method(s) - END
     *****/

    /**
     * Rebuild the cart objects shown by this adapter from the given cart
     * @param currentCart the current cart contents (& state) that we should represent
     */
    public void updateCart(Transaction2 currentCart) {

        //Build and populate our array of cart items
        mCartObjects = new ArrayList<>(currentCart.getItems().size() + (currentCart.hasDiscount() ? 1 : 0));
        for(LineItem item : currentCart.getItems()) {
            mCartObjects.add(new MobileCartObjectWrapper(item));
        }

        //Add the transaction Discount to the list
        if(currentCart.hasDiscount()){
            mCartObjects.add(new MobileCartObjectWrapper(currentCart.getDiscount()));
        }

        //Sort our new set of cart objects
        Collections.sort(mCartObjects, MobileCartObjectWrapper.CREATION_DATE_COMPARATOR);
        notifyDataSetChanged();
    }

    /*****
     * RecyclerView.Adapter Method(s) - START
     *****/

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.cart_object_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        //Delete button & it's logic
        final MobileCartObjectWrapper cartObject = mCartObjects.get(position);
        if(mAllowRemoveObjects) {
            holder.btnDelete.setVisibility(View.VISIBLE);
            holder.btnDelete.setOnClickListener(v -> {
                if(mCallbacks != null) {
                    mCallbacks.onDeleteCartObjectClicked(cartObject);
                }
            });
        } else {
            holder.btnDelete.setVisibility(View.GONE);
        }

        //Draw a single ITEM
        if (cartObject.isItem()) {
            bindItemView(cartObject, holder);
            holder.name.setOnClickListener(null);
        }
        //Draw a single DISCOUNT
        else if(cartObject.isDiscount()) {
            bindCartDiscountView(cartObject.getCartDiscount(), holder);

            // The throttled listener stops rapid repeat taps from firing the discount callback
            // more than once within 500 ms.
            holder.name.setOnClickListener(new MobileOnClickListener() {
                @Override
                public void allowButtonClick(View view) {
                    if(mCallbacks != null) {
                        mCallbacks.onDiscountCartObjectClicked(cartObject);
                    }
                }
            });
        }
    }

    /*****
     * RecyclerView.Adapter Method(s) - END
     *****/

    /*****
     * NESTED global interface(s) - START
     *****/

    /**
     * The definition(s) for our user interface (UI) callback(s). This interface provides
     * access to {@link MobileCartObjectsAdapter} UI related event(s).
     */
    public interface CartObjectsAdapterCallbacks {
        public void onDeleteCartObjectClicked(MobileCartObjectWrapper cartObject);
        public void onDiscountCartObjectClicked(MobileCartObjectWrapper cartObject);
    }

    /*****
     * NESTED global interface(s) - END
     *****/
}
