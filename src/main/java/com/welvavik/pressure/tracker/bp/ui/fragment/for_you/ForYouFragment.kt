/*
 * Shows a fixed set of four information cards in a vertical scrolling list. getListInfo builds the
 * Info items from string resources and integer values. onViewCreated passes them, together with an
 * InfoCallback that wraps this fragment, to InfoAdapter. The view binding is held only between
 * onCreateView and onDestroyView.
 */
package com.welvavik.pressure.tracker.bp.ui.fragment.for_you

import databinding.ForYouBinding
import app.info.InfoCallback
import app.adapter.InfoAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.welvavik.pressure.tracker.bp.model.Info

class ForYouFragment : Fragment() {

    private val TAG = "1ForYouFragment"

    companion object {

        @JvmStatic
        fun newInstance() = ForYouFragment()
    }

    /**
     * Throws if read before onCreateView or after onDestroyView, because the backing field is null
     * at those times.
     */
    private val binding get() = _binding!!
    private var _binding : ForYouBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ForYouBinding.inflate(inflater, container, false)
        val view = binding.root
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()
        val listIInfo = getListInfo()
        // The callback is given this fragment, so the adapter's item handling can reach it.
        val infoCallback = InfoCallback(this)
        val adapter = InfoAdapter(context, listIInfo,infoCallback)
        // The list is rebuilt and a new adapter is attached each time the view is created, for
        // example after returning from the back stack.
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter

    }

    /**
     * Titles and contents are resolved with getString here, so the fragment must be attached when
     * this runs. Background and icon values are passed to Info as unresolved integers. Cards
     * appear in the order they are added below.
     */
    private fun getListInfo(): MutableList<Info> {
        val list = mutableListOf<Info>()
        val item1 = Info(
            tittle = getString(2131886265),
            content = getString(2131886255),
            colorBackground = 2131034169,
            iconTittle = 2131165504
        )
        val item2 = Info(
            tittle = getString(2131886267),
            content = getString(2131886257),
            colorBackground = 2131034170,
            iconTittle = 2131165505
        )
        val item3 = Info(
            tittle = getString(2131886269),
            content = getString(2131886259),
            colorBackground = 2131034171,
            iconTittle = 2131165506
        )
        val item4 = Info(
            tittle = getString(2131886274),
            content = getString(2131886264),
            colorBackground = 2131034172,
            iconTittle = 2131165507
        )
        list.add(item1)
        list.add(item2)
        list.add(item3)
        list.add(item4)

        return list
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed view hierarchy, while the fragment instance
        // itself may stay alive.
        _binding = null
    }

}
