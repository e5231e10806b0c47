/*
 * Backs the list of route plans found for a trip; each row shows a number, a title, a detail line
 * and an arrow. addData stores a title, an info line and a zero-based planIndex. getView shows
 * planIndex + 1 as the number and uses two negative codes to hide parts of a row. Rows are
 * recycled through a BusPlanAdapterHolder tag.
 */
package com.prinenix.busline.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinenix.busline.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BusRouteSearchAdapter extends BaseAdapter {

	private LayoutInflater mInflater;   
	Map<String,Object> map = null; 
    public List<Map<String, Object>> mData = new ArrayList<Map<String, Object>>(); 
    
    public BusRouteSearchAdapter(Context context){   
        mInflater = LayoutInflater.from(context);   
    }   
    
    /**
     * planIndex is zero-based for real plans; the values -5 and -4 are the codes that make getView
     * hide parts of the row.
     */
    public void addData(String title, String info, int planIndex){
    	try {
			map = new HashMap<String, Object>();
			map.put("planTitle", title);
			map.put("planInfo", info);
			map.put("planIndex", planIndex);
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
		BusPlanAdapterHolder holder = null;   
        if(convertView == null){   
            holder = new BusPlanAdapterHolder();   
            convertView = mInflater.inflate(R.layout.routesearch_listitem, null);  
            holder.img = (Button) convertView.findViewById(R.id.img);
            holder.title = (TextView)convertView.findViewById(R.id.title);   
            holder.info = (TextView)convertView.findViewById(R.id.info); 
            holder.viewBtn = (ImageView)convertView.findViewById(R.id.arrow);
            convertView.setTag(holder);   
        }else{   
        	holder = (BusPlanAdapterHolder) convertView.getTag();   
        }

        holder.title.setText((String)mData.get(position).get("planTitle"));   
        holder.info.setText((String)mData.get(position).get("planInfo"));
        int k =  (Integer)mData.get(position).get("planIndex");
        // Shifts to a one-based display number, e.g. planIndex 0 shows "1"; the codes -5 and -4
        // become -4 and -3 here.
        k = k +1;
        holder.img.setText(""+k);
        // A reused row view may come from a hiding row, so every part is shown again first.
        holder.img.setVisibility(View.VISIBLE);
        holder.viewBtn.setVisibility(View.VISIBLE);
        holder.info.setVisibility(View.VISIBLE);
        // planIndex -5 (k is -4) leaves only the title, hiding the number, the arrow and the info
        // line.
        if (k == -4) {
        	holder.img.setVisibility(View.GONE);
        	holder.viewBtn.setVisibility(View.GONE);
        	holder.info.setVisibility(View.GONE);
			
		}
        // planIndex -4 (k is -3) hides the number and the arrow but keeps the info line.
        if (k == -3) {
        	holder.img.setVisibility(View.GONE);
        	holder.viewBtn.setVisibility(View.GONE);
        } 
		return convertView;
	}

}
