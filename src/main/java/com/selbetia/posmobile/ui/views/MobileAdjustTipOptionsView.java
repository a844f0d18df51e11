/*
 * Shows three fixed tip percentages and a no-tip choice as tappable cards, and reports the chosen
 * tip for the current order to a listener. init inflates the layout, labels the percentage cards,
 * binds the views and sends every card click through one MobileOnClickListener to setTipOption.
 * setOrderAmount stores the order amount and fills each percentage card with the tip amount
 * CurrencyUtils.applyPercent derives from it. setTipOption maps the tapped card to its percentage
 * and hands the stored order amount and that derived tip to the registered
 * AdjustTipOptionsListener.
 */
package com.selbetia.posmobile.ui.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.ImageViewCompat;

import com.selbetia.pos.library.utils.CurrencyUtils;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.toolkit.views.iM3TextView;
import com.tmobile.posmobile.R;

import java.math.BigDecimal;

public class MobileAdjustTipOptionsView extends LinearLayout {

    /**
     * Receives the order amount last given to setOrderAmount and the tip
     * CurrencyUtils.applyPercent computed from it for the tapped card; the no-tip card yields the
     * result for a zero percentage.
     */
    public interface AdjustTipOptionsListener {
        void onAdjustTipOptionClick(BigDecimal orderAmount, BigDecimal adjustTipAmount);
    }

    /**
     * Percentages as whole numbers; they are formatted into the card labels and passed to
     * CurrencyUtils.applyPercent as they stand.
     */
    private static final BigDecimal TIP_OPTION_1 = new BigDecimal(15);
    private static final BigDecimal TIP_OPTION_2 = new BigDecimal(18);
    private static final BigDecimal TIP_OPTION_3 = new BigDecimal(20);
    /**
     * Percentage used by the no-tip card and by any unrecognised view id in setTipOption.
     */
    private static final BigDecimal TIP_OPTION_4 = BigDecimal.ZERO;

    private TextView mTip1Total;
    private TextView mTip2Total;
    private TextView mTip3Total;
    private ImageView mImgNoTip;
    private CardView mTip1Container;
    private CardView mTip2Container;
    private CardView mTip3Container;
    private CardView mTipNoneContainer;

    /**
     * Stays null until setOrderAmount runs, and clicks report whatever value is stored at that
     * moment.
     */
    private BigDecimal mOrderAmount;
    private AdjustTipOptionsListener mListener;

    public MobileAdjustTipOptionsView(Context context) {
        super(context);
        init(context);
    }

    public MobileAdjustTipOptionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MobileAdjustTipOptionsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public MobileAdjustTipOptionsView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init(context);
    }

    /**
     * Returns the tip for one percentage as formatted currency text for the total labels.
     */
    private String getTipPercentageAmount(BigDecimal totalAmount, BigDecimal tipPercentage) {
        BigDecimal tipOption =  CurrencyUtils.applyPercent(totalAmount, tipPercentage);
        return CurrencyUtils.formatCurrency(true, tipOption);
    }

    private void init(Context context) {
        // Inflating before the edit-mode check lets the layout editor preview the cards; in edit
        // mode nothing else is bound, so every view field stays null.
        inflate(context, R.layout.adjust_tip_container, this);

        if (isInEditMode()) {
            return;
        }

        String tipPercentFormat = getContext().getString(R.string.select_tip_percentage_format);

        iM3TextView tip1PercentButton = (iM3TextView) findViewById(R.id.tip_1_percent);
        tip1PercentButton.setText(String.format(tipPercentFormat, TIP_OPTION_1));

        iM3TextView tip2PercentButton = (iM3TextView) findViewById(R.id.tip_2_percent);
        tip2PercentButton.setText(String.format(tipPercentFormat, TIP_OPTION_2));

        iM3TextView tip3PercentButton = (iM3TextView) findViewById(R.id.tip_3_percent);
        tip3PercentButton.setText(String.format(tipPercentFormat, TIP_OPTION_3));

        mTip1Total = (TextView) findViewById(R.id.tip_1_value);
        mTip2Total = (TextView) findViewById(R.id.tip_2_value);
        mTip3Total = (TextView) findViewById(R.id.tip_3_value);
        mImgNoTip  = (ImageView) findViewById(R.id.image_no_tip);

        mTip1Container = (CardView) findViewById(R.id.tip_1_container);
        mTip2Container = (CardView) findViewById(R.id.tip_2_container);
        mTip3Container = (CardView) findViewById(R.id.tip_3_container);
        mTipNoneContainer = (CardView) findViewById(R.id.no_tip_container);

        // One shared listener serves all four cards; setTipOption tells them apart by view id.
        MobileOnClickListener mobileOnClickListener = new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View v) {
                setTipOption(v);
            }
        };

        mTip1Container.setOnClickListener(mobileOnClickListener);
        mTip2Container.setOnClickListener(mobileOnClickListener);
        mTip3Container.setOnClickListener(mobileOnClickListener);
        mTipNoneContainer.setOnClickListener(mobileOnClickListener);

        // The no-tip card has no amount text, only an image, which is tinted gray here.
        int grayNoTipColor = getContext().getResources().getColor(R.color.gray);
        ImageViewCompat.setImageTintList(mImgNoTip, ColorStateList.valueOf(grayNoTipColor));
    }

    /**
     * Does nothing while no listener is registered, so clicks made before
     * setAdjustTipOptionsListener are dropped. For example, tapping tip_2_container selects
     * TIP_OPTION_2 (18), and the listener gets the stored order amount plus applyPercent of it
     * with 18.
     */
    private void setTipOption(View v) {
        if(mListener != null) {
            int id = v.getId();
            BigDecimal percentage;
            switch (id) {
                case R.id.tip_1_container:
                    percentage = TIP_OPTION_1;
                    break;
                case R.id.tip_2_container:
                    percentage = TIP_OPTION_2;
                    break;
                case R.id.tip_3_container:
                    percentage = TIP_OPTION_3;
                    break;
                case R.id.no_tip_container:
                // The default branch shares the zero-percent case, so an unexpected id reports no
                // tip instead of failing.
                default:
                    percentage = TIP_OPTION_4;
                    break;
            }

            mListener.onAdjustTipOptionClick(mOrderAmount, CurrencyUtils.applyPercent(mOrderAmount, percentage));
        }
    }

    public void setAdjustTipOptionsListener(AdjustTipOptionsListener listener) {
        mListener = listener;
    }

    /**
     * Relies on init having bound the total text views. Only the three percentage cards show an
     * amount; the no-tip card is left unchanged.
     */
    public void setOrderAmount(BigDecimal orderAmount) {
        mOrderAmount = orderAmount;
        mTip1Total.setText(getTipPercentageAmount(orderAmount, TIP_OPTION_1));
        mTip2Total.setText(getTipPercentageAmount(orderAmount, TIP_OPTION_2));
        mTip3Total.setText(getTipPercentageAmount(orderAmount, TIP_OPTION_3));
    }
}
