/*
 * Shows a full-screen, undimmed waiting overlay with an animated loading image and a cancel
 * control that closes it. onCreate picks a no-title full-screen style, and onCreateView inflates
 * the layout and builds the binding by hand once each required child is found. onViewCreated then
 * loads the image with Glide, and onStart stretches the window over the whole screen. The binding
 * field is the only shared state and stays null if inflation throws.
 */
package com.tornerex.diantu.ui.speech.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBindings
import com.tornerex.diantu.R
import com.tornerex.diantu.databinding.SpeechDialogWaitingBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import com.flyjingfish.gradienttextviewlib.GradientTextView
import layer.LayerCellLookup
import transform.ImageTransform

class WaitingDialogFragment: DialogFragment() {

    private var mViewBinding: SpeechDialogWaitingBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.FullScreenDialog)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
        dialog?.window?.attributes?.height = WindowManager.LayoutParams.MATCH_PARENT
        dialog?.window?.let { LayerCellLookup.applyWindowBackground(0, it) }
        // A dim amount of 0 leaves whatever is behind the overlay at full brightness.
        dialog?.window?.setDimAmount(0f)
        dialog?.window?.setGravity(Gravity.CENTER)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.speech_dialog_waiting, container, false)
        // id always holds the ID currently being looked up, so a failed lookup leaves it naming
        // the first missing view for the exception below.
        var id = 2131297241
        val image = ViewBindings.findChildViewById<ImageView>(view, 2131297241)
        if (image != null) {
            id = 2131298688
            // The gradient text is required by the layout but not kept in the binding
            if (ViewBindings.findChildViewById<GradientTextView>(view, 2131298688) != null) {
                id = 2131299246
                val btnCancel = ViewBindings.findChildViewById<View>(view, 2131299246)
                if (btnCancel != null) {
                    // The root is cast to ConstraintLayout, the binding's root type, and returned
                    // as the dialog's content.
                    val layout = view as ConstraintLayout
                    mViewBinding = SpeechDialogWaitingBinding(layout, image, btnCancel)
                    return layout
                }
            }
        }
        // Reached when any lookup returns null; getResourceName turns the numeric ID into a
        // readable name for the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    private fun initView(){
        // One transform instance is shared by plain bitmaps and by every WebP frame.
        val transform = ImageTransform()
        mViewBinding?.image?.let { image ->
            // Animated WebP frames need their own wrapper around the bitmap transform
            val webpTransform = WebpDrawableTransformation(transform)
            // optionalTransform skips resource types with no matching transform instead of failing
            // the load, and Glide.with(this) ties the request to this fragment's lifecycle.
            Glide.with(this)
                .load(R.mipmap.text_loading)
                .optionalTransform(transform)
                .optionalTransform(WebpDrawable::class.java, webpTransform)
                .placeholder(2131558877)
                .into(image)
        }

        // Cancel only closes the overlay and notifies nothing else.
        mViewBinding?.btnCancel?.setOnClickListener {
            dismiss()
        }
    }

}
