/* Stand-in for the EC car-connection SDK's projection permission types, which no registry here serves. */
package net.fennora.carman.ec;

public class ProjectionPermission {
    public interface PermissionRequestCallback {
        void onResult(boolean success);
    }
}
