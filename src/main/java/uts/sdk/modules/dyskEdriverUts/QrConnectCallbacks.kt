/*
 * Gathers the success, fail and complete callbacks of either QR connection request into one
 * holder, which QrConnectListener later invokes. Each factory copies the three callbacks from its
 * options type into a fresh instance.
 */
package uts.sdk.modules.dyskEdriverUts

/**
 * Qr connect ec callbacks
 */
open class QrConnectCallbacks {
    var success: ((res: ScanConnectEcResult) -> Unit)? = null
    var fail: ((err: EdriverFail) -> Unit)? = null
    var complete: ((res: Any) -> Unit)? = null

    companion object {
        fun fromScanConnect(options: ScanConnectEcOptions?): QrConnectCallbacks {
            val callbacks = QrConnectCallbacks()
            // A null options object yields a holder whose three callbacks all stay null, so
            // nothing is invoked later.
            if (options != null) {
                callbacks.success = options.success
                callbacks.fail = options.fail
                callbacks.complete = options.complete
            }
            return callbacks
        }

        /**
         * The options parameter here is non-null, so the three callbacks are copied without a
         * check.
         */
        fun fromConnectWithQrUrl(options: ConnectEcWithQrUrlOptions): QrConnectCallbacks {
            val callbacks = QrConnectCallbacks()
            callbacks.success = options.success
            callbacks.fail = options.fail
            callbacks.complete = options.complete
            return callbacks
        }
    }
}
