package com.tornerex.diantu.ui.graffiti.animation

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.R
import com.tornerex.diantu.databinding.ActivityAnimationBinding
import com.ixdarex.czh.common.base.view.BaseActivity
import com.hyy.highlightpro.HighlightPro
import com.hyy.highlightpro.parameter.Constraints
import com.hyy.highlightpro.parameter.HighlightParameter
import com.hyy.highlightpro.parameter.MarginOffset
import com.hyy.highlightpro.shape.RectShape
import com.hyy.highlightpro.util.PaintUtils
import com.hyy.highlightpro.util.dp

// Builds the guided highlight tour shown over the animation screen: three tip cards with
// coloured text spans, each anchored to a different view, a fourth highlight without tips,
// plus the click handlers that advance or dismiss the tour.
// Members used here and declared elsewhere in the class:
//   private fun exitTips()
//   val animationAdapter: GraffitiFrameAdapter
class GraffitiAnimationActivity : BaseActivity<ActivityAnimationBinding>() {

    /**
     * 初始化指引
     */
    private fun initHighLightGuide() {
        //第一步，定位到退出按钮
        val tipsViewOne = LayoutInflater.from(this)
            .inflate(R.layout.highlight_animation_guide_step_one, null)
        val tvOne = tipsViewOne.findViewById<TextView>(R.id.tips_content)
        // Japanese splits the first tip into three pieces (grey, theme, grey) using the _1_x keys.
        // Other languages use two pieces (grey, theme) from different keys, so each branch needs
        // its own span offsets.
        if (currentLanguage == "ja") {//如果是日语的话
            val stringOne: String = resources.getString(R.string.highlight_guide_1_1) + resources.getString(R.string.highlight_guide_1_2) +
                    resources.getString(R.string.highlight_guide_1_3)
            val spannableOne = SpannableString(stringOne)
            val underlineSpanOne: UnderlineSpan = object : UnderlineSpan() {
                // UnderlineSpan is used only as a hook to recolour its range. super sets underline
                // on, so isUnderlineText must be cleared after the super call, or the text shows
                // underlined.
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = resources.getColor(R.color.grey_300)
                    // Transparent link and background colours keep the span from tinting or
                    // highlighting the text behind it.
                    ds.linkColor = Color.TRANSPARENT
                    ds.bgColor = Color.TRANSPARENT
                    ds.isUnderlineText = false // 设置不显示下划线
                }
            }
            // Each span covers exactly one source string: it starts at the summed length of the
            // strings before it and ends after its own. For example, with lengths 6, 4 and 5 the
            // spans are 0..6, 6..10 and 10..15, so together they tile the whole text. Changing the
            // concatenation order or count requires changing these offsets to match.
            spannableOne.setSpan(underlineSpanOne, 0, resources.getString(R.string.highlight_guide_1_1).length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            val underlineSpanOne1: UnderlineSpan = object : UnderlineSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = resources.getColor(R.color.theme)
                    ds.linkColor = Color.TRANSPARENT
                    ds.bgColor = Color.TRANSPARENT
                    ds.isUnderlineText = false // 设置不显示下划线
                }
            }
            spannableOne.setSpan(
                underlineSpanOne1,
                resources.getString(R.string.highlight_guide_1_1).length,
                resources.getString(R.string.highlight_guide_1_1).length + resources.getString(R.string.highlight_guide_1_2).length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            val underlineSpanOne2: UnderlineSpan = object : UnderlineSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = resources.getColor(R.color.grey_300)
                    ds.linkColor = Color.TRANSPARENT
                    ds.bgColor = Color.TRANSPARENT
                    ds.isUnderlineText = false // 设置不显示下划线
                }
            }
            spannableOne.setSpan(underlineSpanOne2, resources.getString(R.string.highlight_guide_1_1).length + resources.getString(R.string.highlight_guide_1_2).length, resources.getString(R.string.highlight_guide_1_1).length +
                    resources.getString(R.string.highlight_guide_1_2).length + resources.getString(R.string.highlight_guide_1_3).length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            tvOne.text = spannableOne
        } else {
            // There are only two pieces here. The grey span runs 0..len(guide_1) and the theme
            // span runs from there to the end of guide_2.
            val stringOne: String = resources.getString(R.string.highlight_guide_1) + resources.getString(R.string.highlight_guide_2)
            val spannableOne = SpannableString(stringOne)
            val underlineSpanOne: UnderlineSpan = object : UnderlineSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = resources.getColor(R.color.grey_300)
                    ds.linkColor = Color.TRANSPARENT
                    ds.bgColor = Color.TRANSPARENT
                    ds.isUnderlineText = false // 设置不显示下划线
                }
            }
            spannableOne.setSpan(underlineSpanOne, 0, resources.getString(R.string.highlight_guide_1).length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            val underlineSpanOne1: UnderlineSpan = object : UnderlineSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = resources.getColor(R.color.theme)
                    ds.linkColor = Color.TRANSPARENT
                    ds.bgColor = Color.TRANSPARENT
                    ds.isUnderlineText = false // 设置不显示下划线
                }
            }
            spannableOne.setSpan(
                underlineSpanOne1,
                resources.getString(R.string.highlight_guide_1).length,
                resources.getString(R.string.highlight_guide_1).length + resources.getString(R.string.highlight_guide_2).length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            tvOne.text = spannableOne
        }
        // The horizontal offset depends on the measured width of exitTipsView. For example, a
        // 40dp-wide view gives -(62 - 20) + 8 = -34dp, which moves the tip card left. It reads 0
        // if the view has not been measured yet.
        val guideStepOneParameter = HighlightParameter.Builder()
            .setHighlightViewId(R.id.exit_tips).setTipsView(tipsViewOne)
            .setHighlightShape(
                RectShape(4f.dp, 4f.dp, 4f.dp).apply { setPaint(PaintUtils.getDashPaint()) }
            )
            .setConstraints(Constraints.StartToStartOfHighlight + Constraints.BottomToTopOfHighlight)
            .setMarginOffset(
                MarginOffset(
                    -(62.dp - mViewBiding.exitTipsView.measuredWidth / 2) + 8.dp, 0.dp, 0.dp, 8.dp
                )
            ).build()


        //获取列表最后一个item的view来确定位置
        val layoutManager = mViewBiding.rvFrames.layoutManager
        // findViewByPosition returns null when the last frame is not laid out on screen, when the
        // adapter is empty (position -1) or when there is no layout manager. The !! further down
        // then throws, so the last item must be visible when the guide starts.
        val viewAtPositionLaste: View? = layoutManager?.findViewByPosition(animationAdapter.itemCount - 1)
        //第二步，定位到列表最后一个item
        val tipsViewTwo = LayoutInflater.from(this)
            .inflate(R.layout.highlight_animation_guide_step_two, null)
        val tvTwo = tipsViewTwo.findViewById<TextView>(R.id.tips_content)
        // Same split as step one: three pieces with _2_x keys for Japanese, two pieces otherwise.
        if (currentLanguage == "ja") {//如果是日语的话
            val stringTwo: String = resources.getString(R.string.highlight_guide_2_1) + resources.getString(R.string.highlight_guide_2_2) +
                    resources.getString(R.string.highlight_guide_2_3)
            val spannableTwo = SpannableString(stringTwo)
            val underlineSpanTwo: UnderlineSpan = object : UnderlineSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = resources.getColor(R.color.grey_300)
                    ds.linkColor = Color.TRANSPARENT
                    ds.bgColor = Color.TRANSPARENT
                    ds.isUnderlineText = false
                }
            }

            spannableTwo.setSpan(underlineSpanTwo, 0, resources.getString(R.string.highlight_guide_2_1).length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            val underlineSpanTwo1: UnderlineSpan = object : UnderlineSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = resources.getColor(R.color.theme)
                    ds.linkColor = Color.TRANSPARENT
                    ds.bgColor = Color.TRANSPARENT
                    ds.isUnderlineText = false
                }
            }
            spannableTwo.setSpan(underlineSpanTwo1, resources.getString(R.string.highlight_guide_2_1).length, resources.getString(R.string.highlight_guide_2_1).length
                    + resources.getString(R.string.highlight_guide_2_2).length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            val underlineSpanTwo2: UnderlineSpan = object : UnderlineSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = resources.getColor(R.color.grey_300)
                    ds.linkColor = Color.TRANSPARENT
                    ds.bgColor = Color.TRANSPARENT
                    ds.isUnderlineText = false
                }
            }
            spannableTwo.setSpan(underlineSpanTwo2, resources.getString(R.string.highlight_guide_2_1).length + resources.getString(R.string.highlight_guide_2_2).length, resources.getString(R.string.highlight_guide_2_1).length +
                    resources.getString(R.string.highlight_guide_2_2).length + resources.getString(R.string.highlight_guide_2_3).length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            tvTwo.text = spannableTwo
        } else {
            // There are two pieces here. The grey span covers highlight_guide_3 and the theme span
            // covers highlight_guide_4.
            val stringTwo: String = resources.getString(R.string.highlight_guide_3) + resources.getString(R.string.highlight_guide_4)
            val spannableTwo = SpannableString(stringTwo)
            val underlineSpanTwo: UnderlineSpan = object : UnderlineSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = resources.getColor(R.color.grey_300)
                    ds.linkColor = Color.TRANSPARENT
                    ds.bgColor = Color.TRANSPARENT
                    ds.isUnderlineText = false
                }
            }

            spannableTwo.setSpan(underlineSpanTwo, 0, resources.getString(R.string.highlight_guide_3).length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            val underlineSpanTwo1: UnderlineSpan = object : UnderlineSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = resources.getColor(R.color.theme)
                    ds.linkColor = Color.TRANSPARENT
                    ds.bgColor = Color.TRANSPARENT
                    ds.isUnderlineText = false
                }
            }
            spannableTwo.setSpan(underlineSpanTwo1, resources.getString(R.string.highlight_guide_3).length, resources.getString(R.string.highlight_guide_3).length
                    + resources.getString(R.string.highlight_guide_4).length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            tvTwo.text = spannableTwo
        }
        // The tip sits below the highlighted frame, shifted 8dp down and left by half the tip
        // view's current width plus 5dp.
        val guideStepTwoParameter = HighlightParameter.Builder()
            .setHighlightView(viewAtPositionLaste!!).setTipsView(tipsViewTwo).setHighlightShape(
                RectShape(4f.dp, 4f.dp, 4f.dp).apply { setPaint(PaintUtils.getDashPaint()) }
            )
            .setConstraints(Constraints.StartToStartOfHighlight + Constraints.TopToBottomOfHighlight)
            .setMarginOffset(
                MarginOffset(-tipsViewTwo.width / 2 - 5.dp, 8.dp, 0.dp, 0.dp)
            ).build()

        //第三步，定位到列表第一个item
        val layoutManagerThree = mViewBiding.rvFrames.layoutManager
        // The first frame must likewise be laid out at this point, or the !! on
        // viewAtPositionThree throws.
        val viewAtPositionThree: View? = layoutManagerThree?.findViewByPosition(0)
        val tipsViewThree = LayoutInflater.from(this)
            .inflate(R.layout.highlight_animation_guide_step_three, null)
        val tvThree = tipsViewThree.findViewById<TextView>(R.id.tips_content)

        // Step three always uses four pieces regardless of language, coloured theme, grey, theme,
        // grey in turn.
        val stringThree: String =
            resources.getString(R.string.highlight_guide_5) + resources.getString(R.string.highlight_guide_6) +
                    resources.getString(R.string.highlight_guide_7) + resources.getString(R.string.highlight_guide_8)
        val spannableThree = SpannableString(stringThree)
        val underlineSpanThree: UnderlineSpan = object : UnderlineSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = resources.getColor(R.color.theme)
                ds.linkColor = Color.TRANSPARENT
                ds.bgColor = Color.TRANSPARENT
                ds.isUnderlineText = false
            }
        }
        spannableThree.setSpan(underlineSpanThree, 0, resources.getString(R.string.highlight_guide_5).length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val underlineSpanThree1: UnderlineSpan = object : UnderlineSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = resources.getColor(R.color.grey_300)
                ds.linkColor = Color.TRANSPARENT
                ds.bgColor = Color.TRANSPARENT
                ds.isUnderlineText = false
            }
        }
        spannableThree.setSpan(underlineSpanThree1, resources.getString(R.string.highlight_guide_5).length, resources.getString(R.string.highlight_guide_5).length + resources.getString(R.string.highlight_guide_6).length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val underlineSpanThree2: UnderlineSpan = object : UnderlineSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = resources.getColor(R.color.theme)
                ds.linkColor = Color.TRANSPARENT
                ds.bgColor = Color.TRANSPARENT
                ds.isUnderlineText = false
            }
        }
        spannableThree.setSpan(underlineSpanThree2, resources.getString(R.string.highlight_guide_5).length + resources.getString(R.string.highlight_guide_6).length,
            resources.getString(R.string.highlight_guide_5).length + resources.getString(R.string.highlight_guide_6).length +
                    resources.getString(R.string.highlight_guide_7).length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val underlineSpanThree3: UnderlineSpan = object : UnderlineSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = resources.getColor(R.color.grey_300)
                ds.linkColor = Color.TRANSPARENT
                ds.bgColor = Color.TRANSPARENT
                ds.isUnderlineText = false
            }
        }
        spannableThree.setSpan(underlineSpanThree3, resources.getString(R.string.highlight_guide_5).length + resources.getString(R.string.highlight_guide_6).length + resources
            .getString(R.string.highlight_guide_7).length, resources.getString(R.string.highlight_guide_5).length +
                resources.getString(R.string.highlight_guide_6).length + resources.getString(R.string.highlight_guide_7).length
                + resources.getString(R.string.highlight_guide_8).length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvThree.text = spannableThree
        // The offsets are a quarter of contentLayout's current width and height, plus 8dp down.
        // For example, a 360x640dp layout gives 90dp across and 168dp down. They are 0 if
        // contentLayout has not been laid out.
        val guideStepThreeParameter = HighlightParameter.Builder()
            .setHighlightView(viewAtPositionThree!!).setTipsView(tipsViewThree)
            .setConstraints(Constraints.StartToStartOfHighlight + Constraints.TopToTopOfHighlight)
            .setMarginOffset(
                MarginOffset((mViewBiding.contentLayout.width / 4), 8.dp + mViewBiding.contentLayout.height / 4, 0.dp, 0.dp)
            ).setHighlightShape(
                RectShape(4f.dp, 4f.dp, 4f.dp).apply { setPaint(PaintUtils.getDashPaint()) }
            ).build()

        //第四步，只高亮，不显示提示
        val chooseDrawableOne = HighlightParameter.Builder()
            .setHighlightViewId(R.id.choose_drawable).setHighlightShape(
                RectShape(4f.dp, 4f.dp, 4f.dp).apply { setPaint(PaintUtils.getDashPaint()) }
            ).build()

        // Steps one and two are registered one by one, and step three is passed together with the
        // choose_drawable highlight in a single list. The click handlers below assume this
        // sequence: two showNext calls, then dismiss.
        val guidePro = HighlightPro.with(this)
            .setHighlightParameter { guideStepOneParameter }
            .setHighlightParameter { guideStepTwoParameter }
            .setHighlightParameters(listOf(guideStepThreeParameter, chooseDrawableOne))
        // The tip views are already inflated, so click listeners attached after show() still apply
        // to the shown cards.
        guidePro.show()


        // 步骤1点击事件
        tvOne.setOnClickListener { onGuideStepOneNext(guidePro, it) }
        // 步骤2点击事件
        tvTwo.setOnClickListener { onGuideStepTwoNext(guidePro, it) }
        // 步骤3点击事件
        tvThree.setOnClickListener { onGuideFinish(guidePro, it) }

    }


    /**
     * Tapping the step-one tip text advances rather than dismisses. Steps one and two both rely on
     * showNext, so adding or removing a step means rewiring these handlers.
     */
    private fun onGuideStepOneNext(guidePro: HighlightPro, view: View) {
        // 不移除该引导层，移动至下一个引导层
        guidePro.showNext()
    }

    /**
     * Advances from the last-frame highlight to the group holding step three and choose_drawable.
     */
    private fun onGuideStepTwoNext(guidePro: HighlightPro, view: View) {
        guidePro.showNext()
    }

    /**
     * Dismisses the overlay first and then stores false under "guide_animation". Any code that
     * reads this flag must use the same key string.
     */
    private fun onGuideFinish(guidePro: HighlightPro, view: View) {
        guidePro.dismiss()
        DataStoreUtils.putSyncData("guide_animation", false)
    }

    /**
     * Calls exitTips on the activity it is given, not necessarily this instance.
     */
    private fun onExitTipsClick(activity: GraffitiAnimationActivity, view: View) {
        activity.exitTips()
    }

}
