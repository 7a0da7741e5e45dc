/*
 * Backs a ViewPager of ad banners. Each page is a new ImageView that the image loader fills from
 * the ad's image URL; instantiateItem adds it to the container and destroyItem removes it. The
 * page view itself is the key object, which is why isViewFromObject compares by identity.
 */
package com.galriro.rtjf.activity.home;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galriro.rtjf.activity.myself.MyselfWeb;
import com.galriro.rtjf.common.model.Ad;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/** Banner pages, paged forever (page n shows ad n % size); a tap opens the ad's link in MyselfWeb. */
public class BannerAdapter extends PagerAdapter {
	private List<Ad> mList;
	private FragmentActivity mActivity;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	public BannerAdapter(List<Ad> list, FragmentActivity activity,
			ImageLoader imageLoader, DisplayImageOptions options) {
		this.mList = list;
		this.mActivity = activity;
		this.imageLoader = imageLoader;
		this.options = options;
	}

	@Override
	public int getCount() {
		// An empty list gives zero pages, so the modulo in instantiateItem never divides by zero;
		// otherwise the page count is effectively unbounded.
		return mList.size() > 0 ? Integer.MAX_VALUE : 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Wraps the position onto the list; with 3 ads, position 7 gives 7 % 3 = 1, the second ad.
		final Ad ad = mList.get(position % mList.size());
		ImageView imageView = new ImageView(mActivity);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// The image loads asynchronously with the given options, so the view is returned before
		// its picture arrives.
		imageLoader.displayImage(ad.getImgurlKey(), imageView, options);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity, MyselfWeb.class);
				intent.putExtra("title", ad.getTitleKey());
				intent.putExtra("content_url", ad.getLinkurlKey());
				mActivity.startActivity(intent);
			}
		});
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
