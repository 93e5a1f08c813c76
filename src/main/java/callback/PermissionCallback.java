package callback;

/**
 * Told when a permission request of the screen ends.
 */
public interface PermissionCallback {
    void onPermissionResult(PermissionEvent event);
}
