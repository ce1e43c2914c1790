/*
 * Shows a list of notes as cards in a bottom sheet and lets the user confirm the remaining set.
 * newInstance takes the notes as a JSON string; onCreate parses them into listNote, and initData
 * feeds that list to a NoteCardAdapter in a flexbox row layout. On confirm, the adapter's current
 * list goes to the callback. On cancel, a ConfirmChangeDialog appears first if isDeletedNote is
 * true. Both the adapter and the confirm dialog receive a NoteCardCallback that wraps this dialog.
 */
package com.welvavik.pressure.tracker.bp.ui.dialog

import databinding.DeleteNoteBinding

import dialogs.ConfirmChangeDialog
import dialogs.NoteCardCallback
import dialogs.NoteDeleteCallback

import app.adapter.NoteCardAdapter

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.welvavik.pressure.tracker.bp.R
import com.welvavik.pressure.tracker.bp.model.Note
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class BottomDeleteNoteDialog : BottomSheetDialogFragment() {

    private lateinit var binding: DeleteNoteBinding

    /**
     * The parsed result replaces this list. Gson returns null for a null JSON string, which is why
     * the type is nullable.
     */
    var listNote: List<Note>? = ArrayList()
    lateinit var callback: NoteDeleteCallback
    lateinit var noteAdapter: NoteCardAdapter
    /**
     * This class only reads the flag. When it is true, cancel asks for confirmation instead of
     * closing.
     */
    var isDeletedNote = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
        // Back presses and taps outside the sheet do not close it, so the sheet closes only
        // through the confirm and cancel cards.
        isCancelable = false
        arguments?.let {
            val jsonString = it.getString(ARG_PARAM1)
            Log.e(TAG, "onCreate: ", )
            // Type erasure removes List<Note> at runtime, so the parameterized type is built
            // explicitly for Gson to create Note elements.
            val listType = TypeToken.getParameterized(MutableList::class.java, Note::class.java).type
            listNote = Gson().fromJson<MutableList<Note>>(jsonString, listType)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding = DeleteNoteBinding.inflate(inflater, container, false)
        return binding.root
    }

    // Phương thức xế lý dữ liệu
    private fun initData() {
        noteAdapter = NoteCardAdapter(requireContext(), NoteCardCallback(this))
        val layoutManager = FlexboxLayoutManager(context).apply {
            flexDirection = FlexDirection.ROW
            justifyContent = JustifyContent.SPACE_EVENLY
        }
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = noteAdapter
        noteAdapter.submitList(listNote)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        binding.confirmCard.setOnClickListener {
            // Sends whatever the adapter currently holds, not the listNote parsed in onCreate.
            callback.deleteNotes(noteAdapter.currentList)
            dismiss()
        }
        binding.cancelCard.setOnClickListener {
            if (isDeletedNote){
                showConfirmChangeDialog()
            }else {
                dismiss()
            }
        }
    }
    private fun showConfirmChangeDialog(){
        val cancelDialog = ConfirmChangeDialog(requireContext(),R.style.MyCustomDialog)
        cancelDialog.callback = NoteCardCallback(this)
        cancelDialog.show()
    }
    companion object {
        private const val TAG = "1BottomNoteDeleteDialog"
        private const val ARG_PARAM1 = "param1"

        @JvmStatic
        fun newInstance(listNotes: String) =
            BottomDeleteNoteDialog().apply {
                arguments = Bundle().apply {
                    // The notes travel in the arguments bundle as a JSON string, so they are
                    // parsed again in onCreate whenever the fragment is recreated.
                    putString(ARG_PARAM1, listNotes)
                }
            }
    }
}
