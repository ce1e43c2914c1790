/*
 * Lets the user pick the weekdays a reminder repeats on, using a bottom sheet of seven checkable
 * day buttons. newInstance stores the starting selection in the arguments bundle, and
 * onViewCreated ticks the matching buttons. Save reads the buttons back through listRepeat, writes
 * the result into the activity reached through callback, and refreshes that activity's repeat
 * label. Cancel just dismisses and leaves the activity untouched.
 */
package com.welvavik.pressure.tracker.bp.ui.dialog

import databinding.RepeatDialogBinding
import app.misc.DisplayUtils
import app.ui.listeners.ReminderRepeatCallback
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.util.Calendar

class BottomReminderRepeatDialog : BottomSheetDialogFragment() {
    private val TAG = "1BottomReminder"
    /**
     * Bundle key for the starting day list. newInstance can reach this instance property because
     * the code inside its apply block runs with the new dialog as receiver.
     */
    private val ARG_PARAM1 = "param1"

    private lateinit var binding: RepeatDialogBinding
    /**
     * Must be assigned before Save is tapped. It is read before the try block, so an unset value
     * throws instead of being caught.
     */
    lateinit var callback: ReminderRepeatCallback

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding = RepeatDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, 2131951920)
    }

    /**
     * Clearing the tint makes each day button draw its icon in the icon's own colors.
     */
    private fun fixTintButton() {
        binding.sunday.buttonIconTintList = null
        binding.monday.buttonIconTintList = null
        binding.tuesday.buttonIconTintList = null
        binding.wednesday.buttonIconTintList = null
        binding.thursday.buttonIconTintList = null
        binding.friday.buttonIconTintList = null
        binding.saturday.buttonIconTintList = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If there are no arguments, every button keeps its layout default.
        arguments?.let {
            initCheckRepeat(it.getIntegerArrayList(ARG_PARAM1))
        }
        fixTintButton()

        binding.saveButton.setOnClickListener {
            val list = listRepeat
            // Push the chosen days back to the reminder screen and refresh its label
            val activity = callback.activity
            try {
                activity.mListRepeat = list.toMutableList()
                val nameDays = DisplayUtils.formatDayNames(activity.mListRepeat)
                // An empty selection clears the label. Seven entries means every box is ticked,
                // because the getter adds each constant at most once. For example, three ticked
                // days give "|  " followed by their formatted names.
                val day = if (activity.mListRepeat.isEmpty()) ""
                else if (activity.mListRepeat.size == 7) "|  Everyday"
                else "|  ${nameDays}"
                activity.binding.tvRepeat.text = day
            } catch (e: Exception) {
            }

            // This still runs when updating the activity throws, because the catch above drops the
            // exception.
            dismiss()
        }
        binding.cancelButton.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Rebuilt from the checkboxes on every read, in the fixed button order. The result therefore
     * has no duplicates and at most seven entries.
     */
    private val listRepeat: List<Int>
        get() {
            val list = mutableListOf<Int>()
            if (binding.sunday.isChecked) list.add(Calendar.MONDAY)
            if (binding.monday.isChecked) list.add(Calendar.TUESDAY)
            if (binding.tuesday.isChecked) list.add(Calendar.WEDNESDAY)
            if (binding.wednesday.isChecked) list.add(Calendar.THURSDAY)
            if (binding.thursday.isChecked) list.add(Calendar.FRIDAY)
            if (binding.friday.isChecked) list.add(Calendar.SATURDAY)
            if (binding.saturday.isChecked) list.add(Calendar.SUNDAY)
            return list
        }

    /**
     * Uses the same button-to-constant pairing as listRepeat, so a list that is passed in and
     * saved unchanged comes back with the same contents. A null list leaves the buttons untouched.
     */
    private fun initCheckRepeat(list: ArrayList<Int>?) {
        list?.let {
            binding.sunday.isChecked = list.contains(Calendar.MONDAY)
            binding.monday.isChecked = list.contains(Calendar.TUESDAY)
            binding.tuesday.isChecked = list.contains(Calendar.WEDNESDAY)
            binding.wednesday.isChecked = list.contains(Calendar.THURSDAY)
            binding.thursday.isChecked = list.contains(Calendar.FRIDAY)
            binding.friday.isChecked = list.contains(Calendar.SATURDAY)
            binding.saturday.isChecked = list.contains(Calendar.SUNDAY)
        }


    }

    companion object {

        @JvmStatic
        fun newInstance(param1: List<Int>) = BottomReminderRepeatDialog().apply {
            // Copied into an ArrayList because putIntegerArrayList requires one. Later changes to
            // the caller's list do not reach the dialog.
            arguments = Bundle().apply { putIntegerArrayList(ARG_PARAM1, ArrayList(param1)) }
        }
    }


}
