package com.tornerex.diantu.ui.graffiti.graffiti

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.tornerex.diantu.R
import com.tornerex.diantu.testsupport.waitFor
import com.tornerex.diantu.widgets.pixelgraffiti.PixelGraffitiView
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The animation screens a test opened: closeAnimations() ends them, so a later test's editor is heard by its own screen only. */
private val screens = mutableListOf<ActivityController<out Activity>>()

fun closeAnimations() {
    screens.forEach { it.pause().stop().destroy() }
    screens.clear()
}

/** The animation screen as the app opens it (with the opener's intent, if given). */
fun openAnimation(intent: Intent? = null): FragmentActivity {
    val app = RuntimeEnvironment.getApplication()
    @Suppress("UNCHECKED_CAST")
    val screen = Class.forName("com.tornerex.diantu.ui.graffiti.animation.GraffitiAnimationActivity") as Class<Activity>
    val controller = Robolectric.buildActivity(screen, intent ?: Intent(app, screen)).setup().visible()
    screens.add(controller)
    return controller.get() as FragmentActivity
}

/** The animation screen as the app opens it, with the strip's new frame picked. */
fun openAnimationWithNewFrame(intent: Intent? = null): FragmentActivity {
    val activity = openAnimation(intent)
    shadowOf(Looper.getMainLooper()).idle()
    pickNewFrame(activity)
    return activity
}

/** Taps the animation strip's add slot, which adds a frame and picks it; returns the strip. */
fun pickNewFrame(activity: FragmentActivity): RecyclerView {
    val strip = activity.findViewById<RecyclerView>(R.id.rv_graffiti_animation)
    strip.measure(0, 0)
    strip.layout(0, 0, 2000, 200)
    strip.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
    shadowOf(Looper.getMainLooper()).idle()
    return strip
}

/** The frame editor that the animation screen's pen opens. */
fun openFrameEditor(activity: FragmentActivity): GraffitiFragment {
    activity.findViewById<View>(R.id.choose_drawable).performClick()
    assertTrue(waitFor { activity.supportFragmentManager.fragments.any { it is GraffitiFragment && it.isResumed } })
    return activity.supportFragmentManager.fragments.first { it is GraffitiFragment } as GraffitiFragment
}

/** Types [text] through the editor's text tool (iv_text, its input dialog's send). */
fun typeText(editor: GraffitiFragment, text: String) {
    editor.mViewBiding.root.findViewById<View>(R.id.iv_text).performClick()
    shadowOf(Looper.getMainLooper()).idle()
    val input = editor.childFragmentManager.findFragmentByTag("GraffitiTextInputDialogFragment")!!.requireView()
    input.findViewById<EditText>(R.id.iv_checked).setText(text)
    input.findViewById<View>(R.id.tv_text_input_send).performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/** A tap at (x, y) px on the editor's canvas laid out at 10 px a cell. */
fun tapCanvas(canvas: PixelGraffitiView, x: Float, y: Float) {
    val w = canvas.arrayWidthSize * 10
    val h = canvas.arrayHeightSize * 10
    canvas.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY))
    canvas.layout(0, 0, w, h)
    canvas.currentScale = 1f
    val t = SystemClock.uptimeMillis()
    canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
    canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
    shadowOf(Looper.getMainLooper()).idle()
}
