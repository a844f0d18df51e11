package com.selbetia.posmobile.ui.adapter;

import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;

import com.selbetia.posmobile.util.StateColors;

/**
 * A class for wrapping an object so that it can be shown as a menu item with a name, a background color and
 * either an icon or a glyph.
 */
public class MobileCustomMenuItemWrapper<T> implements Comparable<MobileCustomMenuItemWrapper<T>> {
    /** The wrapped object that this object represents */
    private final T mWrappedObject;
    /** The unique identifier for this item. */
    private final int mId;
    /** The display name for this item. */
    private final String mName;
    private final StateListDrawable mTextBg;
    /** The background color used for the selected and pressed states. */
    private int mBackgroundColor;
    private final int mIcon;
    private final String mGlyph;
    private final String mGlyphFont;


    /**
     * Icon variant. The glyph and glyph font stay null, which the carousel adapter reads as "show
     * the icon".
     */
    public MobileCustomMenuItemWrapper(T wrappedObject, int id, String name, int backgroundColor, int iconResId) {
        mWrappedObject = wrappedObject;
        mId = id;
        mName = name;
        mBackgroundColor = backgroundColor;
        mIcon = iconResId;
        // mBackgroundColor must be assigned before this call, because the drawable reads it.
        // Moving this line above the color assignment would build the drawable from 0.
        mTextBg = getTextBackgroundDrawable();
        mGlyph = null;
        mGlyphFont = null;
    }

    /**
     * Glyph variant. The icon is set to -1, which the carousel adapter reads as "show the glyph
     * instead".
     */
    public MobileCustomMenuItemWrapper(T wrappedObject, int id, String name, int backgroundColor, String glyph, String glyphFont) {
        mWrappedObject = wrappedObject;
        mId = id;
        mName = name;
        mBackgroundColor = backgroundColor;
        mGlyph = glyph;
        mGlyphFont = glyphFont;
        mTextBg = getTextBackgroundDrawable();
        mIcon = -1;
    }

    /**
     * Selected and pressed states map to the item's background color. The entry with a null state
     * maps to white.
     */
    private StateListDrawable getTextBackgroundDrawable() {
        return StateColors.createStateDrawable(new Integer[]{
                        android.R.attr.state_selected,
                        android.R.attr.state_pressed,
                        null},
                new Integer[]{
                        mBackgroundColor,
                        mBackgroundColor,
                        Color.WHITE});
    }

    public String getGlyph() {
        return mGlyph;
    }

    public String getGlyphFont() {
        return mGlyphFont;
    }

    public int getIcon() {
        return mIcon;
    }

    public int getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public StateListDrawable getTextBg() {
        return mTextBg;
    }

    public T getWrappedObject() {
        return mWrappedObject;
    }

    /**
     * Sorts case-insensitively by name, so two items whose names differ only in letter case
     * compare as equal. A null name throws on either side.
     */
    @Override
    public int compareTo(MobileCustomMenuItemWrapper<T> o) {
        return getName().compareToIgnoreCase(o.getName());
    }

    /**
     * A default implementation of a {@link MobileCustomMenuItemWrapper}.
     *
     * @param <T> the type of object being wrapped
     */
    public static class DefaultCustomMenuItemWrapper<T> extends MobileCustomMenuItemWrapper<T> {

        public DefaultCustomMenuItemWrapper(T wrappedObject, int id, String name, int backgroundColor, int iconResId) {
            super(wrappedObject, id, name, backgroundColor, iconResId);
        }

        public DefaultCustomMenuItemWrapper(T wrappedObject, int id, String name, int backgroundColor, String glyph, String glyphFont) {
            super(wrappedObject, id, name, backgroundColor, glyph, glyphFont);
        }
    }
}
