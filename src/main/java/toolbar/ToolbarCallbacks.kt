/*
 * Casts value to Toolbar on every click, so value must be a Toolbar. The item listener runs only
 * if no menu provider consumed the item, and a null listener counts as not handled.
 */
package toolbar

import android.view.MenuItem
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.widget.menuHostHelper
import androidx.appcompat.widget.menuItemClickListener

// A toolbar's listener for its action menu: menu providers first, then the toolbar's own item listener.
class ToolbarCallbacks(@JvmField val value: Any?) : ActionMenuView.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean =
        (value as Toolbar).menuHostHelper.onMenuItemSelected(item) || (value as Toolbar).menuItemClickListener?.onMenuItemClick(item) == true
}
