// Stand-in for the photo library's BigImageFragment (the com.cn.ql photo module is not served):
// pages full screen through the images of the MediaFolder in its arguments ("data"), starting at
// "position"; each image is loaded with Glide from its local path or URL.
package com.cn.ql.photo.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cn.ql.photo.listener.BigOnPageChangeListener;
import com.cn.ql.photo.model.MediaEntity;
import com.cn.ql.photo.model.MediaFolder;

import java.util.List;

public class BigImageFragment extends Fragment {

    private BigOnPageChangeListener bigOnPageChangeListener;

    public void setBigOnPageChangeListener(BigOnPageChangeListener bigOnPageChangeListener) {
        this.bigOnPageChangeListener = bigOnPageChangeListener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final List<MediaEntity> images = ((MediaFolder) getArguments().getSerializable("data")).getImages();
        ViewPager pager = new ViewPager(inflater.getContext());
        pager.setId(View.generateViewId());
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                Glide.with(BigImageFragment.this).load(images.get(position).getLocalPath()).into(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(getArguments().getInt("position"));
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (bigOnPageChangeListener != null) {
                    bigOnPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (bigOnPageChangeListener != null) {
                    bigOnPageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (bigOnPageChangeListener != null) {
                    bigOnPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
        return pager;
    }
}
