package com.tornerex.diantu.ui.device.detail

import android.annotation.SuppressLint
import android.net.ConnectivityManager
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.Switch
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.tornerex.diantu.databinding.ActivityDeviceDetailBinding
import com.tornerex.diantu.widgets.WheelView
import com.ixdarex.czh.common.base.view.BaseActivity

/**
 * This turns off lint's permission check for the whole class, so lint will not flag
 * ConnectivityManager calls here that need a manifest permission.
 */
@SuppressLint("MissingPermission")
class DeviceDetailActivity : BaseActivity<ActivityDeviceDetailBinding>() {
    private lateinit var connectivityManager: ConnectivityManager

    /**
     * Integer.toHexString treats num as unsigned, so 10 gives "a", 255 gives "ff" and -1 gives
     * "ffffffff" before fillZero sees it. The width 2 is only a minimum, so longer results such as
     * "1a4" for 420 still reach fillZero at full length.
     */
    fun toHex(num: Int): String? {
        return fillZero(Integer.toHexString(num), 2, true)
    }

    /**
     * connectivityManager is lateinit, so calling this before it is assigned throws
     * UninitializedPropertyAccessException. ConnectivityManager also throws
     * IllegalArgumentException for a callback that is not currently registered, so the same
     * callback cannot be unregistered twice.
     */
    fun unregisterNetworkCallback(networkCallback: ConnectivityManager.NetworkCallback) {
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }

    override fun getViewBiding(): ActivityDeviceDetailBinding {
        // The layout is inflated with no parent, so no parent LayoutParams are applied to its
        // root. The root must be a ConstraintLayout, otherwise the cast in the constructor call
        // throws ClassCastException.
        val view = layoutInflater.inflate(2131492933, null, false)

        // Looks up a child view that the layout must contain; the first missing one aborts the binding
        fun <T : View> required(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(id)
                )

        // Views that must exist but are not kept in the binding are checked in layout order
        // inside the run blocks, ahead of the view that is passed on.
        return ActivityDeviceDetailBinding(
            view as ConstraintLayout,
            required<CheckBox>(2131296423),
            required<CheckBox>(2131296430),
            required<CheckBox>(2131296449),
            run {
                required<ConstraintLayout>(2131296509)
                required<ConstraintLayout>(2131296510)
            },
            run {
                required<ConstraintLayout>(2131296512)
                required<ConstraintLayout>(2131296528)
            },
            required<CardView>(2131296588),
            required<EditText>(2131296651),
            required<EditText>(2131296655),
            required<EditText>(2131296662),
            required<Group>(2131296733),
            required<Group>(2131296734),
            required<Group>(2131296736),
            required<Group>(2131296750),
            required<ImageView>(2131296826),
            required<ImageView>(2131296828),
            required<ImageView>(2131296836),
            required<ImageView>(2131296837),
            required<ImageView>(2131296838),
            required<ImageView>(2131296849),
            required<ImageView>(2131296865),
            run {
                required<ImageView>(2131296870)
                required<TextView>(2131296871)
            },
            required<ImageView>(2131296913),
            required<TextView>(2131296917),
            required<ImageView>(2131296921),
            required<TextView>(2131296923),
            required<TextView>(2131296932),
            required<ImageView>(2131296933),
            required<ImageView>(2131296935),
            required<TextView>(2131296936),
            run {
                required<ImageView>(2131296938)
                required<ImageView>(2131296959)
            },
            required<ImageView>(2131296960),
            required<ImageView>(2131296961),
            required<LinearLayout>(2131297102),
            required<RecyclerView>(2131297394),
            required<RecyclerView>(2131297412),
            required<RecyclerView>(2131297413),
            required<SeekBar>(2131297441),
            required<Switch>(2131297522),
            required<TextView>(2131297647),
            required<TextView>(2131297658),
            required<TextView>(2131297685),
            run {
                required<TextView>(2131297690)
                required<TextView>(2131297691)
            },
            run {
                required<TextView>(2131297692)
                required<TextView>(2131297693)
                required<TextView>(2131297694)
            },
            required<TextView>(2131297695),
            required<TextView>(2131297723),
            required<TextView>(2131297724),
            run {
                required<TextView>(2131297731)
                required<TextView>(2131297732)
            },
            required<TextView>(2131297735),
            required<TextView>(2131297736),
            required<TextView>(2131297784),
            required<TextView>(2131297792),
            required<TextView>(2131297827),
            required<TextView>(2131297861),
            required<TextView>(2131297885),
            required<TextView>(2131297897),
            run {
                required<TextView>(2131297898)
                required<TextView>(2131297905)
            },
            required<TextView>(2131297907),
            required<TextView>(2131297909),
            required<TextView>(2131297925),
            required<TextView>(2131297926),
            required<TextView>(2131297927),
            required<TextView>(2131297928),
            required<TextView>(2131297929),
            run {
                required<TextView>(2131297955)
                required<TextView>(2131298037)
            },
            required<TextView>(2131298093),
            run {
                required<TextView>(2131298098)
                required<TextView>(2131298148)
            },
            required<TextView>(2131298149),
            required<View>(2131298202),
            required<View>(2131298204),
            run {
                // Four views are checked for presence before the last lookup, and only the View
                // from that last lookup is passed to the binding.
                required<ImageView>(2131298205)
                required<ImageView>(2131298206)
                required<ImageView>(2131298207)
                required<TextView>(2131298208)
                required<View>(2131298266)
            },
            required<View>(2131298267),
            required<View>(2131298271),
            required<View>(2131298282),
            required<WheelView>(2131298340)
        )
    }

    /**
     * Long.toHexString also treats num as unsigned, so -1L gives sixteen "f" characters, not the
     * eight the Int overload gives. Values that fit in a byte, such as 255L, give "ff" in both
     * overloads.
     */
    fun toHex(num: Long): String? {
        return fillZero(java.lang.Long.toHexString(num), 2, true)
    }
}
