/*
 * Lists team members, each as a row with a nickname title and one text block that combines five
 * profile fields under fixed headings.
 */
package com.galriro.rtjf.activity.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galriro.rtjf.R;
import com.galriro.rtjf.common.model.FanFxsMessTeam;

import java.util.List;

public class LiveOneDetailAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflter;

	private List<FanFxsMessTeam> list;

	public LiveOneDetailAdapter(Context context, List<FanFxsMessTeam> list) {
		this.list = list;
		this.context = context;
		this.inflter = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so getCount returns 0 instead of throwing.
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list != null ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflter.inflate(R.layout.live_main_one_detail_item, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.live_main_one_detail_item_title);
			holder.text = (TextView) convertView.findViewById(R.id.live_main_one_detail_item_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.title.setText(list.get(position).getNicknameKey());
		// Each field follows its heading on a new line with an ideographic-space indent; a null
		// field prints as "null" through Java string concatenation.
		String text = "简介：\n　　" + list.get(position).getJianjieKey() + "\n职位:\n" + "　　"
				+ list.get(position).getJobKey() + "\n投资风格:\n　　" + list.get(position).getTzfgKey() + "\n格言:\n　　"
				+ list.get(position).getGeyanKey() + "\n个人成绩 ：\n　　" + list.get(position).getGrcjKey();
		// Replaces the literal four-character text backslash r backslash n, not a real line break,
		// with a newline plus the same indent, so stored text "A\r\nB" shows B on its own indented
		// line.
		text = text.replace("\\r\\n", "\n　　");
		holder.text.setText(text);
		return convertView;
	}

	class ViewHolder {
		TextView title;
		TextView text;
	}

}
