/*
 * Package-private class with no fields or methods of its own.
 */
package com.selbetia.posmobile.task;

class EmptyHolder {
}
