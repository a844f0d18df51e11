/*
 * Collects boolean flags for the related account resources to expand, and gives ExpandQuery a map
 * from literal query fragments to those flags. The setters only store a flag. buildParams rebuilds
 * the map each time toQueryString reads it, so a flag changed between calls shows up in the next
 * query string.
 */
package app.api.expand;

import java.util.HashMap;
import java.util.Map;

public class AccountExpandQuery extends ExpandQuery {


    private boolean account;
    private boolean agencyRegisterTemplates;
    private boolean brand;
    private boolean paymentCardTypes;
    private boolean paymentTypes;
    private boolean receiptTypes;
    private boolean timeClockConfiguration;
    private boolean supportedHardwareIds;
    private boolean organization;




    public void setAccount(boolean b) {
        account = b;
    }

    public void setAgencyRegisterTemplates(boolean b) {
        agencyRegisterTemplates = b;
    }

    public void setBrand(boolean b) {
        brand = b;
    }

    public void setPaymentCardTypes(boolean b) {
        paymentCardTypes = b;
    }

    public void setPaymentTypes(boolean b) {
        paymentTypes = b;
    }

    public void setReceiptTypes(boolean b) {
        receiptTypes = b;
    }

    public void setTimeClockConfiguration(boolean b) {
        timeClockConfiguration = b;
    }

    @Override
    protected Map<String, Boolean> buildParams() {
        // Every key is put, whether its flag is true or false, and ExpandQuery drops the false
        // ones. Because this is a HashMap, the output follows hash iteration order rather than the
        // order of these puts. With brand and account both true, the result may read
        // ?expand[]=brand&expand[]=account or the reverse.
        Map<String, Boolean> params = new HashMap<>();
        params.put("expand[]=account", account);
        params.put("expand[]=brand", brand);
        params.put("expand[]=organization", organization);
        params.put("expand[]=paymenttypes", paymentTypes);
        params.put("expand[]=paymentcardtypes", paymentCardTypes);
        params.put("expand[]=receipttypes", receiptTypes);
        params.put("expand[]=timeclockconfiguration", timeClockConfiguration);
        params.put("expand[]=supportedhardwareids", supportedHardwareIds);
        params.put("expand[]=agencyregistertemplates", agencyRegisterTemplates);
        return params;
    }
}
