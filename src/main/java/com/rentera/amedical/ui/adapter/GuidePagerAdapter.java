/*
 * Pages through Guide entries, showing each entry's imgId drawable in an item_guide view. Page
 * views are cached by position in mViews. The view itself serves as the page key, so
 * isViewFromObject compares by identity, and destroyItem removes the view from the container but
 * keeps it in the cache. getItemPosition returns POSITION_NONE, so calling notifyDataSetChanged
 * after setList rebuilds every page.
 */
package com.rentera.amedical.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.rentera.amedical.R;
import com.rentera.amedical.bean.Guide;

import java.util.ArrayList;
import java.util.List;

public class GuidePagerAdapter extends PagerAdapter {


    private List<Guide> list = new ArrayList<>();
    protected SparseArray<View> mViews;

    public GuidePagerAdapter(List<Guide> list) {
        this.list = list;
        mViews = new SparseArray<>();
    }

    /**
     * Only swaps the list reference; the owner must still call notifyDataSetChanged. Cached views
     * stay keyed by position, and instantiateItem sets their image again from the new list.
     */
    public void setList(List<Guide> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Looks the view up by position rather than using the passed object. The cache entry
        // stays, so the same view is added back when the page returns.
        container.removeView(mViews.get(position));
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) { // 实例化界面
        // A view cached in mViews for this position is reused; otherwise item_guide is inflated
        // and cached, so destroyItem can remove it.
        View view = mViews.get(position);
        if (view == null) {
            view = View.inflate(container.getContext(), R.layout.item_guide, null);
            mViews.put(position, view);
        }
        ImageView image_view = view.findViewById(R.id.image_view);
        Guide guide = list.get(position);
        image_view.setImageResource(guide.imgId);
        container.addView(view);
        return view;
    }

    @Override
    public void startUpdate(View container) {
        super.startUpdate(container);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes ViewPager destroy and recreate every page on notifyDataSetChanged,
        // so a new list's images appear at once.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself, so identity comparison is enough.
        return view == object;
    }
}
