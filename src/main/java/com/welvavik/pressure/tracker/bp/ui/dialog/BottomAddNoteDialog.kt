/*
 * Shows a bottom sheet where the user types a note, and hands the trimmed text to a
 * caller-supplied callback when they confirm. The caller must call setCallback after newInstance
 * and before the user taps confirm. When the view is created, focus goes to the note field and the
 * soft keyboard is asked to open. Cancel simply closes the sheet.
 */
package com.welvavik.pressure.tracker.bp.ui.dialog

import databinding.AddNoteBinding
import dialogs.NoteDialogCallback
import util.AppHelpers

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

import com.welvavik.pressure.tracker.bp.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class BottomAddNoteDialog : BottomSheetDialogFragment() {

    private lateinit var binding: AddNoteBinding

    /**
     * This is set only through setCallback. If it has not been set when confirm is tapped, Kotlin
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var callback: NoteDialogCallback

    fun setCallback(callback: NoteDialogCallback) {
        this.callback = callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here in onCreate, before the dialog is built, so that the bottom
        // sheet uses the app's bottom-sheet theme.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
        arguments?.let {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding = AddNoteBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.noteInput.requestFocus()

        // mở keyboard
        val editText = binding.noteInput
        // The input method service is looked up through the application context from AppHelpers,
        // not through this fragment's context.
        val imm = AppHelpers.appContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.let {
            // The field is made focusable in both modes before focus is requested again, so that
            // showSoftInput has a focused view to attach the keyboard to.
            editText.isFocusable = true
            editText.isFocusableInTouchMode = true
            editText.requestFocus()
            // The ResultReceiver ignores the result, so nothing here depends on whether the
            // keyboard actually opened.
            it.showSoftInput(editText, 0, object : ResultReceiver(
                Handler()
            ) {
                override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                    // Xử lý kết quả ở đây (tuỳ ý)
                }
            })
            it.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
        }
        // set onclick

        binding.confirmCard.setOnClickListener {
            Log.d("1BottomNoteDialog", "onViewCreated: 1Bo " + binding.noteInput.text.toString().trim())
            // The text is trimmed before it is passed on. A blank field still reaches saveNote, as
            // an empty string.
            callback.saveNote(binding.noteInput.text.toString().trim())
            dismiss()
        }
        binding.cancelCard.setOnClickListener {
            dismiss()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() =
            BottomAddNoteDialog().apply {
                arguments = Bundle().apply {
                }
            }

        private const val TAG = "1BottomNoteDialog"
    }

}
