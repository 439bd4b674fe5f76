/*
 * When the application is created, attaches it as base context to the manager returned by
 * EcManager.getManager().
 */
package uts.sdk.modules.dyskEdriverUts

import android.app.Application

import io.dcloud.uts.UTSAndroidHookProxy

import net.fennora.carman.ec.EcManager

/**
 * 应用创建时初始化EDriver组件（EcManager）。
 */
open class AppHookProxy: UTSAndroidHookProxy {
    override fun onCreate(application: Application) {
        EcManager.getManager().attachBaseContext(application)
    }
}
