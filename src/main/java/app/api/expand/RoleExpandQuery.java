/*
 * Reports the permissions and role-assignment flags as expand fragments, the latter under the key
 * roleassns. ExpandQuery keeps only the fragments whose flag is true.
 */
package app.api.expand;

import java.util.HashMap;
import java.util.Map;

public class RoleExpandQuery extends ExpandQuery {


    private boolean permissions;
    private boolean roleAssignments;

    public void setPermissions(boolean b) {
        permissions = b;
    }

    @Override
    protected Map<String, Boolean> buildParams() {
        Map<String, Boolean> params = new HashMap<>();
        params.put("expand[]=permissions", permissions);
        params.put("expand[]=roleassns", roleAssignments);
        return params;
    }
}
