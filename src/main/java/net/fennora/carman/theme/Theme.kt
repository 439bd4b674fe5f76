/*
 * Day and night colour pairs. of picks NIGHT only when the night bits of uiMode say yes, so
 * undefined or no give DAY.
 */
package net.fennora.carman.theme

import android.content.res.Configuration
import android.graphics.Color

/**
 * 日间、夜间主题的背景色和文字色
 */
enum class Theme(val backgroundColor: Int, val textColor: Int) {
    DAY(Color.WHITE, Color.BLACK),
    NIGHT(Color.BLACK, Color.WHITE);

    companion object {
        /** 按系统夜间模式取对应主题 */
        fun of(config: Configuration): Theme =
            if (config.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) NIGHT else DAY
    }
}
