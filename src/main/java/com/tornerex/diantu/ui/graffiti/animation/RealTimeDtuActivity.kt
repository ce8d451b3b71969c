/*
 * Uses a single PixelGraffitiView, created in code, as the whole screen. The canvas reports its
 * edits through a listener, and only the paint callback acts on them. It posts each cell's
 * coordinates and colour channels on the event bus.
 */
package com.tornerex.diantu.ui.graffiti.animation

import android.graphics.Color
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tornerex.diantu.data.bean.Send2DevicePaintEntity
import com.tornerex.diantu.widgets.pixelgraffiti.PixelGraffitiView

/**
 * Drawing straight onto the connected LED device: a pixel canvas whose every painted or erased cell
 * goes to the device at once ("send_to_device_paint", which DeviceService forwards).
 */
class RealTimeDtuActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate; reading it before that throws UninitializedPropertyAccessException.
     */
    lateinit var graffitiView: PixelGraffitiView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built in code rather than inflated from a layout, so this activity has no layout
        // resource.
        graffitiView = PixelGraffitiView(this)
        // The listener is set before the view is shown, so the first painted cell already reaches
        // the device.
        graffitiView.viewUpdateListener = PaintToDeviceListener()
        setContentView(graffitiView)
    }

    /** Sends each cell painted on the canvas to the device; the canvas's other events need nothing here. */
    private class PaintToDeviceListener : PixelGraffitiView.OnViewUpdateListener {
        /**
         * The packed colour is split into channels: 0x80FF0000 gives red 255, green 0, blue 0 and
         * alpha 128.
         */
        override fun onEditModePaint(x: Int, y: Int, color: Int) {
            // One event is posted per call, with no batching or throttling here.
            LiveEventBus.get<Send2DevicePaintEntity>("send_to_device_paint").post(
                Send2DevicePaintEntity(x, y, Color.red(color), Color.green(color), Color.blue(color), Color.alpha(color))
            )
        }

        override fun onViewUpdate(position: Int, colorArray: HashMap<String, Int>) {}
        override fun updateEditMode() {}
        override fun onLayerSizeChanged(layerSize: Int) {}
        override fun onLayerSizeChanged(arrayWidth: Int, arrayHeight: Int) {}
        override fun onTextRectChanged(minX: Int, minY: Int, maxX: Int, maxY: Int) {}
        override fun onTextRectClick() {}
        override fun onTextCancelClick() {}
        override fun onTemplateRectChanged(minX: Int, minY: Int, maxX: Int, maxY: Int) {}
        override fun onTemplateRectClick() {}
        override fun onTemplateRectEnd(minX: Int, minY: Int, maxX: Int, maxY: Int) {}
        override fun onTemplateCancelClick() {}
        override fun onStickersRectChanged(minX: Int, minY: Int, maxX: Int, maxY: Int) {}
        override fun onStickersFlipClick() {}
        override fun onStickersCancelClick() {}
        override fun onStickersRectEnd(minX: Int, minY: Int, maxX: Int, maxY: Int) {}
        override fun onStickersRectClick() {}
        override fun onSingleTapAnim(x: Float, y: Float) {}
    }
}
