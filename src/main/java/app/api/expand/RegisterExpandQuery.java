/*
 * Holds two expand flags, account location and register, which buildParams reports as
 * fragment-to-flag pairs. ExpandQuery renders only the true ones, so setting only register yields
 * ?expand[]=register.
 */
package app.api.expand;

import java.util.HashMap;
import java.util.Map;

public class RegisterExpandQuery extends ExpandQuery {


    private boolean accountLocation;
    private boolean register;

    public void setAccountLocation(boolean b) {
        accountLocation = b;
    }

    public void setRegister(boolean b) {
        register = b;
    }

    @Override
    protected Map<String, Boolean> buildParams() {
        Map<String, Boolean> params = new HashMap<>();
        params.put("expand[]=accountlocation", accountLocation);
        params.put("expand[]=register", register);
        return params;
    }

}
