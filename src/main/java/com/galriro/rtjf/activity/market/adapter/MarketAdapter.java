/*
 * Shows one list row per index entry with its name, its latest price scaled down by DIV_NUM and
 * its percent change from the previous close, colored by direction. Tapping a row opens
 * MarketDetailActivity with that entry's code, name, previous close and start and end date and
 * time. The two lists are matched by position, so entry i of the quote list must describe entry i
 * of the index list. Row views are recycled through a ViewHolder kept as the view's tag. The
 * constructor initializes the shared ImageLoader instance with a default configuration.
 */
package com.galriro.rtjf.activity.market.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galriro.rtjf.R;
import com.galriro.rtjf.activity.market.MarketDetailActivity;
import com.galriro.rtjf.widget.Nwbc;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

import okhttp3.OkHttpClient;

public class MarketAdapter extends BaseAdapter {

	private boolean dynaThreadRunFlag = true;
	private int DYNA_REFRESH = 1;
	private volatile List<Nwbc.IndexData> liveList;
	private Context mContext;


	/**
	 * Divisor that turns a raw latest-price value into the displayed price; for example, 312345600
	 * / 100000 shows as "3123.46".
	 */
	public static float DIV_NUM = 100000.0f;

	private ImageLoader imageLoader;

	private List<Nwbc.DynaData> mDynaDataList;

	private int mposition;

	private OkHttpClient client;

	private double ZuoShou;

	private double ZuiXinJia;

	public MarketAdapter(Context context, List<Nwbc.IndexData> liveList,
			List<Nwbc.DynaData> mDynaDataList
		

	) {
		this.mContext = context;
		this.liveList = liveList;
		this.mDynaDataList = mDynaDataList;

		client = new OkHttpClient();
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(mContext));
	}



	/**
	 * Returns zero while no index list is set, so getView is only asked for rows when liveList is
	 * non-null.
	 */
	@Override
	public int getCount() {
		return liveList != null ? liveList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return liveList != null ? liveList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		mposition = position;

		final ViewHolder holder;

		// Child views are looked up only when a row is first inflated; recycled rows reuse the
		// references cached in their holder.
		if (null == convertView) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.market_main_list_item, null);
			holder = new ViewHolder();

			holder.market_main_list_item_text1 = (TextView) convertView
					.findViewById(R.id.market_main_list_item_text1);


			holder.market_main_list_item_text2 = (TextView) convertView
					.findViewById(R.id.market_main_list_item_text2);
			holder.market_main_list_item_text3 = (TextView) convertView
					.findViewById(R.id.market_main_list_item_text3);
			holder.market_main_list_item_LL = (LinearLayout) convertView
					.findViewById(R.id.market_main_list_item_LL);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final Nwbc.IndexData mData = liveList.get(position);

		holder.market_main_list_item_text1.setText(mData.getStockName());


		// With an empty quote list only the name is set, so a recycled row keeps the price, colors
		// and click listener from the row it last showed.
		if (mDynaDataList.size() != 0) {
			final Nwbc.DynaData mDynaData = mDynaDataList.get(position);
			

			// Only a strictly positive change uses color2; an unchanged price falls through to the
			// same color as a fall.
			if ((mDynaData.getZuiXinJia()-mDynaData.getZuoShou())>0) {

				
				holder.market_main_list_item_text3.setBackgroundColor(mContext
						.getResources().getColor(
								R.color.live_item_text_frag_number_color2));
				holder.market_main_list_item_text2.setTextColor(mContext
						.getResources().getColor(
								R.color.live_item_text_frag_number_color2));
			} else {

			
				holder.market_main_list_item_text3.setBackgroundColor(mContext
						.getResources().getColor(
								R.color.live_item_text_frag_number_color));
				holder.market_main_list_item_text2.setTextColor(mContext
						.getResources().getColor(
								R.color.live_item_text_frag_number_color));
			}
			holder.market_main_list_item_text2.setText(String.format(
					"%.02f", mDynaData.getZuiXinJia()/DIV_NUM));
			
			// The double casts make the division floating point, so a small move is not truncated
			// to zero: latest 101000 against close 100000 gives +1.00%.
			holder.market_main_list_item_text3
			.setText(String.format(
					"%+.02f%%",(double)(mDynaData.getZuiXinJia()-mDynaData.getZuoShou())/(double)(mDynaData.getZuoShou())*100));
			// Records which position this recycled view now shows, so the click handler reads the
			// current row rather than the one the view was inflated for.
			holder.position = position;
			holder.market_main_list_item_LL
					.setOnClickListener(new View.OnClickListener() {

					
						@Override
						public void onClick(View v) {

							// The LinearLayout is the row's root view, so its tag is the holder.
							ViewHolder holder = (ViewHolder) v.getTag();
							final int position = holder.position;
							final Nwbc.IndexData mData = liveList.get(position);


			              Intent intent=new Intent(mContext.getApplicationContext(),MarketDetailActivity.class);
			              intent.putExtra("stock_code",mData.getStockCode());
			              // The previous close comes from the quote captured when this listener
			              // was attached during the latest bind of the row.
			              intent.putExtra("ZuoShou",mDynaData.getZuoShou());
			              intent.putExtra("StartDate",mData.getKaiShiRiQi());
			              intent.putExtra("StartTime",mData.getKaiShiShiJian());
			              intent.putExtra("EndDate",mData.getJieShuRiQi());
			              intent.putExtra("EndTime",mData.getJieShuShiJian());
			              intent.putExtra("stock_name",mData.getStockName());
			              mContext.startActivity(intent);
							
						}
					});
		}

		return convertView;
	}

	/**
	 * Caches a row's child views and its current list position so rebinding avoids repeated
	 * findViewById calls.
	 */
	static class ViewHolder {
		LinearLayout market_main_list_item_LL;
		TextView market_main_list_item_text1;
		
		TextView market_main_list_item_text2;
		TextView market_main_list_item_text3;
		int position;
	}

}
