/*
 * Turns a subclass's fragment-to-flag map into a query string, prefixing the first true fragment
 * with '?' and each later one with '&'. When no flag is true, the result is empty.
 */
package app.api.expand;

import java.util.Map;

/**
 * Builds an expand query string from the enabled parameters.
 */

public abstract class ExpandQuery {
    protected abstract Map<String, Boolean> buildParams();

    public String toQueryString() {
        StringBuilder sb = new StringBuilder();
        for (String key : buildParams().keySet()) {
            Boolean asserted = buildParams().get(key);
            if (asserted) {
                sb.append(sb.length() > 0 ? "&" : "?");
                sb.append(key);
            }
        }
        return sb.toString();
    }


}
