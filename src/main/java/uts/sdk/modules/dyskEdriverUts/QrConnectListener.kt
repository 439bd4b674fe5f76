/*
 * Forwards the outcome of a QR-based Wi-Fi Direct connection to the callbacks in a
 * QrConnectCallbacks. On success it builds a ScanConnectEcResult from the current connection
 * status. On error it reports the fixed code 9010006. Both paths invoke the specific callback
 * first and complete second, inside runOnUiThreadIfNeeded. The start and device-found events are
 * ignored.
 */
package uts.sdk.modules.dyskEdriverUts

import net.fennora.carman.common.base.WifiDirectConnectHelper
import net.fennora.carman.ec.EcManager

/**
 * Shared forwarding listener for QR-based connection.
 */
class QrConnectListener(private var callbacks: QrConnectCallbacks) :
    WifiDirectConnectHelper.OnQrConnectResultListener() {

    override fun onStart() {}
    override fun onFindDevice(deviceName: String) {}

    override fun onError(code: Int, message: String) {
        val manager = EcManager.getManager()
        // An error is dropped when isPxcConnected is already true, so neither fail nor complete
        // fires in that case.
        if (!manager.isPxcConnected) {
            val error = EdriverFailImpl(9010006)
            runOnUiThreadIfNeeded {
                callbacks.fail?.invoke(error)
                callbacks.complete?.invoke(error)
            }
        }
    }

    override fun onConnectSuccess() {
        // The status is read when success arrives, and connectStatus is not passed, so it stays
        // null in the result.
        val status = getEcConnectStatus.invoke()
        val res = ScanConnectEcResult(true, status.isConnected, status.ecStatus, status.linkerConnectStatus)
        runOnUiThreadIfNeeded {
            callbacks.success?.invoke(res)
            callbacks.complete?.invoke(res)
        }
    }

    override fun showPairDialog(): Boolean = false

    override fun showLoadingDialog(): Boolean = true
}
