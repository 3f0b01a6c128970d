/*
 * Promotional slideshow for the paid version. A ViewPager pages through three unlock layouts; each
 * page has a top bar that fades out when the page is created or selected, and a "slide n/total"
 * counter. The inner adapter keeps each page's top bar by position, so the page-change listener
 * can replay the fade on whichever page becomes selected. Yes opens the paid app's store page and
 * closes, No sets RESULT_OK and closes, and OK just closes.
 */
package com.talralia.jack.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talralia.jack.R;
import com.talralia.jack.utils.SMLog;

import java.util.HashMap;

public class ShowCaseActivity extends Activity {

	public static final String FINISHED_IMAGES_INTENT = "finishedImagesIntent";
	private ViewPager mViewPager;
	private MyPagerAdapter mAdapter;
	
	private Button mButtonOk;
	private Button mButtonYes;
	private Button mButtonNo;
	
	private LinearLayout mLinearLayoutLoading;
	private LinearLayout mLinearLayoutBuy;
	private LinearLayout mLinearLayoutOk;
	
	/**
	 * From the "loading" intent extra; stays false when the extra or the intent is absent.
	 */
	private boolean mLoadingMode = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_showcase);
		
		Intent intent = getIntent();
		if (intent!= null){
			mLoadingMode = intent.getBooleanExtra("loading", false);
		}
		
		mButtonYes = (Button)findViewById(R.id.buttonYes);
		mButtonNo = (Button)findViewById(R.id.buttonNo);
		mButtonOk = (Button)findViewById(R.id.buttonOk);
		
		mLinearLayoutLoading = (LinearLayout)findViewById(R.id.linearLayoutBottomLoading);
		mLinearLayoutBuy = (LinearLayout)findViewById(R.id.linearLayoutBottomBuy);
		mLinearLayoutOk = (LinearLayout)findViewById(R.id.linearLayoutBottomOk);
		
		// Only the buy bar is made visible here; the loading and OK bars keep the visibility their
		// layout gives them.
		mLinearLayoutBuy.setVisibility(View.VISIBLE);
		
		// Page order follows this array, and getCount and the counter text both come from its
		// length of three.
		int[] ids = new int[]{ R.layout.layout_unlock_page1, R.layout.layout_unlock_page2, R.layout.layout_unlock_page3};
		mAdapter = new MyPagerAdapter(ids);
	    
		mViewPager = (ViewPager)findViewById(R.id.viewPager);
		mViewPager.setAdapter(mAdapter);
		
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				SMLog.log("onPageSelected " + position);
				// Replays the fade on the newly selected page's top bar; a position never
				// instantiated has no stored bar and is skipped.
				mAdapter.resetAnimation(position);
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
		
		
		mButtonYes.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				downloadFull();
				// The store is launched first, and this screen then closes with the default
				// RESULT_CANCELED.
				finish();
			}
		});
		
		mButtonNo.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Only No returns RESULT_OK to a caller that started this screen for a result; Yes
				// and OK leave the default RESULT_CANCELED.
				setResult(Activity.RESULT_OK);
				finish();
			}
		});
		
		mButtonOk.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	 /**
	  * Adapter over an array of layout resource IDs: each page is inflated on demand, and its top
	  * bar is recorded by position so resetAnimation can find it later.
	  */
	 private class MyPagerAdapter extends PagerAdapter{
	        private int[] mPages = null;
	        /**
	         * Maps a page position to that page's top bar; instantiating a position again replaces
	         * its entry.
	         */
	        private HashMap<Integer, LinearLayout> animations = new HashMap<Integer, LinearLayout>();
	        public MyPagerAdapter(int[] pages){
	            mPages = pages;
	        }
	        
	        @Override
	        public int getCount() {
	            return mPages.length;
	        }
	 
	        @Override
	        public Object instantiateItem(View collection, int position) {
	            LayoutInflater inflater = (LayoutInflater) collection.getContext().getSystemService( Context.LAYOUT_INFLATER_SERVICE );
	            
	            int resID = mPages[position];
	            SMLog.log("Instantiating position = " + position);
	           
	            View currentView = inflater.inflate(resID, null);
	            
	            // Load animations

	            LinearLayout topBar = (LinearLayout) currentView.findViewById(R.id.topBar);
	            animations.put(position, topBar);
	            
	            Animation fade = AnimationUtils.loadAnimation(ShowCaseActivity.this, R.anim.fade_out);
	            // Fill-after keeps the bar in its faded end state instead of snapping back when
	            // the animation ends.
	            fade.setFillAfter(true);
	            topBar.startAnimation(fade);
	            
	        	TextView tv = (TextView)currentView.findViewById(R.id.textViewCounter);
	        	// Positions start at zero, so 1 is added: position 1 of 3 gives the promo_slide
	        	// text followed by "2/3".
	        	String text = getString(R.string.promo_slide) + " " + (position+1) + "/" + getCount();
	        	tv.setText(text);
			
	            ((ViewPager) collection).addView(currentView, 0);
	           return currentView;
	        }
	       
	        /**
	         * Restarts the fade on the bar stored for pos; nothing happens when that page has not
	         * been instantiated.
	         */
	        public void resetAnimation(int pos){
	        	LinearLayout topBar = animations.get(pos);
	        	if (topBar != null){
	        		Animation fade = AnimationUtils.loadAnimation(ShowCaseActivity.this, R.anim.fade_out);
		            fade.setFillAfter(true);
		            topBar.startAnimation(fade);
	        	}
	        }
	        
	        @Override
	        public void destroyItem(View pager, int position, Object view) {
	                ((ViewPager) pager).removeView((View) view);
	        }
	 
	        @Override
	        public void finishUpdate(View container) {
	        }
	 
	        @Override
	        public boolean isViewFromObject(View view, Object object) {
	            // Page keys are the views themselves, so an identity comparison is enough.
	            return view == (View)object;
	        }
	 
	        @Override
	        public void restoreState(Parcelable state, ClassLoader loader) {
	        }
	 
	        @Override
	        public Parcelable saveState() {
	            // No adapter state is saved, and restoreState ignores what it receives.
	            return null;
	        }
	 
	        @Override
	        public void startUpdate(View container) {
	        }
	   }
	 
	
	 private void downloadFull() {
			startURL("market://details?id=com.talralia.jackpaid");
	}

	private void startURL(String url) {
		Uri uri = Uri.parse(url);
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		// NO_HISTORY keeps the store activity out of the back stack, and a missing Play Store app
		// is reported with a toast instead of a crash.
		goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		try {
			startActivity(goToMarket);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, R.string.could_not_launch_google_play, Toast.LENGTH_LONG).show();
		}
	}
}
