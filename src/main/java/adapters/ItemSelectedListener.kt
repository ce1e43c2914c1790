/*
 * Routes bottom-bar item clicks to a TaggedWrapper built around this listener and its kind.
 */
package adapters

import android.content.Context
import android.view.MenuItem
import androidx.appcompat.view.menu.MenuBuilder
import app.util.TaggedWrapper
import com.google.android.material.navigation.NavigationBarView
import navigation.NavBar

// The bottom navigation's item-selected listener (value: the screen that owns the bar); TaggedWrapper's menu branch does the switch.
open class ItemSelectedListener(@JvmField val value: Any?, @JvmField val kind: Int) : NavigationBarView.OnItemSelectedListener {
    /**
     * value must be a Context or the cast throws; the bar shows the item as selected only when
     * onMenuItemSelected returns false.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean =
        !TaggedWrapper(NavBar(this), kind).onMenuItemSelected(MenuBuilder(value as Context), item)
}
