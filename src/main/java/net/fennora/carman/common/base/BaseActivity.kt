package net.fennora.carman.common.base

import androidx.appcompat.app.AppCompatActivity

/**
 * EC 界面的基类
 */
open class BaseActivity : AppCompatActivity() {

    /** 是否为覆盖类型的界面，普通界面为 false */
    open fun isCoverType(): Boolean = false
}
