/*
 * Keeps one static flag as a string tag: setAtBegin stores or clears it, and atBegin returns true
 * only while it is stored.
 */
package org.cydadex.library.model;

public class BeginHep {
	
	private static final String AT_BEGIN = "atBegin";
	
	private static String activeBeginTag = "";

	public static void setAtBegin(boolean onB){
		
		if(onB){
			activeBeginTag = AT_BEGIN;
		}else{
			
			activeBeginTag = "";
		}
		
	}
	
	public static boolean atBegin() {

		if (activeBeginTag.equals(AT_BEGIN)) {
			return true;
		}
		return false;
	}
	
	
}
