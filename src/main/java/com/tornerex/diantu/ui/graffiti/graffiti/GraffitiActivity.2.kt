package com.tornerex.diantu.ui.graffiti.graffiti

import android.support.v4.media.a_2
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.R
import com.tornerex.diantu.databinding.ActivityGraffitiBinding
import com.ixdarex.czh.common.base.view.BaseActivity
import com.ixdarex.czh.common.ext.getDp
import com.hyy.highlightpro.HighlightPro
import com.hyy.highlightpro.parameter.Constraints
import com.hyy.highlightpro.parameter.HighlightParameter
import com.hyy.highlightpro.parameter.MarginOffset
import com.hyy.highlightpro.shape.RectShape
import com.hyy.highlightpro.util.PaintUtils

/**
 * Screen for the graffiti editor. Besides the guide, it syncs the brush panel and the text editing
 * controls with the state held by graffitiView.
 */
class GraffitiActivity : BaseActivity<ActivityGraffitiBinding>() {

    private var REQUEST_CODE_STRETCH = 0

    // Two-step highlight guide; tapping the last tip closes it and stores the guide flag.
    private fun initHighLightGuide() {
        val layout1 =
            LayoutInflater.from(this@GraffitiActivity).inflate(R.layout.item_tip1, null)
        val titleView1 = layout1.findViewById<TextView>(R.id.tv_info)
        // The span ranges below come only from the lengths of the two resource strings. They line
        // up only if title1 holds those strings back to back, starting at index 0. An end past the
        // text length makes setSpan throw.
        val title1 = a_2.y(
            resources.getString(R.string.font_direction_mian),
            resources.getString(R.string.font_direction_fu)
        )
        // The first part is dark and the second is light, giving a two-tone title.
        val builder1 = SpannableString(title1)
        builder1.setSpan(
            object : UnderlineSpan() {
                override fun updateDrawState(tp: TextPaint) {
                    // super enables underlining first, so the overrides after it must stay after
                    // it. Otherwise the underline would come back. The span is used only to
                    // recolour this range.
                    super.updateDrawState(tp)
                    tp.color = resources.getColor(R.color.color_252941)
                    tp.linkColor = 0
                    tp.bgColor = 0
                    tp.isUnderlineText = false
                }
            },
            0,
            resources.getString(R.string.font_direction_mian).length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        builder1.setSpan(
            object : UnderlineSpan() {
                override fun updateDrawState(tp: TextPaint) {
                    super.updateDrawState(tp)
                    tp.color = resources.getColor(R.color.color_EDF2F8)
                    tp.linkColor = 0
                    tp.bgColor = 0
                    tp.isUnderlineText = false
                }
            },
            resources.getString(R.string.font_direction_mian).length,
            resources.getString(R.string.font_direction_mian).length +
                    resources.getString(R.string.font_direction_fu).length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        titleView1.text = builder1

        mViewBiding.guideAnchorView.measuredWidth.toString()
        // This tip is placed below the highlight with its start aligned to the highlight's start,
        // then moved by the offset below.
        val guideParameter1 = HighlightParameter.Builder().setHighlightViewId(R.id.v1)
            .setTipsView(layout1)
            .setHighlightShape(RectShape(getDp(4.0f), getDp(4.0f), getDp(4.0f)).apply {
                setPaint(PaintUtils.getDashPaint())
            }).setConstraints(
                Constraints.StartToStartOfHighlight
                        + Constraints.TopToBottomOfHighlight
            )
            .setMarginOffset(
                MarginOffset(
                    -(getDp(62) - mViewBiding.guideAnchorView.measuredWidth / 2) + getDp(8),
                    getDp(8),
                    getDp(0),
                    getDp(0)
                )
            )
            .build()

        val layout2 =
            LayoutInflater.from(this@GraffitiActivity).inflate(R.layout.item_tip2, null)
        val titleView2 = layout2.findViewById<TextView>(R.id.tv_info)
        // The three span ranges are cumulative lengths of part1, part2 and part3. They assume
        // string2 holds the parts in that order from index 0. With lengths 4, 6 and 3, for
        // example, the spans are [0,4), [4,10) and [10,13).
        val string2 = a_2.z(
            resources.getString(R.string.guide_tip2_part1),
            resources.getString(R.string.guide_tip2_part2),
            resources.getString(R.string.guide_tip2_part3)
        )
        val builder2 = SpannableString(string2)
        builder2.setSpan(
            object : UnderlineSpan() {
                override fun updateDrawState(tp: TextPaint) {
                    super.updateDrawState(tp)
                    tp.color = resources.getColor(R.color.color_252941)
                    tp.linkColor = 0
                    tp.bgColor = 0
                    tp.isUnderlineText = false
                }
            },
            0,
            resources.getString(R.string.guide_tip2_part1).length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        builder2.setSpan(
            object : UnderlineSpan() {
                override fun updateDrawState(tp: TextPaint) {
                    super.updateDrawState(tp)
                    tp.color = resources.getColor(R.color.color_EDF2F8)
                    tp.linkColor = 0
                    tp.bgColor = 0
                    tp.isUnderlineText = false
                }
            },
            resources.getString(R.string.guide_tip2_part1).length,
            resources.getString(R.string.guide_tip2_part1).length +
                    resources.getString(R.string.guide_tip2_part2).length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The third part returns to the dark colour, so the light part sits between two dark ones.
        builder2.setSpan(
            object : UnderlineSpan() {
                override fun updateDrawState(tp: TextPaint) {
                    super.updateDrawState(tp)
                    tp.color = resources.getColor(R.color.color_252941)
                    tp.linkColor = 0
                    tp.bgColor = 0
                    tp.isUnderlineText = false
                }
            },
            resources.getString(R.string.guide_tip2_part1).length +
                    resources.getString(R.string.guide_tip2_part2).length,
            resources.getString(R.string.guide_tip2_part1).length +
                    resources.getString(R.string.guide_tip2_part2).length +
                    resources.getString(R.string.guide_tip2_part3).length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        titleView2.text = builder2

        // This tip is placed below the highlight and aligned to its end, with a negative end
        // offset of getDp(10).
        val guideParameter2 = HighlightParameter.Builder().setHighlightViewId(R.id.b_bf)
            .setTipsView(layout2)
            .setHighlightShape(RectShape(getDp(4.0f), getDp(4.0f), getDp(4.0f)).apply {
                setPaint(PaintUtils.getDashPaint())
            })
            .setConstraints(
                Constraints.EndToEndOfHighlight
                        + Constraints.TopToBottomOfHighlight
            )
            .setMarginOffset(
                MarginOffset(
                    getDp(0),
                    getDp(8),
                    -getDp(10),
                    getDp(0)
                )
            )
            .build()

        // The order of the parameters is the order shown: the v1 tip first, then the b_bf tip.
        val highLightGuide = HighlightPro.with(this@GraffitiActivity)
            .setHighlightParameter { guideParameter1 }
            .setHighlightParameter { guideParameter2 }

        highLightGuide.show()

        // Tapping the first tip moves on to the second. The guide offers no other way forward
        // here.
        titleView1.setOnClickListener {
            highLightGuide.showNext()
        }

        // Only the second tip's tap closes the guide and writes false under "guide_graffiti".
        titleView2.setOnClickListener {
            highLightGuide.dismiss()
            DataStoreUtils.putSyncData("guide_graffiti", false)
        }
    }

    /**
     * Resets every label colour and every gradient thumbnail first, then marks only the current
     * direction and type. Without the reset, an earlier selection would stay highlighted.
     */
    private fun initPaintGradient() {
        //初始化状态
        mViewBiding.tvPaintSolid.setTextColor(resources.getColor(R.color.color_252941))
        mViewBiding.tvPaintDissolve.setTextColor(resources.getColor(R.color.color_252941))
        mViewBiding.tvPaintGradient.setTextColor(resources.getColor(R.color.color_252941))

        mViewBiding.ivGradient1.setImageResource(R.mipmap.graffiti__brush_gradient1)
        mViewBiding.ivGradient2.setImageResource(R.mipmap.graffiti__brush_gradient2)
        mViewBiding.ivGradient3.setImageResource(R.mipmap.graffiti__brush_gradient3)
        mViewBiding.ivGradient4.setImageResource(R.mipmap.graffiti__brush_gradient4)
        mViewBiding.ivGradient5.setImageResource(R.mipmap.graffiti__brush_gradient5)
        mViewBiding.ivGradient6.setImageResource(R.mipmap.graffiti__brush_gradient6)
        mViewBiding.ivGradient7.setImageResource(R.mipmap.graffiti__brush_gradient7)
        mViewBiding.ivGradient8.setImageResource(R.mipmap.graffiti__brush_gradient8)
        mViewBiding.ivGradient9.setImageResource(R.mipmap.graffiti__brush_gradient9)

        mViewBiding.ivGradient10.setImageResource(R.mipmap.graffiti__brush_gradient10)
        mViewBiding.ivGradient11.setImageResource(R.mipmap.graffiti__brush_gradient11)
        mViewBiding.ivGradient12.setImageResource(R.mipmap.graffiti__brush_gradient12)

        // Direction 0, or any value outside 1..12, leaves tvGradientDirection's drawables as they
        // were and swaps no thumbnail.
        when (mViewBiding.graffitiView.gradientDirection) {
            0 -> {
            }

            1 -> {
                mViewBiding.tvGradientDirection.setCompoundDrawablesWithIntrinsicBounds(
                    R.mipmap.graffiti__brush_gradient1, 0, R.mipmap.text_edit_select_red, 0
                )
                // Each direction swaps only its own thumbnail to the _tran variant. The reset
                // above restores the other eleven.
                mViewBiding.ivGradient1.setImageResource(R.mipmap.graffiti__brush_gradient_tran1)
            }

            2 -> {
                mViewBiding.tvGradientDirection.setCompoundDrawablesWithIntrinsicBounds(
                    R.mipmap.graffiti__brush_gradient2, 0, R.mipmap.text_edit_select_red, 0
                )
                mViewBiding.ivGradient2.setImageResource(R.mipmap.graffiti__brush_gradient_tran2)
            }

            3 -> {
                mViewBiding.tvGradientDirection.setCompoundDrawablesWithIntrinsicBounds(
                    R.mipmap.graffiti__brush_gradient3, 0, R.mipmap.text_edit_select_red, 0
                )
                mViewBiding.ivGradient3.setImageResource(R.mipmap.graffiti__brush_gradient_tran3)
            }

            4 -> {
                mViewBiding.tvGradientDirection.setCompoundDrawablesWithIntrinsicBounds(
                    R.mipmap.graffiti__brush_gradient4, 0, R.mipmap.text_edit_select_red, 0
                )
                mViewBiding.ivGradient4.setImageResource(R.mipmap.graffiti__brush_gradient_tran4)
            }

            5 -> {
                mViewBiding.tvGradientDirection.setCompoundDrawablesWithIntrinsicBounds(
                    R.mipmap.graffiti__brush_gradient5, 0, R.mipmap.text_edit_select_red, 0
                )
                mViewBiding.ivGradient5.setImageResource(R.mipmap.graffiti__brush_gradient_tran5)
            }

            6 -> {
                mViewBiding.tvGradientDirection.setCompoundDrawablesWithIntrinsicBounds(
                    R.mipmap.graffiti__brush_gradient6, 0, R.mipmap.text_edit_select_red, 0
                )
                mViewBiding.ivGradient6.setImageResource(R.mipmap.graffiti__brush_gradient_tran6)
            }

            7 -> {
                mViewBiding.tvGradientDirection.setCompoundDrawablesWithIntrinsicBounds(
                    R.mipmap.graffiti__brush_gradient7, 0, R.mipmap.text_edit_select_red, 0
                )
                mViewBiding.ivGradient7.setImageResource(R.mipmap.graffiti__brush_gradient_tran7)
            }

            8 -> {
                mViewBiding.tvGradientDirection.setCompoundDrawablesWithIntrinsicBounds(
                    R.mipmap.graffiti__brush_gradient8, 0, R.mipmap.text_edit_select_red, 0
                )
                mViewBiding.ivGradient8.setImageResource(R.mipmap.graffiti__brush_gradient_tran8)
            }

            9 -> {
                mViewBiding.tvGradientDirection.setCompoundDrawablesWithIntrinsicBounds(
                    R.mipmap.graffiti__brush_gradient9, 0, R.mipmap.text_edit_select_red, 0
                )
                mViewBiding.ivGradient9.setImageResource(R.mipmap.graffiti__brush_gradient_tran9)
            }

            10 -> {
                mViewBiding.tvGradientDirection.setCompoundDrawablesWithIntrinsicBounds(
                    R.mipmap.graffiti__brush_gradient10, 0, R.mipmap.text_edit_select_red, 0
                )
                mViewBiding.ivGradient10.setImageResource(R.mipmap.graffiti__brush_gradient_tran10)
            }

            11 -> {
                mViewBiding.tvGradientDirection.setCompoundDrawablesWithIntrinsicBounds(
                    R.mipmap.graffiti__brush_gradient11, 0, R.mipmap.text_edit_select_red, 0
                )
                mViewBiding.ivGradient11.setImageResource(R.mipmap.graffiti__brush_gradient_tran11)
            }

            12 -> {
                mViewBiding.tvGradientDirection.setCompoundDrawablesWithIntrinsicBounds(
                    R.mipmap.graffiti__brush_gradient12, 0, R.mipmap.text_edit_select_red, 0
                )
                mViewBiding.ivGradient12.setImageResource(R.mipmap.graffiti__brush_gradient_tran12)
            }
        }

        // A type outside 0..2 changes neither tvPaintType nor the direction control. Only the
        // reset colours apply.
        when (mViewBiding.graffitiView.gradientType) {
            0 -> {
                mViewBiding.tvPaintType.setCompoundDrawablesWithIntrinsicBounds(
                    R.mipmap.graffiti__brush_solid_color, 0, R.mipmap.text_edit_select_red, 0
                )
                mViewBiding.tvPaintType.setText(R.string.graffiti__paint_solid)

                mViewBiding.tvGradientDirection.isClickable = true
                mViewBiding.tvGradientDirection.setTextColor(resources.getColor(R.color.color_252941))
                mViewBiding.tvPaintSolid.setTextColor(resources.getColor(R.color.color_8CABCF))
                mViewBiding.tvGradientDirection.visibility = View.VISIBLE
                // For solid and gradient, the dissolve panel is removed with GONE and the
                // direction control becomes visible and clickable again.
                mViewBiding.dissolveLayout.visibility = View.GONE
            }

            1 -> {
                mViewBiding.tvPaintType.setCompoundDrawablesWithIntrinsicBounds(
                    R.mipmap.graffiti__brush_dissolve, 0, R.mipmap.text_edit_select_red, 0
                )
                mViewBiding.tvPaintType.setText(R.string.graffiti__paint_dissolve)

                // For dissolve, the direction control is disabled and hidden with INVISIBLE rather
                // than GONE, so it keeps its space in the layout. The dissolve panel is shown
                // instead.
                mViewBiding.tvGradientDirection.isClickable = false
                mViewBiding.tvGradientDirection.setTextColor(resources.getColor(R.color.color_D8D8D8))
                mViewBiding.tvGradientDirection.visibility = View.INVISIBLE

                mViewBiding.dissolveLayout.visibility = View.VISIBLE
                mViewBiding.tvPaintDissolve.setTextColor(resources.getColor(R.color.color_8CABCF))
            }

            2 -> {
                mViewBiding.tvPaintType.setCompoundDrawablesWithIntrinsicBounds(
                    R.mipmap.graffiti__brush_gradient, 0, R.mipmap.text_edit_select_red, 0
                )
                mViewBiding.tvPaintType.setText(R.string.graffiti__paint_gradient)

                mViewBiding.tvGradientDirection.isClickable = true
                mViewBiding.tvGradientDirection.setTextColor(resources.getColor(R.color.color_252941))
                mViewBiding.tvPaintGradient.setTextColor(resources.getColor(R.color.color_8CABCF))
                mViewBiding.tvGradientDirection.visibility = View.VISIBLE
                mViewBiding.dissolveLayout.visibility = View.GONE
            }
        }
    }

    /**
     * Copies the view's current text settings into mViewModel before filling the controls. The
     * controls are then set from mViewModel, never straight from graffitiView.
     */
    private fun initTextEdit() {
        //初始化状态
        mViewModel.currentText = mViewBiding.graffitiView.getCurrentText()
        mViewModel.currentFont = mViewBiding.graffitiView.getTextType()
        mViewModel.currentSize = mViewBiding.graffitiView.getFontSize()
        mViewModel.currentColor = mViewBiding.graffitiView.getFontColor()
        mViewModel.currentDirection = mViewBiding.graffitiView.fontDirection
        mViewModel.currentSpeed = mViewBiding.graffitiView.fontSpeed

        mViewBiding.etText.setText(mViewModel.currentText)//字体内容
        mViewBiding.viewTextColor.setBackgroundColor(mViewModel.currentColor)//字体颜色

        // An empty font name counts as the normal font. A name that matches none of the three
        // strings leaves the radio buttons as they were.
        when (mViewModel.currentFont) {
            "", resources.getString(R.string.text_font_nomal) -> {
                mViewBiding.rbFontNormal.isChecked = true
                mViewBiding.rbFontWeight.isChecked = false
                mViewBiding.rbFontArial.isChecked = false
            }

            resources.getString(R.string.text_font_weight) -> {
                mViewBiding.rbFontNormal.isChecked = false
                mViewBiding.rbFontWeight.isChecked = true
                mViewBiding.rbFontArial.isChecked = false
            }

            resources.getString(R.string.text_font_arial) -> {
                mViewBiding.rbFontNormal.isChecked = false
                mViewBiding.rbFontWeight.isChecked = false
                mViewBiding.rbFontArial.isChecked = true
            }
        }

        // Only sizes 16, 24 and 32 select a button. Any other size leaves the size buttons
        // unchanged.
        when (mViewModel.currentSize) {
            16 -> {
                mViewBiding.rbSize16.isChecked = true
                mViewBiding.rbSize24.isChecked = false
                mViewBiding.rbSize32.isChecked = false
            }

            24 -> {
                mViewBiding.rbSize16.isChecked = false
                mViewBiding.rbSize24.isChecked = true
                mViewBiding.rbSize32.isChecked = false
            }

            32 -> {
                mViewBiding.rbSize16.isChecked = false
                mViewBiding.rbSize24.isChecked = false
                mViewBiding.rbSize32.isChecked = true
            }
        }

        // The direction is matched against the resource strings. An unmatched value checks none of
        // the four buttons.
        when (mViewModel.currentDirection) {
            resources.getString(R.string.font_direction_off) -> {
                mViewBiding.rbDirectionOff.isChecked = true
                mViewBiding.rbDirectionShang.isChecked = false
                mViewBiding.rbDirectionZhi.isChecked = false
                mViewBiding.rbDirectionXia.isChecked = false

            }

            resources.getString(R.string.font_direction_shang) -> {
                mViewBiding.rbDirectionOff.isChecked = false
                mViewBiding.rbDirectionShang.isChecked = true
                mViewBiding.rbDirectionZhi.isChecked = false
                mViewBiding.rbDirectionXia.isChecked = false
            }

            resources.getString(R.string.font_direction_zhi) -> {
                mViewBiding.rbDirectionOff.isChecked = false
                mViewBiding.rbDirectionShang.isChecked = false
                mViewBiding.rbDirectionZhi.isChecked = true
                mViewBiding.rbDirectionXia.isChecked = false
            }

            resources.getString(R.string.font_direction_xia) -> {
                mViewBiding.rbDirectionOff.isChecked = false
                mViewBiding.rbDirectionShang.isChecked = false
                mViewBiding.rbDirectionZhi.isChecked = false
                mViewBiding.rbDirectionXia.isChecked = true
            }
        }

        // ProgressBar clamps the speed to the bar's range, so a value outside it is shown at the
        // nearest end.
        mViewBiding.sbSpeed.progress = mViewModel.currentSpeed
    }
}
