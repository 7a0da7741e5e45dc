/*
 * Feeds a ListView with article rows. getView reuses the recycled row if one is offered, else
 * inflates home_news_item, then fills the title and the picture through the image loader. Each
 * bind sets a new click listener tied to that position's article, so a recycled row opens the
 * article it now shows, passing title, URL and picture to the web screen.
 */
package com.galriro.rtjf.activity.home;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galriro.rtjf.R;
import com.galriro.rtjf.activity.myself.MyselfWeb;
import com.galriro.rtjf.common.model.ArticleList;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/** News rows of the home list; a tap opens the article in MyselfWeb. */
public class NewsAdapter extends BaseAdapter {
	private FragmentActivity mActivity;
	private List<ArticleList> mList;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	public NewsAdapter(FragmentActivity activity, List<ArticleList> list,
			ImageLoader imageLoader, DisplayImageOptions options) {
		this.mActivity = activity;
		this.mList = list;
		this.imageLoader = imageLoader;
		this.options = options;
	}

	@Override
	public int getCount() {
		// Reads the list live, so whoever changes the list must notify the adapter.
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids shift when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates only when no recycled row is offered; attach is false so the row takes the
		// list's layout params without being added twice.
		if (convertView == null) {
			convertView = mActivity.getLayoutInflater().inflate(
					R.layout.home_news_item, parent, false);
		}
		final ArticleList article = mList.get(position);
		((TextView) convertView.findViewById(R.id.home_news_item_title))
				.setText(article.getArticleTitle_KEY());
		imageLoader.displayImage(article.getArticlePicUrl_KEY(),
				(ImageView) convertView.findViewById(R.id.home_news_item_pic), options);
		// Replaced on every bind; keeping the old listener would open the article the row showed
		// before it was recycled.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity, MyselfWeb.class);
				intent.putExtra("title", article.getArticleTitle_KEY());
				intent.putExtra("content_url", article.getUrl_KEY());
				intent.putExtra("ArticleTitle_KEY", article.getArticleTitle_KEY());
				intent.putExtra("ArticlePicUrl_KEY", article.getArticlePicUrl_KEY());
				mActivity.startActivity(intent);
			}
		});
		return convertView;
	}
}
