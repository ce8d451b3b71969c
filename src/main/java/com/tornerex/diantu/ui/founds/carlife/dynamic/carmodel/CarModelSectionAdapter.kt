/*
 * Shows one flat list of CarModelEntity rows as two kinds of views: section titles and brand rows.
 * Each row's isSection() picks its view type, and the listener registered for that type creates
 * and binds a holder backed by a ViewBinding. Section titles span the full row, so in a
 * multi-column grid they sit above each group of brands.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.carmodel

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.tornerex.diantu.databinding.ItemCarmodelBrandBinding
import com.tornerex.diantu.databinding.ItemCarmodelBrandTitleBinding
import com.bumptech.glide.Glide
import com.chad.library.adapter4.BaseMultiItemAdapter

/**
 * 车型列表多类型 Adapter —— 支持「分区标题 + 车型条目」两种视图。
 *
 * ViewHolder 携带 ViewBinding，
 * onBind / onCreate 中直接操作 binding 属性，无需 findViewById。
 */
class CarModelSectionAdapter : BaseMultiItemAdapter<CarModelEntity>() {

    /**
     * These ids only need to differ from each other: onItemViewType returns one of them, and
     * addItemType maps each to its listener.
     */
    companion object {
        /**
         * 普通车型条目类型。
         */
        private const val ITEM_TYPE = 10

        /**
         * 分区标题类型 —— 占满整行
         */
        private const val SECTION_TYPE = 11
    }


    /**
     * 分区标题
     */
    class HeaderVH(
        val viewBinding: ItemCarmodelBrandTitleBinding,
    ) : RecyclerView.ViewHolder(viewBinding.root)

    /**
     * 普通车型条目
     */
    class ItemVH(
        val viewBinding: ItemCarmodelBrandBinding,
    ) : RecyclerView.ViewHolder(viewBinding.root)


    // 构造块中注册多类型映射
    init {
        /**
         * Each addItemType call returns the adapter, so both registrations and the type selector
         * chain in one expression.
         */
        addItemType(ITEM_TYPE, object : OnMultiItemAdapterListener<CarModelEntity, ItemVH> {
            override fun onCreate(
                context: Context,
                parent: ViewGroup,
                viewType: Int,
            ): ItemVH {
                // The parent is passed so the layout's own size params apply, but the view is not
                // attached because the RecyclerView adds it itself.
                val vb = ItemCarmodelBrandBinding.inflate(
                    LayoutInflater.from(context), parent, false
                )
                return ItemVH(vb)
            }

            override fun onBind(
                holder: ItemVH, position: Int, item: CarModelEntity?,
            ) {
                // A null item leaves the reused holder as it was, still showing the previous row's
                // text and logo.
                if (item == null) return
                val brand = item.carBrand
                // The divider shows when brand is null or last is false, e.g. last = true hides it
                // and last = null shows it.
                holder.viewBinding.apply {
                    brandName.text = brand?.brandName.toString()
                    // Tying Glide to the logo view lets a later load into the same reused view
                    // replace this one.
                    Glide.with(logo).load(brand?.carLogo.toString()).into(logo)
                    // 分区里最后一个条目隐藏底部分割线
                    divider.isVisible = brand?.last != true
                }
            }

        }).addItemType(SECTION_TYPE, object : OnMultiItemAdapterListener<CarModelEntity, HeaderVH> {

            override fun onCreate(
                context: Context,
                parent: ViewGroup,
                viewType: Int,
            ): HeaderVH {
                val vb = ItemCarmodelBrandTitleBinding.inflate(
                    LayoutInflater.from(context), parent, false
                )
                return HeaderVH(vb)
            }

            // Returning true gives section titles every column of a grid, while brand rows keep
            // one column each.
            override fun isFullSpanItem(itemType: Int): Boolean {
                //占用整行 跨越多列
                return true
            }

            override fun onBind(
                holder: HeaderVH,
                position: Int,
                item: CarModelEntity?,
            ) {
                if (item == null) return
                holder.viewBinding.apply {
                    // 绑定分区标题
                    brandTitle.text = item.carBrandTitle
                }
            }

        }).onItemViewType { position, list ->
            // 根据 isSection 字段判断当前条目类型
            if (list[position].isSection()) {
                // For example, the list [title, brand, brand] yields the types 11, 10, 10.
                SECTION_TYPE
            } else {
                ITEM_TYPE
            }
        }
    }

}
