/*
 * An immutable pair of a permission name and its grant outcome; PermissionChecker2 emits one per
 * permission.
 */
package unnamed;

/**
 * The answer to one runtime permission request: the permission's name and whether it was granted.
 */
public class PermissionResult {
    public final String name;
    public final boolean granted;

    public PermissionResult(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }
}
