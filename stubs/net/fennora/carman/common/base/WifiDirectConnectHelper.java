/* Stand-in for the EC car-connection SDK's QR connection listener, which no registry here serves. */
package net.fennora.carman.common.base;

public class WifiDirectConnectHelper {
    public abstract static class OnQrConnectResultListener {
        public abstract void onStart();

        public abstract void onFindDevice(String deviceName);

        public abstract void onError(int code, String message);

        public abstract void onConnectSuccess();

        public abstract boolean showPairDialog();

        public abstract boolean showLoadingDialog();
    }
}
