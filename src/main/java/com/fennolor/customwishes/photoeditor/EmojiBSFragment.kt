/*
 * Fills a bottom sheet with a five-column grid of the emoji strings from a string array.
 * onViewCreated builds EmojiAdapter over that array. The adapter and its ViewHolder are inner
 * classes, so each holder's click handler can reach the fragment's listener and its dismiss
 * directly.
 */
package com.fennolor.customwishes.photoeditor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fennolor.customwishes.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom sheet with a grid of the emoji in R.array.photo_editor_emoji; a tap reports one and
 * closes the sheet.
 */
class EmojiBSFragment : BottomSheetDialogFragment() {

    interface EmojiListener {
        fun onEmojiClick(emojiUnicode: String?)
    }

    /**
     * Stays null until setEmojiListener is called; a tap with no listener still closes the sheet
     * but reports nothing.
     */
    private var mEmojiListener: EmojiListener? = null

    fun setEmojiListener(emojiListener: EmojiListener) {
        mEmojiListener = emojiListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_bottom_emoji_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val rvEmoji = view.findViewById<RecyclerView>(R.id.rvEmoji)!!
        // Five cells per row, so twenty emoji fill four rows.
        rvEmoji.layoutManager = GridLayoutManager(requireContext(), 5)
        rvEmoji.adapter = EmojiAdapter(resources.getStringArray(R.array.photo_editor_emoji))
    }

    inner class EmojiAdapter(private val emojis: Array<String>) : RecyclerView.Adapter<EmojiAdapter.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            // Cells come from row_emoji and are not attached to the grid on inflation.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.row_emoji, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.txtEmoji.text = emojis[position]
        }

        override fun getItemCount() = emojis.size

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val txtEmoji: TextView = itemView.findViewById(R.id.txtEmoji)

            init {
                itemView.setOnClickListener {
                    // layoutPosition is read at tap time, so a reused holder reports the emoji it
                    // shows now; the report happens before dismiss.
                    mEmojiListener?.onEmojiClick(emojis[layoutPosition])
                    dismiss()
                }
            }
        }
    }
}
