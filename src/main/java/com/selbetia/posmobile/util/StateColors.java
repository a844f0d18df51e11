/*
 * Builds ColorStateList and StateListDrawable objects that pick a text or background color from a
 * view's selected, pressed or enabled state, mostly by resolving color resources through the given
 * Context. Entries are matched in the order listed, so the empty state set comes last as the
 * fallback. Every drawable builder ends in createStateDrawable, which takes parallel state and
 * color arrays. getDrawableColor reads back the color of a drawable's first state, and darkenColor
 * derives pressed shades where no resource is used.
 */
package com.selbetia.posmobile.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.StateListDrawable;

import androidx.core.content.ContextCompat;

import com.selbetia.pos.library.utils.ImageColorUtils;
import com.tmobile.posmobile.R;

public class StateColors {

    /**
     * normalTextColor is a color resource ID, not a color value, because it is resolved through
     * ContextCompat. Selected is listed before pressed, so a view that is both selected and
     * pressed gets white.
     */
    public static ColorStateList getSelectableTextColors(Context context, int normalTextColor) {
        int color = ContextCompat.getColor(context, normalTextColor);
        int pressedColor = ContextCompat.getColor(context, R.color.button_text_pressed);
        return new ColorStateList (
                new int[][]{
                        new int[]{android.R.attr.state_selected},
                        new int[]{android.R.attr.state_pressed},
                        new int[]{}
                },
                new int[] {
                        Color.WHITE,
                        pressedColor,
                        color
                }
        );
    }

    /**
     * Pressed text turns white and every other state uses text_normal.
     */
    public static ColorStateList getNormalTextColors(Context context) {
        return new ColorStateList(new int[][]{
                new int[]{android.R.attr.state_pressed},
                new int[]{}
        },
                new int[]{
                        Color.WHITE,
                        ContextCompat.getColor(context, R.color.text_normal),
                }
        );
    }

    public static ColorStateList getLightGrayColors(Context context) {
        int color = ContextCompat.getColor(context, R.color.light_gray);
        // The pressed shade is derived from light_gray by darkenColor rather than read from a
        // resource.
        int pressedColor = darkenColor(color);
        return new ColorStateList (new int[][] {
                new int[] { android.R.attr.state_pressed },
                new int[] { }
        }, new int[] {
                pressedColor,
                color
        });
    }

    /**
     * Shared darkening step that passes a fixed 0.75 factor, so every pressed shade derived here
     * darkens by the same amount.
     */
    public static int darkenColor(int color) {
        return ImageColorUtils.darkenColor(color, 0.75F);
    }

    public static ColorStateList getInverseTextColors(Context context) {
        int inverse = ContextCompat.getColor(context, R.color.text_inverse);
        int disabled = ContextCompat.getColor(context, R.color.text_disabled);
        int pressed = ContextCompat.getColor(context, R.color.button_text_pressed);
        // The negated attribute matches a view that is not enabled. Because it is listed first, a
        // disabled view shows the disabled color even while pressed.
        return new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_enabled},
                        new int[]{android.R.attr.state_pressed},
                        new int[]{}
                },
                new int[]{
                        disabled,
                        pressed,
                        inverse
                }
        );
    }

    public static ColorStateList getMintColors(Context context) {
        int mint = ContextCompat.getColor(context, R.color.mint);
        int pressed = ContextCompat.getColor(context, R.color.button_text_pressed);
        return new ColorStateList(new int[][]{
                new int[]{ android.R.attr.state_selected },
                new int[]{ android.R.attr.state_pressed },
                new int[]{ }
        },
                new int[]{
                        Color.WHITE,
                        pressed,
                        mint
                }
        );
    }

    public static ColorStateList getMintWithBlackColors(Context context) {
        int black = context.getResources().getColor(android.R.color.black);
        int mint = ContextCompat.getColor(context, R.color.mint);
        // Selected and pressed both show mint over a black default, unlike getMintColors, where
        // selected shows white.
        return new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_selected},
                        new int[]{android.R.attr.state_pressed},
                        new int[]{}
                },
                new int[]{
                        mint,
                        mint,
                        black
                }
        );
    }

    public static ColorStateList getLightGrayWithBlackColors(Context context) {
        int black = context.getResources().getColor(android.R.color.black);
        int lightGray = ContextCompat.getColor(context, R.color.light_gray);
        // Only pressed is distinguished: light gray while pressed, black otherwise.
        return new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_pressed},
                        new int[]{}
                },
                new int[]{
                        lightGray,
                        black
                }
        );
    }

    /**
     * Builds the same list as getDrawableColors: drawable_inverse when selected, drawable_pressed
     * when pressed, drawable_normal otherwise.
     */
    public static ColorStateList getDrawableStateColors(Context context) {
        int normal = ContextCompat.getColor(context, R.color.drawable_normal);
        int inverse = ContextCompat.getColor(context, R.color.drawable_inverse);
        int pressed = ContextCompat.getColor(context, R.color.drawable_pressed);
        return new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_selected},
                        new int[]{android.R.attr.state_pressed},
                        new int[]{}
                },
                new int[]{
                        inverse,
                        pressed,
                        normal
                }
        );
    }

    public static ColorStateList getDrawableColors(Context context) {
        int normal = ContextCompat.getColor(context, R.color.drawable_normal);
        int inverse = ContextCompat.getColor(context, R.color.drawable_inverse);
        int pressed = ContextCompat.getColor(context, R.color.drawable_pressed);

        return new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_selected},
                        new int[]{android.R.attr.state_pressed},
                        new int[]{}
                },
                new int[]{
                        inverse,
                        pressed,
                        normal
                }
        );
    }

    /**
     * themeColor is a color resource ID. The resolved color fills both selected and pressed over a
     * white default. The trailing null is never read, because createStateDrawable gives the last
     * entry an empty state set.
     */
    public static StateListDrawable createThemedDrawable(Context context, int themeColor) {
        int color = ContextCompat.getColor(context, themeColor);

        return createStateDrawable(
                new Integer[]{
                        android.R.attr.state_selected,
                        android.R.attr.state_pressed,
                        null
                },
                new Integer[]{
                        color,
                        color,
                        Color.WHITE
                }
        );
    }

    /**
     * normalColor is an already resolved color value. Selected and pressed both use its darkened
     * shade, so getDrawableColor on the result returns darkenColor(normalColor).
     */
    public static StateListDrawable createSelectedDrawable(int normalColor) {
        int pressedColor = darkenColor(normalColor);
        return createStateDrawable(
                new Integer[]{
                        android.R.attr.state_selected,
                        android.R.attr.state_pressed,
                        null
                },
                new Integer[]{
                        pressedColor,
                        pressedColor,
                        normalColor
                }
        );
    }

    /**
     * pressedColor is used while pressed and white otherwise.
     */
    public static StateListDrawable createPressedDrawable(int pressedColor) {
        return createStateDrawable(
                new Integer[]{
                        android.R.attr.state_pressed,
                        null
                },
                new Integer[]{
                        pressedColor,
                        Color.WHITE
                }
        );
    }

    /**
     * Works like createThemedDrawable with deep_teal fixed as the color.
     */
    public static StateListDrawable createDeepTealDrawable(Context context) {
        int deepTeal = ContextCompat.getColor(context, R.color.deep_teal);
        return createStateDrawable(
                new Integer[]{
                        android.R.attr.state_selected,
                        android.R.attr.state_pressed,
                        null
                },
                new Integer[]{
                        deepTeal,
                        deepTeal,
                        Color.WHITE
                }
        );
    }

    /**
     * Delegates to createSelectedDrawable.
     */
    public static StateListDrawable createStateDrawableFor(int normalColor) {
        return createSelectedDrawable(normalColor);
    }

    /**
     * stateIds and colorIds are parallel arrays, and entry i pairs one state attribute with one
     * color value.
     */
    public static StateListDrawable createStateDrawable(Integer[] stateIds, Integer[] colorIds) {

        // Mismatched lengths are rejected before any state is added. Two empty arrays add nothing
        // and return an empty drawable.
        if (stateIds.length != colorIds.length) {
            throw new IndexOutOfBoundsException("State list and Color list must be the same size");
        }

        StateListDrawable drawable = new StateListDrawable();

        // The last entry is the default state.
        for (int i = 0 ; i < stateIds.length ; i++) {
            // The last entry always becomes the catch-all empty state set, so its state ID may be
            // null. A null anywhere else fails when it is unboxed below. The default goes in last
            // because states added after an empty set would never match.
            if (i == stateIds.length - 1) {
                drawable.addState(new int[] { }, new ColorDrawable(colorIds[i]));
            } else {
                drawable.addState(new int[] { stateIds[i] }, new ColorDrawable(colorIds[i]));
            }
        }

        return drawable;

    }

    /**
     * Returns the color of the first state added, read from the children of the drawable's
     * constant state. That first child must be a ColorDrawable, as createStateDrawable makes. For
     * example, createThemedDrawable yields the theme color.
     */
    public static int getDrawableColor(StateListDrawable drawable) {
        Drawable[] drawables;

        if (drawable.getConstantState() != null) {
            drawables = ((DrawableContainer.DrawableContainerState) drawable.getConstantState()).getChildren();
        } else {
            // With no constant state there are no children, so reading the first one throws
            // ArrayIndexOutOfBoundsException.
            drawables = new Drawable[0];
        }

        ColorDrawable localDrawable = (ColorDrawable) drawables[0];
        return localDrawable.getColor();
    }

    /**
     * Builds the same list as getNormalTextColors.
     */
    public static ColorStateList getNormalTextColorList(Context context) {
        return new ColorStateList(new int[][]{
                new int[]{android.R.attr.state_pressed},
                new int[]{}
        },
                new int[]{
                        Color.WHITE,
                        ContextCompat.getColor(context, R.color.text_normal)
                }
        );
    }
}
