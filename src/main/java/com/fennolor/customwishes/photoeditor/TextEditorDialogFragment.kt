/*
 * show() puts the starting text and colour in the arguments. onViewCreated loads them into the
 * edit field and wires a ColorPickerAdapter row and a FontAdapter row that restyle the field as
 * the user picks. The chosen colour and font are kept in mColorCode and mFont. The Done handler
 * hides the keyboard, dismisses the dialog and chooses the TextEditor overload by whether mFont is
 * set. FontAdapter loads each font through CustomFontCache, and a row only reacts to taps once its
 * font has arrived.
 */
package com.fennolor.customwishes.photoeditor

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fennolor.customwishes.R
import com.fennolor.customwishes.photoeditor.base.ColorPickerAdapter
import com.rd.allwishes.greetingmaker.photoeditor.tools.CustomFontCache

/**
 * Full-screen dialog that edits a text, with a row of colours and a row of fonts. Done reports
 * the text (with the font when one was picked); an empty text reports nothing.
 */
class TextEditorDialogFragment : DialogFragment() {

    interface TextEditor {
        fun onDone(inputText: String, colorCode: Int)
        fun onDone(inputText: String, colorCode: Int, font: Typeface)
    }

    private var mTextEditor: TextEditor? = null
    /**
     * Replaced in onViewCreated by the colour from the arguments, then by each colour picked.
     */
    private var mColorCode = Color.WHITE
    /**
     * Null until a font row is tapped; that choice decides which onDone overload Done calls.
     */
    private var mFont: Typeface? = null

    fun setOnTextEditorListener(textEditor: TextEditor) {
        mTextEditor = textEditor
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // Full-size window with a clear background, so the layout alone decides what shows
            // behind the field.
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.add_text_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val editText = view.findViewById<EditText>(R.id.add_text_edit_text)!!
        // Throws IllegalStateException when the fragment has no arguments; show() always sets
        // them, and a missing colour key reads as 0.
        val arguments = requireArguments()
        mColorCode = arguments.getInt(EXTRA_COLOR_CODE)
        editText.setText(arguments.getString(EXTRA_INPUT_TEXT))
        editText.setTextColor(mColorCode)

        val colorRow = view.findViewById<RecyclerView>(R.id.add_text_color_picker_recycler_view)!!
        colorRow.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        // Unlike the brush properties sheet, a colour pick here only restyles the field and keeps
        // the dialog open.
        colorRow.adapter = ColorPickerAdapter(requireContext()) { colorCode ->
            mColorCode = colorCode
            editText.setTextColor(colorCode)
        }

        val fontRow = view.findViewById<RecyclerView>(R.id.add_text_font_recycler_view)!!
        fontRow.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        fontRow.adapter = FontAdapter(requireContext()) { font ->
            mFont = font
            editText.typeface = font
        }

        editText.requestFocus()
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)

        view.findViewById<TextView>(R.id.add_text_done_tv)!!.setOnClickListener {
            // Hidden before dismiss, using the window token of the tapped Done view.
            imm.hideSoftInputFromWindow(it.windowToken, 0)
            dismiss()
            val inputText = editText.text.toString()
            val font = mFont
            // An empty text calls neither overload, so Done on a cleared field just closes the
            // dialog.
            if (inputText.isNotEmpty()) {
                if (font != null) {
                    mTextEditor?.onDone(inputText, mColorCode, font)
                } else {
                    mTextEditor?.onDone(inputText, mColorCode)
                }
            }
        }
    }

    /** The fonts of R.array.photo_editor_fonts, each shown in itself; a tap picks it. */
    private class FontAdapter(context: Context, private val onFontPicked: (Typeface) -> Unit) :
        RecyclerView.Adapter<FontAdapter.ViewHolder>() {

        /**
         * Resource ids are copied out once; an entry that is not a resource reads as 0, and the
         * typed array is recycled right after the copy.
         */
        private val fonts: IntArray = context.resources.obtainTypedArray(R.array.photo_editor_fonts).let { array ->
            IntArray(array.length()) { array.getResourceId(it, 0) }.also { array.recycle() }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.row_font_picker, parent, false)
            return ViewHolder(view as TextView)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // Cleared first because holders are reused: without this, a tap before the new font
            // arrives would report the font of the row the holder showed earlier.
            holder.font = null
            CustomFontCache.getFont(holder.textView.context, fonts[position], object : ResourcesCompat.FontCallback() {
                override fun onFontRetrieved(typeface: Typeface) {
                    holder.font = typeface
                    holder.textView.typeface = typeface
                }

                // On failure, font stays null, so tapping that row does nothing and it keeps its
                // default typeface.
                override fun onFontRetrievalFailed(reason: Int) {}
            })
        }

        override fun getItemCount() = fonts.size

        inner class ViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView) {
            var font: Typeface? = null

            init {
                textView.setOnClickListener { font?.let(onFontPicked) }
            }
        }
    }

    companion object {
        /**
         * Used as the fragment manager tag for the shown dialog.
         */
        private val TAG = TextEditorDialogFragment::class.java.simpleName
        const val EXTRA_INPUT_TEXT = "extra_input_text"
        const val EXTRA_COLOR_CODE = "extra_color_code"

        /** Shows the dialog with [inputText] in [colorCode], and returns it. */
        fun show(
            appCompatActivity: AppCompatActivity,
            inputText: String = "",
            colorCode: Int = Color.WHITE
        ): TextEditorDialogFragment {
            val fragment = TextEditorDialogFragment()
            // Arguments are attached before show, so onViewCreated can read them.
            fragment.arguments = Bundle().apply {
                putString(EXTRA_INPUT_TEXT, inputText)
                putInt(EXTRA_COLOR_CODE, colorCode)
            }
            fragment.show(appCompatActivity.supportFragmentManager, TAG)
            return fragment
        }
    }
}
