/*
 * Supplies a list view with one row per LiveMessage from the list given to the constructor.
 * getView fills a recycled or newly inflated row with the title, the author joined to the publish
 * text by two spaces, and the picture loaded through Universal Image Loader. The public select
 * field picks the one row painted in the highlight colour; every other row is white.
 */
package com.galriro.rtjf.activity.myself.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galriro.rtjf.R;
import com.galriro.rtjf.common.model.LiveMessage;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Rows of audio messages: picture, title, teacher and time; the row being played (select) is
 * highlighted.
 */
public class MyselfMessageAdapter extends BaseAdapter {
    private Context context;
    private List<LiveMessage> list;
    /**
     * Position of the highlighted row; -1 matches no position, so nothing is highlighted until a
     * caller sets it.
     */
    public int select = -1;

    public MyselfMessageAdapter(Context context, List<LiveMessage> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks for no rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.myself_message_item, parent, false);
        }
        LiveMessage message = list.get(position);
        ((TextView) convertView.findViewById(R.id.myself_message_item_title)).setText(message.getTitleKey());
        ((TextView) convertView.findViewById(R.id.myself_message_item_author))
                .setText(message.getAUTHOR_KEY() + "  " + message.getPulishKey());
        ImageLoader.getInstance().displayImage(message.getImageUrl(),
                (ImageView) convertView.findViewById(R.id.myself_message_item_img));
        // The colour is set on every call, in both cases, because a recycled row keeps the
        // background of the position it showed before.
        convertView.setBackgroundColor(position == select
                ? context.getResources().getColor(R.color.home_listview_back_yellow) : Color.WHITE);
        return convertView;
    }
}
