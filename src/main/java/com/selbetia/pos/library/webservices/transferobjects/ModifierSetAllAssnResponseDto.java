/*
 * Groups the two association lists from one JSON object response: modifier-to-set links and
 * product-to-set links. Unlike the list DTOs, it does not override fromJson, so it expects an
 * object with these keys, and a missing key leaves that list null.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ModifierSetAllAssnResponseDto extends BaseDto
{
    /**
     * Items are ModifierSetModifierAssnResponseDto, each one linking a modifier id to a modifier
     * set id.
     */
    @SerializedName("ModifierAssociations")
    private List<ModifierSetModifierAssnResponseDto> mModifierAssns;

    @SerializedName("ProductAssociations")
    private List<ModifierSetProductAssnResponseDto> mProductAssns;

    public List<ModifierSetModifierAssnResponseDto> getModifierAssns()
    {
        return mModifierAssns;
    }

    public void setModifierAssns(final List<ModifierSetModifierAssnResponseDto> modifierAssns)
    {
        mModifierAssns = modifierAssns;
    }

    public List<ModifierSetProductAssnResponseDto> getProductAssns()
    {
        return mProductAssns;
    }

    public void setProductAssns(final List<ModifierSetProductAssnResponseDto> productAssns)
    {
        mProductAssns = productAssns;
    }
}
