/*
 * Hosts the main screen, where a bottom navigation bar swaps fragments in one container and a
 * full-screen navigation drawer offers menu actions. onCreate wires each click and selection to a
 * listener object that receives this activity and an integer code, then shows Home.
 * replaceFragment is the one place that swaps the container's fragment, and it skips a swap to the
 * class already shown.
 */
package com.welvavik.pressure.tracker.bp.ui.activity

import databinding.MainBinding
import adapters.ItemSelectedListener
import app.ui.listeners.FragmentProviders
import app.ui.listeners.MainClickListener
import base.BaseActivity
import databinding.NavHeaderBinding
import android.os.Bundle
import android.util.DisplayMetrics
import androidx.fragment.app.Fragment
import com.welvavik.pressure.tracker.bp.R
import com.welvavik.pressure.tracker.bp.ui.fragment.home.HomeFragment
import prefs.AppPrefs

class MainActivity : BaseActivity() {

    /**
     * Set in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var binding: MainBinding

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Each provider runs only on the first read of value, so each fragment is created at most once
     * per activity and the same instance is reused on later switches.
     */
    val homeFragmentLazy = lazy(FragmentProviders.HOME)
    val tabFragmentLazy = lazy(FragmentProviders.TAB)
    val settingsFragmentLazy = lazy(FragmentProviders.SETTINGS)

    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        binding = MainBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        binding.imageMenu.setOnClickListener(MainClickListener(this, 0))
        // The header at index 0 is the drawer header; its buttons use codes 1 to 3, while the menu
        // image uses code 0.
        binding.navigationView.getHeaderView(0).let {
            val headerBinding = NavHeaderBinding.bind(it)

            headerBinding.menuRate.setOnClickListener(MainClickListener(this, 1))
            headerBinding.closeMenu.setOnClickListener(MainClickListener(this, 2))
            headerBinding.menuPolicy.setOnClickListener(MainClickListener(this, 3))
        }

        // The display's pixel width and height make the drawer cover the whole screen. Assigning
        // layoutParams back makes the view request a new layout, which changing the fields alone
        // would not.
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        binding.navigationView.run {
            layoutParams.apply {
                width = displayMetrics.widthPixels
                height = displayMetrics.heightPixels
            }.let {
                layoutParams = it
            }
        }

        window.statusBarColor = getColor(R.color.white_color)

        // The flag is written false every time this screen is created, not only the first time.
        AppPrefs.getInstance("").preferences.edit().putBoolean("IS_FIRST_INSTALL_APP", false).apply()

        // A null tint lets the item icons keep their own colours.
        binding.bottomNavigationView.itemIconTintList = null

        // On first creation the container is empty, so Home goes in without a back stack entry.
        replaceFragment(homeFragmentLazy.value as HomeFragment)
        binding.bottomNavigationView.setOnItemSelectedListener(ItemSelectedListener(this, 3))
    }

    fun replaceFragment(fragment: Fragment) {
        // Fragments are compared by class, not by instance. If Home is shown and Home is
        // requested, nothing happens; if Settings is requested, it replaces Home. After
        // recreation, the restored Home has the same class as the new lazy one, so it is kept.
        val currentFragmentClass = supportFragmentManager.findFragmentById(R.id.main_container)?.javaClass
        if (currentFragmentClass != fragment.javaClass) {
            val fragmentManager = supportFragmentManager
            fragmentManager.let {
                val transaction = it.beginTransaction()
                transaction.replace(R.id.main_container, fragment, null)
                // Every switch goes on the back stack, but not the first Home fragment, so Back
                // from it closes the screen instead of leaving the container empty.
                if (currentFragmentClass != null) transaction.addToBackStack(null)
                transaction.commit()
            }
        }
    }
}
