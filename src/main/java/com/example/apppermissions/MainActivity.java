/*
 * Demo screen with one button per permission group (location, storage, Bluetooth, notifications,
 * camera, microphone, contacts) plus one that asks for all of them. Each click asks
 * PermissionManager whether the group is held. If it is, the click runs a small action such as
 * opening the camera or gallery; if not, it asks PermissionManager to request it. System results
 * arrive in onRequestPermissionsResult and go to PermissionManager.handlePermissionResult together
 * with the listener built in onCreate, whose onGranted and onDenied carry the reaction. Request
 * codes 1001 to 1008 tie the pieces together: the same code picks the granted message, the retry
 * request and the permission group.
 */
package com.example.apppermissions;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.List;

public class MainActivity extends AppCompatActivity {

    /**
     * Created in initPermissionListener and passed to PermissionManager.handlePermissionResult on
     * each permission result.
     */
    private PermissionManager.OnPermissionResultListener permissionListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The listener is built before the buttons are wired, so it already exists when the first
        // request started from a click returns.
        initPermissionListener();
        setupButtons();
    }

    private void initPermissionListener() {
        permissionListener = new PermissionManager.OnPermissionResultListener() {
            @Override
            public void onGranted(int requestCode) {
                String message = "";
                // Codes line up with retryRequestPermission and setupButtons; a code outside 1001
                // to 1008 leaves message empty, and an empty toast is shown.
                switch (requestCode) {
                    case 1001:
                        message = "位置权限已获取";
                        // 检查后台定位权限
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            // On Android 10 and later, foreground location does not cover
                            // background access, so once it is granted the user is offered the
                            // settings page for the background part.
                            if (!PermissionManager.checkBackgroundLocationPermission(MainActivity.this)) {
                                showBackgroundLocationDialog();
                            }
                        }
                        break;
                    case 1002:
                        message = "存储权限已获取";
                        break;
                    case 1003:
                        message = "蓝牙权限已获取";
                        break;
                    case 1004:
                        message = "通知权限已获取";
                        break;
                    case 1005:
                        message = "相机权限已获取";
                        // A camera grant goes straight on to the capture screen, so a single click
                        // on the camera button ends in the camera once the user allows it.
                        openCamera();
                        break;
                    case 1006:
                        message = "麦克风权限已获取";
                        break;
                    case 1007:
                        message = "通讯录权限已获取";
                        break;
                    case 1008:
                        message = "所有权限已获取";
                        break;
                }
                // The toast is shown for every code, after any follow-up step in the switch has
                // been started.
                Toast.makeText(MainActivity.this, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onDenied(int requestCode, List<String> permanentlyDeniedPermissions) {
                // 构建提示信息
                StringBuilder messageBuilder = new StringBuilder("以下权限被拒绝:\n");
                // Each denied permission is listed by its readable name; several permissions share
                // one name, so denying both fine and coarse location shows the location line
                // twice.
                for (String permission : permanentlyDeniedPermissions) {
                    messageBuilder.append("• ").append(getPermissionName(permission)).append("\n");
                }
                
                // 检查是否有权限被永久拒绝
                boolean hasPermanentlyDenied = false;
                // shouldShowRequestPermissionRationale returns false once a permission is denied
                // with "don't ask again", so one such entry is enough to take the settings path.
                // For example, [CAMERA] with the box ticked gives the settings dialog, while a
                // plain first denial gives the retry dialog. An empty list never enters the loop
                // and lands on retry.
                for (String permission : permanentlyDeniedPermissions) {
                    // 使用 shouldShowRequestPermissionRationale 方法
                    if (!shouldShowRequestPermissionRationale(permission)) {
                        hasPermanentlyDenied = true;
                        break;
                    }
                }
                
                if (hasPermanentlyDenied) {
                    // 权限被永久拒绝，引导用户到设置手动开启
                    messageBuilder.append("\n请到设置中手动开启权限");
                    showGoToSettingsDialog(messageBuilder.toString());
                } else {
                    // 权限被拒绝但可以重新申请
                    messageBuilder.append("\n请允许权限以继续使用");
                    // requestCode is carried into the dialog so that the retry button repeats the
                    // request for the same group.
                    showRetryDialog(requestCode, messageBuilder.toString());
                }
            }
        };
    }

    private void setupButtons() {
        // 位置权限
        Button btnLocation = findViewById(R.id.btn_location);
        // When location is already held, the background check runs here as well, the same as
        // onGranted does for code 1001.
        btnLocation.setOnClickListener(v -> {
            if (PermissionManager.checkLocationPermission(this)) {
                Toast.makeText(this, "已有位置权限", Toast.LENGTH_SHORT).show();
                // 检查后台定位权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (!PermissionManager.checkBackgroundLocationPermission(this)) {
                        showBackgroundLocationDialog();
                    }
                }
            } else {
                PermissionManager.requestLocationPermission(this);
            }
        });

        // 存储权限
        Button btnStorage = findViewById(R.id.btn_storage);
        btnStorage.setOnClickListener(v -> {
            if (PermissionManager.checkStoragePermission(this)) {
                Toast.makeText(this, "已有存储权限", Toast.LENGTH_SHORT).show();
                // The gallery opens only on this path; a grant that comes back as 1002 only shows
                // a toast, so the user has to tap again.
                openGallery();
            } else {
                PermissionManager.requestStoragePermission(this);
            }
        });

        // 蓝牙权限
        Button btnBluetooth = findViewById(R.id.btn_bluetooth);
        btnBluetooth.setOnClickListener(v -> {
            if (PermissionManager.checkBluetoothPermission(this)) {
                Toast.makeText(this, "已有蓝牙权限", Toast.LENGTH_SHORT).show();
                // Bluetooth is switched on only when the permission is already held; after a fresh
                // grant the button must be tapped again.
                enableBluetooth();
            } else {
                PermissionManager.requestBluetoothPermission(this);
            }
        });

        // 通知权限
        Button btnNotification = findViewById(R.id.btn_notification);
        btnNotification.setOnClickListener(v -> {
            if (PermissionManager.checkNotificationPermission(this)) {
                Toast.makeText(this, "已有通知权限", Toast.LENGTH_SHORT).show();
            } else {
                PermissionManager.requestNotificationPermission(this);
            }
        });

        // 相机权限
        Button btnCamera = findViewById(R.id.btn_camera);
        btnCamera.setOnClickListener(v -> {
            if (PermissionManager.checkCameraPermission(this)) {
                openCamera();
            } else {
                PermissionManager.requestCameraPermission(this);
            }
        });

        // 麦克风权限
        Button btnMicrophone = findViewById(R.id.btn_microphone);
        btnMicrophone.setOnClickListener(v -> {
            if (PermissionManager.checkMicrophonePermission(this)) {
                Toast.makeText(this, "已有麦克风权限", Toast.LENGTH_SHORT).show();
                startRecording();
            } else {
                PermissionManager.requestMicrophonePermission(this);
            }
        });

        // 通讯录权限
        Button btnContacts = findViewById(R.id.btn_contacts);
        btnContacts.setOnClickListener(v -> {
            if (PermissionManager.checkContactsPermission(this)) {
                Toast.makeText(this, "已有通讯录权限", Toast.LENGTH_SHORT).show();
                readContacts();
            } else {
                PermissionManager.requestContactsPermission(this);
            }
        });

        // 所有权限
        Button btnAll = findViewById(R.id.btn_all);
        // There is no precheck here: the combined request runs on every click. onGranted and
        // retryRequestPermission treat code 1008 as this request.
        btnAll.setOnClickListener(v -> {
            PermissionManager.requestAllPermissions(this);
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, 
                                         @NonNull int[] grantResults) {
        // super is still called so that fragments of this activity receive their results too.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        
        // 处理权限结果
        PermissionManager.handlePermissionResult(requestCode, permissions, grantResults, permissionListener);
    }

    /**
     * Maps a manifest permission to the label shown in the denial dialog. Grouped cases share one
     * label, and any permission not listed is shown as its raw string.
     */
    private String getPermissionName(String permission) {
        switch (permission) {
            case Manifest.permission.ACCESS_FINE_LOCATION:
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                return "位置权限";
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
            case Manifest.permission.READ_MEDIA_IMAGES:
                return "存储/照片权限";
            case Manifest.permission.BLUETOOTH:
            case Manifest.permission.BLUETOOTH_SCAN:
            case Manifest.permission.BLUETOOTH_CONNECT:
                return "蓝牙权限";
            case Manifest.permission.POST_NOTIFICATIONS:
                return "通知权限";
            case Manifest.permission.CAMERA:
                return "相机权限";
            case Manifest.permission.RECORD_AUDIO:
                return "麦克风权限";
            case Manifest.permission.READ_CONTACTS:
            case Manifest.permission.WRITE_CONTACTS:
                return "通讯录权限";
            case Manifest.permission.ACCESS_BACKGROUND_LOCATION:
                return "后台位置权限";
            default:
                return permission;
        }
    }

    /**
     * Background location is not requested from here. The positive button opens this app's details
     * page in system settings, and cancel only closes the dialog.
     */
    private void showBackgroundLocationDialog() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle("需要后台定位")
                .setMessage("应用需要在后台获取位置信息，是否前往设置开启？")
                .setPositiveButton("去设置", (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // The package: URI selects this app's own page instead of the general settings
                    // list.
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivity(intent);
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Used when at least one denied permission can no longer be asked for inside the app, so
     * settings is the only place left to grant it.
     */
    private void showGoToSettingsDialog(String message) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle("权限被永久拒绝")
                .setMessage(message)
                .setPositiveButton("去设置", (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivity(intent);
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Used when every denied permission can still be asked for inside the app; the positive button
     * reruns the request for the same code.
     */
    private void showRetryDialog(int requestCode, String message) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle("权限被拒绝")
                .setMessage(message)
                .setPositiveButton("重新申请", (dialog, which) -> {
                    // 重新申请权限
                    retryRequestPermission(requestCode);
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Reverse of the button wiring: each code calls the same PermissionManager request its button
     * uses, and an unknown code does nothing.
     */
    private void retryRequestPermission(int requestCode) {
        switch (requestCode) {
            case 1001:
                PermissionManager.requestLocationPermission(this);
                break;
            case 1002:
                PermissionManager.requestStoragePermission(this);
                break;
            case 1003:
                PermissionManager.requestBluetoothPermission(this);
                break;
            case 1004:
                PermissionManager.requestNotificationPermission(this);
                break;
            case 1005:
                PermissionManager.requestCameraPermission(this);
                break;
            case 1006:
                PermissionManager.requestMicrophonePermission(this);
                break;
            case 1007:
                PermissionManager.requestContactsPermission(this);
                break;
            case 1008:
                PermissionManager.requestAllPermissions(this);
                break;
        }
    }

    private void openCamera() {
        // Starts the capture app with no output location and no result callback, so the photo is
        // never returned to this activity.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivity(intent);
    }

    private void openGallery() {
        // Opens a picker over shared images with startActivity, so the chosen item is not read
        // back.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivity(intent);
    }

    /**
     * On Android 12 and later the enable prompt needs BLUETOOTH_CONNECT. If it is missing, it is
     * requested with code 1003 and the method returns. The grant then only reaches the Bluetooth
     * toast in onGranted, so the user must tap the button again to see the prompt.
     */
    private void enableBluetooth() {
        // 检查蓝牙权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) 
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, 
                        new String[]{Manifest.permission.BLUETOOTH_CONNECT}, 
                        1003);
                return;
            }
        }
        
        android.bluetooth.BluetoothAdapter bluetoothAdapter = 
                android.bluetooth.BluetoothAdapter.getDefaultAdapter();
        // getDefaultAdapter gives null on a device without Bluetooth, and an adapter that is
        // already on needs no prompt; in both cases nothing happens.
        if (bluetoothAdapter != null && !bluetoothAdapter.isEnabled()) {
            Intent intent = new Intent(android.bluetooth.BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // Starting the enable prompt can throw SecurityException when the permission is
            // missing; it is caught and reported with a toast instead of ending the app.
            try {
                startActivity(intent);
            } catch (SecurityException e) {
                e.printStackTrace();
                Toast.makeText(this, "蓝牙权限被拒绝，无法开启蓝牙", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void startRecording() {
        // 这里可以启动录音功能
        Toast.makeText(this, "开始录音...", Toast.LENGTH_SHORT).show();
    }

    private void readContacts() {
        // 这里可以读取通讯录
        Toast.makeText(this, "读取通讯录...", Toast.LENGTH_SHORT).show();
    }
}
