/*
 * Stand-in for the EC car-connection SDK's EcManager, which no registry here serves: the phone side
 * of a link to a car head unit (a device). It keeps what it is given, links to the head unit that a
 * QR URL or a USB accessory names, projects while linked, and navigates through the EC screen's
 * NaviDataManager. The dispatcher key check goes to the maker's licence service, which can't be had:
 * init() always refuses.
 */
package net.fennora.carman.ec;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import net.fennora.carman.EcActivity;
import net.fennora.carman.common.base.WifiDirectConnectHelper;
import net.fennora.carman.ec.music.MusicControlManager;
import net.fennora.carman.navi.presenter.NaviDataManager;
import net.fennora.carman.navi.presenter.NavigationPathData;

import java.net.URI;

public class EcManager {
    public static final int STATUS_DISCONNECTED = 0;
    public static final int STATUS_CONNECTED = 1;
    public static final int STATUS_MIRROR_PROJECTION_SUCCESS = 4;
    public static final int MAP_ENGINE_AMAP = 2;
    public static final int ERROR_INVALID_QR = 1;

    private static final EcManager MANAGER = new EcManager();
    private static MusicControlManager musicControlManager;

    private Context context;
    private String dispatcherKey;
    private boolean printLog;
    private boolean printPxsjLog;
    private boolean fileService;
    private boolean amapPrivacyShow;
    private boolean amapPrivacyContains;
    private boolean amapPrivacyAgree;
    private int mapEngine;
    private boolean pxcStarted;
    private String headUnit;
    private String lastHeadUnit;
    private boolean projecting;

    public static EcManager getManager() {
        return MANAGER;
    }

    public static String getVersion() {
        return "1.0.0-standin";
    }

    public static synchronized MusicControlManager getMusicControlManager() {
        if (musicControlManager == null) {
            musicControlManager = new MusicControlManager(MANAGER.context);
        }
        return musicControlManager;
    }

    public void attachBaseContext(Application application) {
        context = application;
    }

    public void preInit(Application application, String dispatcherKey) {
        context = application;
        this.dispatcherKey = dispatcherKey;
    }

    public void setPrintLog(boolean printLog) {
        this.printLog = printLog;
    }

    public void setPrintPxsjLog(boolean printPxsjLog) {
        this.printPxsjLog = printPxsjLog;
    }

    public void initECFileService(Application application) {
        context = application;
        fileService = true;
    }

    public void updateAmapPrivacyShow(Context context, boolean contains, boolean show) {
        amapPrivacyContains = contains;
        amapPrivacyShow = show;
    }

    public void updateAmapPrivacyAgree(Context context, boolean agree) {
        amapPrivacyAgree = agree;
    }

    /** Checks the dispatcher key with the maker's licence service, which always refuses here. */
    public void init() {
        throw new SecurityException("dispatcher key refused: the licence service is not available");
    }

    public void setMapEngine(int mapEngine) {
        this.mapEngine = mapEngine;
    }

    public void startPXC() {
        pxcStarted = true;
    }

    /** Links the head unit that the QR URL's host names; a URL without one is an error. */
    public void connectDevice(String url, WifiDirectConnectHelper.OnQrConnectResultListener listener) {
        listener.onStart();
        String host = null;
        try {
            URI uri = new URI(url);
            host = uri.isAbsolute() ? uri.getHost() : null;
        } catch (Exception ignored) {
            // not a URI: handled below
        }
        if (host == null || host.isEmpty()) {
            listener.onError(ERROR_INVALID_QR, "no head unit in QR URL: " + url);
            return;
        }
        listener.onFindDevice(host);
        link(host);
        listener.onConnectSuccess();
    }

    public void link(String headUnitName) {
        headUnit = headUnitName;
        lastHeadUnit = headUnitName;
    }

    public boolean isPxcConnected() {
        return headUnit != null;
    }

    public int getEcStatus() {
        if (isProjectionConnected()) {
            return STATUS_MIRROR_PROJECTION_SUCCESS;
        }
        return isPxcConnected() ? STATUS_CONNECTED : STATUS_DISCONNECTED;
    }

    public void disconnectEc() {
        headUnit = null;
        projecting = false;
    }

    /** Reports nonzero once the last head unit is linked again, or 0 when there is none. */
    public void reconnectedEc(EcReconnectCallback callback, int timeoutSeconds) {
        if (lastHeadUnit == null) {
            callback.onReconnectResult(0);
            return;
        }
        link(lastHeadUnit);
        callback.onReconnectResult(1);
    }

    /** Opens this app's overlay settings and reports the permission once the activity resumes. */
    public void requestAlertWindowPermission(Activity activity, ProjectionPermission.PermissionRequestCallback callback) {
        activity.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity resumed) {
                activity.unregisterActivityLifecycleCallbacks(this);
                callback.onResult(Settings.canDrawOverlays(resumed));
            }

            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity a) {
            }
        });
        activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName())));
    }

    public void requestMirrorProjection(Activity activity) {
        projecting = isPxcConnected();
    }

    public boolean isProjectionConnected() {
        return projecting && isPxcConnected();
    }

    /** Starts navigation to the point and name of a geo URI: geo://lat,lng?q=name. */
    public void planRoute(Activity activity, Uri uri) {
        String[] point = uri.getAuthority().split(",");
        NaviDataManager.get().startNavigation(new NavigationPathData(
                Double.parseDouble(point[0]), Double.parseDouble(point[1]), uri.getQueryParameter("q")));
    }

    public boolean isOnNavigation() {
        return NaviDataManager.isOnNavigation();
    }

    public void stopNavigation() {
        NaviDataManager.get().finishNavigation(null);
    }

    public void toEcActivity(Activity activity, Intent intent) {
        activity.startActivity(new Intent(activity, EcActivity.class).putExtras(intent));
    }

    /** Opens the EC screen's map; only AMap's engine is there. */
    public boolean showMapFollow(Activity activity, int mapEngine) {
        if (mapEngine != MAP_ENGINE_AMAP) {
            return false;
        }
        activity.startActivity(new Intent(activity, EcActivity.class));
        return true;
    }
}
