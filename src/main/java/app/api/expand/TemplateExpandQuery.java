/*
 * Expands agency register templates through one flag. When append is false, it renders a fresh
 * query beginning with '?' through the base class; when append is true, it renders a suffix for a
 * query string that already exists.
 */
package app.api.expand;

import java.util.HashMap;
import java.util.Map;

public class TemplateExpandQuery extends ExpandQuery {


    private boolean append;

    public void setAgencyRegisterTemplates(boolean b) {
        agencyRegisterTemplates = b;
    }
    private boolean agencyRegisterTemplates;


    @Override
    public String toQueryString() {
        // When appending to an existing query, every parameter is joined with '&'
        if (append) {
            StringBuilder sb = new StringBuilder();
            for (String key : buildParams().keySet()) {
                Boolean asserted = buildParams().get(key);
                if (asserted) {
                    // Unlike the base class, even the first fragment gets '&', so the result can
                    // be joined onto a URL that already has '?', giving for example
                    // &expand[]=agencyregistertemplates.
                    sb.append("&");
                    sb.append(key);
                }
            }
            return sb.toString();
        } else {
            return super.toQueryString();
        }
    }

    @Override
    protected Map<String, Boolean> buildParams() {
        Map<String, Boolean> params = new HashMap<>();
        params.put("expand[]=agencyregistertemplates", agencyRegisterTemplates);
        return params;
    }


}
