/*
 * A placeholder that covers its area with an icon, a tip, an action button, an underlined action
 * text and a network-error button, and starts hidden. XML attributes give the first icon, tip and
 * button. The show methods then make it visible and swap the icon and message for loading, empty,
 * not-found or offline. The network-error button checks connectivity and either fires the action
 * button's click or opens Wi-Fi settings, so retry logic belongs in setOnButtonClickListener.
 */
package com.android.ddat.ui.emptyview

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.net.ConnectivityManager
import android.provider.Settings
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.view.isVisible
import com.android.ddat.library.ui.R
import com.tornerex.library.utils.show
import app.AppContextHolder

class EmptyView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

  /**
   * The views are nullable and every setter uses safe calls, so an id missing from the layout is
   * ignored rather than throwing.
   */
  private var ivEmptyIcon: ImageView? = null
  private var tvEmptyTips: TextView? = null
  private var tvEmptyActionButton: TextView? = null
  private var tvEmptyActionText: TextView? = null
  private var tvNetworkErrorButton: TextView? = null

  init {
    LayoutInflater.from(context)
      .inflate(R.layout.ui_empty_view_layout, this, true)
    ivEmptyIcon = findViewById(R.id.ivEmptyIcon)
    tvEmptyTips = findViewById(R.id.tvEmptyTips)
    tvEmptyActionButton = findViewById(R.id.tvEmptyActionButton)
    tvEmptyActionText = findViewById(R.id.tvEmptyActionText)
    tvNetworkErrorButton = findViewById(R.id.tvNetworkErrorButton)
    val attributesSet = context.obtainStyledAttributes(
      attrs,
      R.styleable.EmptyView,
      defStyleAttr,
      0
    )
    val emptyIcon = attributesSet.getResourceId(R.styleable.EmptyView_icon, 0)
    if (emptyIcon != 0) {
      setEmptyIcon(emptyIcon)
    }
    val emptyTips = attributesSet.getString(R.styleable.EmptyView_tips)
    if (!emptyTips.isNullOrEmpty()) {
      setEmptyTips(emptyTips)
    }
    // showButton defaults to true, but the button stays visible only with a non-empty buttonText
    // as well; showButton true with no buttonText still hides it.
    val showButton = attributesSet.getBoolean(R.styleable.EmptyView_showButton, true)
    val buttonText = attributesSet.getString(R.styleable.EmptyView_buttonText)
    if (showButton && !buttonText.isNullOrEmpty()) {
      setEmptyActionButtonText(buttonText)
    } else {
      tvEmptyActionButton?.isVisible = false
    }
    tvNetworkErrorButton?.setOnClickListener {
      handleActionClick(it)
    }
    // Every attribute is read before this, because the TypedArray must not be used once recycled.
    attributesSet.recycle()
    // Being clickable, the overlay takes touches itself instead of letting them reach views
    // beneath it.
    isClickable = true
    isVisible = false
  }

  fun hideAll() {
    isVisible = false
  }

  fun hideButton() {
    tvEmptyActionButton?.isVisible = false
  }

  fun setEmptyActionButtonText(text: String) {
    tvEmptyActionButton?.text = text
    tvEmptyActionButton?.isVisible = true
  }

  fun setEmptyActionButtonVisible(visible: Boolean) {
    tvEmptyActionButton?.isVisible = visible
  }

  fun setEmptyActionText(text: String) {
    tvEmptyActionText?.text = text
    tvEmptyActionText?.isVisible = true
    // This replaces all existing paint flags with just underline and anti-alias.
    tvEmptyActionText?.paint?.flags = Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
  }

  fun setEmptyIcon(@DrawableRes resId: Int) {
    ivEmptyIcon?.setImageResource(resId)
  }

  fun setEmptyIconAndText(@DrawableRes resId: Int, tips: String) {
    setEmptyIcon(resId)
    setEmptyTips(tips)
  }

  fun setEmptyTips(tips: String) {
    tvEmptyTips?.text = tips
  }

  fun setOnActionTextClickListener(listener: OnClickListener) {
    tvEmptyActionText?.setOnClickListener(listener)
  }

  fun setOnButtonClickListener(listener: OnClickListener) {
    tvEmptyActionButton?.setOnClickListener(listener)
  }

  /**
   * This changes only the icon and text, not visibility, so the view must already be shown.
   */
  fun show404() {
    setEmptyIconAndText(
      resId = R.drawable.dt_ui_icon_404,
      tips = context.getString(R.string.ui_empty),
    )
  }

  fun showButton() {
    tvEmptyActionButton?.isVisible = true
  }

  fun showLoading() {
    isVisible = true
    hideButton()
    setEmptyIconAndText(R.drawable.dt_ui_icon_empty, context.getString(R.string.ui_loading_data))
  }

  /**
   * This also shows the network-error button, which none of the other show methods touch.
   */
  fun showNetworkError() {
    setEmptyIconAndText(R.drawable.dt_ui_icon_not_network, context.getString(R.string.ui_network_error))
    tvNetworkErrorButton?.text = context.getString(R.string.ui_setting_network)
    tvNetworkErrorButton?.show()
    hideButton()
    isVisible = true
  }

  fun showNormal() {
    isVisible = true
    hideButton()
    setEmptyIconAndText(R.drawable.dt_ui_icon_empty, context.getString(R.string.ui_empty))
  }

  /**
   * Same as showNormal() but with caller-supplied tip text.
   */
  fun showNormal(text: String) {
    isVisible = true
    hideButton()
    setEmptyIconAndText(R.drawable.dt_ui_icon_empty, text)
  }

  fun showEmptyMessage() {

  }

  fun showEmptyOrder() {

  }

  // Retries through the action button when online, otherwise opens the Wi-Fi settings.
  private fun handleActionClick(view: View) {
    // A null ConnectivityManager or no active network counts as offline. Then the Wi-Fi settings
    // open. Otherwise performClick runs the action button's listener even though hideButton has
    // hidden it.
    val connManager =
      AppContextHolder.appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
    val activeNetInfo = connManager?.activeNetworkInfo
    if (activeNetInfo != null && activeNetInfo.isConnected) {
      tvEmptyActionButton?.performClick()
    } else {
      val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
      view.context.startActivity(intent)
    }
  }
}
