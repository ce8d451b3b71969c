/*
 * Builds a TabLayout with two custom tab views, a DTTabItem and a DTQuoteTabItem, and sets their
 * titles and starting looks by hand. A selection listener then calls onSelected and onUnSelect
 * through ITabItem. Selecting the second tab must give it a visible indicator and a bold title.
 * The first tab must be left with an invisible indicator and the unselected text colour.
 */
package com.android.ddat.ui.tab

import android.app.Activity
import android.graphics.Typeface
import android.view.View
import com.google.android.material.tabs.TabLayout
import com.tornerex.common.base.application.BaseApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Tab titles as the club and calendar pages set them up: first tab selected, the listener moves the look. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class DTTabItemTest {

    @Test
    fun selectingATabMovesTheSelectedLookToIt() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // TabLayout checks for a Material Components theme when it is constructed, so the theme is
        // set before the TabLayout is created.
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light)
        val tabLayout = TabLayout(activity)
        listOf("Clubs", "Events").forEachIndexed { i, title ->
            val item: DTTabItem = if (i == 0) DTTabItem(activity, null, 0) else DTQuoteTabItem(activity)
            item.setTabTitle(title)
            // The starting look is set by hand because the listener is registered only after the
            // tabs are added. The first tab's automatic selection therefore never reaches it.
            if (i == 0) item.onSelected() else item.onUnSelect()
            tabLayout.addTab(tabLayout.newTab().setCustomView(item))
        }
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Both custom views must implement ITabItem, or these casts throw ClassCastException
            // when the selection changes.
            override fun onTabSelected(tab: TabLayout.Tab) = (tab.customView as ITabItem).onSelected()
            override fun onTabUnselected(tab: TabLayout.Tab) = (tab.customView as ITabItem).onUnSelect()
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        // select() dispatches onTabUnselected for tab 0 and onTabSelected for tab 1, which moves
        // the look from one tab to the other in a single step.
        tabLayout.getTabAt(1)!!.select()

        val first = tabLayout.getTabAt(0)!!.customView as DTTabItem
        val second = tabLayout.getTabAt(1)!!.customView as DTQuoteTabItem
        // tvTabTitle and vTabIndicator are read directly, so they must stay visible to this
        // package.
        assertEquals("Events", second.tvTabTitle.text.toString())
        assertEquals(View.VISIBLE, second.vTabIndicator.visibility)
        assertEquals(Typeface.DEFAULT_BOLD, second.tvTabTitle.typeface)
        assertEquals(View.INVISIBLE, first.vTabIndicator.visibility)
        assertEquals(activity.getColor(com.android.ddat.library.ui.R.color.ui_tab_unselected_text), first.tvTabTitle.currentTextColor)
    }
}
