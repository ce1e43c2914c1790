package menu

import android.os.Handler
import android.view.MenuItem

typealias MenuModel = androidx.appcompat.view.menu.MenuBuilder
typealias MenuCallback = androidx.appcompat.view.menu.MenuBuilder.Callback
typealias MenuEntry = android.view.MenuItem

// A cascading popup's open menus, outermost first, and the handler that times its submenu switches.
class CascadingPopup(@JvmField val handler: Handler) {
    @JvmField
    val shownMenus = ArrayList<ShownMenu>()
}

class ShownMenu(@JvmField val menu: MenuModel)

// After hovering an item: closes the menu opened after the hovered one and opens the item's submenu.
class HoverEnterRunnable(
    @JvmField val owner: Any?, @JvmField val next: ShownMenu?, @JvmField val item: MenuItem,
    @JvmField val menu: MenuModel, @JvmField val kind: Int
) : Runnable {
    override fun run() {
        next?.menu?.close(false)
        if (item.isEnabled && item.hasSubMenu()) menu.performItemAction(item, 0)
    }
}
