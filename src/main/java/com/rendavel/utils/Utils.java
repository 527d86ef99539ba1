/*
 * Holds ad unit identifiers and a screen-size test that counts a device as a tablet by the
 * physical diagonal of its screen.
 */
package com.rendavel.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class Utils {
	
	public static String bannerAdUnitID="";
	public static String fullAdUnitID="YOUR_FULL_AD_UNIT_ID";
	public static String fullTabletAdUnitID="YOUR_FULL_TABLET_AD_UNIT_ID";
	
	public static boolean isTablet(Context context) {
	    try {
	        // Compute screen size
	        DisplayMetrics dm = context.getResources().getDisplayMetrics();
	        // Pixels divided by dots per inch give inches: 1080 px and 1920 px at 420 dpi give
	        // about 2.57 and 4.57 in, a 5.24 in diagonal, so not a tablet.
	        float screenWidth  = dm.widthPixels / dm.xdpi;
	        float screenHeight = dm.heightPixels / dm.ydpi;
	        double size = Math.sqrt(Math.pow(screenWidth, 2) + Math.pow(screenHeight, 2));

	        // Tablet devices should have a screen size of at least 6 inches
	        return size >= 6;
	    } catch(Throwable t) {
	        // Any failure while reading display metrics falls back to the phone case.
	        return false;
	    }

	}

}
