package adapters

import android.content.Context
import android.view.MenuItem
import app.util.TaggedWrapper
import com.google.android.material.navigation.NavigationBarView
import menu.MenuModel
import navigation.NavBar

// The bottom navigation's item-selected listener (value: the screen that owns the bar); TaggedWrapper's menu branch does the switch.
open class ListenerAdapter(@JvmField val value: Any?, @JvmField val kind: Int) : NavigationBarView.OnItemSelectedListener {
    override fun onNavigationItemSelected(item: MenuItem): Boolean =
        !TaggedWrapper(NavBar(this), kind).onMenuItemSelected(MenuModel(value as Context), item)
}
