/*
 * Builds a swipeable sequence of full-page images once the view's XML children have been inflated.
 * Each resource in IMAGE_IDS is decoded into a bitmap and placed in an inflated page layout, and
 * the results are kept in parallel lists that GuideViewPagerAdapter reads to supply pages. The
 * view listens to its own pager, so selecting a page updates currentIndex and highlights the
 * matching indicator dot in tipLayout. An Activity and Intent can be stored through
 * setTransforData and read back through the static getters. recycleBitmap frees the decoded
 * bitmaps and empties two of the lists; once it has run, those bitmaps can no longer be drawn.
 */
package com.evtanix.android.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;

public class GuideView extends RelativeLayout implements ViewPager.OnPageChangeListener {
	/**
	 * Drawable resources shown as pages, in order. The array length sets how many pages are built,
	 * and its last index marks the page that the adapter makes clickable.
	 */
	public static final int[] IMAGE_IDS = {
		 
	    	R.drawable.hexin_kaiping_image_01,
	    	R.drawable.hexin_kaiping_image_02,
	    	R.drawable.hexin_kaiping_image_04,
	    	R.drawable.hexin_kaiping_image_05,
	    	R.drawable.hexin_kaiping_image_06,
	};
	
	 private ViewPager viewPager;
	 /**
	  * These lists run in parallel by page position, so entry i of each list belongs to
	  * IMAGE_IDS[i]. They are raw ArrayLists, so every read needs a cast.
	  */
	 ArrayList pageLayouts = new ArrayList();
	 ArrayList pageImageViews = new ArrayList(); 
	 ArrayList pageBitmaps = new ArrayList(); 
	 GuideViewPagerAdapter adapter = null;
	 private LinearLayout tipLayout;
	    private int currentIndex = 0;
	   
	   private Activity activity = null;
	   private Intent intent = null;
	   /**
	    * Both static accessors return whatever setTransforData stored, and each is null until that
	    * method is called.
	    */
	   public static Activity getActivity(GuideView view){
		   return view.activity;
	   } 
	   public static Intent getIntent(GuideView view){
		   return view.intent;
	   }
	public   GuideView(Context context) {
        super(context);
    }

    public   GuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public   GuideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs here rather than in the constructors because findViewById can only find the pager
        // and indicator children after inflation has added them.
        initViews();
    }
    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.container);
        tipLayout = (LinearLayout) findViewById(R.id.tip_layout);
        // 1_init components in viewpager
        LayoutInflater inflater =LayoutInflater.from(getContext());
        for (int i = 0; i < IMAGE_IDS.length; i++) {
            // The page is inflated with a null parent, so it stays detached until the adapter adds
            // it to the pager.
            RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.view_kaiping_page_item,null);
            ImageView imageView = (ImageView) layout.findViewById(R.id.item_image);
            // A full bitmap is decoded for every page up front, and all of them stay in memory
            // until recycleBitmap runs.
            Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), IMAGE_IDS[i]);
            imageView.setImageBitmap(bitmap);
            pageBitmaps.add(bitmap);
            pageImageViews.add(imageView);
          pageLayouts.add(layout);
        }
        // The adapter reads pageLayouts directly, so it has to be created after the loop has
        // filled that list.
        adapter = new GuideViewPagerAdapter(this);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);
        // update tip points
        currentIndex = 0;
        updateTipPoints();
    }
    /** update point */
    private void updateTipPoints() {
        // Only the child at currentIndex gets the selected image. If currentIndex is past the last
        // child, every dot stays normal. Each child must be an ImageView or the cast throws.
        int childCount = tipLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            ImageView childImageView = (ImageView) tipLayout.getChildAt(i);
            if (currentIndex == i) {
            	childImageView.setImageResource(R.drawable.hexin_kaiping_tip_point_selected);
            } else {
            	childImageView.setImageResource(R.drawable.hexin_kaiping_tip_point_normal);
            }
        }
    }
    public int getCurrentIndex() {
		return currentIndex;
	}
	/**
	 * Only stores the index; it neither moves the pager nor refreshes the dots.
	 */
	public void setCurrentIndex(int currentIndex) {
		this.currentIndex = currentIndex;
	}
	
   public void setTransforData(Activity activity,Intent intent){
	   this.activity =activity;
	   this.intent = intent;
   }
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	
	}
	@Override
	public void onPageSelected(int position) {
		// Keeps the indicator in step with the pager; for example, swiping to position 2 selects
		// the third dot.
		currentIndex = position;
        updateTipPoints();
		
	}
	public void recycleBitmap(){
		for (int i = 0; i < pageImageViews.size(); i++) {
			ImageView imageView =(ImageView) pageImageViews.get(i);
			 if (null != imageView) {
			        // Takes the view's background drawable and clears the background. The
			        // drawable's callback is detached before its bitmap is recycled, so the
			        // drawable no longer refers to the view.
			        BitmapDrawable bd = (BitmapDrawable) imageView.getBackground();
			        imageView.setBackgroundResource(0);
			        if (null != bd) {
			            bd.setCallback(null);
			            if (null != bd.getBitmap()) {
			                bd.getBitmap().recycle();
			            }
			        }
			    }
			// Recycles each decoded page bitmap, skipping entries that are null or already
			// recycled.
			Bitmap bitmap =	(Bitmap) pageBitmaps.get(i);
			 if (null != bitmap && !bitmap.isRecycled()) {
				 bitmap.recycle();
			    }
		}
		// Because the lists are cleared, a repeated call finds nothing left to recycle.
		// pageLayouts keeps its entries.
		if(null !=pageBitmaps){
			pageBitmaps.clear();
		}
		if(null !=pageImageViews){
			pageImageViews.clear();
		}
			
	}
}
