/*
 * Expands account locations and devices. The two setters store flags that buildParams maps to
 * their expand fragments for ExpandQuery to render. With both set, the output holds both fragments
 * in HashMap order.
 */
package app.api.expand;

import java.util.HashMap;
import java.util.Map;

public class LocationExpandQuery extends ExpandQuery {


    private boolean accountDevices;
    private boolean accountLocations;

    public void setAccountDevices(boolean b) {
        accountDevices = b;
    }

    public void setAccountLocations(boolean b) {
        accountLocations = b;
    }

    @Override
    protected Map<String, Boolean> buildParams() {
        Map<String, Boolean> params = new HashMap<>();
        params.put("expand[]=accountlocations", accountLocations);
        params.put("expand[]=accountdevices", accountDevices);
        return params;
    }

}
