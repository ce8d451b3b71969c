// Stands in for Banner of the Pager2Banner library (com.to.aboomy.pager2banner), which no registry
// here serves: a ViewPager2 inside a RelativeLayout that tells its indicator the page count and
// the shown page, and turns the pages every autoTurningTime ms while auto play is on and it holds
// more than one page. No endless looping. Only the members the app calls.
package com.to.aboomy.pager2banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public class Banner extends RelativeLayout {
    private final ViewPager2 viewPager2;
    private Indicator indicator;
    private boolean autoPlay = true;
    private long autoTurningTime = 2500L;
    private RecyclerView.Adapter<?> adapter;

    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            countChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            countChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            countChanged();
        }
    };

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            int count = getRealCount();
            if (autoPlay && count > 1) {
                // Reaching the last page wraps straight back to the first: with 3 pages, page 2
                // becomes (2 + 1) % 3 = 0. The Pager2Banner library instead keeps moving forward
                // through its endless loop.
                viewPager2.setCurrentItem((viewPager2.getCurrentItem() + 1) % count);
                postDelayed(this, autoTurningTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager2 = new ViewPager2(context);
        viewPager2.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if (indicator != null) indicator.onPageSelected(position);
            }
        });
        addView(viewPager2);
    }

    public ViewPager2 getViewPager2() {
        return viewPager2;
    }

    private int getRealCount() {
        return adapter == null ? 0 : adapter.getItemCount();
    }

    private void countChanged() {
        if (indicator != null) indicator.initIndicatorCount(getRealCount());
        startTurning();
    }

    public Banner setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        if (autoPlay) startTurning(); else stopTurning();
        return this;
    }

    public boolean isAutoPlay() {
        return autoPlay && getRealCount() > 1;
    }

    public Banner setAutoTurningTime(long autoTurningTime) {
        this.autoTurningTime = autoTurningTime;
        return this;
    }

    public Banner setOrientation(int orientation) {
        viewPager2.setOrientation(orientation);
        return this;
    }

    public Banner setIndicator(Indicator indicator) {
        this.indicator = indicator;
        indicator.initIndicatorCount(getRealCount());
        return this;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        if (this.adapter != null) this.adapter.unregisterAdapterDataObserver(observer);
        this.adapter = adapter;
        adapter.registerAdapterDataObserver(observer);
        viewPager2.setAdapter(adapter);
        countChanged();
    }

    public void startTurning() {
        removeCallbacks(turn);
        if (isAutoPlay() && isAttachedToWindow()) postDelayed(turn, autoTurningTime);
    }

    public void stopTurning() {
        removeCallbacks(turn);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startTurning();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopTurning();
    }
}
