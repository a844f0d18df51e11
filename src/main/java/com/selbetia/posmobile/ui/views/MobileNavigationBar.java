/*
 * Builds a toolbar-style bar by inflating the navigation_bar layout into this FrameLayout and
 * exposing chained setters that fill and show its parts: an up-navigation button, a title and
 * subtitle, a logo, an icon action button, three text action buttons and a right-hand container
 * for custom views. The constructor looks up each child view once and keeps the references. Each
 * setupAndShow method writes content and a click listener and then forces the part visible. The
 * visibility setters switch between VISIBLE and GONE, so hidden parts take no space. Most methods
 * return this so calls can be chained on one bar.
 */
package com.selbetia.posmobile.ui.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.selbetia.pos.library.utils.CurrencyUtils;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.toolkit.utils.iM3NumberFormatter;
import com.tmobile.posmobile.R;

import java.math.BigDecimal;

public class MobileNavigationBar extends FrameLayout {

    /**
     * Child views looked up from the inflated layout in setup; they stay null when setup is
     * skipped in edit mode.
     */
    private Button mBtnActionExtended;
    private ImageButton mBtnIconAction;
    private Button mBtnSecondActionExtended;
    private Button mBtnThirdActionExtended;
    private ImageButton mBtnUpNavigation;
    private ImageView mImgLogo;
    private TextView mSubtitle;
    private TextView mTitle;

    public MobileNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        // In the layout editor preview nothing is inflated, so the fields stay null and the
        // setters below can only be used at run time.
        if (isInEditMode()) {
            return;
        }
        setup(context);
    }

    /**
     * Places the drawable on the left of the text at its own intrinsic size; a null drawable
     * leaves no left drawable.
     */
    private void setLeftVectorDrawable(TextView textView, Drawable drawable) {
        textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    private void setup(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing this as the root attaches the layout's views directly under this bar, so the
        // lookups below search the inflated hierarchy.
        View view = inflater.inflate(R.layout.navigation_bar, this);
        mBtnUpNavigation = view.findViewById(R.id.btn_up_navigation);
        mTitle = view.findViewById(R.id.title);
        mSubtitle = view.findViewById(R.id.subtitle);
        mImgLogo = view.findViewById(R.id.logo);
        mBtnIconAction = view.findViewById(R.id.btn_icon_action);
        mBtnActionExtended = view.findViewById(R.id.btn_action_extended);
        mBtnSecondActionExtended = view.findViewById(R.id.btn_second_action_extended);
        mBtnThirdActionExtended = view.findViewById(R.id.btn_third_action_extended);
    }

    public MobileNavigationBar setActionExtendedButtonVisibility(boolean isVisible) {
        // GONE rather than INVISIBLE, so a hidden part frees its space in the bar; the other
        // visibility setters do the same.
        mBtnActionExtended.setVisibility(isVisible ? VISIBLE : GONE);
        return this;
    }

    public MobileNavigationBar setActionIconButtonVisibility(boolean isVisible) {
        mBtnIconAction.setVisibility(isVisible ? VISIBLE : GONE);
        return this;
    }

    public MobileNavigationBar setLogoVisibility(boolean isVisible) {
        mImgLogo.setVisibility(isVisible ? VISIBLE : GONE);
        return this;
    }

    public MobileNavigationBar setNavigationButtonVisibility(boolean isVisible) {
        mBtnUpNavigation.setVisibility(isVisible ? VISIBLE : GONE);
        return this;
    }

    public MobileNavigationBar setSecondActionExtendedButtonVisibility(boolean isVisible) {
        mBtnSecondActionExtended.setVisibility(isVisible ? VISIBLE : GONE);
        return this;
    }

    public MobileNavigationBar setSubtitleVisibility(boolean isVisible) {
        mSubtitle.setVisibility(isVisible ? VISIBLE : GONE);
        return this;
    }

    public MobileNavigationBar setTitleColor(int color) {
        mTitle.setTextColor(color);
        return this;
    }

    public MobileNavigationBar setTitleGravity(int gravity) {
        mTitle.setGravity(gravity);
        return this;
    }

    /**
     * Sets icon, label and listener before making the button visible, so it never appears with old
     * content; the second and third extended-button methods follow the same steps on their own
     * buttons.
     */
    public MobileNavigationBar setupAndShowActionExtendedButton(Drawable drawable, String text, MobileOnClickListener onClickListener) {
        setLeftVectorDrawable(mBtnActionExtended, drawable);
        mBtnActionExtended.setText(text);
        mBtnActionExtended.setOnClickListener(onClickListener);
        mBtnActionExtended.setVisibility(VISIBLE);
        return this;
    }

    public MobileNavigationBar setupAndShowActionIconButton(Drawable drawable, MobileOnClickListener onClickListener) {
        mBtnIconAction.setImageDrawable(drawable);
        mBtnIconAction.setOnClickListener(onClickListener);
        mBtnIconAction.setVisibility(VISIBLE);
        return this;
    }

    /**
     * Switches the title to the currency text appearance before writing the amount formatted by
     * CurrencyUtils; setupAndShowTitle switches it back, so whichever of the two runs last decides
     * the style.
     */
    public MobileNavigationBar setupAndShowCurrencyTitle(BigDecimal amount) {
        mTitle.setVisibility(VISIBLE);
        TextViewCompat.setTextAppearance(mTitle, R.style.NavigationBar_Title_Currency);
        mTitle.setText(CurrencyUtils.formatCurrency(true, amount));
        return this;
    }

    /**
     * Looks up the right-hand container on each call and appends the view, so repeated calls add
     * views side by side; nothing is removed first, and a view that already has a parent cannot be
     * added again.
     */
    public MobileNavigationBar setupAndShowCustomActionView(View view) {
        ViewGroup actionContainer = findViewById(R.id.container_right);
        actionContainer.addView(view);
        return this;
    }

    public MobileNavigationBar setupAndShowSecondActionExtendedButton(Drawable drawable, String text, MobileOnClickListener onClickListener) {
        setLeftVectorDrawable(mBtnSecondActionExtended, drawable);
        mBtnSecondActionExtended.setText(text);
        mBtnSecondActionExtended.setOnClickListener(onClickListener);
        mBtnSecondActionExtended.setVisibility(VISIBLE);
        return this;
    }

    public MobileNavigationBar setupAndShowSubtitle(String text) {
        mSubtitle.setVisibility(VISIBLE);
        mSubtitle.setText(text);
        return this;
    }

    public MobileNavigationBar setupAndShowThirdActionExtendedButton(Drawable drawable, String text, MobileOnClickListener onClickListener) {
        setLeftVectorDrawable(mBtnThirdActionExtended, drawable);
        mBtnThirdActionExtended.setText(text);
        mBtnThirdActionExtended.setOnClickListener(onClickListener);
        mBtnThirdActionExtended.setVisibility(VISIBLE);
        return this;
    }

    /**
     * Reapplies the plain title appearance, undoing any currency style set by
     * setupAndShowCurrencyTitle.
     */
    public MobileNavigationBar setupAndShowTitle(String text) {
        mTitle.setVisibility(VISIBLE);
        TextViewCompat.setTextAppearance(mTitle, R.style.NavigationBar_Title);
        mTitle.setText(text);
        return this;
    }

    public MobileNavigationBar setupAndShowUpNavigationButton(MobileOnClickListener onClickListener) {
        mBtnUpNavigation.setOnClickListener(onClickListener);
        mBtnUpNavigation.setVisibility(VISIBLE);
        return this;
    }

    /**
     * Changes only the text, leaving visibility and style as they are; this overload and both
     * BigDecimal overloads return nothing, so they cannot be chained.
     */
    public void updateSubtitle(String subtitle) {
        mSubtitle.setText(subtitle);
    }

    /**
     * Keeps whichever title appearance was last applied.
     */
    public MobileNavigationBar updateTitle(String title) {
        mTitle.setText(title);
        return this;
    }

    /**
     * The amount must be non-null; it is converted to double before iM3NumberFormatter formats it,
     * so digits beyond double precision are not kept.
     */
    public void updateSubtitle(BigDecimal amount) {
        mSubtitle.setText(iM3NumberFormatter.formatCurrency(amount.doubleValue()));
    }

    /**
     * Same conversion as updateSubtitle(BigDecimal), written into the title with its current
     * style.
     */
    public void updateTitle(BigDecimal amount) {
        mTitle.setText(iM3NumberFormatter.formatCurrency(amount.doubleValue()));
    }

}
