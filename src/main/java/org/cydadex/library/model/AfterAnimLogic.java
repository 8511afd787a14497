/*
 * Keeps one static on/off flag as a string tag that setAfterAnimLogic sets or clears and
 * canAfterAnimLogic tests; it starts cleared.
 */
package org.cydadex.library.model;

public class AfterAnimLogic {
	
	private static final String AfterAnimLogic = "AfterAnimLogic";
	
	private static String activeAnimTag = "";

	public static void setAfterAnimLogic(boolean ditto){
		
		if(ditto){
			activeAnimTag = AfterAnimLogic;
		}else{
			
			activeAnimTag = "";
		}
		
	}
	
	public static boolean canAfterAnimLogic() {

		if (activeAnimTag.equals(AfterAnimLogic)) {
			return true;
		}
		return false;
	}
	
	
}
