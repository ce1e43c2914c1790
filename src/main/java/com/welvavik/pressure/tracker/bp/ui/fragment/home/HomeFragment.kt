/*
 * Hosts a two-tab switcher that swaps TrackerFragment and HistoriesFragment into a child container
 * and restyles the two tab labels to match. Both child fragments are created once, on first use,
 * and reused on every later switch. isTrackerScreen records which tab is selected, so a tap on the
 * current tab does nothing. loadFragment replaces the container's content only when it holds a
 * fragment of a different class.
 */
package com.welvavik.pressure.tracker.bp.ui.fragment.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat.getColor
import androidx.fragment.app.Fragment
import com.welvavik.pressure.tracker.bp.R
import databinding.FragmentHomeBinding

class HomeFragment : Fragment() {
    private lateinit var binding: FragmentHomeBinding

    /**
     * Because of lazy, switching tabs re-adds the same instance instead of building a new fragment
     * each time.
     */
    private val trackerFragment: TrackerFragment by lazy { TrackerFragment() }
    private val historiesFragment: HistoriesFragment by lazy { HistoriesFragment() }
    private var isTrackerScreen = true

    companion object {


        @JvmStatic
        fun newInstance() = HomeFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentHomeBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Resets the flag to match the tracker tab, because every new view starts on the tracker.
        isTrackerScreen = true

        loadFragment(trackerFragment)

        // The early return makes a tap on the tab that is already selected a no-op.
        binding.cvTracker.setOnClickListener {
            if (isTrackerScreen) {
                return@setOnClickListener
            }
            loadFragment(trackerFragment)
            showTrackerScreen()
        }
        binding.cvHistories.setOnClickListener {
            if (!isTrackerScreen) {
                return@setOnClickListener
            }
            loadFragment(historiesFragment)
            showHistoriesScreen()
        }

    }

    private fun loadFragment(fragment: Fragment) {
        val currentFragment = childFragmentManager.findFragmentById(binding.fragmentContainer.id)

        // Compares classes, not instances. For example, if the container already holds a
        // TrackerFragment, a request to load trackerFragment adds no transaction.
        if (currentFragment?.javaClass != fragment.javaClass) {
            childFragmentManager.beginTransaction().apply {
                replace(binding.fragmentContainer.id, fragment)
                // Each switch goes on the back stack, so system back reverses the last replace.
                addToBackStack(null)
                commit()
            }
        }
    }

    /**
     * The selected tab gets a color_2A7BC1 background with color_000000 text, and the other tab
     * gets color_FFFFFF with color_2A7BC1 text.
     */
    private fun showHistoriesScreen() {
        isTrackerScreen = false
        binding.tvTracker.setTextColor(getColor(requireContext(), R.color.color_2A7BC1))
        binding.tvHistories.setTextColor(getColor(requireContext(), R.color.color_000000))

        binding.tvTracker.setBackgroundColor(getColor(requireContext(), R.color.color_FFFFFF))
        binding.tvHistories.setBackgroundColor(getColor(requireContext(), R.color.color_2A7BC1))
    }

    /**
     * Mirror of showHistoriesScreen: the tracker label gets the selected colors.
     */
    private fun showTrackerScreen() {
        isTrackerScreen = true

        binding.tvTracker.setTextColor(getColor(requireContext(), R.color.color_000000))
        binding.tvHistories.setTextColor(getColor(requireContext(), R.color.color_2A7BC1))

        binding.tvTracker.setBackgroundColor(getColor(requireContext(), R.color.color_2A7BC1))
        binding.tvHistories.setBackgroundColor(getColor(requireContext(), R.color.color_FFFFFF))
    }

}
