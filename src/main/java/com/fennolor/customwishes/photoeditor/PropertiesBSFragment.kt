/*
 * Lets the user pick a brush colour from a horizontal ColorPickerAdapter row and move the opacity
 * and size seek bars, reporting each change through the Properties listener. The fragment itself
 * listens to both seek bars and tells them apart by view id. A colour pick closes the sheet, while
 * seek bar moves leave it open.
 */
package com.fennolor.customwishes.photoeditor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fennolor.customwishes.R
import com.fennolor.customwishes.photoeditor.base.ColorPickerAdapter
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom sheet with the brush's colour row and its opacity and size seek bars.
 */
class PropertiesBSFragment : BottomSheetDialogFragment(), SeekBar.OnSeekBarChangeListener {

    interface Properties {
        fun onColorChanged(colorCode: Int)
        fun onOpacityChanged(opacity: Int)
        fun onBrushSizeChanged(brushSize: Int)
    }

    /**
     * Null until setPropertiesChangeListener is called; changes made before then are dropped.
     */
    private var mProperties: Properties? = null

    fun setPropertiesChangeListener(properties: Properties) {
        mProperties = properties
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_bottom_properties_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val rvColor = view.findViewById<RecyclerView>(R.id.rvColors)!!
        rvColor.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        rvColor.adapter = ColorPickerAdapter(requireContext()) { colorCode ->
            mProperties?.onColorChanged(colorCode)
            dismiss()
        }
        view.findViewById<SeekBar>(R.id.sbOpacity)!!.setOnSeekBarChangeListener(this)
        view.findViewById<SeekBar>(R.id.sbSize)!!.setOnSeekBarChangeListener(this)
    }

    /**
     * fromUser is ignored, so progress set from code is reported too. The raw progress goes on
     * unscaled: for example, 40 on sbSize arrives as brush size 40.
     */
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        when (seekBar.id) {
            R.id.sbOpacity -> mProperties?.onOpacityChanged(progress)
            R.id.sbSize -> mProperties?.onBrushSizeChanged(progress)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
