/*
 * A bottom sheet that shows the stored note list, pre-marks the notes it was given, and hands back
 * the notes that are marked when Save is tapped. newInstance puts a JSON array of notes into the
 * arguments, and onCreate parses it into noteSelected. onViewCreated then runs initData, which
 * loads the stored list (seeding defaults on first use), flags the name matches and submits the
 * list to the adapter. setCallback must be called before Save is tapped. The add and delete
 * buttons open child sheets that are wired back through a NoteCallback wrapping this fragment.
 */
package com.welvavik.pressure.tracker.bp.ui.dialog

import databinding.BottomNoteBinding

import dialogcallback.NoteCallback
import dialogcallback.NoteSelectionCallback

import util.AppHelpers

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.adapter.NoteAdapter

import com.welvavik.pressure.tracker.bp.R
import com.welvavik.pressure.tracker.bp.model.Note
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import prefs.AppPrefs

class BottomNoteDialog : BottomSheetDialogFragment() {

    private lateinit var binding: BottomNoteBinding
    lateinit var noteAdapter : NoteAdapter
    private lateinit var callback: NoteSelectionCallback
    var mListNote: MutableList<Note> = mutableListOf()
    private var noteSelected: List<Note>? = mutableListOf()

    /**
     * Reads the JSON under "NOTE_LIST" and deserializes it. When the key is absent, it writes the
     * defaults and reads them back, so later calls see the stored copy.
     */
    private fun getListNote(): List<Note> {
        var temp = AppPrefs.getInstance("").preferences.getString("NOTE_LIST", null)
        if (temp == null) {
            // First use: store the default notes before reading them back
            val noteList =  defaultNoteList()
            val tempList = Gson().toJsonTree(noteList).asJsonArray.toString()
            AppHelpers.putString("NOTE_LIST",tempList)
            temp = AppPrefs.getInstance("").preferences.getString("NOTE_LIST", null)
        }
        // Gson needs the element type spelled out at runtime because of generic erasure; otherwise
        // the elements would not be built as Note objects.
        val type: Type =
            TypeToken.getParameterized(MutableList::class.java, Note::class.java).type
        return Gson().fromJson(temp, type)
    }

    /**
     * Builds six notes from string resources, so their names follow the current locale; getString
     * needs the fragment attached.
     */
    private fun defaultNoteList(): List<Note> {
        val listNote = arrayListOf<Note>()
        listNote.add(Note(getString(R.string.str)))
        listNote.add(Note(getString(R.string.message)))
        listNote.add(Note(getString(R.string.slept_well)))
        listNote.add(Note(getString(R.string.drink_coffe)))
        listNote.add(Note(getString(R.string.medicine)))
        listNote.add(Note(getString(R.string.walk_run)))
        return listNote
    }

    /**
     * Matches by name, not identity, and only ever sets flags. For example, if selected holds
     * [medicine], only that note among the six defaults gets flagged. A null noteSelected skips
     * everything.
     */
    private fun checkList() {
        noteSelected?.let {
            it.forEach {selected ->
                mListNote.forEach { note ->
                    if (note.name == selected.name) {
                        note.isSelected = true
                    }
                }
            }
        }
    }

    /**
     * checkList must run after addAll and before submitList so the adapter receives notes that are
     * already flagged.
     */
    private fun initData() {
        noteAdapter = NoteAdapter(requireContext(),NoteCallback(this))
        val layoutManager = FlexboxLayoutManager(context)
        layoutManager.flexDirection = FlexDirection.ROW
        // requestLayout is only called when the value actually changes.
        if (layoutManager.justifyContent != 5) {
            layoutManager.justifyContent = 5
            layoutManager.requestLayout()
        }
        binding.rvNote.layoutManager = layoutManager
        binding.rvNote.adapter = noteAdapter
        mListNote.addAll(getListNote())
        checkList()
        noteAdapter.submitList(mListNote)
    }

    /**
     * Reads the adapter's current list rather than mListNote and keeps only the notes whose
     * isSelected is true.
     */
    private fun getListNoteSelected(): List<Note> {
        val listNote = noteAdapter.currentList
        return listNote.filter { it.isSelected }
    }

    private fun showAddNoteDialog() {
        val addNoteDialog = BottomAddNoteDialog().apply {
            arguments = Bundle()
        }
        addNoteDialog.setCallback(NoteCallback(this))
        addNoteDialog.show(childFragmentManager, "addNoteDialog")
    }

    /**
     * Sends the currently displayed list as JSON under the same ARG_PARAM1 key.
     */
    private fun showDeleteNoteDialog() {
        val listNote = noteAdapter.currentList
        val json = Gson().toJsonTree(listNote).asJsonArray.toString()
        val deleteNoteDialog = BottomDeleteNoteDialog().apply {
            arguments = Bundle().apply {
                putString(ARG_PARAM1, json)
            }
        }
        deleteNoteDialog.callback = NoteCallback(this)
        deleteNoteDialog.show(childFragmentManager, "deleteNoteDialog")
    }

    /**
     * Without this call, tapping Save throws UninitializedPropertyAccessException on the lateinit
     * field.
     */
    fun setCallback(callback: NoteSelectionCallback) {
        this.callback = callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Theme_Base_BloodPressureTracker)
        // Without arguments, noteSelected stays an empty list. A missing key yields null JSON,
        // Gson returns null, and checkList then does nothing.
        arguments?.let {
            val json = it.getString(ARG_PARAM1)
            Log.e(TAG, "onCreate: ", )
            val type: Type =
                TypeToken.getParameterized(MutableList::class.java, Note::class.java).type
            noteSelected = Gson().fromJson(json, type)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding is assigned here; initData in onViewCreated depends on it.
        binding= BottomNoteBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()

        binding.btnDelete.setOnClickListener{
            showDeleteNoteDialog()
        }

        binding.btnSave.setOnClickListener{
            // Reports the flagged notes before closing; Close dismisses without reporting.
            callback.onNoteSelected(getListNoteSelected())
            dismiss()
        }

        binding.ivClose.setOnClickListener{
            dismiss()
        }
        binding.ivAdd.setOnClickListener {
            showAddNoteDialog()
        }

    }

    companion object {
        private const val TAG = "1BottomNoteDialog"
        private const val ARG_PARAM1 = "param1"

        @JvmStatic
        fun newInstance(listNotes : String): BottomNoteDialog {
            val fragment = BottomNoteDialog()
            val args = Bundle().apply {
                putString(ARG_PARAM1, listNotes)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
