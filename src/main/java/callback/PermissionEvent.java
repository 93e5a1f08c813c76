package callback;

/**
 * Sent to a PermissionCallback when a permission request has ended.
 */
public class PermissionEvent {
}
