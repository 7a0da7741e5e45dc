/*
 * Feeds an emoticon grid from an array of drawable resource ids, one cell per id, and reuses
 * recycled cells through a holder kept in each cell's tag.
 */
package com.galriro.rtjf.activity.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.galriro.rtjf.R;

//表情的gridview的适配器
public class FaceAdapter extends BaseAdapter {

	private int[] faceName;
	private Context context;
	public FaceAdapter(Context context, int[] faceName){
		this.context=context;
		// A null array is replaced by an empty one, so getCount returns 0 instead of throwing.
		if(faceName!=null){
			this.faceName=faceName;
		}else{
			this.faceName=new int[0];
		}
	}

	@Override
	public int getCount() {
		return faceName.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the resource id boxed as an Integer, not an image or view.
		return faceName[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	ViewHolder holder=null;
        // Only a new cell is inflated and has its ImageView looked up; a recycled cell takes the
        // cached holder from its tag.
        if(convertView == null){
        	convertView=View.inflate(context, R.layout.face_item, null);
        	holder=new ViewHolder();
        	holder.gifImage=(ImageView) convertView.findViewById(R.id.face_item_image);
        	convertView.setTag(holder);
        }else{
        	holder=(ViewHolder)convertView.getTag();
        }
        holder.gifImage.setImageResource(faceName[position]);
        return convertView;
    }

    class ViewHolder{
    	ImageView gifImage;
    }
}
