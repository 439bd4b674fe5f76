/*
 * JSON-object form of the navigation start options. It holds the same coordinates, optional name
 * and three UTSCallback fields.
 */
package uts.sdk.modules.dyskEdriverUts

import io.dcloud.uts.UTSCallback
import io.dcloud.uts.UTSJSONObject

/**
 * latitude and longitude are lateinit, so reading either one before it is assigned throws
 * UninitializedPropertyAccessException. Unlike the other fields they are not open, so subclasses
 * cannot override them.
 */
@Suppress("USELESS_CAST", "UNCHECKED_CAST")
open class StartNavigationOptionsJSONObject : UTSJSONObject() {
    /**
     * 纬度
     */
    lateinit var latitude: Number
    /**
     * 经度
     */
    lateinit var longitude: Number
    /**
     * 目的地名称
     */
    open var destinationName: String? = null
    /**
     * 接口调用成功后的回调函数
     */
    open var success: UTSCallback? = null
    /**
     * 接口调用失败的回调函数
     */
    open var fail: UTSCallback? = null
    /**
     * 接口调用结束的回调函数（接口调用成功、失败都会执行）
     */
    open var complete: UTSCallback? = null
}
