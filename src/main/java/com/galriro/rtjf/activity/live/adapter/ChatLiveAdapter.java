/*
 * Binds ChatLive messages to rows that show the sender name, the time part of the send time and
 * either a text message or an image loaded with Glide. Message type "2" marks an image whose URL
 * is the message itself; tapping such an image opens ImageShower with that URL as the "picUrl"
 * extra. Rows are recycled through a ViewHolder, and each bind resets which of the text and image
 * views is visible.
 */
package com.galriro.rtjf.activity.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galriro.rtjf.R;
import com.galriro.rtjf.activity.live.ImageShower;
import com.galriro.rtjf.common.model.ChatLive;

import java.util.List;

public class ChatLiveAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Static and shared by all instances; it holds the list of the latest constructed adapter.
     */
    public static List<ChatLive> liveList;
    public ChatLiveAdapter(Context context, List<ChatLive> liveList) {
        mContext = context;
        this.liveList = liveList;
    }

    @Override
    public int getCount() {
        return (liveList != null ? liveList.size() : 0);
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
        ViewHolder holder = null;
        final ChatLive entity = liveList.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.live_item_text_live_item, null);
            holder.live_item_text_live_item_name = (TextView) convertView.findViewById(R.id.live_item_text_live_item_name);
            holder.live_item_text_live_item_time = (TextView) convertView.findViewById(R.id.live_item_text_live_item_time);
            holder.live_item_text_live_item_text = (TextView) convertView.findViewById(R.id.live_item_text_live_item_text);
            holder.live_item_text_live_item_img = (ImageView) convertView.findViewById(R.id.live_item_text_live_item_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (entity != null) {

            String tname = entity.getUName();
            // Drops everything up to and including the first "·", so "X·Y" becomes "Y"; a dot at
            // index 0 or no dot at all leaves the name whole.
            int i = tname.indexOf("·");
            if(i>0){
                tname = tname.substring(i + 1);
            }
            holder.live_item_text_live_item_name.setText(tname);
            // Keeps the text from the last space on, leading space included: "D T" gives " T". The
            // send time must contain a space, since lastIndexOf returns -1 otherwise and
            // substring(-1) throws.
            String time = entity.getSendTime().substring(entity.getSendTime().lastIndexOf(" "));
            holder.live_item_text_live_item_time.setText(time);
            // Case-insensitive comparison against "2"; a null type takes the text branch.
            if("2".equalsIgnoreCase(entity.getMsgType())){
                // Glide gets the application context, so the load is tied to the app's lifecycle
                // rather than the hosting screen's.
                Glide.with(mContext.getApplicationContext()).load(entity.getMsg()).into(holder.live_item_text_live_item_img);
                holder.live_item_text_live_item_img.setAdjustViewBounds(true);
                holder.live_item_text_live_item_img.setVisibility(View.VISIBLE);
                holder.live_item_text_live_item_text.setVisibility(View.GONE);
            }else{
                holder.live_item_text_live_item_text.setText(entity.getMsg());
                holder.live_item_text_live_item_img.setVisibility(View.GONE);
                holder.live_item_text_live_item_text.setVisibility(View.VISIBLE);
            }

            // Set again on every bind so the listener captures this row's entity and not one from
            // an earlier use of the recycled view; the type is rechecked because text rows keep
            // the image view, only hidden.
            holder.live_item_text_live_item_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if("2".equalsIgnoreCase(entity.getMsgType())){
                        Intent intent = new Intent(mContext,ImageShower.class);
                        intent.putExtra("picUrl",entity.getMsg());
                        mContext.startActivity(intent);
                    }
                }
            });
        }
        return convertView;
    }

    static class ViewHolder {
        TextView live_item_text_live_item_name;
        TextView live_item_text_live_item_time;
        TextView live_item_text_live_item_text;
        ImageView live_item_text_live_item_img;
    }

}
