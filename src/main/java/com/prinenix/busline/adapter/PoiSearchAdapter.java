/*
 * Backs a list of place search results, with rows inflated from poisearch_listitem. addData
 * appends a map holding the name under planTitle and an int poiType. getView shows only the name
 * and reuses rows through a PoiAdapterHolder tag.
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

public class PoiSearchAdapter extends BaseAdapter {
	
	private LayoutInflater mInflater;   
	Map<String,Object> map = null;
    public List<Map<String, Object>> mData = new ArrayList<Map<String, Object>>(); 
    
    public PoiSearchAdapter(Context context){   
        mInflater = LayoutInflater.from(context);   
    }   
    
    /**
     * Only appends to mData; the list must be notified separately before the new row shows.
     */
    public void addData(String tileName,int PoiType){
    	try {
			map = new HashMap<String, Object>();
			map.put("poiType", PoiType);
			map.put("planTitle", tileName);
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
		PoiAdapterHolder holder = null;   
        // Inflates and caches views only when no recycled row is passed in.
        if(convertView == null){   
            holder = new PoiAdapterHolder();   
            convertView = mInflater.inflate(R.layout.poisearch_listitem, null);  
            holder.img = (Button) convertView.findViewById(R.id.img);
            holder.title = (TextView)convertView.findViewById(R.id.title);   
            convertView.setTag(holder);   
        }else{   
        	holder = (PoiAdapterHolder) convertView.getTag();   
        }

        holder.title.setText((String)mData.get(position).get("planTitle"));   
        // The button is hidden on every row, so only the title is visible.
        holder.img.setVisibility(View.GONE);   

		return convertView;
	}

}
