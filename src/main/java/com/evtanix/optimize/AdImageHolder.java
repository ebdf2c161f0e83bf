/*
 * Holds the image view of one ad page, filled in by AdPagerAdapter.
 */
package com.evtanix.optimize;

import android.widget.ImageView;

public class AdImageHolder
{
	ImageView image;  
      AdImageHolder() {
    }
      
}
