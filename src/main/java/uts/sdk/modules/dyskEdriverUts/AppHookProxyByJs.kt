/*
 * Adds onCreateByJs, an open entry point that delegates to the inherited onCreate.
 */
package uts.sdk.modules.dyskEdriverUts

import android.app.Application

/**
 * 供JS调用的EDriver组件初始化入口。
 */
open class AppHookProxyByJs : AppHookProxy() {
	open fun onCreateByJs(application: Application) {
		this.onCreate(application)
	}
}
