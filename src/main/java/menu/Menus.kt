/*
 * Holds a cascading popup's state and the runnable it posts when the pointer enters an item. The
 * runnable first closes whatever menu follows the hovered one, and only then may open a submenu.
 */
package menu

import android.os.Handler
import android.view.MenuItem
import androidx.appcompat.view.menu.MenuBuilder

// A cascading popup's open menus, outermost first, and the handler that times its submenu switches.
class CascadingPopup(@JvmField val handler: Handler) {
    @JvmField
    val shownMenus = ArrayList<ShownMenu>()
}

class ShownMenu(@JvmField val menu: MenuBuilder)

// After hovering an item: closes the menu opened after the hovered one and opens the item's submenu.
class HoverEnterRunnable(
    @JvmField val owner: Any?, @JvmField val next: ShownMenu?, @JvmField val item: MenuItem,
    @JvmField val menu: MenuBuilder, @JvmField val kind: Int
) : Runnable {
    override fun run() {
        next?.menu?.close(false)
        // For a disabled item, or one without a submenu, nothing opens after the close.
        if (item.isEnabled && item.hasSubMenu()) menu.performItemAction(item, 0)
    }
}
