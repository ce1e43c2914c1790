/*
 * Copies the toolbar's title at construction and installs a navigation click listener that holds
 * this wrapper, so windowCallback can be set afterwards.
 */
package app.listener

import android.view.Window
import androidx.appcompat.widget.Toolbar

// Holds a toolbar with the window callback its navigation click goes to.
class ToolbarWrapper(@JvmField val toolbar: Toolbar) {
    @JvmField
    var title: CharSequence? = toolbar.title
    @JvmField
    var windowCallback: Window.Callback? = null
    @JvmField
    var menuPrepared = false

    init {
        toolbar.setNavigationOnClickListener(MenuClickListener(this))
    }
}
