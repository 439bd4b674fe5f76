/*
 * Maps the SDK's reconnect result onto the success, fail and complete callbacks in options.
 */
package uts.sdk.modules.dyskEdriverUts

import io.dcloud.uts.UTSNumber
import io.dcloud.uts.numberEquals
import net.fennora.carman.ec.EcReconnectCallback

/**
 * SDK 重连结果回调。result 不为 0 时视为成功，否则返回失败 9010009。
 */
class EdriverReconnectCallback(private var options: ReconnectEcOptions?) : EcReconnectCallback {
    override fun onReconnectResult(result: Int) {
        // The raw result is kept as the payload's number. For example, result 3 gives a success
        // payload carrying 3, while result 0 goes to the fail branch.
        val payload = ReconnectEcResult(!numberEquals(UTSNumber.from(result), 0), UTSNumber.from(result))
        if (payload.success) {
            options?.success?.invoke(payload)
            // complete runs after success or fail and gets the same object that branch passed. If
            // options is null, neither branch reports anything.
            options?.complete?.invoke(payload)
        } else {
            val fail = EdriverFailImpl(9010009);
            options?.fail?.invoke(fail)
            options?.complete?.invoke(fail)
        }
    }
}
