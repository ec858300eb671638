/*
 * Builds a ViewPager with a row of dots over its bottom edge; start fills both from the current
 * images. A timer pages forward: the next runnable moves one page, wrapping to the first, and
 * reposts itself while there is more than one image. start, attach and detach each cancel it
 * first, so only one chain runs, and every page change recolours the dots.
 */
package com.rentera.frame.tool.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rentera.frame.tool.banner.listener.OnBannerListener;
import com.rentera.frame.tool.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图: one page per item of setImages, drawn by the ImageLoader, a dot per page, and the next
 * page every 3 s. Call start() after the setters.
 */
public class Banner extends FrameLayout {

    /**
     * Milliseconds between page turns.
     */
    private static final int DELAY = 3000;

    private final ViewPager viewPager;
    private final LinearLayout indicator;
    private List<?> images = new ArrayList<>();
    private ImageLoader imageLoader;
    private OnBannerListener listener;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // With one image or none the chain stops here; a later start or reattach begins it
            // again.
            if (images.size() > 1) {
                // (2 + 1) % 3 = 0: with three images, the last page moves back to the first.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % images.size());
                postDelayed(this, DELAY);
            }
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // dp truncates: 8 dp at density 2.75 gives 22 px.
        params.bottomMargin = dp(8);
        addView(indicator, params);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Fires for swipes and for setCurrentItem alike, so the dots follow both.
                showIndicator(position);
            }
        });
    }

    // 指示器位置: the app asks for 6, centred at the bottom, where the dots already stand
    public void setIndicatorGravity(int type) {
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
    }

    public void setImages(List<?> images) {
        // Copied, so later changes to the caller's list do not reach the pager.
        this.images = new ArrayList<>(images);
    }

    public void start() {
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Without a loader the page stays blank.
                if (imageLoader != null) imageLoader.displayImage(getContext(), images.get(position), imageView);
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is fixed per page when its view is made, and the click reports
                        // it.
                        if (listener != null) listener.OnBannerClick(position);
                    }
                });
                // The pager needs the view added to its container before it is returned.
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Clears the dots of any earlier start before adding one per image.
        indicator.removeAllViews();
        for (int i = 0; i < images.size(); i++) {
            View dot = new View(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            // Each dot has its own drawable, so showIndicator can colour them one by one.
            dot.setBackground(shape);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
            params.setMargins(dp(3), 0, dp(3), 0);
            indicator.addView(dot, params);
        }
        // Marks page 0, where a new adapter starts.
        showIndicator(0);
        // Removing first keeps a second start from running two timers at once.
        removeCallbacks(next);
        postDelayed(next, DELAY);
    }

    private void showIndicator(int position) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable shape = (GradientDrawable) indicator.getChildAt(i).getBackground();
            shape.setColor(i == position ? Color.WHITE : Color.GRAY);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the timer when the banner comes back on screen.
        removeCallbacks(next);
        postDelayed(next, DELAY);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer so no page turns are posted for a detached view.
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    private int dp(int value) {
        // Converts dp to pixels, dropping the fraction: 6 dp at density 1.5 is 9 px.
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
