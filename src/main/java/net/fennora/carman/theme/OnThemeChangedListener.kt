/*
 * Receives the Theme to apply; AbsMainMapContent implements it.
 */
package net.fennora.carman.theme

interface OnThemeChangedListener {
    fun onThemeChanged(theme: Theme)
}
