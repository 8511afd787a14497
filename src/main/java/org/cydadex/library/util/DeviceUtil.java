/*
 * Returns true only for an exact, case-sensitive match of both Build.MANUFACTURER and Build.MODEL
 * to one specific device.
 */
package org.cydadex.library.util;

import android.os.Build;

public class DeviceUtil {

	public static final String MANUFACTURER = "Teclast";
	public static final String MODEL = "X80 Plus(H6C3)";
	
	public static boolean isTeclastX80(){
		
		if(Build.MANUFACTURER.equals(MANUFACTURER) && MODEL.equals(Build.MODEL)){
			
			return true;
		}else{
			
			return false;
		}
		
	} 
	
}
