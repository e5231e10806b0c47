/*
 * Static helpers that check connectivity through ConnectivityManager. isNetworkAvailable returns
 * true when any known network is in the CONNECTED state. isHTTP builds on it: when no network is
 * connected it shows a dialog whose confirm button finishes the given activity. isHaveInternet
 * looks only at the active network and returns false rather than throwing if anything fails.
 */
package com.prinenix.busline.tool;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;

import com.prinenix.busline.R;

public class NetworkStaus {
	 /** 
     *  
     * 判断是否有网络 
     *  
     * @param mActivity 
     * @return 
     */  
    public static boolean isNetworkAvailable(Activity mActivity) {  
        boolean isNetAvailable=false;  
        Context context = mActivity.getApplicationContext();  
        ConnectivityManager connectivity = (ConnectivityManager) context  
                .getSystemService(Context.CONNECTIVITY_SERVICE);  
        if (connectivity != null) {  
            // The loop stops at the first network found CONNECTED; a null manager or a null array
            // leaves the result false.
            NetworkInfo[] info = connectivity.getAllNetworkInfo();  
            if (info != null) {  
                for (int i = 0; i < info.length; i++) {  
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {  
                    	isNetAvailable=true;
                        break;  
                    }  
                }  
            }
        }  
        return isNetAvailable;  
    } 
    
	/**
	 * Returns false as soon as the dialog is shown, without waiting for the user; the activity is
	 * finished only when the confirm button is pressed.
	 */
	public static boolean isHTTP(final Activity mActivity) {
		if (!isNetworkAvailable(mActivity)) {
			AlertDialog.Builder builders = new AlertDialog.Builder(mActivity);
			builders.setTitle("网络异常");
			builders.setMessage("请检查wifi或GPRS是否开启");
			View convertView = LayoutInflater.from(mActivity).inflate(
					R.layout.errors, null);
			builders.setView(convertView);
			builders.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							mActivity.finish();
						}
					});
			builders.show();
			return false;
		}else{
		
	return true;
		}
}
	 /* 是否有互联网连接
	 *
	 * @param context
	 * @return
	 */
	public static boolean isHaveInternet(final Context context) {
	    boolean result = false;
	    try {
	        final ConnectivityManager manger = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	        // getActiveNetworkInfo returns null when there is no default network, which yields
	        // false. Any exception here, such as a null context, is swallowed and also yields
	        // false.
	        final NetworkInfo info = manger.getActiveNetworkInfo();
	        result = (info != null && info.isConnected());
	    } catch (final Exception e) {
	    }
	    return result;
	}

}
