/*
 * Renders the action button on an activity detail screen from a status string the caller passes
 * in. setActivityState chooses the label, colours and enabled look for each status, and for
 * SIGN_UP it can start a per-second countdown shown next to the label. The stored status is shared
 * with the click handler, which routes taps to one of four listener callbacks, so the listener
 * only hears taps in the SIGN_IN, SIGN_UP, POST and EVALUATE states. The countdown is collected in
 * the hosting activity's lifecycleScope and is replaced whenever a new one starts.
 */
package com.android.ddat.activity.activitydetail.widght

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.View
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.android.ddat.activity.R
import com.android.ddat.library.ui.R.color
import com.android.ddat.library.ui.R.drawable
import com.tornerex.library.span.SpanBuilderHelper
import com.tornerex.library.utils.hide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class ActivityActionButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val clSignButton: ConstraintLayout
    private val tvSignText: TextView
    private val tvSignLeftTime: TextView
    /**
     * Last status passed to setActivityState and read on every tap to pick the callback; it is
     * null until the first call, so earlier taps do nothing.
     */
    private var mActivityStatus: String? = null
    /**
     * Running countdown collection, kept so it can be cancelled before another countdown starts
     * writing the same text.
     */
    private var mCountDownJob: Job? = null
    private var mButtonClickListener: IActivityButtonClickListener? = null
    interface IActivityButtonClickListener{
        fun onClickSignUp()
        fun onClickToSignIn()
        fun onClickToPost()
        fun onClickToEvaluate()
    }
    init {
        // Inflates with attachToRoot true, so the views become children of this frame and the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.acvitity_layout_detail_button, this, true)
        clSignButton = findViewById(R.id.clSignButton)
        tvSignText = findViewById(R.id.tvSignText)
        tvSignLeftTime = findViewById(R.id.tvSignLeftTime)
        clSignButton.setOnClickListener {
            // Statuses without a branch are ignored, and states that setEnable(false) disables
            // never deliver taps here at all.
            when(mActivityStatus){
                "SIGN_IN" ->{
                    mButtonClickListener?.onClickToSignIn()
                }
                "SIGN_UP" ->{
                    mButtonClickListener?.onClickSignUp()
                }
                "POST" ->{
                    mButtonClickListener?.onClickToPost()
                }
                "EVALUATE"->{
                    mButtonClickListener?.onClickToEvaluate()
                }
            }
        }
    }

    private fun hideLeftMinute(){
        tvSignLeftTime.hide()
    }

    /**
     * Sets background, clickability and label colour together, so any other label colour must be
     * set after this call or it is overwritten.
     */
    private fun setEnable(isEnable: Boolean){
        if (isEnable){
            clSignButton.setBackgroundResource(drawable.shape_r8_ffd336)
            clSignButton.isEnabled = true
            tvSignText.setTextColor(ContextCompat.getColor(context, color.c_333333))
        }else {
            clSignButton.setBackgroundResource(drawable.shape_r8_f5f5f8)
            clSignButton.isEnabled = false
            tvSignText.setTextColor(ContextCompat.getColor(context, color.c_999999))
        }
    }

    /**
     * Builds the remaining-time text from three coloured pieces: a fixed prefix, the number in the
     * highlight colour, then the unit.
     */
    private fun showLeftMinute(time:String,unit:String){
        val spannableStringBuilder = SpannableStringBuilder()
        SpanBuilderHelper.addSpan(spannableStringBuilder,color.c_333333,context,"剩余")
        SpanBuilderHelper.addSpan(spannableStringBuilder,color.c_ff235a,context,time)
        SpanBuilderHelper.addSpan(spannableStringBuilder,color.c_333333,context,unit)
        tvSignLeftTime.text  = spannableStringBuilder
        tvSignLeftTime.visibility = View.VISIBLE
    }

    /**
     * Runs only when the view's context is an AppCompatActivity; otherwise no timer starts. The
     * job belongs to that activity's lifecycleScope, so it stops when the activity is destroyed.
     */
    private fun startCountDown(leftSecond: Long) {
        // Cancels any earlier countdown before the early return too, so an old timer cannot keep
        // updating the text.
        mCountDownJob?.cancel()
        if (leftSecond<=0){
            hideLeftMinute()
            return
        }
        (context as? AppCompatActivity)?.lifecycleScope?.let {
            // Emits the remaining seconds once per second down to zero
            mCountDownJob = flow {
                // Counts down inclusively: a start of 5 emits 5, 4, 3, 2, 1 and 0, one second
                // apart, and the final 0 hides the text.
                var left = leftSecond
                while (left >= 0) {
                    emit(left)
                    delay(1000)
                    left--
                }
            }
                .flowOn(Dispatchers.Main)
                .onEach {
                    // With more than an hour left the text stays hidden, and it only appears once
                    // the count reaches 3600 or less.
                    if (it > 3600){
                        hideLeftMinute()
                    }else if (it==0L){
                        hideLeftMinute()
                    }else{
                        val second = it%60
                        val minute = it/60
                        if (minute >= 1){
                            // Minutes round up while seconds remain: 125 gives minute 2 and second
                            // 5, so it shows 3 minutes. 120 shows 2 minutes, and 45 has minute 0,
                            // so it shows 45 seconds.
                            val shownMinutes = if (second>0){
                                minute+1
                            }else{
                                minute
                            }
                            showLeftMinute(shownMinutes.toString(),"分钟")
                        }else{
                            showLeftMinute(second.toString(),"秒")
                        }
                    }
                }.launchIn(it)
        }
    }

    /**
     * countDown is used only by SIGN_UP, and price only adds a fee suffix there when it is
     * positive.
     */
    fun setActivityState(status: String, countDown: Long, price: Int){
        mActivityStatus = status
        visibility = View.VISIBLE
        when(status){
            "REVIEW_FAILED" -> {
                tvSignText.text = "审核未通过"
                tvSignLeftTime.hide()
                setEnable(false)
                // Runs after setEnable so that this red label colour replaces the grey one
                // setEnable applied.
                tvSignText.setTextColor(ContextCompat.getColor(context, color.c_fa5151))
            }
            "SIGN_UP" -> {
                if (price>0){
                    val spannableStringBuilder = SpannableStringBuilder()
                    SpanBuilderHelper.addTextSizeSpan(spannableStringBuilder,16,"报名")
                    // The fee part is set at text size 14, smaller than the main label's 16, and
                    // includes the price number.
                    SpanBuilderHelper.addTextSizeSpan(spannableStringBuilder,14,"（鸽子费${price}钻石）")
                    tvSignText.text = spannableStringBuilder
                }else{
                    tvSignText.text = "报名"
                }
                setEnable(true)
                startCountDown(countDown)
            }
            "SIGN_IN" -> {
                tvSignText.text = "立即签到"
                tvSignLeftTime.hide()
                setEnable(true)
            }
            "SIGNED_IN"->{
                tvSignText.text =  "已签到"
                tvSignLeftTime.hide()
                setEnable(false)
            }
            "ENDED"->{
                tvSignText.text =  "活动已结束"
                tvSignLeftTime.hide()
                setEnable(false)
            }
            "POST"->{
                tvSignText.text =  "发表感想"
                tvSignLeftTime.hide()
                setEnable(true)
            }
            "IN_REVIEW"->{
                tvSignText.text =  "审核中"
                tvSignLeftTime.hide()
                setEnable(false)
            }
            "EVALUATE"->{
                tvSignText.text =  "活动已结束"
                tvSignLeftTime.hide()
                setEnable(true)
            }
            "REGISTERED", "NOT_STARTED" ->{
                // These statuses and any unknown one hide the whole button instead of showing a
                // label.
                this.hide()
            }
            "APPROVED"->{
                tvSignText.text =  "活动进行中"
                tvSignLeftTime.hide()
                setEnable(false)
            }
            "CANCEL"->{
                tvSignText.text =  "活动已取消"
                tvSignLeftTime.hide()
                setEnable(false)
            }
            else ->{
                this.hide()
            }
        }
    }
    fun setOnButtonClickListener(listener: IActivityButtonClickListener){
        mButtonClickListener = listener
    }

}
