/*
 * Lists saved favorites and opens FavoritesDisplay for the tapped row, passing the row's position
 * as "favoriteId". The empty-state text is shown only when the adapter has no rows, checked in
 * onCreate and again on each resume.
 */
package com.prinenix.busline;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import com.prinenix.busline.adapter.FavoritesListAdapter;

public class FavoritesList extends ListActivity{
	public static TextView TV=null;
	FavoritesListAdapter adapter;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.favoriteslist);
		TV=(TextView)findViewById(R.id.empty);
	    adapter = new FavoritesListAdapter(this);
		if(adapter.getCount()==0){
			TV.setVisibility(View.VISIBLE );	
		}else{
			TV.setVisibility(View.GONE);
		}
		
	   setListAdapter(adapter);
	   this.getListView().setCacheColorHint(0);
	   this.getListView().setOnItemClickListener(new listviewClick());
	}
	

	class listviewClick implements OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent,View view, int position, long id) {
		 
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			// The list position is passed, not a row id; FavoritesDisplay moves its own cursor to
			// this position.
			bundle.putInt("favoriteId", position);
			intent.putExtras(bundle);
			intent.setClass(FavoritesList.this, FavoritesDisplay.class);
			startActivity(intent);		
		}
	}
	
	
	@Override
	public void onResume() {
		super.onResume();	
		// Rechecked on return from FavoritesDisplay, using the same adapter instance built in
		// onCreate.
		if(adapter.getCount()==0){
			TV.setVisibility(View.VISIBLE );	
		}else{
			TV.setVisibility(View.GONE);
		}
	}
	
	
	@Override
	public void onPause() {
		super.onPause();	
	}
}
