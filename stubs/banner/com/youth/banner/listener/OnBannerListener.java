// Stand-in for Banner's com.youth.banner.listener.OnBannerListener: a tapped image.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
