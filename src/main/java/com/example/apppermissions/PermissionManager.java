/*
 * Maps each feature group (location, storage, Bluetooth, notifications, camera, microphone,
 * contacts) to the runtime permissions it needs on the running Android level. It checks whether
 * all of them are held and asks for them under a fixed request code. A group's check and its
 * request are built by the same private builder, so both use the same array.
 * handlePermissionResult takes the framework's answer from a caller and reduces it to one
 * onGranted or onDenied call. All members are static and the class cannot be instantiated.
 */
package com.example.apppermissions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks and requests each permission group of MainActivity under its request code (1001–1008),
 * and turns the framework's answer into onGranted or onDenied.
 */
public final class PermissionManager {

    /**
     * Exactly one of the two methods is called for each handlePermissionResult call, and the
     * request code is passed through unchanged.
     */
    public interface OnPermissionResultListener {
        void onGranted(int requestCode);

        void onDenied(int requestCode, List<String> deniedPermissions);
    }

    private PermissionManager() {
    }

    private static String[] locationPermissions() {
        return new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION};
    }

    /**
     * From Android 13 only READ_MEDIA_IMAGES is asked for; below that, the two external-storage
     * permissions are asked for, so the array length depends on the SDK level.
     */
    private static String[] storagePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return new String[]{Manifest.permission.READ_MEDIA_IMAGES};
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    private static String[] bluetoothPermissions() {
        // From Android 12 scanning and connecting are separate runtime permissions; earlier levels
        // use the single legacy BLUETOOTH permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return new String[]{Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT};
        }
        return new String[]{Manifest.permission.BLUETOOTH};
    }

    /** Empty below Android 13, where notifications need no runtime permission. */
    private static String[] notificationPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return new String[]{Manifest.permission.POST_NOTIFICATIONS};
        }
        return new String[0];
    }

    private static String[] cameraPermissions() {
        return new String[]{Manifest.permission.CAMERA};
    }

    private static String[] microphonePermissions() {
        return new String[]{Manifest.permission.RECORD_AUDIO};
    }

    private static String[] contactsPermissions() {
        return new String[]{Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS};
    }

    /**
     * Stops at the first permission that is not granted. An empty array passes with no checks, so
     * checkNotificationPermission returns true below Android 13.
     */
    private static boolean hasAll(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private static void request(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static boolean checkLocationPermission(Context context) {
        return hasAll(context, locationPermissions());
    }

    /** Granted below Android 10, where foreground location covers the background too. */
    public static boolean checkBackgroundLocationPermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return true;
        }
        return hasAll(context, new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION});
    }

    public static boolean checkStoragePermission(Context context) {
        return hasAll(context, storagePermissions());
    }

    public static boolean checkBluetoothPermission(Context context) {
        return hasAll(context, bluetoothPermissions());
    }

    public static boolean checkNotificationPermission(Context context) {
        return hasAll(context, notificationPermissions());
    }

    public static boolean checkCameraPermission(Context context) {
        return hasAll(context, cameraPermissions());
    }

    public static boolean checkMicrophonePermission(Context context) {
        return hasAll(context, microphonePermissions());
    }

    public static boolean checkContactsPermission(Context context) {
        return hasAll(context, contactsPermissions());
    }

    public static void requestLocationPermission(Activity activity) {
        request(activity, locationPermissions(), 1001);
    }

    public static void requestStoragePermission(Activity activity) {
        request(activity, storagePermissions(), 1002);
    }

    public static void requestBluetoothPermission(Activity activity) {
        request(activity, bluetoothPermissions(), 1003);
    }

    /**
     * Below Android 13 this passes an empty array, because notificationPermissions returns no
     * entries there.
     */
    public static void requestNotificationPermission(Activity activity) {
        request(activity, notificationPermissions(), 1004);
    }

    public static void requestCameraPermission(Activity activity) {
        request(activity, cameraPermissions(), 1005);
    }

    public static void requestMicrophonePermission(Activity activity) {
        request(activity, microphonePermissions(), 1006);
    }

    public static void requestContactsPermission(Activity activity) {
        request(activity, contactsPermissions(), 1007);
    }

    /**
     * Asks for every group in one request under 1008, in the order location, storage, Bluetooth,
     * notification, camera, microphone, contacts, including permissions already held. Background
     * location is not part of it. On Android 13 or later that makes ten permissions.
     */
    public static void requestAllPermissions(Activity activity) {
        List<String> all = new ArrayList<>();
        for (String[] group : new String[][]{locationPermissions(), storagePermissions(),
                bluetoothPermissions(), notificationPermissions(), cameraPermissions(),
                microphonePermissions(), contactsPermissions()}) {
            for (String permission : group) {
                all.add(permission);
            }
        }
        request(activity, all.toArray(new String[0]), 1008);
    }

    /**
     * onGranted when every permission asked for was granted; otherwise onDenied with those that
     * were not. An empty result (the request was interrupted) grants nothing.
     */
    public static void handlePermissionResult(int requestCode, @NonNull String[] permissions,
                                              @NonNull int[] grantResults,
                                              OnPermissionResultListener listener) {
        // A permission with no matching result, because grantResults is shorter, counts as denied.
        // Example: {READ_CONTACTS, WRITE_CONTACTS} with {GRANTED, DENIED} leaves denied =
        // [WRITE_CONTACTS], which goes to onDenied.
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        // Without the length check, empty arrays would leave denied empty and call onGranted.
        if (grantResults.length > 0 && denied.isEmpty()) {
            listener.onGranted(requestCode);
        } else {
            listener.onDenied(requestCode, denied);
        }
    }
}
