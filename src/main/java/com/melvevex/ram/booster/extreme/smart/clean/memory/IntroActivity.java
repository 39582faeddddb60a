/*
 * Runs the intro screen. When the device is online it shows a banner and loads an interstitial. On
 * API 26 and above it also collects the installed packages into Utils.mApps with their file sizes,
 * loads their launcher icons on a background task into the static icons map, and replaces
 * Utils.mApps with a size-sorted copy. 1.2 s after onCreate, the logo slides up, and once that
 * animation ends a fade reveals a five-page ViewPager of title/message strings, its dot indicators
 * and the begin button. The begin button opens LoadingActivity, and back opens an exit dialog.
 */
package com.melvevex.ram.booster.extreme.smart.clean.memory;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.DataSetObserver;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class IntroActivity extends Activity {
	private ViewPager viewPager;
	/**
	 * Package name to launcher icon, rebuilt by LoadIconsTask. A value is null when the package
	 * has no launch intent or its icon lookup failed.
	 */
	public static Map<String, Drawable> icons;
	ImageButton beginButton;
	private LinearLayout logo_Layout;
	/**
	 * Read and written only in LoadIconsTask.onPostExecute: gotoNext runs only if it equals 2, and
	 * afterwards it is set to 1.
	 */
	private int checkVal = 0;
	AnimationDrawable loadAnimation;
	private ViewGroup bottomPages;
	private int lastPage = 0;
	private int[] titles, messages;
	/**
	 * Always overwritten in startTipAnimation before it is used, with -235 on tablets and -170
	 * otherwise.
	 */
	private float scalingValue = -180;
	private TextView bodytxt, moreapps, exit, minimize;
	RelativeLayout bannerAdLay;
	RelativeLayout dummyBannerContainer;
	private InterstitialAd interstitialAd;

	Context context;
	private ViewPager intro_view_pager;
	/**
	 * Created with the activity on the main thread, so the Runnables posted through it touch views
	 * safely.
	 */
	private Handler handler = new Handler();
	RelativeLayout notnowBtn, moreAppbtn, ratelay;
	private TextView textDes;
	LinearLayout adContainer;
	AlphaAnimation alphaAnim;
	private static final boolean INCLUDE_SYSTEM_APPS = false;
	PackageInfo p;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_intro);

		context = this;
		// Clears the static boost flag each time the intro is created.
		RamBooster.isRamBoosterBoosted = false;

		bannerAdLay = (RelativeLayout) findViewById(R.id.bannerAdLay);
		dummyBannerContainer = (RelativeLayout) findViewById(R.id.dummy_banner_container);
		adContainer = (LinearLayout) findViewById(R.id.banner_container);

		// ===============SHOWING AND SET UP BANNER ADS=================//

		if (Utils.isNetworkConnected(context)) {
			bannerAdLay.setVisibility(View.VISIBLE);
			Utils.showFbBannerAd(context, adContainer, dummyBannerContainer, bannerAdLay);
			// Loads an interstitial only when online. Offline, interstitialAd stays null.
			interstitialAd = Utils.forLoadInterstitial(context);

		} else {
			bannerAdLay.setVisibility(View.GONE);
		}

		beginButton = (ImageButton) findViewById(R.id.begin_button);

		// ===============GET APPS LIST FOR ANDROID VERSION o AND ABOVE (26+)=================//
		if (Build.VERSION.SDK_INT > 25) {
			try {
				// Hidden here and made visible again at the end of the logo animation, or by
				// gotoNext on older API levels.
				beginButton.setVisibility(View.GONE);
				// Empties the old list object in place before the field is pointed at the freshly
				// loaded list.
				Utils.mApps.clear();
				Utils.mApps = loadInstalledApps(INCLUDE_SYSTEM_APPS);
				// The task gets an array snapshot of the unsorted list. Sorting afterwards does
				// not disturb it, because sortbysize returns a new list and icons are keyed by
				// package name, not by position.
				new LoadIconsTask().execute(Utils.mApps.toArray(new RunningItem[Utils.mApps.size()]));
				// Sorted descending by RunningItem.getInstallKb() through ItemSizeCompare.
				Utils.mApps = sortbysize(Utils.mApps);

			} catch (NumberFormatException num) {

				num.printStackTrace();
			} catch (NullPointerException nul) {

				nul.printStackTrace();
			} catch (Exception e) {

				e.printStackTrace();
			}

		} else {
			// Below API 26 no package list is built, and the begin button is just re-shown after a
			// short delay.
			gotoNext();
		}

		// ===============INTRO SCREEN VIEWS INITIALIZE=================//

		titles = new int[] { R.string.Page1Title, R.string.Page2Title, R.string.Page3Title, R.string.Page4Title,
				R.string.Page5Title };
		messages = new int[] { R.string.Page1Message, R.string.Page2Message, R.string.Page3Message,
				R.string.Page4Message, R.string.Page5Message };

		logo_Layout = (LinearLayout) findViewById(R.id.logo_Layout);
		intro_view_pager = (ViewPager) findViewById(R.id.intro_view_pager);
		textDes = (TextView) findViewById(R.id.textDes);

		viewPager = (ViewPager) findViewById(R.id.intro_view_pager);
		beginButton = (ImageButton) findViewById(R.id.begin_button);
		bottomPages = (ViewGroup) findViewById(R.id.bottom_pages);

		viewPager.setAdapter(new IntroAdapter());
		viewPager.setPageMargin(0);
		viewPager.setOffscreenPageLimit(1);

		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {
				// Records the page once a swipe has settled or is settling, so lastPage follows
				// getCurrentItem.
				if (state == ViewPager.SCROLL_STATE_IDLE || state == ViewPager.SCROLL_STATE_SETTLING) {
					if (lastPage != viewPager.getCurrentItem()) {
						lastPage = viewPager.getCurrentItem();
					}
				}
			}
		});
		// ==================CLICK LISTENER FOR NEXT BUTTON==============//
		beginButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				switchActivity();

			}
		});

		// ================DELAY IN PROCESSES AFTER WHAT THEY SHOULD START
		// NEXT===================//

		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				startTipAnimation();
			}
		}, 1200);

		textDes.setTypeface(Application.RobotoRegular);
	}// --------------------------------------------on
	// create-------------------------------------//

	// =================== LoadRunning Apps Phone PACKAGES List=================//
	private ArrayList<RunningItem> loadInstalledApps(boolean includeSysApps) {
		RunningItem app = null;
		ArrayList<RunningItem> apps = new ArrayList<RunningItem>();
		final PackageManager packageManager = getPackageManager();

		List<PackageInfo> packs = packageManager.getInstalledPackages(0);
		for (int i = 0; i < packs.size(); i++) {
			try {
				p = packs.get(i);
				ApplicationInfo appInfo = p.applicationInfo;
				String appFile = appInfo.sourceDir;
				new File(appFile).lastModified();
				app = new RunningItem();

				app.setLabel(p.applicationInfo.loadLabel(packageManager).toString());
				app.setPak(p.packageName);
				app.setInstallDir(p.applicationInfo.sourceDir);

				// The size is a display string from calculateSize, for example "12.3 MB", not a
				// number.
				app.setInstallSize(calculateSize(app.getInstallDir()));
				p.applicationInfo.loadDescription(packageManager);

				// Skips the package whose name equals the ignore_url string resource. Added only
				// here, so a package that throws above is left out rather than added half built.
				if (!p.packageName.equals(getResources().getString(R.string.ignore_url))) {
					apps.add(app);
				}
			} catch (NumberFormatException num) {

				num.printStackTrace();
			} catch (NullPointerException nul) {

				nul.printStackTrace();
			} catch (Exception e) {

				e.printStackTrace();
			}
		}
		return apps;
	}

	/**
	 * Formats the APK file length with binary units, using strict thresholds so that a value
	 * exactly on a boundary drops to the smaller unit. Sizes above 1 MiB get one decimal place and
	 * smaller sizes none, in Locale.US so the separator is always a dot. Examples: 1536 bytes
	 * gives res 1.5 KB, printed as "2 KB" with %.0f. 1048576 bytes is not above 1 MiB, so it gives
	 * "1024 KB". 3145728 bytes gives "3.0 MB". A missing file gives "0 Bytes".
	 */
	private String calculateSize(String path) {
		File f = new File(path);
		double size = 0;
		double res;
		String suffix = "Bytes";
		if (f.exists()) {
			size = f.length();
			// 1024 * 1024 * 1024 is 1073741824, which still fits in an int, so the comparison does
			// not overflow.
			if (size > (1024 * 1024 * 1024)) {
				res = size / (1024 * 1024 * 1024);
				suffix = "GB";
			} else if (size > 1024 * 1024) {
				res = size / (1024 * 1024);
				suffix = "MB";
			} else if (size > 1024) {
				res = size / 1024;
				suffix = "KB";

			} else {
				res = size;

			}
		} else {
			return "0 Bytes";
		}
		return size > 1024 * 1024 ? String.format(Locale.US, "%.1f %s", res, suffix)
				: String.format(Locale.US, "%.0f %s", res, suffix);
	}

	public static ArrayList<RunningItem> sortbysize(ArrayList<RunningItem> list) {
		// Makes a shallow copy, so the input list keeps its order while both lists share the same
		// RunningItem objects.
		ArrayList<RunningItem> clone = (ArrayList<RunningItem>) list.clone();
		Collections.sort(clone, new ItemSizeCompare());
		return clone;
	}

	// ================LOADING ICONS FOR APPS=================//
	private class LoadIconsTask extends AsyncTask<RunningItem, Void, Void> {
		protected void onPreExecute() {
			super.onPreExecute();
		}

		/**
		 * Replaces the static icons map with a new one and fills it on the background thread. It
		 * uses the application context's PackageManager, so the lookup does not hold the activity.
		 */
		protected Void doInBackground(RunningItem... params) {
			icons = new HashMap<String, Drawable>();
			PackageManager pm = getApplicationContext().getPackageManager();
			for (RunningItem proc : params) {
				String pkgName = proc.getPak();

				Drawable ico = null;
				try {
					Intent inte = pm.getLaunchIntentForPackage(pkgName);
					// Packages without a launcher entry return a null intent; they still get a map
					// entry, with a null icon.
					if (inte != null) {
						ico = pm.getActivityIcon(inte);
					}

				} catch (android.content.pm.PackageManager.NameNotFoundException e) {
					Log.e("ERROR", "Unable to find icon for package '" + pkgName + "': " + e.getMessage());

				}
				// Every package in params gets an entry, even when the lookup failed.
				icons.put(proc.getPak(), ico);
			}
			return null;
		}

		// ===============ACTIONS AFTER LOADING ICONS FOR APPS=================//
		protected void onPostExecute(Void result) {
			if (checkVal == 2) {

				gotoNext();
			}
			checkVal = 1;
		}
	}

	/**
	 * Shows the begin button after 50 ms through the main-thread handler.
	 */
	private void gotoNext() {
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				beginButton.setVisibility(View.VISIBLE);
			}
		}, 50);
	}

	// ---------------------------------Switch Activity Method
	// ----------------------------------//
	public void switchActivity() {
		try {

			startActivity(new Intent(context, LoadingActivity.class));
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// -------------------------------on resume
	// method------------------------------------------------//
	@Override
	protected void onResume() {
		super.onResume();
		Log.i("kelvin", "in onResume");
	}

	// -------------------------------on pause
	// method------------------------------------------------//

	@Override
	protected void onPause() {
		super.onPause();
		Log.i("kelvin", "in onPause");
	}

	// -------------------------------save methods
	// for screen rotation-------------------------------------//

	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		Log.i("TAG", "in onSaveInstanceState");
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		Log.i("TAG", "in onRestoreInstanceState");
	}

	// -------------------------------START .......FIRST SCREEN
	// ANIMATION------------------------------------------------//

	public void startTipAnimation() {

		if (getResources().getBoolean(R.bool.isTablet)) {
			scalingValue = -235f;
		} else {
			scalingValue = -170f;
		}
		float scalingValueInPixels = Utils.convertDpToPixel(scalingValue, IntroActivity.this);
		Animation animUp = new TranslateAnimation(0, 0, 0, scalingValueInPixels);
		animUp.setDuration(1500);
		animUp.setFillAfter(true);
		logo_Layout.startAnimation(animUp);

		animUp.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

				textDes.setText(getResources().getString(R.string.tip));
				intro_view_pager.setVisibility(View.VISIBLE);
				bottomPages.setVisibility(View.VISIBLE);

				alphaAnim = new AlphaAnimation(0.2f, 1.0f);
				alphaAnim.setDuration(500);
				alphaAnim.setFillAfter(true);

				intro_view_pager.startAnimation(alphaAnim);
				bottomPages.startAnimation(alphaAnim);
				beginButton.startAnimation(alphaAnim);
				beginButton.setVisibility(View.VISIBLE);
			}
		});

	}

	/**
	 * Builds a title-less exit dialog. Rate opens the app_url link and closes the dialog; "not
	 * now" finishes this activity; more apps opens its link but leaves the dialog open.
	 */
	public void exitDialog() {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater li = LayoutInflater.from(context);
		View promptsView = li.inflate(R.layout.exit_dialog, null);

		notnowBtn = (RelativeLayout) promptsView.findViewById(R.id.notnowlay);
		ratelay = (RelativeLayout) promptsView.findViewById(R.id.ratelay);
		moreAppbtn = (RelativeLayout) promptsView.findViewById(R.id.freeapplay);

		bodytxt = (TextView) promptsView.findViewById(R.id.textView4);
		moreapps = (TextView) promptsView.findViewById(R.id.textView5);
		minimize = (TextView) promptsView.findViewById(R.id.textView7);
		exit = (TextView) promptsView.findViewById(R.id.textView6);

		bodytxt.setTypeface(Application.RobotoRegular);
		moreapps.setTypeface(Application.RobotoRegular);
		minimize.setTypeface(Application.RobotoRegular);
		exit.setTypeface(Application.RobotoBold);

		ratelay.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				Intent rateUs = new Intent(Intent.ACTION_VIEW,
						Uri.parse(getResources().getString(R.string.app_url)));
				startActivity(rateUs);
				dialog.cancel();
			}

		});

		notnowBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				finish();
				dialog.cancel();

			}
		});

		moreAppbtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				Intent moreApps = new Intent(Intent.ACTION_VIEW,
						Uri.parse(getResources().getString(R.string.more_apps_url)));
				startActivity(moreApps);
			}
		});

		dialog.setContentView(promptsView);
		dialog.show();

	}

	// -------------------------------on Back
	// method------------------------------------------------//

	@Override
	public void onBackPressed() {
		try {
			if (!isFinishing()) {
				exitDialog();
			}
		} catch (Resources.NotFoundException e) {

			e.printStackTrace();
		}
	}

	// -----------------------------------------------ADAPTER CLASS FOR INTOR
	// VIEW PAGER-------------------------------------//
	private class IntroAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// titles and messages have one entry per page.
			return titles.length;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Each page is inflated fresh, and destroyItem removes it again. With an offscreen
			// limit of 1, at most the current page and its two neighbours exist.
			View panelView = View.inflate(container.getContext(), R.layout.intro_view_layout, null);
			TextView headerTextView = (TextView) panelView.findViewById(R.id.header_text);
			TextView messageTextView = (TextView) panelView.findViewById(R.id.message_text);

			headerTextView.setTypeface(Application.RobotoBold);
			messageTextView.setTypeface(Application.RobotoRegular);
			container.addView(panelView, 0);
			headerTextView.setText(getString(titles[position]));
			messageTextView.setText(getString(messages[position]));
			return panelView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// The page key returned by instantiateItem is the view itself, so plain equality
			// matches a view to its page.
			return arg0.equals(arg1);
		}

		@Override
		public void finishUpdate(View arg0) {
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			// A null observer is ignored rather than passed to the superclass.
			if (observer != null) {
				super.unregisterDataSetObserver(observer);
			}
		}

		@Override
		public void setPrimaryItem(ViewGroup container, int position, Object object) {
			super.setPrimaryItem(container, position, object);
			int count = bottomPages.getChildCount();
			for (int i = 0; i < count; ++i) {
				View view = bottomPages.getChildAt(i);
				if (i == position) {
					view.setBackgroundDrawable(getResources().getDrawable(R.drawable.orange_dots));
				} else {
					view.setBackgroundDrawable(getResources().getDrawable(R.drawable.white_dots));
					view.getBackground().setAlpha(77);
				}
			}
		}

	}

}
