/*
 * Gives each listed RegisterImageType constant a fixed case number from 1 to 7, stored at that
 * constant's ordinal, so a switch can branch on the array value. Constants not listed keep 0.
 */
package com.selbetia.posmobile.util;

import com.selbetia.pos.library.webservices.enums.RegisterImageType;

class ImageTypeSwitchMap {
    static final int[] registerImageTypeSwitchMap = new int[RegisterImageType.values().length];

    static {
        // Each assignment has its own try. A constant missing from the enum at runtime throws
        // NoSuchFieldError for that entry alone, so the other entries are still set and the class
        // still loads.
        try {
            registerImageTypeSwitchMap[RegisterImageType.IngenicoMoby3000.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            registerImageTypeSwitchMap[RegisterImageType.IngenicoRP457cBT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            registerImageTypeSwitchMap[RegisterImageType.IngenicoMoby8500.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            registerImageTypeSwitchMap[RegisterImageType.PaxA920.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            registerImageTypeSwitchMap[RegisterImageType.PaxE500.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            registerImageTypeSwitchMap[RegisterImageType.EloPayPoint13.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            registerImageTypeSwitchMap[RegisterImageType.EloPayPoint15.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
    }
}
