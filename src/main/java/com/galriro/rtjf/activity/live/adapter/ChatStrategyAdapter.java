/*
 * Turns each ChatStrategy record into a dated row whose text lists the commodity, a generated
 * trade sentence, a closing status, the closing time, the take-profit level and a remark. The
 * price mode, direction and closing state arrive as strings and are parsed with Integer.parseInt,
 * so a non-numeric value throws NumberFormatException. Rows are recycled through a ViewHolder kept
 * in the row's tag.
 */
package com.galriro.rtjf.activity.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galriro.rtjf.R;
import com.galriro.rtjf.common.model.ChatStrategy;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class ChatStrategyAdapter extends BaseAdapter {
    private Context mContext;
    private ImageLoader imageLoader;
    /**
     * Static, shared across instances and replaced by each newly constructed adapter.
     */
    public static List<ChatStrategy> liveList;

    public ChatStrategyAdapter(Context context, List<ChatStrategy> liveList) {
        mContext = context;
        this.liveList = liveList;
        imageLoader = ImageLoader.getInstance();
        //初始化
        ImageLoaderConfiguration configuration = ImageLoaderConfiguration.createDefault(mContext);
        //Initialize ImageLoader with configuration.
        imageLoader.init(configuration);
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
        ChatStrategy entity = liveList.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.live_item_text_way_item, null);
            holder.live_item_text_way_item_day = (TextView) convertView.findViewById(R.id.live_item_text_way_item_day);
            holder.live_item_text_way_item_name = (TextView) convertView.findViewById(R.id.live_item_text_way_item_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String jgfs1 = "";
        // Builds the sentence in order: price mode (1 gives 市价, anything else 限价), direction (1
        // gives 买入, else 卖出), then the entry, position percent, stop-loss and take-profit values.
        // E.g. Jgfs "2" and Jcfx "1" start it with "限价买入,".
        if(Integer.parseInt(entity.getJgfs())==1){
            jgfs1 = jgfs1 + "市价";
        }else{
            jgfs1 = jgfs1 + "限价";
        }
        if(Integer.parseInt(entity.getJcfx())==1){
            jgfs1 = jgfs1 + "买入,";
        }else {
            jgfs1 = jgfs1 + "卖出,";
        }
        jgfs1 = jgfs1 +entity.getHddw()+"进场，仓位做到"+entity.getJccw()+"%,"+entity.getJsdw()+"止损，在"+entity.getJydw()+"止盈";

        String pcbz = "";
        // Maps the closing state -1, 0, 10 and 20 to its label; any other number leaves pcbz
        // empty.
        switch (Integer.parseInt(entity.getPcbz())){
            case -1:
                pcbz = "已撤销";
                break;
            case 0:
                pcbz = "未平仓";
                break;
            case 10:
                pcbz = "已止盈";
                break;
            case 20:
                pcbz = "已平仓";
                break;
        }

        if (entity != null) {
            holder.live_item_text_way_item_day.setText(entity.getRsDateTime());
            // Each line ends with full-width spaces before the newline; getJydw() appears both
            // inside the trade sentence and on its own line.
            holder.live_item_text_way_item_name.setText("操作建议　　\n商品:"+entity.getJypz()
                    +"　　\n买入方式:"+jgfs1
                    +"　　\n平仓详情："+pcbz
                    +"　　\n平仓时间："+entity.getPcTime()
                    +"　　\n止盈点位："+entity.getJydw()
                    +"　　\n备注："+entity.getRemark());

        }
        return convertView;
    }

    static class ViewHolder {
        TextView live_item_text_way_item_day;
        TextView live_item_text_way_item_name;
        TextView live_item_text_way_item_way;
        TextView live_item_text_way_item_detail;
    }

}
