/*
 * Shows a dialog where the user picks a gradient type, a direction and two end colours, then
 * passes those four values to a listener on confirm. onCreate wires every view. The companion
 * select functions change the dialog's public fields and restyle the icons and labels. Two
 * direction values are kept side by side: icons 1–4 write elseDirection and icons 5–12 write
 * lineDirection, and confirm copies one of them into gradientDirection according to gradientType.
 * isStartChoose decides which end colour the colour picker edits, and each picker change rebuilds
 * the preview drawable.
 */
package com.tornerex.module_graffiti.business.graffiti.view.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.tornerex.diantu.widgets.CircleOutlineProvider
import com.tornerex.diantu.widgets.RoundOutlineProvider
import com.tornerex.diantu.widgets.colorpicker.ColorPickerChangeListener
import com.tornerex.diantu.widgets.colorpicker.ColorPickerView
import com.tornerex.diantu.R
import com.ixdarex.czh.common.ext.dp

/**
 * The listener given at construction is the only way results leave the dialog. The confirm button
 * calls it once and then dismisses. The close and cancel buttons dismiss without calling it, so
 * callers get nothing when the user backs out.
 */
class GraffitiPaintGradientDialog(context: Context, var paintGradientCancelClickListener: OnPaintGradientCancelClickListener) : GraffitiModeDialog(context) {
    /**
     * These three panels are shown and hidden by the type and direction handlers. They are
     * lateinit and assigned in onCreate, so any companion function that reads them must run after
     * onCreate. That holds because those functions are only called from listeners registered
     * inside onCreate.
     */
    lateinit var llGradient1: LinearLayout
    lateinit var llGradient2: LinearLayout
    lateinit var llGradient3: LinearLayout
    /**
     * This view sits behind the colour swatches. selectStartColor and selectEndColor give it
     * different background resources, so its look follows isStartChoose.
     */
    lateinit var vColorBg: View

    var gradientType = 0 //0：线性渐变,1：径向渐变，2：对称渐变
    /**
     * Holds the direction picked in the first icon group (1–4). It starts at 1 and is only sent
     * when gradientType is not 0.
     */
    var elseDirection = 1
    /**
     * Holds the direction picked in the second icon group (5–12). It starts at 5 and is only sent
     * when gradientType is 0, so confirming straight away sends type 0 with direction 5.
     */
    var lineDirection = 5
    /**
     * This is the value actually sent. It is overwritten on every confirm from lineDirection or
     * elseDirection, so its initial 1 never reaches the listener unchanged by that choice.
     */
    var gradientDirection = 1

    /**
     * Both end colours are read from resources when the dialog is constructed, before onCreate.
     * Each picker change overwrites one of them, and both are drawn in the preview and passed to
     * the listener on confirm.
     */
    var startColor: Int = context.resources.getColor(2131099866)
    var endColor: Int = context.resources.getColor(2131099854)

    /**
     * True while the picker edits startColor, false while it edits endColor. It starts true, so
     * the first picker move changes the start colour.
     */
    var isStartChoose = true

    /**
     * Wires the whole dialog in one pass. The lateinit panels and vColorBg are assigned before any
     * listener can fire, and the arrow drawable is built once and shared by every type and
     * direction handler.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(2131493021)
        // The title text is set in code, replacing whatever the layout holds for tv_title.
        findViewById<TextView>(R.id.tv_title).text = "渐变填充"

        // Close only dismisses; the listener is not called.
        findViewById<ImageView>(R.id.iv_close).setOnClickListener { dismiss() }
        vColorBg = findViewById(R.id.v_color_bg)
        llGradient1 = findViewById(R.id.ll_gradient1)
        llGradient2 = findViewById(R.id.ll_gradient2)
        llGradient3 = findViewById(R.id.ll_gradient3)

        // tvGradient1 is the type label; the three type handlers receive it so they can rewrite
        // its text and left icon.
        val tvGradient1: TextView = findViewById(R.id.tv_gradient_1)
        // This is a plain visibility toggle of the type panel. Picking a type inside the panel
        // hides it again through the select functions.
        tvGradient1.setOnClickListener {
            if (llGradient1.visibility == View.VISIBLE) {
                llGradient1.visibility = View.GONE
            } else {
                llGradient1.visibility = View.VISIBLE
            }
        }
        // tvGradient2 is the direction label; every direction handler rewrites its left icon.
        val tvGradient2: TextView = findViewById(R.id.tv_gradient_2)
        // Opens or closes the direction panel of the current type, see toggleDirectionPanel.
        tvGradient2.setOnClickListener { toggleDirectionPanel() }
        //获取对应drawable实例
        val arrowDown = context.resources.getDrawable(2131230880)
        //设置边界
        arrowDown.setBounds(
            0, 0, arrowDown.minimumWidth, arrowDown.minimumHeight
        )

        // A type button only sets gradientType and relabels tvGradient1. It leaves both direction
        // values untouched, so a direction picked earlier in either group survives a type change
        // and is reused on confirm.
        findViewById<TextView>(R.id.tv_line).setOnClickListener {
            selectLinearGradient(
                this,
                tvGradient1,
                arrowDown,
                it
            )
        }
        // Radial writes gradientType 1, which makes confirm send elseDirection.
        findViewById<TextView>(R.id.tv_radial).setOnClickListener {
            selectRadialGradient(
                this,
                tvGradient1,
                arrowDown,
                it
            )
        }
        // Symmetric writes gradientType 2. Like radial it ends up sending elseDirection, because
        // confirm only tests for 0.
        findViewById<TextView>(R.id.tv_symmetry).setOnClickListener {
            selectSymmetricGradient(
                this,
                tvGradient1,
                arrowDown,
                it
            )
        }

        //        渐变方向选择
        val ivGradientDirection1: ImageView = findViewById(R.id.iv_gradient_direction_1)
        // Icons 1–4 make up one group and icons 5–12 the other. Each handler receives every view
        // of its group, because the mark on the chosen icon exists only as background colours, not
        // as any stored view reference.
        val ivGradientDirection2: ImageView = findViewById(R.id.iv_gradient_direction_2)
        val ivGradientDirection3: ImageView = findViewById(R.id.iv_gradient_direction_3)
        val ivGradientDirection4: ImageView = findViewById(R.id.iv_gradient_direction_4)
        val ivGradientDirection5: ImageView = findViewById(R.id.iv_gradient_direction_5)
        val ivGradientDirection6: ImageView = findViewById(R.id.iv_gradient_direction_6)
        val ivGradientDirection7: ImageView = findViewById(R.id.iv_gradient_direction_7)
        val ivGradientDirection8: ImageView = findViewById(R.id.iv_gradient_direction_8)
        val ivGradientDirection9: ImageView = findViewById(R.id.iv_gradient_direction_9)
        val ivGradientDirection10: ImageView = findViewById(R.id.iv_gradient_direction_10)
        val ivGradientDirection11: ImageView = findViewById(R.id.iv_gradient_direction_11)
        val ivGradientDirection12: ImageView = findViewById(R.id.iv_gradient_direction_12)
        // Each handler in the first group sets elseDirection to its icon number, recolours all
        // four icons, sets the label icon, then flips a direction panel.
        ivGradientDirection1.setOnClickListener {
            selectElseDirection1(
                this,
                ivGradientDirection1,
                ivGradientDirection2,
                ivGradientDirection3,
                ivGradientDirection4,
                tvGradient2,
                arrowDown,
                it,
            )
        }
        ivGradientDirection2.setOnClickListener {
            selectElseDirection2(
                this,
                ivGradientDirection1,
                ivGradientDirection2,
                ivGradientDirection3,
                ivGradientDirection4,
                tvGradient2,
                arrowDown,
                it,
            )
        }
        ivGradientDirection3.setOnClickListener {
            selectElseDirection3(
                this,
                ivGradientDirection1,
                ivGradientDirection2,
                ivGradientDirection3,
                ivGradientDirection4,
                tvGradient2,
                arrowDown,
                it,
            )
        }
        ivGradientDirection4.setOnClickListener {
            selectElseDirection4(
                this,
                ivGradientDirection1,
                ivGradientDirection2,
                ivGradientDirection3,
                ivGradientDirection4,
                tvGradient2,
                arrowDown,
                it,
            )
        }
        // The eight icons of the second group are wired the same way but write lineDirection. Each
        // handler gets all eight views so it can mark one icon and reset the other seven.
        ivGradientDirection5.setOnClickListener {
            selectLineDirection5(
                this,
                ivGradientDirection5,
                ivGradientDirection6,
                ivGradientDirection7,
                ivGradientDirection8,
                ivGradientDirection9,
                ivGradientDirection10,
                ivGradientDirection11,
                ivGradientDirection12,
                tvGradient2,
                arrowDown,
                it,
            )
        }
        ivGradientDirection6.setOnClickListener {
            selectLineDirection6(
                this,
                ivGradientDirection5,
                ivGradientDirection6,
                ivGradientDirection7,
                ivGradientDirection8,
                ivGradientDirection9,
                ivGradientDirection10,
                ivGradientDirection11,
                ivGradientDirection12,
                tvGradient2,
                arrowDown,
                it,
            )
        }
        ivGradientDirection7.setOnClickListener {
            selectLineDirection7(
                this,
                ivGradientDirection5,
                ivGradientDirection6,
                ivGradientDirection7,
                ivGradientDirection8,
                ivGradientDirection9,
                ivGradientDirection10,
                ivGradientDirection11,
                ivGradientDirection12,
                tvGradient2,
                arrowDown,
                it,
            )
        }
        ivGradientDirection8.setOnClickListener {
            selectLineDirection8(
                this,
                ivGradientDirection5,
                ivGradientDirection6,
                ivGradientDirection7,
                ivGradientDirection8,
                ivGradientDirection9,
                ivGradientDirection10,
                ivGradientDirection11,
                ivGradientDirection12,
                tvGradient2,
                arrowDown,
                it,
            )
        }
        ivGradientDirection9.setOnClickListener {
            selectLineDirection9(
                this,
                ivGradientDirection5,
                ivGradientDirection6,
                ivGradientDirection7,
                ivGradientDirection8,
                ivGradientDirection9,
                ivGradientDirection10,
                ivGradientDirection11,
                ivGradientDirection12,
                tvGradient2,
                arrowDown,
                it,
            )
        }
        ivGradientDirection10.setOnClickListener {
            selectLineDirection10(
                this,
                ivGradientDirection5,
                ivGradientDirection6,
                ivGradientDirection7,
                ivGradientDirection8,
                ivGradientDirection9,
                ivGradientDirection10,
                ivGradientDirection11,
                ivGradientDirection12,
                tvGradient2,
                arrowDown,
                it,
            )
        }
        ivGradientDirection11.setOnClickListener {
            selectLineDirection11(
                this,
                ivGradientDirection5,
                ivGradientDirection6,
                ivGradientDirection7,
                ivGradientDirection8,
                ivGradientDirection9,
                ivGradientDirection10,
                ivGradientDirection11,
                ivGradientDirection12,
                tvGradient2,
                arrowDown,
                it,
            )
        }
        ivGradientDirection12.setOnClickListener {
            selectLineDirection12(
                this,
                ivGradientDirection5,
                ivGradientDirection6,
                ivGradientDirection7,
                ivGradientDirection8,
                ivGradientDirection9,
                ivGradientDirection10,
                ivGradientDirection11,
                ivGradientDirection12,
                tvGradient2,
                arrowDown,
                it,
            )
        }
        // Cancel matches close: the dialog is dismissed and no result is delivered.
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            // Picks which direction value is sent. Type 0 sends lineDirection (5–12), and types 1
            // and 2 send elseDirection (1–4). Example: with gradientType 2, if icon 7 was tapped
            // and then icon 3, the listener gets 3. With gradientType 0 in that same state it gets
            // 7.
            if (gradientType == 0) {
                gradientDirection = lineDirection
            } else {
                gradientDirection = elseDirection
            }
            // The listener gets the colours as they stand after the last picker change, and it
            // runs while the dialog is still showing, since dismiss comes after.
            paintGradientCancelClickListener.paintGradientCancelClick(
                gradientType,
                gradientDirection,
                startColor,
                endColor
            )
            dismiss()
        }
        //        画板设置--------------------------------------------------------------
        val ivCurrentColor: ImageView = findViewById(R.id.iv_current_color)
        // clipToOutline makes the view clip its background to the outline provider's shape, so the
        // solid colour appears as a circle rather than a square.
        ivCurrentColor.clipToOutline = true
        ivCurrentColor.outlineProvider = CircleOutlineProvider()
        val ivStartColor: ImageView = findViewById(R.id.iv_start_color)
        ivStartColor.clipToOutline = true
        ivStartColor.outlineProvider = CircleOutlineProvider()
        val ivEndColor: ImageView = findViewById(R.id.iv_end_color)
        ivEndColor.clipToOutline = true
        ivEndColor.outlineProvider = CircleOutlineProvider()
        val ivGradientColor: ImageView = findViewById(R.id.iv_gradient_color)
        ivGradientColor.clipToOutline = true
        // The gradient preview is clipped to a rounded rectangle with a 4 dp corner radius; the dp
        // extension converts the value for the outline.
        ivGradientColor.outlineProvider = (RoundOutlineProvider(4f.dp))

        // The initial swatches match the initial state. The current-colour view shows startColor
        // because isStartChoose starts true.
        ivCurrentColor.setBackgroundColor(startColor)
        ivStartColor.setBackgroundColor(startColor)
        // Tapping a swatch switches which end the picker edits. The handler needs ivCurrentColor
        // so it can show that end's stored colour straight away.
        ivStartColor.setOnClickListener { selectStartColor(ivCurrentColor, this, it) }
        ivEndColor.setBackgroundColor(endColor)
        ivEndColor.setOnClickListener { selectEndColor(ivCurrentColor, this, it) }
        // The preview is built once from the initial colours, and again on every picker change.
        ivGradientColor.setBackgroundDrawable(generateGradientDrawable())
        // The picker's indicator and orientation are set in code. Its change callback is the only
        // place startColor and endColor are modified after construction.
        val colorPicker: ColorPickerView = findViewById(R.id.color_picker)
        colorPicker.setIndicatorColor(Color.WHITE)
        colorPicker.setOrientation(ColorPickerView.Orientation.HORIZONTAL)
        colorPicker.setOnColorPickerChangeListener(object : ColorPickerChangeListener {
            override fun onColorChanged(picker: ColorPickerView?, color: Int) {
                // Writes the picked colour into whichever end isStartChoose selects and recolours
                // only that swatch; the other end keeps its value. Example: after the end swatch
                // is tapped, picking a new colour sets endColor and ivEndColor and leaves
                // startColor as it was.
                if (isStartChoose) {
                    startColor = color
                    ivStartColor.setBackgroundColor(startColor)
                } else {
                    endColor = color
                    ivEndColor.setBackgroundColor(endColor)
                }
                // The current-colour view always shows the latest pick, whichever end it went to.
                ivCurrentColor.setBackgroundColor(color)
                // A fresh GradientDrawable is made each time because the end colours are fixed
                // into its colors array when it is built.
                ivGradientColor.setBackgroundDrawable(generateGradientDrawable())
            }

            // Touch start and stop are ignored; only onColorChanged changes state.
            override fun onStartTrackingTouch(picker: ColorPickerView?) {
            }

            override fun onStopTrackingTouch(picker: ColorPickerView?) {
            }
        })
    }

    /**
     * Builds the preview as a rectangle with a left-to-right linear gradient from startColor to
     * endColor, whatever gradientType holds. If building throws, it returns null, and passing null
     * to setBackgroundDrawable leaves the preview with no background.
     */
    private fun generateGradientDrawable(): GradientDrawable? {
        return try {
            // This is a two-stop array: under LEFT_RIGHT, index 0 sits at the left edge and index
            // 1 at the right edge.
            val colors = intArrayOf(startColor, endColor)
            val gradientDrawable = GradientDrawable()
            // 线形渐变填充
            gradientDrawable.shape = GradientDrawable.RECTANGLE
            gradientDrawable.colors = colors
            gradientDrawable.gradientType = GradientDrawable.LINEAR_GRADIENT
            gradientDrawable.orientation = GradientDrawable.Orientation.LEFT_RIGHT

            gradientDrawable
        } catch (e: Exception) {
            null
        }
    }

    // Toggles the direction panel that belongs to the current gradient type
    private fun toggleDirectionPanel() {
        // At most one direction panel stays open: the other family's panel is forced closed before
        // this one flips. Example: with gradientType 1 and llGradient2 visible, a call hides
        // llGradient2 and keeps llGradient3 hidden. With gradientType 0 and both hidden, a call
        // shows llGradient3.
        if (gradientType == 0) {
            llGradient2.visibility = View.GONE
            if (llGradient3.visibility == View.VISIBLE) {
                llGradient3.visibility = View.GONE
            } else {
                llGradient3.visibility = View.VISIBLE
            }
        } else {
            llGradient3.visibility = View.GONE
            if (llGradient2.visibility == View.VISIBLE) {
                llGradient2.visibility = View.GONE
            } else {
                llGradient2.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Receives the confirmed choice: gradientType 0, 1 or 2; a direction that is 5–12 for type 0
     * and 1–4 otherwise; and the two colour ints as they were last picked.
     */
    interface OnPaintGradientCancelClickListener {
        fun paintGradientCancelClick(
            gradientType: Int,
            gradientDirection: Int,
            startColor: Int,
            endColor: Int,
        )
    }

    /**
     * These are static handlers that take the dialog explicitly and change its public fields.
     * Every direction handler follows one pattern: store its number, recolour its group so only
     * its icon gets the chosen colour, put its own icon on tvGradient2, then call
     * toggleDirectionPanel.
     */
    companion object {
        private fun selectElseDirection1(
            dialog: GraffitiPaintGradientDialog,
            ivGradientDirection1: ImageView,
            ivGradientDirection2: ImageView,
            ivGradientDirection3: ImageView,
            ivGradientDirection4: ImageView,
            tvGradient2: TextView,
            arrowDown: Drawable?,
            view: View,
        ) {
            // Icon 1 restores the group's starting value, elseDirection 1.
            dialog.elseDirection = 1
            // The tapped icon gets colour resource 2131099855 and each sibling gets 2131099845.
            // After any tap in this group, exactly one of its four icons carries the first colour.
            dialog.setDialogColorBackground(
                2131099855,
                ivGradientDirection1
            )
            dialog.setDialogColorBackground(
                2131099845,
                ivGradientDirection2
            )
            dialog.setDialogColorBackground(
                2131099845,
                ivGradientDirection3
            )
            // Same effect as setDialogColorBackground, written out inline for the last icon of the
            // group.
            ivGradientDirection4.setBackgroundColor(
                dialog.context.resources.getColor(
                    2131099845
                )
            )
            // Each of the twelve direction handlers loads its own drawable for the label, so
            // tvGradient2 shows the last direction tapped in either group.
            val drawable = dialog.context.resources.getDrawable(2131559099)
            //设置边界
            drawable.setBounds(
                0, 0, drawable.minimumWidth, drawable.minimumHeight
            )
            // setCompoundDrawables uses each drawable's existing bounds, which is why the bounds
            // are set just above; without them the icon would have zero size. The direction icon
            // goes on the left and the shared arrow on the right.
            tvGradient2.setCompoundDrawables(
                drawable,
                null,
                arrowDown,
                null
            )
            // Which panel flips depends on gradientType, not on the group this icon belongs to.
            // With gradientType 1 or 2 it flips llGradient2; with gradientType 0 it flips
            // llGradient3, even though this handler wrote elseDirection.
            dialog.toggleDirectionPanel()
        }

        /**
         * Icon 2 follows the icon 1 pattern: it sets elseDirection 2, marks icon 2, and puts its
         * own drawable on the label.
         */
        private fun selectElseDirection2(
            dialog: GraffitiPaintGradientDialog,
            ivGradientDirection1: ImageView,
            ivGradientDirection2: ImageView,
            ivGradientDirection3: ImageView,
            ivGradientDirection4: ImageView,
            tvGradient2: TextView,
            arrowDown: Drawable?,
            view: View,
        ) {
            dialog.elseDirection = 2
            dialog.setDialogColorBackground(
                2131099845,
                ivGradientDirection1
            )
            dialog.setDialogColorBackground(
                2131099855,
                ivGradientDirection2
            )
            dialog.setDialogColorBackground(
                2131099845,
                ivGradientDirection3
            )
            ivGradientDirection4.setBackgroundColor(
                dialog.context.resources.getColor(
                    2131099845
                )
            )
            val drawable = dialog.context.resources.getDrawable(2131559100)
            //设置边界
            drawable.setBounds(
                0, 0, drawable.minimumWidth, drawable.minimumHeight
            )
            tvGradient2.setCompoundDrawables(
                drawable,
                null,
                arrowDown,
                null
            )
            dialog.toggleDirectionPanel()
        }

        /**
         * Icon 3 follows the same pattern: it sets elseDirection 3 and marks icon 3 while the
         * other three get the sibling colour.
         */
        private fun selectElseDirection3(
            dialog: GraffitiPaintGradientDialog,
            ivGradientDirection1: ImageView,
            ivGradientDirection2: ImageView,
            ivGradientDirection3: ImageView,
            ivGradientDirection4: ImageView,
            tvGradient2: TextView,
            arrowDown: Drawable?,
            view: View,
        ) {
            dialog.elseDirection = 3
            dialog.setDialogColorBackground(
                2131099845,
                ivGradientDirection1
            )
            dialog.setDialogColorBackground(
                2131099845,
                ivGradientDirection2
            )
            dialog.setDialogColorBackground(
                2131099855,
                ivGradientDirection3
            )
            ivGradientDirection4.setBackgroundColor(
                dialog.context.resources.getColor(
                    2131099845
                )
            )
            val drawable = dialog.context.resources.getDrawable(2131559101)
            //设置边界
            drawable.setBounds(
                0, 0, drawable.minimumWidth, drawable.minimumHeight
            )
            tvGradient2.setCompoundDrawables(
                drawable,
                null,
                arrowDown,
                null
            )
            dialog.toggleDirectionPanel()
        }

        /**
         * Icon 4 sets elseDirection 4. Here the mark falls on the inline-coloured last icon, so
         * 2131099855 appears in that direct setBackgroundColor call.
         */
        private fun selectElseDirection4(
            dialog: GraffitiPaintGradientDialog,
            ivGradientDirection1: ImageView,
            ivGradientDirection2: ImageView,
            ivGradientDirection3: ImageView,
            ivGradientDirection4: ImageView,
            tvGradient2: TextView,
            arrowDown: Drawable?,
            view: View,
        ) {
            dialog.elseDirection = 4
            dialog.setDialogColorBackground(
                2131099845,
                ivGradientDirection1
            )
            dialog.setDialogColorBackground(
                2131099845,
                ivGradientDirection2
            )
            dialog.setDialogColorBackground(
                2131099845,
                ivGradientDirection3
            )
            ivGradientDirection4.setBackgroundColor(
                dialog.context.resources.getColor(
                    2131099855
                )
            )
            val drawable = dialog.context.resources.getDrawable(2131559102)
            //设置边界
            drawable.setBounds(
                0, 0, drawable.minimumWidth, drawable.minimumHeight
            )
            tvGradient2.setCompoundDrawables(
                drawable,
                null,
                arrowDown,
                null
            )
            dialog.toggleDirectionPanel()
        }

        /**
         * Icon 5 is the first of the second group. It writes lineDirection 5, the starting value,
         * so tapping it brings that group back to its initial selection.
         */
        private fun selectLineDirection5(
            dialog: GraffitiPaintGradientDialog,
            ivGradientDirection5: ImageView,
            ivGradientDirection6: ImageView,
            ivGradientDirection7: ImageView,
            ivGradientDirection8: ImageView,
            ivGradientDirection9: ImageView,
            ivGradientDirection10: ImageView,
            ivGradientDirection11: ImageView,
            ivGradientDirection12: ImageView,
            tvGradient2: TextView,
            arrowDown: Drawable?,
            view: View,
        ) {
            dialog.lineDirection = 5
            dialog.setDialogColorBackground(
                2131099855,
                ivGradientDirection5
            )
            dialog.setDialogColorBackground(
                2131099845,
                ivGradientDirection6
            )
            dialog.setDialogColorBackground(
                2131099845,
                ivGradientDirection7
            )
            dialog.setDialogColorBackground(
                2131099845,
                ivGradientDirection8
            )
            dialog.setDialogColorBackground(
                2131099845,
                ivGradientDirection9
            )
            dialog.setDialogColorBackground(
                2131099845,
                ivGradientDirection10
            )
            dialog.setDialogColorBackground(
                2131099845,
                ivGradientDirection11
            )
            // The inline call gives icon 12 the sibling colour, just as setDialogColorBackground
            // would.
            ivGradientDirection12.setBackgroundColor(
                dialog.context.resources.getColor(
                    2131099845
                )
            )
            // This is icon 5's own label drawable; each handler in the group loads a different id.
            val drawable =
                dialog.context.resources.getDrawable(2131559103)
            //设置边界
            drawable.setBounds(
                0, 0, drawable.minimumWidth, drawable.minimumHeight
            )
            // The bounds set just above are what make the icon visible through
            // setCompoundDrawables; the arrow stays on the right.
            tvGradient2.setCompoundDrawables(
                drawable,
                null,
                arrowDown,
                null
            )
            // With gradientType 0 this flips llGradient3; with any other type it flips llGradient2
            // instead.
            dialog.toggleDirectionPanel()
        }

        /**
         * Icon 6 sets lineDirection 6; of the eight icons only icon 6 receives 2131099855.
         */
        private fun selectLineDirection6(
            dialog: GraffitiPaintGradientDialog,
            ivGradientDirection5: ImageView,
            ivGradientDirection6: ImageView,
            ivGradientDirection7: ImageView,
            ivGradientDirection8: ImageView,
            ivGradientDirection9: ImageView,
            ivGradientDirection10: ImageView,
            ivGradientDirection11: ImageView,
            ivGradientDirection12: ImageView,
            tvGradient2: TextView,
            arrowDown: Drawable?,
            view: View,
        ) {
            dialog.lineDirection = 6
            dialog.setDialogColorBackground(
                2131099845,
                ivGradientDirection5
            )
            dialog.setDialogColorBackground(
                2131099855,
                ivGradientDirection6
            )
            dialog.setDialogColorBackground(
                2131099845,
                ivGradientDirection7
            )
            dialog.setDialogColorBackground(
                2131099845,
                ivGradientDirection8
            )
            dialog.setDialogColorBackground(
                2131099845,
                ivGradientDirection9
            )
            dialog.setDialogColorBackground(
                2131099845,
                ivGradientDirection10
            )
            dialog.setDialogColorBackground(
                2131099845,
                ivGradientDirection11
            )
            ivGradientDirection12.setBackgroundColor(
                dialog.context.resources.getColor(
                    2131099845
                )
            )
            val drawable =
                dialog.context.resources.getDrawable(2131559104)
            //设置边界
            drawable.setBounds(
                0, 0, drawable.minimumWidth, drawable.minimumHeight
            )
            tvGradient2.setCompoundDrawables(
                drawable,
                null,
                arrowDown,
                null
            )
            dialog.toggleDirectionPanel()
        }

        /**
         * Icon 7 sets lineDirection 7 and marks icon 7; the other seven get the sibling colour.
         */
        private fun selectLineDirection7(
            dialog: GraffitiPaintGradientDialog,
            ivGradientDirection5: ImageView,
            ivGradientDirection6: ImageView,
            ivGradientDirection7: ImageView,
            ivGradientDirection8: ImageView,
            ivGradientDirection9: ImageView,
            ivGradientDirection10: ImageView,
            ivGradientDirection11: ImageView,
            ivGradientDirection12: ImageView,
            tvGradient2: TextView,
            arrowDown: Drawable?,
            view: View,
        ) {
            dialog.lineDirection = 7
            dialog.setDialogColorBackground(
                2131099845,
                ivGradientDirection5
            )
            dialog.setDialogColorBackground(
                2131099845,
                ivGradientDirection6
            )
            dialog.setDialogColorBackground(
                2131099855,
                ivGradientDirection7
            )
            dialog.setDialogColorBackground(
                2131099845,
                ivGradientDirection8
            )
            dialog.setDialogColorBackground(
                2131099845,
                ivGradientDirection9
            )
            dialog.setDialogColorBackground(
                2131099845,
                ivGradientDirection10
            )
            dialog.setDialogColorBackground(
                2131099845,
                ivGradientDirection11
            )
            ivGradientDirection12.setBackgroundColor(
                dialog.context.resources.getColor(
                    2131099845
                )
            )
            val drawable =
                dialog.context.resources.getDrawable(2131559105)
            //设置边界
            drawable.setBounds(
                0, 0, drawable.minimumWidth, drawable.minimumHeight
            )
            tvGradient2.setCompoundDrawables(
                drawable,
                null,
                arrowDown,
                null
            )
            dialog.toggleDirectionPanel()
        }

        /**
         * Icon 8 sets lineDirection 8 and marks icon 8, with the same label and panel handling as
         * its siblings.
         */
        private fun selectLineDirection8(
            dialog: GraffitiPaintGradientDialog,
            ivGradientDirection5: ImageView,
            ivGradientDirection6: ImageView,
            ivGradientDirection7: ImageView,
            ivGradientDirection8: ImageView,
            ivGradientDirection9: ImageView,
            ivGradientDirection10: ImageView,
            ivGradientDirection11: ImageView,
            ivGradientDirection12: ImageView,
            tvGradient2: TextView,
            arrowDown: Drawable?,
            view: View,
        ) {
            dialog.lineDirection = 8
            dialog.setDialogColorBackground(
                2131099845,
                ivGradientDirection5
            )
            dialog.setDialogColorBackground(
                2131099845,
                ivGradientDirection6
            )
            dialog.setDialogColorBackground(
                2131099845,
                ivGradientDirection7
            )
            dialog.setDialogColorBackground(
                2131099855,
                ivGradientDirection8
            )
            dialog.setDialogColorBackground(
                2131099845,
                ivGradientDirection9
            )
            dialog.setDialogColorBackground(
                2131099845,
                ivGradientDirection10
            )
            dialog.setDialogColorBackground(
                2131099845,
                ivGradientDirection11
            )
            ivGradientDirection12.setBackgroundColor(
                dialog.context.resources.getColor(
                    2131099845
                )
            )
            val drawable =
                dialog.context.resources.getDrawable(2131559106)
            //设置边界
            drawable.setBounds(
                0, 0, drawable.minimumWidth, drawable.minimumHeight
            )
            tvGradient2.setCompoundDrawables(
                drawable,
                null,
                arrowDown,
                null
            )
            dialog.toggleDirectionPanel()
        }

        /**
         * Icon 9 sets lineDirection 9 and marks icon 9.
         */
        private fun selectLineDirection9(
            dialog: GraffitiPaintGradientDialog,
            ivGradientDirection5: ImageView,
            ivGradientDirection6: ImageView,
            ivGradientDirection7: ImageView,
            ivGradientDirection8: ImageView,
            ivGradientDirection9: ImageView,
            ivGradientDirection10: ImageView,
            ivGradientDirection11: ImageView,
            ivGradientDirection12: ImageView,
            tvGradient2: TextView,
            arrowDown: Drawable?,
            view: View,
        ) {
            dialog.lineDirection = 9
            dialog.setDialogColorBackground(
                2131099845,
                ivGradientDirection5
            )
            dialog.setDialogColorBackground(
                2131099845,
                ivGradientDirection6
            )
            dialog.setDialogColorBackground(
                2131099845,
                ivGradientDirection7
            )
            dialog.setDialogColorBackground(
                2131099845,
                ivGradientDirection8
            )
            dialog.setDialogColorBackground(
                2131099855,
                ivGradientDirection9
            )
            dialog.setDialogColorBackground(
                2131099845,
                ivGradientDirection10
            )
            dialog.setDialogColorBackground(
                2131099845,
                ivGradientDirection11
            )
            ivGradientDirection12.setBackgroundColor(
                dialog.context.resources.getColor(
                    2131099845
                )
            )
            val drawable =
                dialog.context.resources.getDrawable(2131559107)
            //设置边界
            drawable.setBounds(
                0, 0, drawable.minimumWidth, drawable.minimumHeight
            )
            tvGradient2.setCompoundDrawables(
                drawable,
                null,
                arrowDown,
                null
            )
            dialog.toggleDirectionPanel()
        }

        /**
         * Icon 10 sets lineDirection 10 and marks icon 10; its label drawable id is lower than
         * those of icons 5–9, and since lookup is by id the order makes no difference.
         */
        private fun selectLineDirection10(
            dialog: GraffitiPaintGradientDialog,
            ivGradientDirection5: ImageView,
            ivGradientDirection6: ImageView,
            ivGradientDirection7: ImageView,
            ivGradientDirection8: ImageView,
            ivGradientDirection9: ImageView,
            ivGradientDirection10: ImageView,
            ivGradientDirection11: ImageView,
            ivGradientDirection12: ImageView,
            tvGradient2: TextView,
            arrowDown: Drawable?,
            view: View,
        ) {
            dialog.lineDirection = 10
            dialog.setDialogColorBackground(
                2131099845,
                ivGradientDirection5
            )
            dialog.setDialogColorBackground(
                2131099845,
                ivGradientDirection6
            )
            dialog.setDialogColorBackground(
                2131099845,
                ivGradientDirection7
            )
            dialog.setDialogColorBackground(
                2131099845,
                ivGradientDirection8
            )
            dialog.setDialogColorBackground(
                2131099845,
                ivGradientDirection9
            )
            dialog.setDialogColorBackground(
                2131099855,
                ivGradientDirection10
            )
            dialog.setDialogColorBackground(
                2131099845,
                ivGradientDirection11
            )
            ivGradientDirection12.setBackgroundColor(
                dialog.context.resources.getColor(
                    2131099845
                )
            )
            val drawable =
                dialog.context.resources.getDrawable(2131559096)
            //设置边界
            drawable.setBounds(
                0, 0, drawable.minimumWidth, drawable.minimumHeight
            )
            tvGradient2.setCompoundDrawables(
                drawable,
                null,
                arrowDown,
                null
            )
            dialog.toggleDirectionPanel()
        }

        /**
         * Icon 11 sets lineDirection 11 and marks icon 11.
         */
        private fun selectLineDirection11(
            dialog: GraffitiPaintGradientDialog,
            ivGradientDirection5: ImageView,
            ivGradientDirection6: ImageView,
            ivGradientDirection7: ImageView,
            ivGradientDirection8: ImageView,
            ivGradientDirection9: ImageView,
            ivGradientDirection10: ImageView,
            ivGradientDirection11: ImageView,
            ivGradientDirection12: ImageView,
            tvGradient2: TextView,
            arrowDown: Drawable?,
            view: View,
        ) {
            dialog.lineDirection = 11
            dialog.setDialogColorBackground(
                2131099845,
                ivGradientDirection5
            )
            dialog.setDialogColorBackground(
                2131099845,
                ivGradientDirection6
            )
            dialog.setDialogColorBackground(
                2131099845,
                ivGradientDirection7
            )
            dialog.setDialogColorBackground(
                2131099845,
                ivGradientDirection8
            )
            dialog.setDialogColorBackground(
                2131099845,
                ivGradientDirection9
            )
            dialog.setDialogColorBackground(
                2131099845,
                ivGradientDirection10
            )
            dialog.setDialogColorBackground(
                2131099855,
                ivGradientDirection11
            )
            ivGradientDirection12.setBackgroundColor(
                dialog.context.resources.getColor(
                    2131099845
                )
            )
            val drawable =
                dialog.context.resources.getDrawable(2131559097)
            //设置边界
            drawable.setBounds(
                0, 0, drawable.minimumWidth, drawable.minimumHeight
            )
            tvGradient2.setCompoundDrawables(
                drawable,
                null,
                arrowDown,
                null
            )
            dialog.toggleDirectionPanel()
        }

        /**
         * Icon 12 sets lineDirection 12, the highest value confirm can send for type 0.
         */
        private fun selectLineDirection12(
            dialog: GraffitiPaintGradientDialog,
            ivGradientDirection5: ImageView,
            ivGradientDirection6: ImageView,
            ivGradientDirection7: ImageView,
            ivGradientDirection8: ImageView,
            ivGradientDirection9: ImageView,
            ivGradientDirection10: ImageView,
            ivGradientDirection11: ImageView,
            ivGradientDirection12: ImageView,
            tvGradient2: TextView,
            arrowDown: Drawable?,
            view: View,
        ) {
            dialog.lineDirection = 12
            dialog.setDialogColorBackground(
                2131099845,
                ivGradientDirection5
            )
            dialog.setDialogColorBackground(
                2131099845,
                ivGradientDirection6
            )
            dialog.setDialogColorBackground(
                2131099845,
                ivGradientDirection7
            )
            dialog.setDialogColorBackground(
                2131099845,
                ivGradientDirection8
            )
            dialog.setDialogColorBackground(
                2131099845,
                ivGradientDirection9
            )
            dialog.setDialogColorBackground(
                2131099845,
                ivGradientDirection10
            )
            dialog.setDialogColorBackground(
                2131099845,
                ivGradientDirection11
            )
            // The mark lands on the last view here, so 2131099855 goes through the inline
            // setBackgroundColor call, not through setDialogColorBackground.
            ivGradientDirection12.setBackgroundColor(
                dialog.context.resources.getColor(
                    2131099855
                )
            )
            val drawable =
                dialog.context.resources.getDrawable(2131559098)
            //设置边界
            drawable.setBounds(
                0, 0, drawable.minimumWidth, drawable.minimumHeight
            )
            tvGradient2.setCompoundDrawables(
                drawable,
                null,
                arrowDown,
                null
            )
            dialog.toggleDirectionPanel()
        }

        /**
         * Sets gradientType 0, so confirm will send lineDirection. It also hides all three panels
         * and relabels tvGradient1.
         */
        private fun selectLinearGradient(
            dialog: GraffitiPaintGradientDialog,
            tvGradient1: TextView,
            arrowDown: Drawable?,
            view: View,
        ) {
            dialog.gradientType = 0
            // All three panels are hidden, so after a type change no direction panel from the
            // previous type stays open. The next tvGradient2 tap then opens the panel that matches
            // the new type.
            dialog.llGradient1.visibility = View.GONE
            dialog.llGradient2.visibility = View.GONE
            dialog.llGradient3.visibility = View.GONE
            // The label text and left icon are set together, with arrowDown kept on the right.
            tvGradient1.text = "线性渐变"
            val drawable = dialog.context.resources.getDrawable(2131558649)
            //设置边界
            drawable.setBounds(
                0, 0, drawable.minimumWidth, drawable.minimumHeight
            )
            // The bounds set just above are needed for setCompoundDrawables, as in the direction
            // handlers.
            tvGradient1.setCompoundDrawables(drawable, null, arrowDown, null)
        }

        /**
         * Radial sets gradientType 1, so confirm sends elseDirection; the panel and label handling
         * match the linear case.
         */
        private fun selectRadialGradient(
            dialog: GraffitiPaintGradientDialog,
            tvGradient1: TextView,
            arrowDown: Drawable?,
            view: View,
        ) {
            dialog.gradientType = 1
            dialog.llGradient1.visibility = View.GONE
            dialog.llGradient2.visibility = View.GONE
            dialog.llGradient3.visibility = View.GONE
            tvGradient1.text = "径向渐变"
            val drawable = dialog.context.resources.getDrawable(2131558650)
            //设置边界
            drawable.setBounds(
                0, 0, drawable.minimumWidth, drawable.minimumHeight
            )
            tvGradient1.setCompoundDrawables(drawable, null, arrowDown, null)
        }

        /**
         * Symmetric sets gradientType 2 and is handled like radial, because confirm only tells 0
         * apart from the other types.
         */
        private fun selectSymmetricGradient(
            dialog: GraffitiPaintGradientDialog,
            tvGradient1: TextView,
            arrowDown: Drawable?,
            view: View,
        ) {
            dialog.gradientType = 2
            dialog.llGradient1.visibility = View.GONE
            dialog.llGradient2.visibility = View.GONE
            dialog.llGradient3.visibility = View.GONE
            tvGradient1.text = "对称渐变"
            val drawable = dialog.context.resources.getDrawable(2131558651)
            //设置边界
            drawable.setBounds(
                0, 0, drawable.minimumWidth, drawable.minimumHeight
            )
            tvGradient1.setCompoundDrawables(drawable, null, arrowDown, null)
        }

        /**
         * Switches the picker's target to the start colour. The picker's own position is not
         * moved, so its next change overwrites startColor with whatever colour it then reports.
         */
        private fun selectStartColor(
            ivCurrentColor: ImageView,
            dialog: GraffitiPaintGradientDialog, view: View,
        ) {
            // Shows the stored start colour, so the current-colour view matches the end now being
            // edited.
            ivCurrentColor.setBackgroundColor(dialog.startColor)
            dialog.isStartChoose = true
            // Start and end use different background resources on vColorBg, so that view changes
            // whenever the edited end changes.
            dialog.vColorBg.setBackgroundResource(2131558467)
        }

        /**
         * Mirrors selectStartColor for the end colour. It sets isStartChoose to false, so picker
         * changes go to endColor and ivEndColor until the start swatch is tapped again.
         */
        private fun selectEndColor(
            ivCurrentColor: ImageView,
            dialog: GraffitiPaintGradientDialog, view: View,
        ) {
            ivCurrentColor.setBackgroundColor(dialog.endColor)
            // Set before the background swap, so isStartChoose already reads false by the time any
            // later picker callback runs.
            dialog.isStartChoose = false
            dialog.vColorBg.setBackgroundResource(2131558468)
        }

    }
}

/** Paints a direction icon's background with the colour resource colorId. */
fun GraffitiPaintGradientDialog.setDialogColorBackground(
    colorId: Int,
    view: ImageView,
) {
    // context is the dialog's own context. Resources.getColor throws Resources.NotFoundException
    // when colorId does not name a colour resource.
    view.setBackgroundColor(context.resources.getColor(colorId))
}
