/*
 * PagerAdapter that shows the given ImageViews one per page, in list order. Each page is the
 * list's own view instance, and that instance is also returned as the page key.
 */
package com.elsanix.yiweather.adapter.my;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * 图片翻页适配器，一页显示一张传入的ImageView（画面确认、引导页）
 */
public class ImageConfirmAdapter extends PagerAdapter {
    private List<ImageView> imageViews;

    public ImageConfirmAdapter(List<ImageView> imageViews) {
        this.imageViews = imageViews;
    }

    @Override
    public int getCount() {
        return imageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the view itself, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = imageViews.get(position);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removing the view is required: the same ImageView is added again when its page comes
        // back, and a view that still has a parent cannot be added.
        container.removeView((View) object);
    }
}
