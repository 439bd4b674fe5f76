/*
 * Drives MainActivity in Robolectric by clicking each permission button and checking which request
 * it raises through the shadow activity. Each test then grants permissions on the application
 * shadow and clicks again to see the follow-up action. Answers from the system are simulated by
 * calling onRequestPermissionsResult directly, and the resulting toasts, dialogs and started
 * intents are inspected. The expected arrays are those PermissionManager builds on Android 13 or
 * later, so they hold only when the runner's SDK level is at least 33.
 */
package com.example.apppermissions;

import static android.Manifest.permission.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.MediaStore;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;
    private ShadowActivity shadow;

    /**
     * Builds a fresh activity for each test through setup, so its views exist before any click.
     */
    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadow = shadowOf(activity);
    }

    /**
     * Grants at the application level, which the activity's permission checks read; grants add up
     * within a test.
     */
    private void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /**
     * Idling the main looper runs posted work, so toasts, dialogs and started intents are visible
     * to the assertions.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Compares against the most recent request only, with the permissions in exact order.
     */
    private void assertRequested(int requestCode, String... permissions) {
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(requestCode, request.requestCode);
        assertArrayEquals(permissions, request.requestedPermissions);
    }

    /**
     * Gives every permission the same result. It only feeds the activity's callback and grants
     * nothing, so a later click still sees the old permission state.
     */
    private void answer(int requestCode, String[] permissions, int result) {
        int[] results = new int[permissions.length];
        java.util.Arrays.fill(results, result);
        activity.onRequestPermissionsResult(requestCode, permissions, results);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Clicks a button of the newest dialog; which is a DialogInterface button constant such as
     * BUTTON_POSITIVE.
     */
    private void clickDialog(int which) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(which).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * The app-details settings screen is opened with a package: URI that names this app.
     */
    private void assertOpensAppSettings() {
        Intent intent = shadow.getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        assertEquals("package:" + activity.getPackageName(), intent.getDataString());
    }

    @Test
    public void locationButtonRequestsThenOffersBackgroundLocationInSettings() {
        click(R.id.btn_location);
        assertRequested(1001, ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);

        // With both permissions granted, the same button reports location as held and offers a
        // dialog whose positive button leads to app settings.
        grant(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        click(R.id.btn_location);
        assertEquals("已有位置权限", ShadowToast.getTextOfLatestToast());
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertOpensAppSettings();

        // Once background location is granted too, another click must not show a new dialog, so
        // the newest dialog stays the same object.
        AlertDialog backgroundDialog = ShadowAlertDialog.getLatestAlertDialog();
        grant(ACCESS_BACKGROUND_LOCATION);
        click(R.id.btn_location);
        assertSame(backgroundDialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    /**
     * A granted answer for 1001 gives a toast and then the background-location dialog, which
     * becomes the newest dialog.
     */
    @Test
    public void locationGrantShowsToastAndBackgroundDialog() {
        answer(1001, new String[]{ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION}, PackageManager.PERMISSION_GRANTED);
        assertEquals("位置权限已获取", ShadowToast.getTextOfLatestToast());
        assertEquals("需要后台定位", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void storageButtonRequestsThenOpensGallery() {
        click(R.id.btn_storage);
        assertRequested(1002, READ_MEDIA_IMAGES);

        grant(READ_MEDIA_IMAGES);
        click(R.id.btn_storage);
        Intent intent = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, intent.getData());
    }

    @Test
    public void bluetoothButtonRequestsThenAsksToTurnBluetoothOn() {
        click(R.id.btn_bluetooth);
        assertRequested(1003, BLUETOOTH_SCAN, BLUETOOTH_CONNECT);

        grant(BLUETOOTH_SCAN, BLUETOOTH_CONNECT);
        // Bluetooth is switched off on the default adapter's shadow, so the click made with
        // permissions granted starts the request-enable intent.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        click(R.id.btn_bluetooth);
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadow.getNextStartedActivity().getAction());
    }

    @Test
    public void notificationButtonRequestsThenReportsHeld() {
        click(R.id.btn_notification);
        assertRequested(1004, POST_NOTIFICATIONS);

        grant(POST_NOTIFICATIONS);
        click(R.id.btn_notification);
        assertEquals("已有通知权限", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cameraButtonRequestsAndOpensCameraRightAfterGrant() {
        click(R.id.btn_camera);
        assertRequested(1005, CAMERA);

        answer(1005, new String[]{CAMERA}, PackageManager.PERMISSION_GRANTED);
        assertEquals("相机权限已获取", ShadowToast.getTextOfLatestToast());
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadow.getNextStartedActivity().getAction());

        // answer did not grant CAMERA, so it is granted here before the click that opens the
        // camera directly.
        grant(CAMERA);
        click(R.id.btn_camera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadow.getNextStartedActivity().getAction());
    }

    @Test
    public void microphoneButtonRequestsThenStartsRecording() {
        click(R.id.btn_microphone);
        assertRequested(1006, RECORD_AUDIO);

        grant(RECORD_AUDIO);
        click(R.id.btn_microphone);
        assertEquals("开始录音...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void contactsButtonRequestsThenReadsContacts() {
        click(R.id.btn_contacts);
        assertRequested(1007, READ_CONTACTS, WRITE_CONTACTS);

        grant(READ_CONTACTS, WRITE_CONTACTS);
        click(R.id.btn_contacts);
        assertEquals("读取通讯录...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void allButtonAsksEveryGroupAtOnce() {
        // CAMERA is already held yet still appears in the 1008 request, because
        // requestAllPermissions adds every group whatever is held.
        grant(CAMERA);
        click(R.id.btn_all);
        String[] all = {ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION, READ_MEDIA_IMAGES,
                BLUETOOTH_SCAN, BLUETOOTH_CONNECT, POST_NOTIFICATIONS, CAMERA, RECORD_AUDIO,
                READ_CONTACTS, WRITE_CONTACTS};
        assertRequested(1008, all);

        answer(1008, all, PackageManager.PERMISSION_GRANTED);
        assertEquals("所有权限已获取", ShadowToast.getTextOfLatestToast());
    }

    /**
     * With a rationale to show, a denial offers a dialog whose positive button repeats the same
     * 1006 request.
     */
    @Test
    public void denialWithRationaleRetriesTheSameGroup() {
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(RECORD_AUDIO, true);
        answer(1006, new String[]{RECORD_AUDIO}, PackageManager.PERMISSION_DENIED);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("权限被拒绝", shadowOf(dialog).getTitle());
        assertEquals("以下权限被拒绝:\n• 麦克风权限\n\n请允许权限以继续使用", shadowOf(dialog).getMessage());

        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertRequested(1006, RECORD_AUDIO);
    }

    /**
     * No rationale is set, which the shadow reports as false, so the denial gets the
     * permanent-denial dialog and its positive button opens app settings.
     */
    @Test
    public void denialWithoutRationaleSendsToSettings() {
        answer(1007, new String[]{READ_CONTACTS, WRITE_CONTACTS}, PackageManager.PERMISSION_DENIED);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("权限被永久拒绝", shadowOf(dialog).getTitle());
        // The message has one bullet for each denied permission, so both contacts permissions
        // contribute a line.
        assertEquals("以下权限被拒绝:\n• 通讯录权限\n• 通讯录权限\n\n请到设置中手动开启权限",
                shadowOf(dialog).getMessage());

        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertOpensAppSettings();
    }
}
