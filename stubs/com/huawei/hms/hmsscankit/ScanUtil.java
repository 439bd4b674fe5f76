/*
 * Stand-in for Huawei scan kit's ScanUtil, which no registry here serves. The scanner is a camera
 * device and is not rebuilt: startScan starts the scanner activity for a result, which the caller's
 * activity receives under the given request code.
 */
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

public class ScanUtil {
    public static final String ACTION_SCAN = "com.huawei.hms.scankit.SCAN";

    public static int startScan(Activity activity, int requestCode, HmsScanAnalyzerOptions options) {
        activity.startActivityForResult(new Intent(ACTION_SCAN).setPackage(activity.getPackageName()), requestCode);
        return 0;
    }
}
