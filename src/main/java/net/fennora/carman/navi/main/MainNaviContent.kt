/*
 * Navigation content: a TextView showing the destination of the current route, refreshed when it
 * is created and on each resume.
 */
package net.fennora.carman.navi.main

import android.content.Context
import android.view.View
import android.widget.TextView

import net.fennora.carman.navi.presenter.NaviDataManager
import net.fennora.carman.utils.L

/**
 * 导航页面，展示正在前往的目的地
 */
class MainNaviContent(context: Context) : AbsMainMapContent(context) {

    override fun onCreateView(): View {
        return TextView(context)
    }

    /**
     * super runs first, so mView is set before the text is written.
     */
    override fun onViewCreate(view: View) {
        super.onViewCreate(view)
        changeNaviOverlayResources("onViewCreate")
    }

    override fun onResume() {
        changeNaviOverlayResources("onResume")
    }

    /** 按当前导航路线刷新导航覆盖信息 */
    fun changeNaviOverlayResources(reason: String) {
        L.d("MainNaviContent", "changeNaviOverlayResources() reason:$reason")
        // With no route or no name, the text is 导航至 followed by a bare space.
        val name = NaviDataManager.get().pathData?.name ?: ""
        (mView as TextView).text = "导航至 $name"
    }
}
