/*
 * Maps user-related expand flags, including nested AccountLocation relations such as
 * AccountLocation.PaymentTypes, to fragments for ExpandQuery. setAgency and setUser store flags;
 * with only user set, the output is ?expand[]=User.
 */
package app.api.expand;

import java.util.HashMap;
import java.util.Map;

public class UserExpandQuery extends ExpandQuery {


    private boolean accountLocation;
    private boolean accountLocationAccount;
    private boolean accountLocationPaymentCardTypes;
    private boolean accountLocationPaymentTypes;
    private boolean accountLocationReceiptTypes;
    private boolean agency;
    private boolean user;
    private boolean userPermissions;

    public void setAgency(boolean b) {
        agency = b;
    }

    public void setUser(boolean b) {

        user = b;
    }

    @Override
    protected Map<String, Boolean> buildParams() {
        // These keys use capitalised names such as User.Permissions, unlike the lowercase keys in
        // the sibling queries, and they are sent exactly as written.
        Map<String, Boolean> params = new HashMap<>();
        params.put("expand[]=User", user);
        params.put("expand[]=User.Permissions", userPermissions);
        params.put("expand[]=AccountLocation", accountLocation);
        params.put("expand[]=AccountLocation.PaymentTypes", accountLocationPaymentTypes);
        params.put("expand[]=AccountLocation.PaymentCardTypes", accountLocationPaymentCardTypes);
        params.put("expand[]=AccountLocation.Account", accountLocationAccount);
        params.put("expand[]=AccountLocation.ReceiptTypes", accountLocationReceiptTypes);
        params.put("expand[]=Agency", agency);
        return params;
    }
}
