/*
 * Wraps a Tag as a custom menu item from its id, name and color, plus either its glyph and glyph
 * font or a given icon resource; isManualEntry tests the wrapped tag's id.
 */
package com.selbetia.posmobile.ui.flow.sale;

import com.selbetia.posmobile.data.entities.Tag;
import com.selbetia.posmobile.ui.adapter.MobileCustomMenuItemWrapper;

public class MobileOrderEntryTagWrapper extends MobileCustomMenuItemWrapper<Tag> {
    MobileOrderEntryTagWrapper(Tag item) {
        super(item, item.getId(), item.getName(), item.getColor(), item.getGlyph(), item.getGlyphType().fontAsset);
    }

    MobileOrderEntryTagWrapper(Tag item, int iconRes) {
        super(item, item.getId(), item.getName(), item.getColor(), iconRes);
    }

    // The manual entry tag uses the id -4
    boolean isManualEntry() {
        return getWrappedObject().getId() == -4;
    }
}
