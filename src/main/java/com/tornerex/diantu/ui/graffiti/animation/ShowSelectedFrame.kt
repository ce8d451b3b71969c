/*
 * On the main thread, finds the first checked frame in the adapter, copies all frames and that
 * index into the view model, adds a new GraffitiFragment over the container and cancels the
 * loading dialog.
 */
package com.tornerex.diantu.ui.graffiti.animation

import com.tornerex.diantu.data.bean.GraffitiAnimationEntity
import com.tornerex.diantu.ui.graffiti.graffiti.GraffitiFragment
import com.flyco.tablayout.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

//显示选中帧
suspend fun GraffitiAnimationActivity.showSelectedFrame() {
    withContext(Dispatchers.Main) {
        for (index in 0 until animationAdapter.items.size) {
            val item= animationAdapter.getItem(index)!!
            if (item.isCheck) {
                val list = ArrayList<GraffitiAnimationEntity>()
                list.addAll(animationAdapter.items)
                mViewModel.frameList=list
                mViewModel.currentFramePosition =index
                //跳转到涂鸦动画界面
                val tran = supportFragmentManager.beginTransaction()
                graffitiFragment = GraffitiFragment()
                tran.add(R.id.container, graffitiFragment)
                tran.commit()
                graffitiFragmentVisiable = true
                withContext(Dispatchers.Main){
                    cancelLoadingDialog()
                }

                // Stops at the first checked item, so only one fragment is added; with none
                // checked, nothing is added and the loading dialog is not cancelled.
                break
            }
        }
    }
}
