/*
 * Lists the transaction relations to expand, including nested item relations written with dots
 * such as items.taxes, and maps each one to its flag for ExpandQuery. setAll sets the flag behind
 * expand[]=all.
 */
package app.api.expand;

import java.util.HashMap;
import java.util.Map;

public class TransactionExpandQuery extends ExpandQuery {


    private boolean all;
    private boolean accountLocation;
    private boolean batch;
    private boolean serverUser;
    private boolean register;
    private boolean tenders;
    private boolean items;
    private boolean itemModifiers;
    private boolean itemDiscounts;
    private boolean itemTaxes;
    private boolean discounts;
    private boolean taxes;
    private boolean notes;
    private boolean parentTransaction;

    @Override
    protected Map<String, Boolean> buildParams() {
        // All fourteen keys are put regardless of value, and ExpandQuery skips the false ones.
        // Setting only all gives ?expand[]=all; when several flags are true, the HashMap decides
        // their order.
        Map<String, Boolean> params = new HashMap<>();
        params.put("expand[]=all", all);
        params.put("expand[]=parenttransaction", parentTransaction);
        params.put("expand[]=accountlocation", accountLocation);
        params.put("expand[]=batch", batch);
        params.put("expand[]=register", register);
        params.put("expand[]=serveruser", serverUser);
        params.put("expand[]=tenders", tenders);
        params.put("expand[]=discounts", discounts);
        params.put("expand[]=taxes", taxes);
        params.put("expand[]=items", items);
        params.put("expand[]=items.modifiers", itemModifiers);
        params.put("expand[]=items.discounts", itemDiscounts);
        params.put("expand[]=items.taxes", itemTaxes);
        params.put("expand[]=notes", notes);
        return params;
    }

    public void setAll(boolean b) {
        this.all = b;
    }


}
