package com.android.ddat.image

import android.app.Activity
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.c_2
import com.tornerex.diantu.testsupport.waitFor
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Images as the app's lists load them: the loader found through the registry, Glide underneath. */
@RunWith(RobolectricTestRunner::class)
class ImageLoaderTest {

    @Test
    fun resourceImageIsShownInTheView() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = ImageView(activity)
        // Glide waits for the view's size, so the view is laid out in the activity
        activity.setContentView(view, ViewGroup.LayoutParams(64, 64))
        assertNull(view.drawable)

        c_2.d(IImageLoader::class.java).z()!!.loadResImage(com.android.ddat.library.image.R.drawable.image_ic_default_photo, view)
        waitFor { view.drawable != null }

        assertNotNull(view.drawable)
    }

    @Test
    fun avatarThatCannotBeLoadedShowsTheDefaultAvatar() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = ImageView(activity)

        c_2.d(IImageLoader::class.java).z()!!.loadRoundAvatar("", view)
        waitFor { view.drawable != null }

        assertNotNull(view.drawable)
    }
}
