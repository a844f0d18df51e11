package com.selbetia.posmobile;

/**
 * Empty package-private class with no members, visible only inside com.selbetia.posmobile.
 */
class Placeholder {
}
