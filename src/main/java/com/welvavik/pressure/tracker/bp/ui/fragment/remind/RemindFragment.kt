package com.welvavik.pressure.tracker.bp.ui.fragment.remind

import binding.RemindBinding
import compat.ResourcesHolder
import util.ViewFinder
import app.adapter.ReminderAdapter
import app.fragment.lambda.ActivityCreationExtras
import callbacks.ReminderCallback
import livedata.LiveDataFactory
import app.viewmodel.ReminderFlowContinuation
import app.viewmodel.ReminderViewModel
import androidx.fragment.app.A0_2
import androidx.fragment.app.B0_2
import androidx.fragment.app.Fragment
import androidx.fragment.app.r_2
import androidx.lifecycle.k_2
import androidx.lifecycle.p_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.UtilsTransActivity
import com.welvavik.pressure.tracker.bp.R
import com.welvavik.pressure.tracker.bp.ui.activity.AddReminderActivity
import com.google.android.material.card.MaterialCardView
import delegates.ViewModelDelegate
import kotlinx.coroutines.Dispatchers
import permission.PermissionCallback
import permission.PermissionDelegate
import permission.PermissionHelper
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

class RemindFragment : Fragment(), PermissionCallback {
    private val reminderViewmodelDelegate: ViewModelDelegate
    lateinit var reminderAdapter: ReminderAdapter
    private var _binding: RemindBinding? = null

    /**
     * The view argument is not used, so any click on the add card opens the same screen.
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

    /**
     * Reads the delegate on every access and casts the result to ReminderViewModel.
     */
    val reminderViewmodel: ReminderViewModel
        get() = reminderViewmodelDelegate.getValue() as ReminderViewModel

    /**
     * Needs the binding from onCreateView, so it may only run from onViewCreated or later.
     */
    private fun initData() {
        val context: Context = requireContext()
        val callback = ReminderCallback(this)
        reminderAdapter = ReminderAdapter(context, callback)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = reminderAdapter
        val liveData = LiveDataFactory.create(Dispatchers.IO, ReminderFlowContinuation(reminderViewmodel, null))
        // Observes with the view lifecycle owner, not the fragment, so observation follows the
        // view, which goes away at onDestroyView.
        liveData.d(this.getViewLifecycleOwner(), p_2(4, r_2(this, 6)))
    }

    private var lastClickTime: Long = 0
    private val clickInterval = 3000L

    /**
     * Throws if read before onCreateView or after onDestroyView, while _binding is null.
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
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older versions skip the
        // request entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val permissions = arrayOf(Manifest.permission.POST_NOTIFICATIONS)
            val helper = PermissionHelper()
            // Each call installs a fresh helper as the shared instance, with empty lists, so
            // results from an earlier request cannot leak in.
            PermissionHelper.instance = helper
            helper.simpleCallback = this
            helper.permissions = LinkedHashSet()
            helper.toRequest = ArrayList()
            helper.granted = ArrayList()
            helper.denied = ArrayList()
            helper.deniedForever = ArrayList()
            val pair = PermissionHelper.splitPermissions(permissions)
            helper.permissions.addAll(pair.first as Collection<String>)
            helper.denied.addAll(pair.second as Collection<String>)
            for (permission in helper.permissions) {
                // only permissions that are not granted yet get requested
                (if (ResourcesHolder.checkPermission(ViewFinder.appContext(), permission) == 0) helper.granted else helper.toRequest).add(permission)
            }
            // With nothing left to request, the result is delivered at once and no activity is
            // started.
            if (helper.toRequest.isEmpty()) {
                helper.deliverResult()
            } else {
                val delegate = PermissionDelegate.instance
                val intent = Intent(ViewFinder.appContext(), UtilsTransActivity::class.java)
                intent.putExtra("extra_delegate", delegate)
                intent.putExtra("TYPE", 1)
                // Required because the activity is started from the application context rather
                // than from an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                ViewFinder.appContext().startActivity(intent)
            }
        }
    }

    companion object {
        private const val TAG = "1RemindFragment"

        @JvmStatic
        fun newInstance(): RemindFragment {
            val bloodPressureFragment =
                RemindFragment()
            return bloodPressureFragment
        }
    }

    init {
        val viewModelStoreOwner = A0_2(this, 3)
        reminderViewmodelDelegate = B0_2.a(
            this,
            ReminderViewModel::class,
            viewModelStoreOwner,
            ActivityCreationExtras(this, 2),
            k_2(
                this,
                12
            )
        )
    }


    /**
     * Shows at most one toast per 3000 ms. With a toast at t=0, a call at 2500 is ignored and one
     * at 3001 shows. Ignored calls do not reset the timer.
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
        // Each required view is checked in turn. The first one missing throws with its resource
        // name, and the root must be a RelativeLayout or the cast fails.
        val view: View = inflater.inflate(R.layout.remind, container, false)
        val add_card = ViewFinder.findView<MaterialCardView?>(view, R.id.add_card)
        if (add_card != null) {
            val clear_all = ViewFinder.findView<LinearLayout?>(view, R.id.clear_all)
            if (clear_all != null) {
                val go_clear = ViewFinder.findView<RelativeLayout?>(view, R.id.go_clear)
                if (go_clear != null) {
                    val recyclerView: RecyclerView? = ViewFinder.findView(view, R.id.recyclerView)
                    if (recyclerView != null) {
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
        // Drops the view references so the binding does not outlive the fragment's view.
        _binding = null
    }
}
