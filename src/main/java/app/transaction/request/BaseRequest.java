/*
 * Empty package-private class with no members, visible only inside this package.
 */
package app.transaction.request;

class BaseRequest {
}
