/*
 * Shows the saved records as a list. The view model shared with the host activity publishes
 * recordsLiveData, and each emitted list is handed to a RecordAdapter on a vertical RecyclerView.
 * A shimmer placeholder stays visible until the first list arrives. Tapping the add card, or
 * calling onAddRecordClicked, opens AddRecordActivity.
 */
package com.welvavik.pressure.tracker.bp.ui.fragment.home

import app.adapter.RecordAdapter
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welvavik.pressure.tracker.bp.ui.activity.AddRecordActivity
import databinding.FragmentHistoriesBinding
import app.fragment.lambda.RecordCallback
import app.viewmodel.RecordViewModel
import app.viewmodel.ViewModelFactory
import com.welvavik.pressure.tracker.bp.MyApplication

class HistoriesFragment : Fragment() {
    lateinit var binding: FragmentHistoriesBinding
    lateinit var historyAdapter: RecordAdapter
    /**
     * activityViewModels scopes the instance to the host activity, so other fragments in the same
     * activity get the same RecordViewModel. The factory is built from the repository held by
     * MyApplication.
     */
    private val recordViewmodel: RecordViewModel by activityViewModels { ViewModelFactory((requireActivity().application as MyApplication).repository, 0) }

    companion object {
        private const val TAG = "1HistoriesFragment"

        /**
         * Static entry point that opens AddRecordActivity from the given fragment. It does the
         * same thing as the add card's click listener.
         */
        @JvmStatic
        fun onAddRecordClicked(fragment: HistoriesFragment, view: View?) {
            fragment.startActivity(Intent(fragment.requireContext(), AddRecordActivity::class.java))
        }

        @JvmStatic
        fun newInstance() =
            HistoriesFragment().apply {
                // Gives the fragment an empty arguments Bundle, so arguments is non-null in
                // onCreate.
                arguments = Bundle()
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        binding = FragmentHistoriesBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The placeholder shimmers until the observer below receives its first list.
        binding.shimmerLayout.startShimmer()
        binding.shimmerLayout.visibility = View.VISIBLE

        // The observer is bound to viewLifecycleOwner, so it is removed when the view is
        // destroyed. This prevents updates to a stale binding.
        recordViewmodel.recordsLiveData.observe(viewLifecycleOwner, Observer { records ->
            binding.shimmerLayout.stopShimmer()
            binding.shimmerLayout.visibility = View.GONE
            historyAdapter.submitList(records)
            // Requests a layout pass after the list and the shimmer visibility change.
            binding.root.requestLayout()
        })

        historyAdapter = RecordAdapter(requireContext(), RecordCallback(this))

        binding.rvHistories.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding.rvHistories.adapter = historyAdapter

        binding.cvAddRecord.setOnClickListener {
            startActivity(Intent(requireContext(), AddRecordActivity::class.java))
        }

    }

}
