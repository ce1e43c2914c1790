package adapters

import android.view.MenuItem
import com.google.android.material.navigation.NavigationBarView

// The bottom navigation's item-selected listener; value is the screen that owns the bar.
open class ListenerAdapter(@JvmField val value: Any?, @JvmField val kind: Int) : NavigationBarView.OnItemSelectedListener {
    override fun onNavigationItemSelected(item: MenuItem): Boolean = false
}
