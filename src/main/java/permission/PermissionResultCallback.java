/*
 * Gets PermissionRequester's single answer, whether from its first check, the rationale's cancel
 * button or ResultFragment.
 */
package permission;

import java.util.List;

public interface PermissionResultCallback {
    /** all: every permission granted; rejected: those refused; banned: those refused for good. */
    void onResult(boolean all, List<String> rejected, List<String> banned);
}
