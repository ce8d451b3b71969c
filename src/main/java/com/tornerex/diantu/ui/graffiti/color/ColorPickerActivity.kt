/*
 * Lets the user pick a colour and return it to the caller as an activity result, alongside a
 * horizontal row of saved colours kept in the app database. initData seeds the picker with the
 * caller's "currentColor" extra, or white if it is absent. The picker callback and swatch taps
 * both write currentColor, and the confirm button returns whichever wrote last. Adding or deleting
 * a swatch changes both the adapter and colorDao, then posts "refresh_color" on LiveEventBus. Both
 * exit buttons add a "refresh" extra, but only confirm returns RESULT_OK with "color".
 */
package com.tornerex.diantu.ui.graffiti.color

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.tornerex.common.utils.BarUtils
import com.tornerex.diantu.data.bean.ColorEntity
import com.tornerex.diantu.databinding.ActivityColorpickerBinding
import com.ixdarex.czh.common.base.view.BaseActivity
import com.ixdarex.czh.common.data.database.AppDatabase
import com.jeremyliao.liveeventbus.LiveEventBus

import java.util.Locale

import com.skydoves.colorpickerview.listeners.ColorListener

class ColorPickerActivity : BaseActivity<ActivityColorpickerBinding>() {
    /**
     * Starts at 0 until the picker callback or a swatch tap writes it.
     */
    private var currentColor: Int = 0
    lateinit var colorPickerHoriazontalAdapter: ColorPickerHoriazontalAdapter

    override fun initData() {
        mViewBiding.d.setInitialColor(intent.getIntExtra("currentColor", Color.WHITE))
    }

    override fun initView(savedInstanceState: Bundle?) {
        BarUtils.setStatusBarVisibility(this, false)

        mViewBiding.e.setOnClickListener {
            setResult(Activity.RESULT_CANCELED, Intent().putExtra("refresh", "refresh"))
            finish()
        }
        mViewBiding.d.attachAlphaSlider(mViewBiding.b)
        mViewBiding.d.attachBrightnessSlider(mViewBiding.c)
        mViewBiding.d.setColorListener(object : ColorListener {
            // Shows each ARGB channel as a 0–255 decimal, so 0x80FF0000 gives 128, 255, 0 and 0.
            override fun onColorSelected(color: Int, fromUser: Boolean) {
                currentColor = color
                mViewBiding.m.setBackgroundColor(color)
                mViewBiding.g.text = Color.alpha(color).toString()
                mViewBiding.l.text = Color.red(color).toString()
                mViewBiding.k.text = Color.green(color).toString()
                mViewBiding.h.text = Color.blue(color).toString()
            }
        })
        mViewBiding.i.setOnClickListener {
            setResult(
                Activity.RESULT_OK,
                Intent().putExtra("color", currentColor).putExtra("refresh", "refresh")
            )
            finish()
        }
        mViewBiding.f.apply {
            layoutManager =
                LinearLayoutManager(this@ColorPickerActivity, LinearLayoutManager.HORIZONTAL, false)
            colorPickerHoriazontalAdapter = ColorPickerHoriazontalAdapter()
            adapter = colorPickerHoriazontalAdapter
            val colors = AppDatabase.getInstance(this@ColorPickerActivity).colorDao.getAll()
            // A null or empty list leaves the row holding only the add entry.
            if (colors != null && colors.size > 0) {
                colorPickerHoriazontalAdapter.addAll(colors)
            }
            // Trailing entry that acts as the "add colour" button
            colorPickerHoriazontalAdapter.add(ColorEntity(color = -123456))

            colorPickerHoriazontalAdapter.setOnItemClickListener { adapter, view, position ->

                if (position == colorPickerHoriazontalAdapter.itemCount - 1) {
                    val entity = ColorEntity(color = currentColor)
                    // With three saved colours plus the add entry, the new swatch takes index 0
                    // and the add entry moves to index 4.
                    colorPickerHoriazontalAdapter.add(0, entity)
                    AppDatabase.getInstance(this@ColorPickerActivity).colorDao.insert(entity)
                    mViewBiding.f.scrollToPosition(0)
                    LiveEventBus.get<String>("refresh_color").post("refresh_color")
                } else {
                    val item: ColorEntity? = adapter.getItem(position) as ColorEntity?
                    if (item != null) {

                        // In edit mode, a tap removes the swatch from both the database and the
                        // list instead of selecting it.
                        if (item.isEdit) {
                            AppDatabase.getInstance(this@ColorPickerActivity).colorDao.delete(item)
                            colorPickerHoriazontalAdapter.remove(item)
                            LiveEventBus.get<String>("refresh_color").post("refresh_color")
                        } else {
                            // Clears every check flag, including the add entry's, and redraws all
                            // rows so that only the tapped swatch ends up checked.
                            colorPickerHoriazontalAdapter.items.forEach {
                                it.isCheck = false
                            }
                            colorPickerHoriazontalAdapter.notifyItemRangeChanged(
                                0,
                                colorPickerHoriazontalAdapter.items.size
                            )
                            colorPickerHoriazontalAdapter.getItem(position)?.let {
                                it.isCheck = true
                                colorPickerHoriazontalAdapter.set(
                                    position,
                                    it
                                )
                                colorPickerHoriazontalAdapter.notifyItemChanged(
                                    position,
                                )
                                // Only currentColor changes, so confirming now returns this
                                // swatch's colour.
                                currentColor = it.color
                            }

                        }
                    }


                }

            }
        }
        mViewBiding.j.setOnClickListener {
            // Edit mode is tracked only by the button's label. When it shows the first string, the
            // button switches to the second and sets isEdit on every item; otherwise it switches
            // back and clears isEdit.
            if (mViewBiding.j.text.equals(resources.getString(2131755374))) {
                mViewBiding.j.setText(2131755236)
                colorPickerHoriazontalAdapter.items.forEach {
                    it.isEdit = true
                }
            } else {
                mViewBiding.j.text = resources.getString(2131755374)
                colorPickerHoriazontalAdapter.items.forEach {
                    it.isEdit = false
                }
            }
            colorPickerHoriazontalAdapter.notifyItemRangeChanged(
                0,
                colorPickerHoriazontalAdapter.itemCount
            )
        }

    }

    override fun getViewBiding(): ActivityColorpickerBinding =
        ActivityColorpickerBinding.inflate(layoutInflater)

    private fun colorHex(color: Int): String {
        val a = Color.alpha(color)
        val r = Color.red(color)
        val g = Color.green(color)
        val b = Color.blue(color)
        return String.format(Locale.getDefault(), "#%02X%02X%02X%02X", a, r, g, b)
    }
}
