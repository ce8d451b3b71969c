/*
 * Hosts the posts screen by giving BaseFragment its view binding; the view and data hooks are
 * empty, so only the inflated layout appears.
 */
package com.tornerex.diantu.ui.friends.posts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.tornerex.diantu.databinding.FragmentPostsBinding
import com.ixdarex.czh.common.base.view.BaseFragment

class PostsFragment : BaseFragment<FragmentPostsBinding>() {

    /**
     * attachToRoot is passed through unchanged, so BaseFragment decides whether the inflated view
     * joins container.
     */
    override fun getViewBiding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentPostsBinding = FragmentPostsBinding.inflate(inflater, container, attachToRoot)

    override fun initView(savedInstanceState: Bundle?) {

    }

    override fun initData() {
    }


}
