/*
 * Backs the step-by-step list of one route plan; each row has an icon and a line of styled text.
 * addData appends a map holding the Spanned text and an icon code. getView turns the code into a
 * drawable and reuses rows through a SubPlanHolder tag.
 */
package com.prinenix.busline.adapter;

import android.content.Context;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinenix.busline.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BusRouteDisplayAdapter extends BaseAdapter {

	private LayoutInflater mInflater;   
	Map<String,Object> map = null; 
    public List<Map<String, Object>> mData = new ArrayList<Map<String, Object>>(); 
    
    public BusRouteDisplayAdapter(Context context){   
        mInflater = LayoutInflater.from(context);   
    }   
    
    /**
     * iconType picks the row's icon in getView: 1 start, 2 end, 3 bus, 4 foot, and any other value
     * a dot.
     */
    public void addData(Spanned sp, int iconType){
    	try {
			map = new HashMap<String, Object>();
			map.put("spanned", sp);
			map.put("iconType", iconType);
			mData.add(map);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SubPlanHolder holder = null; 
		// Rows are inflated only when none can be reused; the image and title views are cached in
		// the tag.
		if(convertView == null){   
            holder = new SubPlanHolder();   
            convertView = mInflater.inflate(R.layout.routedisplay_listitem, null);  
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            holder.title = (TextView)convertView.findViewById(R.id.title);  
            convertView.setTag(holder);   
        }else{   
        	holder = (SubPlanHolder) convertView.getTag();   
        }
		
		int iconType = (Integer)mData.get(position).get("iconType");
		// Each branch sets an image, so a recycled row never keeps the icon of its previous step.
		if (iconType == 1) {
			holder.img.setImageResource(R.drawable.bus_icon_startmarker);
		} else if (iconType == 2) {
			holder.img.setImageResource(R.drawable.bus_icon_endmarker);
		} else if (iconType == 3) {
			holder.img.setImageResource(R.drawable.icon_bus);
		} else if (iconType == 4) {
			holder.img.setImageResource(R.drawable.icon_foot);
		} else  {
			holder.img.setImageResource(R.drawable.bus_icon_dot);
		} 
		// Passing the Spanned itself keeps its styling spans in the TextView.
		holder.title.setText((Spanned)mData.get(position).get("spanned"));   
		return convertView;
	}

}
