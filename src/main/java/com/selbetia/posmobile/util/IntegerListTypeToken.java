/*
 * Gson TypeToken subclass that captures List<Integer>, so the generic type survives erasure during
 * deserialization.
 */
package com.selbetia.posmobile.util;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class IntegerListTypeToken
        extends TypeToken<List<Integer>>
{

}
