/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.selbetia.pos.library.utils;

class UtilsPlaceholder2
{
}
