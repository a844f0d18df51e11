package app.toolkit.res;

import com.tmobile.posmobile.R;

/**
 * The styleables that the toolkit views read, from the attributes in res/values/attrs_toolkit.xml.
 */
public final class Styleable {

    private Styleable() {
    }

    public static final int[] iM3TextView = R.styleable.iM3TextView;
    public static final int iM3TextView_iM3DrawableTint = R.styleable.iM3TextView_iM3DrawableTint;
    public static final int iM3TextView_iM3Font = R.styleable.iM3TextView_iM3Font;

    public static final int[] iM3TintImageView = R.styleable.iM3TintImageView;
    public static final int iM3TintImageView_iM3Tint = R.styleable.iM3TintImageView_iM3Tint;
}
