/*
 * Shows the saved reminders in a list, opens the add-reminder screen from a card, and asks for the
 * notification permission on Android 13 and later. onCreateView inflates the layout and builds the
 * RemindBinding by hand, failing at once if a required view is missing. onViewCreated then sets up
 * the adapter, the click listener and the permission request, all of which read the binding. The
 * view model lives in the host activity's ViewModelStore and is built from the application's
 * repository. The binding exists only between onCreateView and onDestroyView.
 */
package com.welvavik.pressure.tracker.bp.ui.fragment.remind

import binding.RemindBinding
import util.AppHelpers
import app.adapter.ReminderAdapter
import app.fragment.lambda.ActivityCreationExtras
import app.reminder.ReminderCallback
import app.viewmodel.ReminderFlowContinuation
import app.viewmodel.ReminderViewModel
import app.viewmodel.ViewModelFactory
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.liveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.PermissionUtils
import com.welvavik.pressure.tracker.bp.MyApplication
import com.welvavik.pressure.tracker.bp.R
import com.welvavik.pressure.tracker.bp.ui.activity.AddReminderActivity
import com.google.android.material.card.MaterialCardView
import kotlinx.coroutines.Dispatchers
import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast

/**
 * Implementing SimpleCallback lets the fragment itself receive the permission result, which is
 * only logged.
 */
class RemindFragment : Fragment(), PermissionUtils.SimpleCallback {
    /**
     * Assigned in init; the model is created or fetched only when reminderViewmodel is first read,
     * which needs the fragment to be attached to an activity.
     */
    private val reminderViewmodelDelegate: Lazy<ReminderViewModel>
    lateinit var reminderAdapter: ReminderAdapter
    /**
     * Backing field for binding, set in onCreateView and cleared in onDestroyView.
     */
    private var _binding: RemindBinding? = null

    /**
     * Reached from the add card's click listener and from the companion's onAddReminderClick.
     */
    private fun openAddReminder(view: View?) {
        startActivity(Intent(requireContext(), AddReminderActivity::class.java))
    }


    override fun onGranted() {
        Log.d(TAG, "onGranted: ")
    }

    override fun onDenied() {
        Log.d(TAG, "onDenied: ")
    }

    val reminderViewmodel: ReminderViewModel
        get() = reminderViewmodelDelegate.value as ReminderViewModel

    /**
     * Must run after onCreateView because it uses binding. The LiveData block runs on the IO
     * dispatcher and hands its scope to ReminderFlowContinuation. Each emitted list goes to the
     * adapter through submitList. Observing with the view lifecycle owner stops delivery once the
     * view is destroyed.
     */
    private fun initData() {
        val context: Context = requireContext()
        val callback = ReminderCallback(this)
        reminderAdapter = ReminderAdapter(context, callback)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = reminderAdapter
        val liveData = liveData(Dispatchers.IO) { ReminderFlowContinuation(reminderViewmodel)(this) }
        liveData.observe(this.getViewLifecycleOwner()) { reminderAdapter.submitList(it) }
    }

    /**
     * Together with clickInterval this throttles showToastNotice; starting at 0 means the first
     * call always shows the toast.
     */
    private var lastClickTime: Long = 0
    private val clickInterval = 3000L

    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView.
     */
    val binding: RemindBinding
        get() = _binding!!

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initData()
        binding.addCard.setOnClickListener { openAddReminder(it) }
        checkPermissionNotification()
    }

    private fun checkPermissionNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val permissions = arrayOf(Manifest.permission.POST_NOTIFICATIONS)
            PermissionUtils.permission(*permissions).callback(this).request()
        }
    }

    companion object {
        private const val TAG = "1RemindFragment"

        /**
         * Static entry point that lets outside callers reach the private openAddReminder.
         */
        @JvmStatic
        fun onAddReminderClick(fragment: RemindFragment, view: View?) = fragment.openAddReminder(view)

        @JvmStatic
        fun newInstance(): RemindFragment {
            val fragment =
                RemindFragment()
            return fragment
        }
    }

    /**
     * Runs during construction, but both lambdas defer requireActivity() until the lazy value is
     * first read.
     */
    init {
        val viewModelStoreOwner = { requireActivity().viewModelStore }
        reminderViewmodelDelegate = createViewModelLazy(
            ReminderViewModel::class,
            viewModelStoreOwner,
            ActivityCreationExtras(this, 2),
            {
                ViewModelFactory((requireActivity().application as MyApplication).repository, 1)
            }
        )
    }


    /**
     * A toast is shown only if more than 3000 ms have passed since the last one shown. Example: a
     * toast at T, a call at T+2000 is skipped, and a call at T+3500 shows one. Skipped calls do
     * not move lastClickTime.
     */
    fun showToastNotice() {
        val currentClickTime = System.currentTimeMillis()
        if (currentClickTime - lastClickTime > clickInterval) {
            val message =
                getString(R.string.reminder_is_not_enabled_yet)
            Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
            lastClickTime = currentClickTime
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        val view: View = inflater.inflate(R.layout.remind, container, false)
        // Each required view is checked in turn, and the first missing one raises a
        // NullPointerException naming its resource; go_clear must exist even though it is not
        // stored in the binding.
        val add_card = AppHelpers.findView<MaterialCardView?>(view, R.id.add_card)
        if (add_card != null) {
            val clear_all = AppHelpers.findView<LinearLayout?>(view, R.id.clear_all)
            if (clear_all != null) {
                val go_clear = AppHelpers.findView<RelativeLayout?>(view, R.id.go_clear)
                if (go_clear != null) {
                    val recyclerView: RecyclerView? = AppHelpers.findView(view, R.id.recyclerView)
                    if (recyclerView != null) {
                        // The layout root is cast to RelativeLayout, so a different root type
                        // would throw ClassCastException.
                        _binding = RemindBinding(
                            view as RelativeLayout,
                            add_card,
                            clear_all,
                            recyclerView
                        )
                        return this.binding.getRoot()
                    }

                    val name = view.getResources().getResourceName(R.id.recyclerView)
                    throw NullPointerException("Missing required view with ID: " + name)
                }

                val name = view.getResources().getResourceName(R.id.go_clear)
                throw NullPointerException("Missing required view with ID: " + name)
            }

            val name = view.getResources().getResourceName(R.id.clear_all)
            throw NullPointerException("Missing required view with ID: " + name)
        }

        val name = view.getResources().getResourceName(R.id.add_card)
        throw NullPointerException("Missing required view with ID: " + name)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference so the fragment does not hold the destroyed view; binding
        // throws after this.
        _binding = null
    }
}
