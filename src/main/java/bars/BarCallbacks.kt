/*
 * value must be a ToolbarHost, or the cast throws ClassCastException; the window callback's result
 * becomes the click's handled flag.
 */
package bars

import android.view.MenuItem
import android.view.Window
import androidx.appcompat.widget.Toolbar
import appbar.ToolbarHost

// A toolbar's item-click listener that passes items to its host's window as options-panel selections.
class BarCallbacks(@JvmField val value: Any?) : Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean =
        (value as ToolbarHost).windowCallback.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item)
}
