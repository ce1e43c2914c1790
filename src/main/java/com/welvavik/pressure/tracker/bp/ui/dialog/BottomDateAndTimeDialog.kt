package com.welvavik.pressure.tracker.bp.ui.dialog

import databinding.DateAndTimeBinding

import dialogs.DateSelectedCallback

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.welvavik.pressure.tracker.bp.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class BottomDateAndTimeDialog : BottomSheetDialogFragment() {

    private lateinit var binding: DateAndTimeBinding

    /**
     * Only setCallback assigns this. Tapping confirm while it is unassigned throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var callback: DateSelectedCallback

    fun setCallback(callback: DateSelectedCallback) {
        this.callback = callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding = DateAndTimeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Puts the picker in 12-hour mode with an AM/PM selector.
        binding.picker.setIsAmPm(true)
        binding.cancelCard.setOnClickListener {
            dismiss()
        }
        binding.confirmCard.setOnClickListener {
            // Passes on the time value of the picker's current date. The callback runs before
            // dismiss, so it receives the value while the view still exists.
            callback.dateSelected(binding.picker.date.time)
            dismiss()
        }
    }
    companion object {
        @JvmStatic
        fun newInstance() =
            BottomDateAndTimeDialog().apply {
                arguments = Bundle().apply {

                }
            }
    }
}
