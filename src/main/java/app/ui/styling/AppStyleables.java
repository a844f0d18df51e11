package app.ui.styling;

import com.tmobile.posmobile.R;

/**
 * The text styleable of the toolkit views (res/values/attrs_toolkit.xml), read by
 * iM3TextInputEditText: 0 = drawable tint, 1 = font asset name.
 */
public final class AppStyleables {

    public static final int[] iM3TextView = R.styleable.iM3TextView;

    private AppStyleables() {
    }
}
