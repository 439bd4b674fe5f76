/*
 * Tests PermissionManager without an activity. handlePermissionResult is called directly with a
 * recording listener, and the group checks run against permissions granted on the application
 * shadow.
 */
package com.example.apppermissions;

import static android.Manifest.permission.*;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionManagerTest {

    /**
     * Records each listener call as a string, so a test can compare the whole call sequence;
     * request code 7 shows that any code is passed through.
     */
    private static List<Object> handle(String[] permissions, int[] results) {
        List<Object> calls = new ArrayList<>();
        PermissionManager.handlePermissionResult(7, permissions, results,
                new PermissionManager.OnPermissionResultListener() {
                    @Override
                    public void onGranted(int requestCode) {
                        calls.add("granted " + requestCode);
                    }

                    @Override
                    public void onDenied(int requestCode, List<String> denied) {
                        calls.add("denied " + requestCode + " " + denied);
                    }
                });
        return calls;
    }

    @Test
    public void resultGrantsOnlyWhenEveryPermissionWasGranted() {
        String[] contacts = {READ_CONTACTS, WRITE_CONTACTS};
        assertEquals(Arrays.asList("granted 7"), handle(contacts, new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED}));
        // Only WRITE_CONTACTS was denied, so onDenied receives a list holding just that one.
        assertEquals(Arrays.asList("denied 7 [" + WRITE_CONTACTS + "]"),
                handle(contacts, new int[]{PERMISSION_GRANTED, PERMISSION_DENIED}));
        // An interrupted request hands back empty arrays.
        assertEquals(Arrays.asList("denied 7 []"), handle(new String[0], new int[0]));
    }

    @Test
    public void groupIsHeldOnlyWhenEachOfItsPermissionsIs() {
        Application app = RuntimeEnvironment.getApplication();
        // One permission of each pair is granted, which is not enough for any group. Background
        // location stays false because the runner is at Android 10 or later, where it is actually
        // checked.
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, READ_CONTACTS, BLUETOOTH_CONNECT);
        assertFalse(PermissionManager.checkLocationPermission(app));
        assertFalse(PermissionManager.checkContactsPermission(app));
        assertFalse(PermissionManager.checkBluetoothPermission(app));
        assertFalse(PermissionManager.checkBackgroundLocationPermission(app));

        // These grants add to the earlier ones, so each pair is now complete.
        shadowOf(app).grantPermissions(ACCESS_COARSE_LOCATION, WRITE_CONTACTS, BLUETOOTH_SCAN);
        assertTrue(PermissionManager.checkLocationPermission(app));
        assertTrue(PermissionManager.checkContactsPermission(app));
        assertTrue(PermissionManager.checkBluetoothPermission(app));
    }
}
