/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.selbetia.pos.library.utils;

class UtilsPlaceholder {
}
