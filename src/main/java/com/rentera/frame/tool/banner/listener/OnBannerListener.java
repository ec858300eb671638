/*
 * Receives the index of the tapped banner page.
 */
package com.rentera.frame.tool.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
