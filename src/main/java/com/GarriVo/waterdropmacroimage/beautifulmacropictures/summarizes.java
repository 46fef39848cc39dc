/*
 * Runs a result screen with two action buttons, a close button and an optional rating bar, reading
 * its texts, counters and rules from the "lame" preferences and the "kamukh" JSON. In onCreate an
 * AdRule parsed from bookstores31 and the Interstitials counters decide whether an interstitial
 * shows for resultPlacement, and a rating prompt may replace the normal message. A second rule,
 * from bookstores32, gates preloading and showing an interstitial for resultPreloadPlacement,
 * which ProceedListener shows. The "gajrup" preference is shared state: typedef and ShareListener
 * write a marker before leaving, and each onResume reads it to decide whether to stay or finish,
 * then resets it to resultMarker.
 */
package com.GarriVo.waterdropmacroimage.beautifulmacropictures;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import java.util.List;

public class summarizes extends Activity {
	/**
	 * Loaded in onCreate from long preferences. rateCount and layoutChanges are also raised in
	 * memory whenever their stored counts grow, so later checks in this instance see the new
	 * values without reading the preferences again.
	 */
	long saveCount =0;
	long wallpaperTotal=0;
	long wallpaperCount;
	long rateCount;
	long layoutChanges;
	long saveTotal;
	long launchCount;
	AppConfig config = new AppConfig();
	String resultMarker;
	String resultPlacement;
	String waitMarker;
	String adMarker;
	String linkMarker;
	String allPlacements;
	String tivo;
	String storeLinkPrefix;
	String pathSeparator;
	String shareExtension;
	String saveExtension;
	String flagsDefault;
	String shops;
	String resultPreloadPlacement;
	String webLinkPrefix;
	Button primaryButton;
	Button secondaryButton;
	SharedPreferences.Editor editor;
	SharedPreferences prefs;
	private InterstitialAd interstitialAd;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reset here so the first onResume after creation counts as 1, which onResume skips.
		resumeCount = 0;
		prefs = getSharedPreferences("lame", MODE_PRIVATE);
		resultMarker = prefs.getString("spelling", "");
		resultPlacement = prefs.getString("lieutenant", "");
		resultPreloadPlacement = prefs.getString("sadly", "");
		waitMarker = prefs.getString("pristine", "");
		adMarker = prefs.getString("hugh", "");
		linkMarker = prefs.getString("dictionary", "");
		allPlacements = prefs.getString("explained", "");
		alternateLinkMode = prefs.getString("dinanath", "");
		alwaysLinkMode = prefs.getString("mrna", "");
		storePackage = prefs.getString("limitation", "");
		empty = "";
		errorSuffix = prefs.getString("rajdeep", "");
		imageType = prefs.getString("resigned", "");
		namePart = prefs.getString("wichita", "");
		tivo = prefs.getString("maahir", "");
		pathSeparator = prefs.getString("thornton", "");
		shareExtension = prefs.getString("leroy", "");
		saveExtension = prefs.getString("volts", "");
		storeLinkPrefix = prefs.getString("recent", "");
		webLinkPrefix = prefs.getString("hottie", "");
		linkPrefix = prefs.getString("filthy", "");
		pvr = prefs.getString("bodily", "");
		flagsDefault = prefs.getString("excerpts", "");
		shops = prefs.getString("shops", "");
		// The stored value, or flagsDefault when "antarctica" is absent, must be an integer
		// string, because parseInt throws otherwise.
		linkFlags = Integer.parseInt(prefs.getString("antarctica", flagsDefault));

		// Seeds "gajrup" with resultMarker, so a resume before any other screen writes to it falls
		// into the plain-return case in onResume.
		SharedPreferences markerPrefs = getSharedPreferences("lame", MODE_PRIVATE);
		SharedPreferences.Editor markerEditor = markerPrefs.edit();
		markerEditor.putString("gajrup", resultMarker);
		markerEditor.apply();
		Gson configGson = new Gson();
		String configJson = prefs.getString("kamukh", "");
		AppConfig storedConfig = configGson.fromJson(configJson, AppConfig.class);

		wallpaperCount = prefs.getLong("dividends", 0);
		saveCount = prefs.getLong("carson", 0);
		launchCount = prefs.getLong("oliver", 0);
		saveTotal = prefs.getLong("clicking", 0);
		wallpaperTotal = prefs.getLong("lebanese", 0);
		rateCount = prefs.getLong("coarse", 0);
		layoutChanges = prefs.getLong("epinions", 0);

		setContentView(R.layout.danville);

		primaryButton = findViewById(R.id.liked);
		primaryButton.setText(prefs.getString("andrea", ""));

		secondaryButton = findViewById(R.id.wales);
		secondaryButton.setText(prefs.getString("conceptual", ""));
		primaryButton.setOnClickListener(new ShareListener(this));
		secondaryButton.setOnClickListener(new ProceedListener(this));

		Button closeButton = findViewById(R.id.chaturbhuj);
		RatingBar ratingBar = findViewById(R.id.logitech);
		// Hidden by default and made visible only in the rating-prompt branch below.
		ratingBar.setVisibility(View.GONE);
		closeButton.setOnClickListener(new CloseListener(this));
		boolean showAd = false;
		String json;

		// A field missing from the JSON falls back to "" before AdRule parses it.
		String ruleText = storedConfig.bookstores31;
		if (ruleText == null) ruleText = "";
		Interstitials.init(this);

		AdRule rule = new AdRule(ruleText);


		// An interstitial on this screen needs all four gates: today's shows and clicks for
		// resultPlacement under the rule's caps, no rate click yet ("coarse" below 1), and the
		// "arch" flag set. Only then does isDue, given the rule's offset, interval and dismiss
		// limit, make the final decision.
		if (Interstitials.shownToday(this, resultPlacement) < rule.showCap &&
				Interstitials.clickedToday(this, resultPlacement) < rule.clickCap &&
				prefs.getLong("coarse",0) < 1 && prefs.getBoolean("arch", false)) {
			if (Interstitials.isDue(this, resultPlacement,rule.offset,rule.interval,rule.dismissLimit)) {
				showAd = true;
			}
			else showAd = false;
		}
		else showAd = false;

		// The rating prompt appears only when no placement has shown an interstitial today, none
		// is planned for now, rate was never clicked and the layout was changed fewer than five
		// times. Otherwise the "wholesale" text is shown.
		if (Interstitials.shownToday(this, allPlacements) == 0 && !showAd && rateCount < 1 && layoutChanges < 5  ) {
			TextView message = findViewById(R.id.nithilan);
			message.setText(prefs.getString("wandering", ""));
			ratingBar.setVisibility(View.VISIBLE);
			json = prefs.getString("kamukh", "");
			Gson gson = new Gson();
			AppConfig config = gson.fromJson(json, AppConfig.class);
			String preloadRuleText = config.bookstores32;
			if (preloadRuleText == null) preloadRuleText = "";
			new AdRule(preloadRuleText);
			// && binds tighter than ||. Either the first three terms hold together, or the last
			// two do. config.aware is dereferenced only in the first group.
			if ((!prefs.getBoolean("arch", false) || Interstitials.shownToday(this,allPlacements) == 0)
					&& wallpaperCount + saveCount > config.lisbon && config.aware.equals(shops)
					|| wallpaperTotal + saveTotal > 15 && wallpaperCount + saveCount > 1) {
				// Hide the second button and center the first one
				Button bt = findViewById(R.id.wales);
				// The second group alone is enough, for example totals of 10 + 6 = 16 (over 15)
				// with counts of 1 + 1 = 2 (over 1).
				bt.setVisibility(View.GONE);
				primaryButton = findViewById(R.id.liked);
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) primaryButton.getLayoutParams();
				// A value of 0 removes the right alignment, and RelativeLayout.TRUE centres the
				// button.
				lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
				lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
				primaryButton.setLayoutParams(lp);
				editor = prefs.edit();
				// The count is persisted and mirrored in layoutChanges. After five layout changes, the
				// "layoutChanges < 5" tests above and in ShareListener fail.
				editor.putLong("epinions", 1 + prefs.getLong("epinions", 0));
				editor.apply();
				prefs = getSharedPreferences("lame", MODE_PRIVATE);
				layoutChanges += 1;


			}
		} else {
			TextView message = findViewById(R.id.nithilan);
			message.setText(prefs.getString("wholesale", ""));
		}
		TextView tvdwr = findViewById(R.id.rotary);
		tvdwr.setText(prefs.getString("teamed", ""));
		TextView resultText = findViewById(R.id.forehead);
		resultText.setText(prefs.getString("subsidy", ""));

		if (showAd) {
			Interstitials.setAdType(rule.network);
			Interstitials.loadAndShow(rule.unitId, this, rule.delay, resultPlacement);
		}

		json = prefs.getString("kamukh", "");
		Gson gson = new Gson();
		AppConfig config = gson.fromJson(json, AppConfig.class);
		String preloadRuleText = config.bookstores32;
		if (preloadRuleText == null) preloadRuleText = "";
		AdRule preloadRule = new AdRule(preloadRuleText);

		// These are the same gates as for resultPlacement, but without isDue. Passing them only
		// preloads an ad, and ProceedListener later decides whether to show it.
		if (Interstitials.shownToday(this, resultPreloadPlacement) < preloadRule.showCap &&
				Interstitials.clickedToday(this, resultPreloadPlacement) < preloadRule.clickCap &&
				prefs.getLong("coarse",0) < 1 && prefs.getBoolean("arch", false)) {

			Interstitials.setAdType(preloadRule.network);
			Interstitials.preload(preloadRule.unitId, this, resultPreloadPlacement);
		}

	}


	@Override
	protected void onDestroy() {
		SharedPreferences markerPrefs = getSharedPreferences("lame", MODE_PRIVATE);
		SharedPreferences.Editor markerEditor = markerPrefs.edit();
		// Leaves "gajrup" at resultMarker, the value onResume treats as a plain return.
		markerEditor.putString("gajrup", resultMarker);
		markerEditor.apply();

		super.onDestroy();
	}



	/**
	 * Counts the resumes of this instance, so that only returns from another screen are judged.
	 */
	long resumeCount = 0;


	@Override
	protected void onResume() {
		super.onResume();

		resumeCount++;

		boolean stayOpen = true;

		// Only act when returning to this screen, not on the first resume
		if (resumeCount > 1) {
			if (!(resumeCount > 1)) {
				stayOpen = false;
			} else {
				// "gajrup" holds whatever the last launched screen stored. typedef stores
				// "pristine" (waitMarker), which keeps this screen open. ShareListener stores
				// linkMarker, which closes this screen unless that value equals another match.
				if (getSharedPreferences("lame", MODE_PRIVATE).getString("gajrup", "").equals(waitMarker)) {
					stayOpen = true;
				} else if (getSharedPreferences("lame", MODE_PRIVATE).getString("gajrup", "").equals(adMarker)) {
					// After an interstitial the screen stays only if the last shown placement was
					// its own resultPlacement. An ad from any other placement makes it finish.
					stayOpen = Interstitials.shownPlacement.equals(resultPlacement);
				} else if (getSharedPreferences("lame", MODE_PRIVATE).getString("gajrup", "").equals(resultMarker)) {
					stayOpen = true;
				} else stayOpen = false;
			}

			// On staying, keeps a preload ready for the proceed button. A preloaded ad tracked
			// under another placement is released and replaced, and when none is preloaded a new
			// one is started.
			if (stayOpen) {
				String json = prefs.getString("kamukh", "");
				Gson gson = new Gson();
				AppConfig config = gson.fromJson(json, AppConfig.class);
				String ruleText = config.bookstores32;
				if (ruleText == null) ruleText = "";
				AdRule rule = new AdRule(ruleText);
				if (Interstitials.shownToday(this, resultPreloadPlacement) < rule.showCap &&
						Interstitials.clickedToday(this, resultPreloadPlacement) < rule.clickCap
						&& prefs.getLong("coarse",0) < 1 && prefs.getBoolean("arch", false)
						) {
					if (Interstitials.isPreloaded(this)) {
						if (!Interstitials.trackingId.equals(resultPreloadPlacement)) {
							Interstitials.release(this);
							Interstitials.setAdType(rule.network);
							Interstitials.preload(rule.unitId, this, resultPreloadPlacement);
						}
					} else {
						Interstitials.setAdType(rule.network);
						Interstitials.preload(rule.unitId, this, resultPreloadPlacement);
					}
				}
			}

			// Either way "gajrup" goes back to resultMarker, so a later resume without a new launch
			// matches the third case.
			if (!stayOpen) {
				SharedPreferences prfs = getSharedPreferences("lame", MODE_PRIVATE);
				SharedPreferences.Editor editor = prfs.edit();
				editor.putString("gajrup", resultMarker);
				editor.apply();
				finish();
			} else {
				SharedPreferences prfs = getSharedPreferences("lame", MODE_PRIVATE);
				SharedPreferences.Editor editor = prfs.edit();
				editor.putString("gajrup", resultMarker);
				editor.apply();
			}
		}

	}



	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every activity result is handed to Interstitials, and super is not called.
		Interstitials.handleResult(requestCode, resultCode, data);
	}

	class ShareListener implements View.OnClickListener {
		private summarizes activity;
		/**
		 * Parsed once, when onCreate builds the listener, so later changes to "kamukh" are not
		 * seen by this listener.
		 */
		AppConfig config = new Gson().fromJson(prefs.getString("kamukh", ""), AppConfig.class);

		ShareListener(summarizes activity) {
			this.activity = activity;
		}

		public void onClick(View view) {

			SharedPreferences prfs = activity.getSharedPreferences("lame", MODE_PRIVATE);
			// This is the rating-prompt test from onCreate without showAd, so the first button
			// acts as "rate" while the prompt applies. Each rate click raises "coarse", which
			// closes every ad gate that needs it below 1.
			if (Interstitials.shownToday(activity, allPlacements) == 0 && activity.rateCount < 1 && activity.layoutChanges < 5) {
				try {
					openStoreLink(activity, activity.getPackageName());

					editor = prfs.edit();
					editor.putLong("coarse",1 + prfs.getLong("coarse", 0));
					editor.apply();
					prefs = activity.getSharedPreferences("lame", MODE_PRIVATE);
					rateCount = rateCount + 1;

				} catch (ActivityNotFoundException anfe) {
					// If no activity can open the store or web link, the screen closes.
					activity.finish();
				}
			} else  if (((wallpaperCount + saveCount)%2 == 0&& config.boise.toLowerCase().equals( alternateLinkMode)) ||
					(config.boise.toLowerCase().equals(alwaysLinkMode))) {
				// The link opens when config.boise, lowercased, matches alternateLinkMode and the
				// count sum is even, or on every click when it matches alwaysLinkMode. For
				// example, counts of 2 + 1 = 3 skip the alternate mode.
				Intent linkIntent =
						new Intent(Intent.ACTION_VIEW,
								Uri.parse(linkPrefix + prfs.getString ("suspected", "")));
				linkIntent.addFlags(linkFlags);

				try {
					// linkMarker is stored before leaving, so onResume finishes this screen on
					// return unless that value equals waitMarker, adMarker or resultMarker.
					SharedPreferences prfsh = getSharedPreferences("lame", MODE_PRIVATE);
					SharedPreferences.Editor editorh = prfsh.edit();
					editorh.putString("gajrup", linkMarker);
					editorh.apply();

					activity.startActivity(linkIntent);
				} catch (ActivityNotFoundException anfe) {
					activity.finish();
				}

			} else {
				// This branch leaves "gajrup" as it is.
				Intent moreAppsIntent = new Intent(activity,vanguard.class);
				activity.startActivity(moreAppsIntent);
			}
		}

	}

	/**
	 * Parsed in onCreate and added to the link intent in ShareListener.
	 */
	int linkFlags;

	// Opens the link with the app whose package is storePackage if present, otherwise with any viewer
	public void openStoreLink(Context context, String appId) {
		PackageManager packageManager = context.getPackageManager();
		// appId is appended to storeLinkPrefix. An ActivityNotFoundException from either
		// startActivity call reaches the caller, and ShareListener catches it.
		Intent i = new Intent (Intent.ACTION_VIEW, Uri.parse(storeLinkPrefix + appId));

		List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(i, 0);
		boolean opened = false;
		// Takes the first resolved activity whose package is storePackage and sets its component,
		// so the intent targets that activity directly.
		for(ResolveInfo resolveInfo : resolveInfoList) {
			if (resolveInfo.activityInfo.applicationInfo.packageName.equals(storePackage)){
				ActivityInfo actinfo = resolveInfo.activityInfo;
				final ComponentName appName = new ComponentName(
						actinfo.applicationInfo.packageName, actinfo.name);
				// NEW_TASK is needed because context may be any Context, not only an Activity.
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.setComponent(appName);
				context.startActivity(i);

				opened = true;
				break;
			}
		}
		// When no package matches, including when the list is empty, the same appId opens under
		// webLinkPrefix instead.
		if (!opened) {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webLinkPrefix + appId)));
		}

	}

	String linkPrefix;
	String pvr;
	String alternateLinkMode;
	String alwaysLinkMode;
	String storePackage;
	String empty;
	String errorSuffix;
	String imageType;
	String namePart;

	class ProceedListener implements View.OnClickListener {

		private summarizes activity;

		ProceedListener(summarizes activity) {
			this.activity = activity;
		}

		public void onClick(View view) {
			// The rule is parsed again on each click, so it follows the current "kamukh" JSON.
			String json = prefs.getString("kamukh", "");
			Gson gson = new Gson();
			AppConfig storedConfig = gson.fromJson(json, AppConfig.class);
			String ruleText = storedConfig.bookstores32;
			if (ruleText == null) ruleText = "";
			AdRule rule = new AdRule(ruleText);


			// isDue is evaluated last, so it runs only after the counter and flag checks pass.
			if (Interstitials.shownToday(activity, resultPreloadPlacement) < rule.showCap &&
					Interstitials.clickedToday(activity, resultPreloadPlacement) < rule.clickCap
					&& prefs.getLong("coarse",0) < 1 && prefs.getBoolean("arch", false)
					&& Interstitials.isDue(activity, resultPreloadPlacement,rule.offset,rule.interval,rule.dismissLimit)) {


				// Without a true isPreloaded result the screen just closes, the same as when the gates
				// fail.
				if (Interstitials.isPreloaded(activity)) {


					// The screen is not finished on this path, so it stays while the ad is shown.
					Interstitials.showPreloaded(activity, rule.delay, resultPreloadPlacement);
				} else {
					activity.finish();
				}


			} else {
					activity.finish();
			}

		}

	}

	class CloseListener implements View.OnClickListener {

		private summarizes activity;

		CloseListener(summarizes activity) {
			this.activity = activity;
		}

		public void onClick(View view) {
			activity.finish();

		}
	}
}
