/*
 * JSON-object form of the QR connect options with UTSCallback callbacks; qrUrl is lateinit, so
 * reading it before it is assigned throws.
 */
package uts.sdk.modules.dyskEdriverUts

import io.dcloud.uts.UTSCallback
import io.dcloud.uts.UTSJSONObject

open class ConnectEcWithQrUrlOptionsJSONObject : UTSJSONObject() {
	/**
	 * Ec连接二维码地址
	 */
	open lateinit var qrUrl: String

	open var success: UTSCallback? = null;

	open var fail: UTSCallback? = null;

	open var complete: UTSCallback? = null;
}
