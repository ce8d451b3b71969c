package com.tornerex.diantu.ui.graffiti.graffiti

import android.view.View
import android.widget.RadioGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.GraffitiPreviewBean
import com.tornerex.diantu.databinding.ActivityGraffitiBinding
import com.ixdarex.czh.common.base.view.BaseActivity
import com.ixdarex.czh.common.ext.dp

/**
 * This class routes the graffiti toolbar and vary panel controls to graffitiView. Each selection
 * passes a numeric type to the view and updates the matching icon or label.
 */
class GraffitiActivity : BaseActivity<ActivityGraffitiBinding>() {
    /**
     * A long press opens the operation options for the figure tool only.
     */
    private fun onFigureLongClick(view: View) {
        onOperationLongClick(mViewBiding.graffitiView.FIGURE_MODE)
    }

    /**
     * Figure types 1..5 each pair with their own toolbar icon. After a choice, the picker closes
     * through hideRightWindows.
     */
    private fun onFigureType1Click(view: View) {
        mViewBiding.graffitiView.setFigureType(1)
        mViewBiding.ivFigure.setImageResource(2131558549)
        hideRightWindows()
    }

    private fun onFigureType2Click(view: View) {
        mViewBiding.graffitiView.setFigureType(2)
        mViewBiding.ivFigure.setImageResource(2131558550)
        hideRightWindows()
    }

    private fun onFigureType3Click(view: View) {
        mViewBiding.graffitiView.setFigureType(3)
        mViewBiding.ivFigure.setImageResource(2131558551)
        hideRightWindows()
    }

    private fun onFigureType4Click(view: View) {
        mViewBiding.graffitiView.setFigureType(4)
        mViewBiding.ivFigure.setImageResource(2131558552)
        hideRightWindows()
    }

    private fun onAddFrameClick(view: View) {
        DataStoreUtils.getSyncData("layer_tiped", false).toString()
        // The tip shows on every add until "layer_tiped" is stored as true. A missing key reads as
        // false.
        if (!DataStoreUtils.getSyncData("layer_tiped", false)) {
            showTipsType(mViewBiding.graffitiView.LAYER_MODE)
        }

        // The placeholder is hidden once at least one layer is being added.
        mViewBiding.layerPlaceholder.visibility = View.GONE
        // The new layer is built from the current colors at the canvas grid size, so its width and
        // height match the map passed with it.
        addLayer(
            GraffitiPreviewBean(
                mViewBiding.graffitiView.mapOfColor(
                    mViewBiding.graffitiView.arrayWidthSize,
                    mViewBiding.graffitiView.arrayHeightSize
                ),
                mViewBiding.graffitiView.arrayWidthSize,
                mViewBiding.graffitiView.arrayHeightSize,
                1.0
            )
        )
    }

    private fun onFigureType5Click(view: View) {
        mViewBiding.graffitiView.setFigureType(5)
        mViewBiding.ivFigure.setImageResource(2131558553)
        hideRightWindows()
    }

    /**
     * A long press opens the operation options for the mirror tool only.
     */
    private fun onMirrorLongClick(view: View) {
        onOperationLongClick(mViewBiding.graffitiView.MIRROR_MODE)
    }

    /**
     * Mirror directions 1..3 follow the same pattern: set the direction, swap the icon, close the
     * picker.
     */
    private fun onMirrorDirection1Click(view: View) {
        mViewBiding.graffitiView.setMirrorDirection(1)
        mViewBiding.ivMirror.setImageResource(2131558668)
        hideRightWindows()
    }

    private fun onMirrorDirection2Click(view: View) {
        mViewBiding.graffitiView.setMirrorDirection(2)
        mViewBiding.ivMirror.setImageResource(2131558669)
        hideRightWindows()
    }

    private fun onMirrorDirection3Click(view: View) {
        mViewBiding.graffitiView.setMirrorDirection(3)
        mViewBiding.ivMirror.setImageResource(2131558670)
        hideRightWindows()
    }

    private fun onVaryClick(view: View) {
        mViewBiding.varyPanel.visibility = View.VISIBLE
        mViewBiding.varyControls.visibility = View.VISIBLE
        // This cast throws unless varyControls is a direct child of a ConstraintLayout. 22.dp is
        // converted from dp to pixels, so the gap scales with screen density.
        val params = mViewBiding.varyControls.layoutParams as ConstraintLayout.LayoutParams
        params.rightMargin = 22.dp
        // A margin change on existing layout params takes effect only after a new layout pass.
        mViewBiding.varyControls.requestLayout()
        // The drawing tools stay hidden while the vary panel is open. onVaryCancelClick brings
        // them back through showOperationWindow.
        mViewBiding.drawToolsLayout.visibility = View.GONE
        mViewBiding.drawOptionsLayout.visibility = View.GONE
        // Flip mode uses vary types 1..4, rotate mode 5..8
        if (mViewBiding.rbFlip.isChecked) {
            mViewBiding.flipOptionsLayout.visibility = View.VISIBLE
            mViewBiding.rotateOptionsLayout.visibility = View.GONE
            if (mViewBiding.rbFirstDirection.isChecked) {
                mViewBiding.tvVaryType.setText(2131755861)
                mViewBiding.graffitiView.varyTypeChanged = 1
            } else if (mViewBiding.rbSecondDirection.isChecked) {
                mViewBiding.tvVaryType.setText(2131755860)
                mViewBiding.graffitiView.varyTypeChanged = 2
            } else if (mViewBiding.rbThirdDirection.isChecked) {
                mViewBiding.tvVaryType.setText(2131755862)
                mViewBiding.varyExtraOptions.visibility = View.VISIBLE
                mViewBiding.graffitiView.varyTypeChanged = 3
            } else if (mViewBiding.rbFourthDirection.isChecked) {
                mViewBiding.tvVaryType.setText(2131755863)
                mViewBiding.graffitiView.varyTypeChanged = 4
            }
        } else if (mViewBiding.rbRotate.isChecked) {
            mViewBiding.flipOptionsLayout.visibility = View.GONE
            mViewBiding.rotateOptionsLayout.visibility = View.VISIBLE
            if (mViewBiding.rbFirstDirection.isChecked) {
                mViewBiding.graffitiView.varyType = 5
                mViewBiding.graffitiView.varyTypeChanged = 5
                mViewBiding.tvVaryType.setText(2131755555)
            } else if (mViewBiding.rbSecondDirection.isChecked) {
                mViewBiding.graffitiView.varyType = 6
                mViewBiding.graffitiView.varyTypeChanged = 6
                mViewBiding.tvVaryType.setText(2131755554)
            } else if (mViewBiding.rbThirdDirection.isChecked) {
                mViewBiding.graffitiView.varyType = 7
                mViewBiding.graffitiView.varyTypeChanged = 7
                mViewBiding.tvVaryType.setText(2131755556)
                mViewBiding.varyExtraOptions.visibility = View.VISIBLE
            } else if (mViewBiding.rbFourthDirection.isChecked) {
                mViewBiding.graffitiView.varyType = 8
                mViewBiding.graffitiView.varyTypeChanged = 8
                mViewBiding.tvVaryType.setText(2131755557)
            }
        }
        // startVary is called last, after the option panels, label and type fields have been set
        // from the current radio state.
        mViewBiding.graffitiView.startVary()
    }


    /**
     * revolve takes a signed step: left is -10 and right is +10, so one press each way returns to
     * the start.
     */
    private fun onRevolveLeftClick(view: View) {
        mViewBiding.graffitiView.revolve(-10)
    }

    private fun onRevolveRightClick(view: View) {
        mViewBiding.graffitiView.revolve(10)
    }

    /**
     * The view cancels its transform first, then the panel and extra options close, so no vary
     * control is left showing over the restored tools.
     */
    private fun onVaryCancelClick(view: View) {
        mViewBiding.graffitiView.varyCancelClick()
        mViewBiding.varyPanel.visibility = View.GONE
        mViewBiding.varyExtraOptions.visibility = View.GONE
        showOperationWindow()
    }


    /**
     * Switching between flip and rotate keeps the current direction button. The type is the
     * direction index (1..4), plus 4 in rotate mode, so the third direction in rotate mode gives
     * 7. varyType and varyTypeChanged always get the same value here. Only the third direction
     * shows the extra options.
     */
    private fun onVaryTypeChecked(group: RadioGroup, checkedId: Int) {
        when (checkedId) {
            R.id.rb_flip -> {
                mViewBiding.flipOptionsLayout.visibility = View.VISIBLE
                mViewBiding.rotateOptionsLayout.visibility = View.GONE
                if (mViewBiding.rbFirstDirection.isChecked) {
                    mViewBiding.graffitiView.varyType = 1
                    mViewBiding.tvVaryType.setText(2131755861)
                    mViewBiding.graffitiView.varyTypeChanged = 1
                    mViewBiding.varyExtraOptions.visibility = View.GONE
                } else if (mViewBiding.rbSecondDirection.isChecked) {
                    mViewBiding.graffitiView.varyType = 2
                    mViewBiding.graffitiView.varyTypeChanged = 2
                    mViewBiding.tvVaryType.setText(2131755860)
                    mViewBiding.varyExtraOptions.visibility = View.GONE
                } else if (mViewBiding.rbThirdDirection.isChecked) {
                    mViewBiding.graffitiView.varyType = 3
                    mViewBiding.graffitiView.varyTypeChanged = 3
                    mViewBiding.tvVaryType.setText(2131755862)
                    mViewBiding.varyExtraOptions.visibility = View.VISIBLE
                } else if (mViewBiding.rbFourthDirection.isChecked) {
                    mViewBiding.graffitiView.varyType = 4
                    mViewBiding.graffitiView.varyTypeChanged = 4
                    mViewBiding.tvVaryType.setText(2131755863)
                    mViewBiding.varyExtraOptions.visibility = View.GONE
                }
            }

            R.id.rb_rotate -> {
                mViewBiding.flipOptionsLayout.visibility = View.GONE
                mViewBiding.rotateOptionsLayout.visibility = View.VISIBLE
                if (mViewBiding.rbFirstDirection.isChecked) {
                    mViewBiding.graffitiView.varyType = 5
                    mViewBiding.graffitiView.varyTypeChanged = 5
                    mViewBiding.tvVaryType.setText(2131755555)
                    mViewBiding.varyExtraOptions.visibility = View.GONE
                } else if (mViewBiding.rbSecondDirection.isChecked) {
                    mViewBiding.graffitiView.varyType = 6
                    mViewBiding.graffitiView.varyTypeChanged = 6
                    mViewBiding.tvVaryType.setText(2131755554)
                    mViewBiding.varyExtraOptions.visibility = View.GONE
                } else if (mViewBiding.rbThirdDirection.isChecked) {
                    mViewBiding.graffitiView.varyType = 7
                    mViewBiding.graffitiView.varyTypeChanged = 7
                    mViewBiding.tvVaryType.setText(2131755556)
                    mViewBiding.varyExtraOptions.visibility = View.VISIBLE
                } else if (mViewBiding.rbFourthDirection.isChecked) {
                    mViewBiding.graffitiView.varyType = 8
                    mViewBiding.graffitiView.varyTypeChanged = 8
                    mViewBiding.tvVaryType.setText(2131755557)
                    mViewBiding.varyExtraOptions.visibility = View.GONE
                }
            }
        }
    }

    private fun onVaryTypeSelected(group: RadioGroup, checkedId: Int) {
        // The chosen direction maps to types 1..4 in flip mode and 5..8 in rotate mode
        when (checkedId) {
            // The result depends on which of rbFlip and rbRotate is checked, not on the order in
            // which the two groups were set.
            R.id.rb_second_direction -> {
                if (mViewBiding.rbFlip.isChecked) {
                    mViewBiding.graffitiView.varyType = 2
                    mViewBiding.graffitiView.varyTypeChanged = 2
                    mViewBiding.tvVaryType.setText(2131755860)
                } else if (mViewBiding.rbRotate.isChecked) {
                    mViewBiding.graffitiView.varyType = 6
                    mViewBiding.graffitiView.varyTypeChanged = 6
                    mViewBiding.tvVaryType.setText(2131755554)
                }
                mViewBiding.varyExtraOptions.visibility = View.GONE
            }

            R.id.rb_first_direction -> {
                if (mViewBiding.rbFlip.isChecked) {
                    mViewBiding.graffitiView.varyType = 1
                    mViewBiding.graffitiView.varyTypeChanged = 1
                    mViewBiding.tvVaryType.setText(2131755861)
                } else if (mViewBiding.rbRotate.isChecked) {
                    mViewBiding.graffitiView.varyType = 5
                    mViewBiding.graffitiView.varyTypeChanged = 5
                    mViewBiding.tvVaryType.setText(2131755555)
                }
                mViewBiding.varyExtraOptions.visibility = View.GONE
            }

            R.id.rb_third_direction -> {
                if (mViewBiding.rbFlip.isChecked) {
                    mViewBiding.graffitiView.varyType = 3
                    mViewBiding.graffitiView.varyTypeChanged = 3
                    mViewBiding.tvVaryType.setText(2131755862)
                } else if (mViewBiding.rbRotate.isChecked) {
                    mViewBiding.graffitiView.varyType = 7
                    mViewBiding.graffitiView.varyTypeChanged = 7
                    mViewBiding.tvVaryType.setText(2131755556)
                }
                // The third direction is the only one that shows the extra options, in either
                // mode. Visibility is updated even when neither flip nor rotate is checked, though
                // the types then stay unchanged.
                mViewBiding.varyExtraOptions.visibility = View.VISIBLE
            }

            R.id.rb_fourth_direction -> {
                if (mViewBiding.rbFlip.isChecked) {
                    mViewBiding.graffitiView.varyType = 4
                    mViewBiding.graffitiView.varyTypeChanged = 4
                    mViewBiding.tvVaryType.setText(2131755863)
                } else if (mViewBiding.rbRotate.isChecked) {
                    mViewBiding.graffitiView.varyType = 8
                    mViewBiding.graffitiView.varyTypeChanged = 8
                    mViewBiding.tvVaryType.setText(2131755557)
                }
                mViewBiding.varyExtraOptions.visibility = View.GONE
            }
        }
    }

    private fun onVaryBackClick(view: View) {
        mViewBiding.graffitiView.varyBack()
    }


    private fun onVaryNextClick(view: View) {
        mViewBiding.graffitiView.varyNext()
    }

    /**
     * Opening the side panel first closes any right-hand window, so the two are never shown
     * together. Closing it also hides its indicator.
     */
    private fun onPanelToggleClick(view: View) {
        if (mViewBiding.sidePanel.visibility == View.VISIBLE) {
            mViewBiding.sidePanel.visibility = View.GONE
            mViewBiding.sidePanelIndicator.visibility = View.GONE
        } else {
            hideRightWindows()
            mViewBiding.sidePanel.visibility = View.VISIBLE
            mViewBiding.sidePanelIndicator.visibility = View.VISIBLE
        }
    }


}
