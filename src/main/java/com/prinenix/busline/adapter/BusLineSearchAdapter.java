/*
 * Backs a list of the stops on a bus line, with rows inflated from buslinesearch_listitem. Each
 * addData call appends a map with Title, Info and Index keys. getView reads those keys back and
 * picks the marker icon from Index. Rows are recycled through a BusLineAdapterHolder stored as the
 * view's tag.
 */
package com.prinenix.busline.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.prinenix.busline.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BusLineSearchAdapter extends BaseAdapter {
	
	private LayoutInflater mInflater;   
	/**
	 * Refers only to the most recently added entry; each addData call replaces it with a new map,
	 * so earlier rows are unchanged.
	 */
	Map<String,Object> map = null;
    public List<Map<String, Object>> mData = new ArrayList<Map<String, Object>>(); 
    
    public BusLineSearchAdapter(Context context){   
        mInflater = LayoutInflater.from(context);   
    }   
    
    /**
     * Only appends to mData and sends no notification, so a list already on screen updates only
     * after notifyDataSetChanged is called.
     */
    public void addData(String tileName,String info,int Index){
    	try {
			map = new HashMap<String, Object>();
			map.put("Info", info);
			map.put("Title", tileName);
			map.put("Index", Index);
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
		BusLineAdapterHolder holder = null;   
        // A null convertView means no row can be reused, so one is inflated and its views are
        // looked up once and cached in the tag.
        if(convertView == null){   
            holder = new BusLineAdapterHolder();   
            convertView = mInflater.inflate(R.layout.buslinesearch_listitem, null);  
            holder.img = (Button) convertView.findViewById(R.id.img);
            holder.title = (TextView)convertView.findViewById(R.id.title);   
            holder.info = (TextView)convertView.findViewById(R.id.info); 
            convertView.setTag(holder);   
        }else{   
        	holder = (BusLineAdapterHolder) convertView.getTag();   
        }

        holder.title.setText((String)mData.get(position).get("Title"));   
        holder.info.setText((String)mData.get(position).get("Info"));
        int k =  (Integer)mData.get(position).get("Index");
        // Index codes: 0 is the start marker, -1 the end marker, -2 a dot, and any other value a
        // circle that shows the number, e.g. Index 5 shows "5". The text is cleared for the three
        // marker cases because a reused button may still carry an old number.
        if (k == 0) {
			holder.img.setBackgroundResource(R.drawable.bus_icon_startmarker);
			holder.img.setText("");
		} else if (k == -1) {
			holder.img.setBackgroundResource(R.drawable.bus_icon_endmarker);
			holder.img.setText("");
		} else if (k==-2) {
			holder.img.setBackgroundResource(R.drawable.icon_dot);
			holder.img.setText("");
		} else {
			holder.img.setBackgroundResource(R.drawable.icon_circle);
			holder.img.setText(""+k);
		}
		return convertView;
	}

}
