/*
 * Pager adapter that always reports three pages, each inflated from item_visualizeview with its
 * VisualizerView given the page position as its type. Constructing it also registers the adapter
 * as a page-change listener on the given ViewPager. The click and page-change callbacks it
 * implements have empty bodies.
 */
package com.tornerex.diantu.ui.device.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tornerex.diantu.R;
import com.tornerex.diantu.widgets.VisualizerView;

public class BannerAdapter extends PagerAdapter implements View.OnClickListener, ViewPager.OnPageChangeListener {

    public final Context context;

    public BannerAdapter(Context context, ViewPager viewPager) {
        this.context = context;
        // Clearing first removes every listener added to this pager earlier, including those from
        // other code, before this adapter registers; listeners added afterwards are kept.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(BannerAdapter.this);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // Each page object is its inflated view itself, so an identity comparison is enough.
        return view == object;
    }

    @Override
    public final int getCount() {
        return 3;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem returned for this position.
        container.removeView((View) object);
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        // Inflated with a null parent, so layout params from the XML root are not applied; the
        // view is attached by the addView call below.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_visualizeview, null);
        VisualizerView visualizerView = itemView.findViewById(R.id.visualizerView);
        // Positions 0, 1 and 2 become the visualizer type, so the three pages show types 0 to 2.
        visualizerView.setType(position);
        container.addView(itemView);
        return itemView;
    }

    @Override
    public final void onClick(View v) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
