/*
 * Bottom sheet dialog that shows a horizontal list driven by a frame adapter and slides its root
 * layout up each time it is shown. onCreate inflates the layout, makes both close icons dismiss
 * the dialog, attaches the adapter and then builds three solid-colour frames in blue, green and
 * red. Each frame is a 96 by 32 grid of colour ints. The listener passed in declares a callback
 * that hands over one such grid.
 */
package com.tornerex.module_graffiti.business.speech.view.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tornerex.diantu.R
import com.tornerex.diantu.ui.speech.SpeechFrameAdapter

class SpeechFrameDialog(context: Context,var onFrameSelectedListener: OnFrameSelectedListener) :
    BaseBottomDialog(context) {
    lateinit var clParent: ConstraintLayout
    lateinit var frameAdapter: SpeechFrameAdapter
    interface OnFrameSelectedListener{
        fun onFrameSelected(frame: Array<IntArray>)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_speech_frame)
        clParent = findViewById(R.id.cl_parent)
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
           dismiss()
        }
        findViewById<ImageView>(R.id.imgDismiss).setOnClickListener {
           dismiss()
        }
        val frameList = findViewById<RecyclerView>(R.id.frameList)
        frameAdapter = SpeechFrameAdapter()
        frameList.layoutManager = LinearLayoutManager(frameList.context, RecyclerView.HORIZONTAL, false)
        frameList.adapter = frameAdapter
        frameAdapter.setOnItemClickListener { _,_,_->
        }
        initFrameList()
    }
    /**
     * Each of the sizeOuter rows is a new zero-filled IntArray, so (96, 32) gives 96 separate rows
     * of 32 entries, 3072 ints in all, and writing to one row never changes another.
     */
    fun array2dOfInt(sizeOuter: Int, sizeInner: Int): Array<IntArray> = Array(sizeOuter) { IntArray(sizeInner) }
    private fun initFrameList(){
        val mFrameBlue = array2dOfInt(96, 32)
        for (i in mFrameBlue.indices) {
            for (j in mFrameBlue[i].indices) {
                mFrameBlue[i][j] = Color.BLUE
            }
        }
        val mFrameGreen = array2dOfInt(96, 32)
        for (i in mFrameGreen.indices) {
            for (j in mFrameGreen[i].indices) {
                mFrameGreen[i][j] = Color.GREEN
            }
        }
        val mFrameRed = array2dOfInt(96, 32)
        for (i in mFrameRed.indices) {
            for (j in mFrameRed[i].indices) {
                mFrameRed[i][j] = Color.RED
            }
        }
    }

    /**
     * Dialog runs onCreate during the first show(), so clParent is already set when super.show()
     * returns and animateUp can use it.
     */
    override fun show() {
        super.show()
        animateUp(clParent)
    }
}
