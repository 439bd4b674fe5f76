/*
 * Map content: a plain TextView reading 地图, coloured by the base class.
 */
package net.fennora.carman.navi.main

import android.content.Context
import android.view.View
import android.widget.TextView

/**
 * 普通地图页面
 */
class MainMapContent(context: Context) : AbsMainMapContent(context) {

    override fun onCreateView(): View {
        return TextView(context).apply { text = "地图" }
    }
}
