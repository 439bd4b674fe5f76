/*
 * JSON-object form of the disconnect options, with three nullable UTSCallback fields.
 */
package uts.sdk.modules.dyskEdriverUts

import io.dcloud.uts.UTSCallback
import io.dcloud.uts.UTSJSONObject

open class DisconnectEcOptionsJSONObject : UTSJSONObject() {
	open var success: UTSCallback? = null;

	open var fail: UTSCallback? = null;

	open var complete: UTSCallback? = null;
}
