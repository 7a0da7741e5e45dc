/*
 * Binds a list of ChatAct messages to list rows showing a circular avatar, sender name, message
 * text and time. The constructor initialises the shared ImageLoader and builds display options
 * that use a placeholder while loading, for empty URIs and on failure, and cache images in memory
 * and on disk. getView recycles rows through a ViewHolder stored as the row's tag. Two view types
 * are reported, chosen by comparing the sender id with the string "115", though both are built
 * from the same layout.
 */
package com.galriro.rtjf.activity.live.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galriro.rtjf.R;
import com.galriro.rtjf.common.model.ChatAct;
import com.galriro.rtjf.widget.CircleBitmapDisplayer;
import com.galriro.rtjf.widget.MyTextView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class ChatActAdapter extends BaseAdapter {
    private Context mContext;
    private ImageLoader imageLoader;
    /**
     * Static, so all instances and outside readers share the list passed to the most recently
     * constructed adapter.
     */
    public static List<ChatAct> liveList;
    private DisplayImageOptions options = null;

    public ChatActAdapter(Context context, List<ChatAct> liveList) {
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
    }


    @Override
    public int getCount() {
        // A null list yields an empty adapter instead of an exception.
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
    //获取需要加载的类型总数
    public int getViewTypeCount() {
        // Returns 2, so the types 0 and 1 from getItemViewType stay inside the range 0 to count
        // minus 1 that the list view expects.
        return IMsgViewType.IMVT_TO_MSG+1;
    }

    /**
     * 必须有getItemViewType，否则所有子视图都是用getViewTypeCount的方法一最有一种方式显示的，显示混乱
     *
     * @param position
     * @return
     */
    @Override
    //判断左右
    public int getItemViewType(int position) {
        // A sender id equal to "115" gets IMVT_TO_MSG (1); every other id gets IMVT_COM_MSG (0). A
        // null user id throws here.
        ChatAct entity = liveList.get(position);
        boolean isToMsg = entity.getUserId().equals("115");
        if (isToMsg) {
            return IMsgViewType.IMVT_TO_MSG;
        } else {
            return IMsgViewType.IMVT_COM_MSG;
        }
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        ChatAct entity = liveList.get(position);
        entity.getUserId();
        // Only a new row is inflated and has its children looked up; a recycled row reuses the
        // holder from its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.chat_item_left, null);
            holder.chat_photo = (ImageView) convertView.findViewById(R.id.chat_photo);
            holder.chat_name = (TextView) convertView.findViewById(R.id.chat_name);
            holder.chat_text = (MyTextView) convertView.findViewById(R.id.chat_text);
            holder.chat_time = (TextView) convertView.findViewById(R.id.chat_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        if (entity != null) {
            Log.i("TAG","getPhoto="+entity.getPhoto());
            // Falls back to the bg_yh placeholder when the photo URI is empty or the load fails,
            // as set in the options.
            imageLoader.displayImage(entity.getPhoto(),holder.chat_photo, options);
            // Prefers the user name when it is non-null and non-empty, otherwise shows getUName().
            if(entity.getUserName()!=null&&entity.getUserName().length()>0){
                holder.chat_name.setText(entity.getUserName());
            }else{
                holder.chat_name.setText(entity.getUName());
            }

            holder.chat_text.insertGif(entity.getMsg());
            holder.chat_time.setText(entity.getAddTime());
        }
        return convertView;
    }


    /**
     * Caches the row's child views so findViewById runs once per inflated row.
     */
    static class ViewHolder {
        ImageView chat_photo;
        TextView chat_name;
        MyTextView chat_text;
        TextView chat_time;
        public String isComMsg;
    }

    /**
     * View-type ids; IMVT_TO_MSG must stay the largest value because getViewTypeCount is derived
     * from it.
     */
    public interface IMsgViewType {
        /**
         * 中間显示样色
         */
        int IMVT_COM_MSG = 0;

        /**
         * 右边显示样色
         */
        int IMVT_TO_MSG = 1;

    }
}
