/*
 * Binds each Tender to a recycled payments list row that shows an icon, a label, the amount and,
 * when present, a tip line and a remove button. getView inflates a row only when none is offered
 * for reuse, caches its child views in a ViewHolder stored as the view's tag, and then refills
 * every field on each call. Credit card tenders resolve a card type and build a label with the
 * card's last four digits and a highlighted card part; other payment types show only the type's
 * name. When removal is allowed, tapping the remove icon hands that row's tender to the
 * PaymentsListCallbacks given at construction.
 */
package com.selbetia.posmobile.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.ImageViewCompat;

import com.selbetia.pos.library.utils.CardNumberUtils;
import com.selbetia.pos.library.utils.CurrencyUtils;
import com.selbetia.pos.library.webservices.enums.PaymentCardType;
import com.selbetia.pos.library.webservices.enums.PaymentType;
import com.selbetia.posmobile.model.Tender;
import com.selbetia.posmobile.util.AppLogger;
import com.selbetia.posmobile.util.StateColors;
import com.selbetia.posmobile.util.TextHighlighter;
import com.tmobile.posmobile.R;

import java.util.List;

public class MobilePaymentsAdapter extends ArrayAdapter<Tender> {

    private static final String TAG = MobilePaymentsAdapter.class.getName();

    /**
     * Receives remove taps. It is only called from rows bound while mAllowRemovePayments is true.
     */
    private PaymentsListCallbacks mCallbacks;

    /**
     * Decides, on every bind, whether the remove icon is shown and given a click handler.
     */
    private boolean mAllowRemovePayments;

    public MobilePaymentsAdapter(Context context, List<Tender> tenders, boolean allowRemovePayments, PaymentsListCallbacks pCallbacks){
        // The same layout is inflated directly in getView. Because getView is overridden,
        // ArrayAdapter's own row creation is never used.
        super(context, R.layout.payments_list_item, tenders);
        mAllowRemovePayments = allowRemovePayments;

        mCallbacks = pCallbacks;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // A null view means there is no row to recycle. The inflation uses attachToRoot false
        // because the list adds the row itself. A recycled row already carries its ViewHolder as
        // its tag, so the findViewById lookups run once per row.
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.payments_list_item, parent, false);
            holder = new ViewHolder();
            holder.tenderImage = (ImageView)view.findViewById(R.id.tender_image);
            holder.tenderLabel = (TextView)view.findViewById(R.id.tender_label);
            holder.tenderAmount = (TextView)view.findViewById(R.id.tender_amount);
            holder.tenderRemove = (ImageView)view.findViewById(R.id.tender_remove_image);
            holder.tipAmount = (TextView)view.findViewById(R.id.tip_amount);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final Tender t = getItem(position);
        // A null item leaves a recycled row showing whatever it was last bound to.
        if (t != null) {
            PaymentType paymentType = t.getPaymentType();

            // Card handled differently to show all the card types or change image and text details
            if(PaymentType.CreditCard.equals(paymentType)){

                // The card type comes from the tender when it is set, otherwise from the account
                // number. If neither is present it stays null and the resource lookup gets a null
                // card type.
                PaymentCardType cardType = null;
                if(t.getCardType() != null){
                    cardType = t.getCardType();
                }else if(t.getAccountNumber() != null){
                    cardType = PaymentCardType.fromCardNumber(t.getAccountNumber());
                }

                MobilePaymentResourceWrapper resourceWrapper = MobilePaymentResourceWrapper.fromPaymentType(paymentType, cardType);
                if (resourceWrapper != null) {
                    holder.tenderImage.setImageResource(resourceWrapper.iconResource);
                    String paymentName = getContext().getString(resourceWrapper.paymentTypeResource);

                    // Show only the last four digits when a card number is present
                    String lastFourDigits = getContext().getString(R.string.payment_method_card_unknown_last4digits);
                    // A number of four or fewer characters keeps the unknown placeholder. For
                    // example "1234" shows the placeholder, while a 16-digit number is passed to
                    // CardNumberUtils.getLastFour.
                    if(!TextUtils.isEmpty(t.getAccountNumber()) && t.getAccountNumber().length() > 4){
                        lastFourDigits = CardNumberUtils.getLastFour(t.getAccountNumber());
                    }

                    String label;
                    if(resourceWrapper.paymentCardDisplayName != null){
                        label = String.format(getContext().getString(R.string.payment_method_card_with_name_number), paymentName, resourceWrapper.paymentCardDisplayName, lastFourDigits);
                    }else{
                        label = String.format(getContext().getString(R.string.payment_method_card_with_number), paymentName, lastFourDigits);
                    }

                    holder.tenderLabel.setText(label);

                    // Highlight the card part of the label that follows the payment name
                    String highlightText = label.substring(paymentName.length(), label.length());
                    // The substring above assumes that the formatted label starts with
                    // paymentName. For example, a name of 6 characters and a label "Credit Visa
                    // 1234" highlight " Visa 1234". The style passed is taken from the amount
                    // view's typeface.
                    TextHighlighter.highlightText(holder.tenderLabel, holder.tenderAmount.getTypeface().getStyle(), highlightText);
                }

                // A tip line appears only for a non-null tip whose sign is not zero, so negative
                // tips are shown too. The else branch must hide the tip line again because rows
                // are recycled.
                if(t.getTip() != null && t.getTip().signum() != 0){
                    holder.tipAmount.setText(String.format(getContext().getString(R.string.payment_method_tip), CurrencyUtils.formatCurrency(false, t.getTip())));
                    holder.tipAmount.setVisibility(View.VISIBLE);
                }else{
                    holder.tipAmount.setVisibility(View.GONE);
                }
            }else {
                // Non-card types never carry a card type, so null is passed.
                MobilePaymentResourceWrapper resourceWrapper = MobilePaymentResourceWrapper.fromPaymentType(paymentType, null);
                if (resourceWrapper != null) {
                    holder.tenderImage.setImageResource(resourceWrapper.iconResource);
                    holder.tenderLabel.setText(getContext().getString(resourceWrapper.paymentTypeResource));
                } else {
                    AppLogger.logWarning(TAG, "PaymentType Not supported.");
                }
                // Non-card rows always hide the tip line, which clears one left over from a
                // recycled card row.
                holder.tipAmount.setVisibility(View.GONE);
            }

            // The amount column shows the tender's getChange value.
            holder.tenderAmount.setText(CurrencyUtils.formatCurrency(false, t.getChange()));

            if(mAllowRemovePayments) {
                holder.tenderRemove.setVisibility(View.VISIBLE);
                ImageViewCompat.setImageTintList(holder.tenderRemove, StateColors.getLightGrayColors(getContext()));
                // The handler is replaced on every bind so that the lambda captures the current
                // tender. Otherwise a recycled row would delete the tender it showed earlier.
                holder.tenderRemove.setOnClickListener(v -> {
                    AppLogger.logInfo(TAG, "ONCLICK: tenderRemove");
                    mCallbacks.onDeleteTenderClicked(t);
                });
            } else {
                holder.tenderRemove.setVisibility(View.GONE);
            }
        }
        return view;
    }

    /**
     * Caches the row's child views so that recycled rows skip the findViewById lookups.
     */
    private static class ViewHolder {
        ImageView tenderImage;
        TextView tenderLabel;
        TextView tipAmount;
        TextView tenderAmount;
        ImageView tenderRemove;
    }

    /**
     * Implemented by the list's owner to remove the tapped tender.
     */
    public interface PaymentsListCallbacks{
        void onDeleteTenderClicked(Tender tender);
    }
}
