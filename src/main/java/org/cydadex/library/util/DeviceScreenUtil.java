/*
 * Screen helpers built on Android services: isSmallScreen reads the configuration and display
 * metrics through the AppUtils Context, and get inflates a layout resource.
 */
package org.cydadex.library.util;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

public class DeviceScreenUtil {
	
	public static boolean isSmallScreen(){
		
		Configuration configuration = AppUtils.getApplicationContext().getResources().getConfiguration();
		
		WindowManager wm = ((WindowManager) AppUtils.getApplicationContext().getSystemService(Context.WINDOW_SERVICE));
		
		DisplayMetrics displayMetrics = new DisplayMetrics();
		
		wm.getDefaultDisplay().getMetrics(displayMetrics);
		
		
		return false;
	}
	
	
	
	
	/**
	 * Inflating with a null parent means the root's XML layout parameters are not applied until
	 * the caller adds the view to a parent.
	 */
	public static View get(Context context, int rid){
		
		return LayoutInflater.from(context).inflate(rid,null);
	}
	
	
	
}
