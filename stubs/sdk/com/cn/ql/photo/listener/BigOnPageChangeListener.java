// Stand-in for the photo library's BigOnPageChangeListener (the com.cn.ql photo module is not served).
package com.cn.ql.photo.listener;

public interface BigOnPageChangeListener {

    void onPageSelected(int index);

    void onPageScrolled(int index, float offset, int offsetPix);

    void onPageScrollStateChanged(int status);
}
