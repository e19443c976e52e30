/*
 * Callbacks through which NearbyHelper's permission flow reports grant, denial, cancellation and
 * rationale questions.
 */
package app.nearby2;

public interface NearbyPermissionListener {
    void onCancelled(NearbyHelper nearbyHelper);

    void onGranted();

    void onNotGranted(NearbyHelper nearbyHelper);

    void onPermissionDenied(String str);

    boolean shouldShowRationale(String str);
}
