/*
 * Lets the user write or edit a note of up to 200 characters and saves it under a numeric id. The
 * companion's start() puts the id and note into the launch intent and keeps a shared view model.
 * onCreate reads those extras, fills the screen, and only then attaches the text watcher. The
 * watcher keeps the "(n/200)" counter, its warning color and the save button color in step with
 * the text. The save click either ignores the tap, closes without saving, or saves, shows a toast
 * and closes.
 */
package com.soldanix.speed.history

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.Toast
import app.binding.EditTextScreenBinding
import app.codec.LongEncoder
import com.soldanix.speed.activity.BaseActivity
import app.device.NetworkUtils
import mobi.freeapp.internet.speed.test.R
import app.speed.SpeedViewModel
import androidx.core.content.ContextCompat

class NoteActivity : BaseActivity() {
    var binding: EditTextScreenBinding? = null
    /**
     * True while the counter shows the warning color, so the color changes once on going over the
     * limit and once on coming back.
     */
    private var overLimit = false
    private var hasInitialText = false
    /**
     * Length from the previous change; the shake runs only when the new length is larger, so
     * deleting while over the limit does not shake.
     */
    private var lastLength = 0
    private var note: String? = null
    /**
     * Stays 0 without an id extra, and then the save click closes the screen without saving.
     */
    private var noteId: Long = 0

    // Shows the existing note and wires the cancel/save buttons and the text watcher
    private fun setupStaticUI() {
        // The counter is set here because the watcher is attached only after this method returns,
        // so this setText does not reach it.
        if ((note?.length ?: 0) > 0) {
            binding?.editText?.setText(note)

            binding?.textView?.let { tv ->
                tv.text = "(" + note!!.length + "/200)"
            }

            binding?.labelText?.setTextColor(ContextCompat.getColor(this, R.color.theme_color))
            hasInitialText = true
        }

        binding?.imageView?.setOnClickListener { cancelButton ->
            finish()
        }

        binding?.labelText?.setOnClickListener { saveButton ->
            val editTextLen = binding?.editText?.text?.toString()?.length ?: 0
            if (editTextLen > 200) return@setOnClickListener

            // With no original note, an empty field ignores the click and a whitespace-only field
            // closes without saving.
            if ((note?.length ?: 0) == 0) {
                val editTextLen2 = binding?.editText?.text?.toString()?.length ?: 0
                if (editTextLen2 == 0) return@setOnClickListener

                val trimmedLen = binding?.editText?.text?.toString()?.trim()?.length ?: 0
                if (trimmedLen == 0) {
                    finish()
                    return@setOnClickListener
                }
            }

            // The trimmed text is compared with the note exactly as passed in, so an unchanged
            // note closes without a write.
            val currentText = binding?.editText?.text?.toString()?.trim()
            if (currentText == note) {
                finish()
                return@setOnClickListener
            }

            if (noteId > 0) {
                if (currentText.isNullOrEmpty() && note.isNullOrEmpty()) {
                    finish()
                    return@setOnClickListener
                }

                // The repository comes from the companion and is set by start(); a screen that the
                // system recreated has none, and saves through a view model of its own.
                (noteRepository ?: SpeedViewModel(application)).saveText(
                    noteId,
                    currentText ?: LongEncoder.encodeLong(4534230435622218754L)
                )
                Toast.makeText(this, R.string.di, Toast.LENGTH_SHORT).show()
            }

            // Without a positive id nothing is saved and the screen just closes.
            finish()
        }
    }

    // Updates the length counter, its warning color and shake, and the save button color
    private val noteTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            val len = s?.length ?: 0
            val text = "(" + len + "/200)"
            binding?.textView?.text = text

            // Example: typing the 201st character sets overLimit, switches to the warning color
            // and shakes; deleting back to 200 takes the overLimit branch and restores the normal
            // color.
            when {
                len > 200 -> {
                    if (overLimit.not()) {
                        overLimit = true
                        binding?.textView?.setTextColor(
                            ContextCompat.getColor(
                                this@NoteActivity,
                                R.color.note_tip_color
                            )
                        )
                    }
                    if (len > lastLength) {
                        binding?.textView?.startAnimation(NetworkUtils.createShakeAnimation(2))
                    }
                }
                overLimit -> {
                    binding?.textView?.setTextColor(
                        ContextCompat.getColor(
                            this@NoteActivity,
                            R.color.history_title_color
                        )
                    )
                    overLimit = false
                }
            }

            lastLength = len

            // An empty field gets the theme color only when an original note exists, since
            // clearing an existing note saves an empty string.
            val sv = binding?.labelText
            sv?.setTextColor(
                when {
                    len > 200 -> ContextCompat.getColor(this@NoteActivity, R.color.history_title_color)
                    len > 0 -> ContextCompat.getColor(this@NoteActivity, R.color.theme_color)
                    note.isNullOrEmpty() -> ContextCompat.getColor(this@NoteActivity, R.color.history_title_color)
                    else -> ContextCompat.getColor(this@NoteActivity, R.color.theme_color)
                }
            )
        }

        override fun afterTextChanged(s: Editable?) {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupStatusBar()
        binding = EditTextScreenBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        // Each extra is read only when present, so a missing note stays null and a missing id
        // leaves noteId at 0.
        if (intent != null && intent.hasExtra(LongEncoder.encodeLong(4534232570220964866L))) {
            note = intent.getStringExtra(LongEncoder.encodeLong(4534232570220964866L))
        }

        if (intent != null && intent.hasExtra(LongEncoder.encodeLong(4534232583105866754L))) {
            noteId = intent.getLongExtra(LongEncoder.encodeLong(4534232583105866754L), 0)
        }

        setupStaticUI()
        binding?.editText?.addTextChangedListener(noteTextWatcher)
    }

    companion object {
        /**
         * Static and shared by every NoteActivity; it keeps the view model from the latest start()
         * call.
         */
        private var noteRepository: SpeedViewModel? = null
        fun start(context: Context, id: Long, note: String?, viewModel: SpeedViewModel) {
            val intent = Intent(context, NoteActivity::class.java)

            if (id > 0) {
                intent.putExtra(LongEncoder.encodeLong(4534232583105866754L), id)
            }

            if (note != null) {
                intent.putExtra(LongEncoder.encodeLong(4534232570220964866L), note)
            }

            NetworkUtils.startActivitySafely(context, intent)
            // This is assigned after the launch call, but it is read only on a save click, which
            // happens after the new screen is shown.
            noteRepository = viewModel
        }
    }
}
