/*
 * Binds ChatDirect messages to rows that contain both a left and a right message block and show
 * one of them. An item whose list string is empty is drawn on the right with the current user's
 * photo and the item's own name, content and send time. Otherwise the list string is parsed as
 * JSON and its UName, Content and SendTime are drawn on the left. The current user's photo and
 * nickname are read once in the constructor, from the AVUser session when there is one or else
 * from values stored through Utils.
 */
package com.galriro.rtjf.activity.live.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.avos.avoscloud.AVUser;
import com.galriro.rtjf.R;
import com.galriro.rtjf.common.model.ChatDirect;
import com.galriro.rtjf.utils.Utils;
import com.galriro.rtjf.widget.CircleBitmapDisplayer;
import com.galriro.rtjf.widget.MyTextView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatDirectAdapter extends BaseAdapter {
    private Context mContext;
    private ImageLoader imageLoader;
    /**
     * Static, so it holds the list of the most recently constructed adapter and is shared by every
     * instance.
     */
    public static List<ChatDirect> liveList;
    private DisplayImageOptions options = null;
    /**
     * Photo URL and nickname of the current user, fixed when the adapter is constructed.
     */
    private String USERPHOTO = "";
    private String NICKNAME = "";
    /**
     * Scratch fields for the JSON-decoded left-hand message; overwritten by each successful parse
     * in getView and shared across rows.
     */
    private String T_TIME = "";
    private String T_USERPHOTO = "";
    private String T_NICKNAME = "";
    private String T_CONTENT = "";

    public ChatDirectAdapter(Context context, List<ChatDirect> liveList) {
        mContext = context;
        this.liveList = liveList;
        imageLoader = ImageLoader.getInstance();
        //初始化
        ImageLoaderConfiguration configuration = ImageLoaderConfiguration.createDefault(mContext);
        //Initialize ImageLoader with configuration.
        imageLoader.init(configuration);
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.bg_yh)
                // 设置图片加在过程中的图片
                .showImageForEmptyUri(R.mipmap.bg_yh)
                // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.mipmap.bg_yh)
                // 设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true)
                // 设置下载到sdcard的图片是否缓存
                .displayer(new CircleBitmapDisplayer())
                // 设置为圆形图片
                // 构建完成
                .build();
        // A logged-in AVUser supplies the photo and nickname; without one they come from
        // Utils.getValue under the keys "photo" and "Nickname".
        AVUser mAVUser = AVUser.getCurrentUser();
        if (mAVUser == null) {
            USERPHOTO = Utils.getValue(mContext.getApplicationContext(),
                    "photo");
            NICKNAME = Utils.getValue(mContext.getApplicationContext(),
                    "Nickname");

        } else {
            USERPHOTO = mAVUser.getString("photo");
            NICKNAME = mAVUser.getString("Nickname");
        }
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
        ChatDirect entity = liveList.get(position);
        Log.e("内容", entity.getContent().toString());


        // Only a freshly inflated row looks up its children; a recycled one takes the holder from
        // its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.chat_item_left, null);
            //左边信息

            holder.chat_linear_left = (LinearLayout) convertView.findViewById(R.id.chat_linear_left);
            holder.chat_relative_left = (RelativeLayout) convertView.findViewById(R.id.chat_relative_left);
            holder.chat_photo_left = (ImageView) convertView.findViewById(R.id.chat_photo_left);
            holder.chat_name_left = (TextView) convertView.findViewById(R.id.chat_name_left);
            holder.chat_text_left = (MyTextView) convertView.findViewById(R.id.chat_text_left);
            holder.chat_time_left = (TextView) convertView.findViewById(R.id.chat_time_left);


            //右边信息

            holder.chat_relative_right = (RelativeLayout) convertView.findViewById(R.id.chat_relative_right);
            holder.chat_photo_right = (ImageView) convertView.findViewById(R.id.chat_photo_right);
            holder.chat_name_right = (TextView) convertView.findViewById(R.id.chat_name_right);
            holder.chat_text_right = (MyTextView) convertView.findViewById(R.id.chat_text_right);
            holder.chat_linear_right = (LinearLayout) convertView.findViewById(R.id.chat_linear_right);
            holder.chat_time_right = (TextView) convertView.findViewById(R.id.chat_time_right);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // Both branches below set every child on both sides, because a recycled row may still be
        // showing the other side.
        if (entity != null) {
            JSONObject teacherData = null;
            try {
                // For the right-hand case the list string is empty, which makes the JSONObject
                // constructor throw; the exception is caught and that branch never reads the T_
                // fields.
                teacherData = new JSONObject(entity.getList());
                T_NICKNAME = teacherData.getString("UName");
                T_CONTENT = teacherData.getString("Content");
                T_TIME = teacherData.getString("SendTime");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            //显示对应信息
            if (entity.getList().isEmpty()) {
                Log.e("内容", "学生不为空 ");
                holder.chat_linear_left.setVisibility(View.GONE);
                holder.chat_relative_left.setVisibility(View.GONE);
                holder.chat_photo_left.setVisibility(View.GONE);
                holder.chat_name_left.setVisibility(View.GONE);
                holder.chat_text_left.setVisibility(View.GONE);
                holder.chat_time_left.setVisibility(View.GONE);


                holder.chat_relative_right.setVisibility(View.VISIBLE);
                holder.chat_linear_right.setVisibility(View.VISIBLE);
                holder.chat_photo_right.setVisibility(View.VISIBLE);
                holder.chat_name_right.setVisibility(View.VISIBLE);
                holder.chat_text_right.setVisibility(View.VISIBLE);
                holder.chat_time_right.setVisibility(View.VISIBLE);
                // Right-hand messages always show the current user's photo from the constructor,
                // not a per-message one.
                imageLoader.displayImage(USERPHOTO, holder.chat_photo_right, options);
                holder.chat_name_right.setText(entity.getUName());

                holder.chat_text_right.insertGif(entity.getContent().toString());
                holder.chat_time_right.setText(entity.getSendTime());
            } else {
                Log.e("内容", "学生为空 ");
                holder.chat_linear_left.setVisibility(View.VISIBLE);
                holder.chat_relative_left.setVisibility(View.VISIBLE);
                holder.chat_photo_left.setVisibility(View.VISIBLE);
                holder.chat_name_left.setVisibility(View.VISIBLE);
                holder.chat_text_left.setVisibility(View.VISIBLE);
                holder.chat_time_left.setVisibility(View.VISIBLE);
                holder.chat_name_left.setText(T_NICKNAME);
                holder.chat_text_left.insertGif(T_CONTENT);
                holder.chat_time_left.setText(T_TIME);
                // An empty URI makes ImageLoader show the bg_yh placeholder configured for empty
                // URIs, so the left avatar is always that image.
                imageLoader.displayImage("", holder.chat_photo_left, options);

                holder.chat_relative_right.setVisibility(View.GONE);
                holder.chat_linear_right.setVisibility(View.GONE);
                holder.chat_photo_right.setVisibility(View.GONE);
                holder.chat_name_right.setVisibility(View.GONE);
                holder.chat_text_right.setVisibility(View.GONE);
                holder.chat_time_right.setVisibility(View.GONE);
            }
        }
        return convertView;
    }


    /**
     * Holds six views per side; the inflated layout must define all twelve ids.
     */
    static class ViewHolder {
        //左布局
        LinearLayout chat_linear_left;
        RelativeLayout chat_relative_left;
        ImageView chat_photo_left;
        TextView chat_name_left;
        MyTextView chat_text_left;
        TextView chat_time_left;


        RelativeLayout chat_relative_right;
        ImageView chat_photo_right;
        TextView chat_name_right;
        MyTextView chat_text_right;
        LinearLayout chat_linear_right;
        TextView chat_time_right;
    }

}
