package net.fennora.carman.theme

import android.graphics.Color

/**
 * 日间、夜间主题的背景色和文字色
 */
enum class Theme(val backgroundColor: Int, val textColor: Int) {
    DAY(Color.WHITE, Color.BLACK),
    NIGHT(Color.BLACK, Color.WHITE)
}
