/*
 * Declares a public model class with no state or behaviour of its own.
 */
package com.selbetia.posmobile.model;

public class EmptyRecord {
}
