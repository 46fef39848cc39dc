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

/**
 * Screen whose texts come from preferences file "lame". Preference "gajrup" records which screen
 * was launched last, so onResume can tell what the user is returning from.
 */
public class summarizes extends Activity {
	long vrajakishore =0;
	long weekends=0;
	long seperate;
	long kusumesh;
	long operators;
	long vaibhav;
	long analyse;
	AppConfig config = new AppConfig();
	String movemehere;
	String goright;
	String flstore;
	String feming;
	String imobility;
	String pizzax;
	String tivo;
	String wichita;
	String maahir;
	String milano;
	String notions;
	String excerpts;
	String shops;
	String move;
	String feeling;
	Button primaryButton;
	Button secondaryButton;
	SharedPreferences.Editor editor;
	SharedPreferences prefs;
	private InterstitialAd interstitialAd;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reset on every create, so the first onResume after creation is not treated as a return.
		resumecount = 0;
		prefs = getSharedPreferences("lame", 0);
		movemehere = prefs.getString("spelling", "");
		goright = prefs.getString("lieutenant", "");
		move = prefs.getString("sadly", "");
		flstore = prefs.getString("pristine", "");
		feming = prefs.getString("hugh", "");
		imobility = prefs.getString("dictionary", "");
		pizzax = prefs.getString("explained", "");
		nagarjun = prefs.getString("dinanath", "");
		asking = prefs.getString("mrna", "");
		carpets = prefs.getString("limitation", "");
		discovers = "";
		raped = prefs.getString("rajdeep", "");
		func = prefs.getString("resigned", "");
		creators = prefs.getString("wichita", "");
		tivo = prefs.getString("maahir", "");
		maahir = prefs.getString("thornton", "");
		milano = prefs.getString("leroy", "");
		notions = prefs.getString("volts", "");
		wichita = prefs.getString("recent", "");
		feeling = prefs.getString("hottie", "");
		boxing = prefs.getString("filthy", "");
		pvr = prefs.getString("bodily", "");
		excerpts = prefs.getString("excerpts", "");
		shops = prefs.getString("shops", "");
		// The value is used as intent flags in ShareListener. parseInt throws
		// NumberFormatException when "antarctica" is absent and "excerpts" is empty or not a
		// number.
		xizcqw = Integer.parseInt(prefs.getString("antarctica", excerpts));

		SharedPreferences prfsf = getSharedPreferences("lame", 0);
		SharedPreferences.Editor editorff = prfsf.edit();
		editorff.putString("gajrup", movemehere);
		editorff.apply();
		Gson agmsft = new Gson();
		String mesff = prefs.getString("kamukh", "");
		// Preference "kamukh" must hold a JSON object. The fields of the result are read below
		// without a null check on the object itself.
		AppConfig issuggested = agmsft.fromJson(mesff, AppConfig.class);

		seperate = prefs.getLong("dividends", 0);
		vrajakishore = prefs.getLong("carson", 0);
		analyse = prefs.getLong("oliver", 0);
		vaibhav = prefs.getLong("clicking", 0);
		weekends = prefs.getLong("lebanese", 0);
		kusumesh = prefs.getLong("coarse", 0);
		operators = prefs.getLong("epinions", 0);

		setContentView(R.layout.danville);

		primaryButton = (Button) findViewById(R.id.liked);
		primaryButton.setText(prefs.getString("andrea", ""));

		secondaryButton = (Button) findViewById(R.id.wales);
		secondaryButton.setText(prefs.getString("conceptual", ""));
		primaryButton.setOnClickListener(new ShareListener(this));
		secondaryButton.setOnClickListener(new ProceedListener(this));

		Button bexit = (Button) findViewById(R.id.chaturbhuj);
		RatingBar bi =(RatingBar) findViewById(R.id.logitech);
		bi.setVisibility(View.GONE);
		bexit.setOnClickListener(new CloseListener(this));
		boolean ispresent = false;
		String dta;

		// A field missing from the JSON falls back to "" before AdRule parses it.
		String bnp = issuggested.bookstores31;
		if (bnp == null) bnp = "";
		Interstitials.init(this);

		AdRule bn = new AdRule(bnp);


		// "coarse" counts taps on the share path, so these checks fail once the share path has
		// been taken. The "arch" flag must also be true.
		if (Interstitials.shownToday(this, goright) < bn.showCap &&
				Interstitials.clickedToday(this, goright) < bn.clickCap &&
				prefs.getLong("coarse",0) < 1 && prefs.getBoolean("arch", false)) {
			if (Interstitials.isDue(this, goright,bn.offset,bn.interval,bn.dismissLimit)) {
				ispresent = true;
			}
			else ispresent = false;
		}
		else ispresent = false;

		// This is the same test ShareListener uses, so the rating bar shows exactly when a tap on
		// the first button takes the rating path.
		if (Interstitials.shownToday(this, pizzax) == 0 && !ispresent && kusumesh < 1 && operators < 5  ) {
			TextView tver = (TextView) findViewById(R.id.nithilan);
			tver.setText(prefs.getString("wandering", ""));
			bi.setVisibility(View.VISIBLE);
			dta = prefs.getString("kamukh", "");
			Gson ys = new Gson();
			AppConfig tsti = ys.fromJson(dta, AppConfig.class);
			String s2 = tsti.bookstores32;
			if (s2 == null) s2 = "";
			new AdRule(s2);
			// && binds tighter than ||. Either the first three terms hold together, or the last
			// two do. tsti.aware is dereferenced only in the first group.
			if ((!prefs.getBoolean("arch", false) || Interstitials.shownToday(this,pizzax) == 0)
					&& seperate + vrajakishore > tsti.lisbon && tsti.aware.equals(shops)
					|| weekends + vaibhav > 15 && seperate + vrajakishore > 1) {
				// Hide the second button and center the first one
				Button bt = (Button) findViewById(R.id.wales);
				bt.setVisibility(View.GONE);
				primaryButton = (Button) findViewById(R.id.liked);
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) primaryButton.getLayoutParams();
				// A value of 0 removes the right alignment. -1 is RelativeLayout.TRUE and centres
				// the button.
				lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
				lp.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
				primaryButton.setLayoutParams(lp);
				editor = prefs.edit();
				// The count is persisted and mirrored in operators. After five layout changes, the
				// "operators < 5" tests at line 160 and in ShareListener fail.
				editor.putLong("epinions", 1 + prefs.getLong("epinions", 0));
				editor.apply();
				prefs = getSharedPreferences("lame", 0);
				operators += 1;


			}
		} else {
			TextView tver = (TextView) findViewById(R.id.nithilan);
			tver.setText(prefs.getString("wholesale", ""));
		}
		TextView tvdwr = (TextView) findViewById(R.id.rotary);
		tvdwr.setText(prefs.getString("teamed", ""));
		TextView tvd = (TextView) findViewById(R.id.forehead);
		tvd.setText(prefs.getString("subsidy", ""));

		if (ispresent) {
			Interstitials.setAdType(bn.network);
			Interstitials.loadAndShow(bn.unitId, this, bn.delay, goright);
		}

		// Parsed again from preferences, independent of the copy read in the branch above.
		dta = prefs.getString("kamukh", "");
		Gson ys = new Gson();
		AppConfig tsti = ys.fromJson(dta, AppConfig.class);
		String s2 = tsti.bookstores32;
		if (s2 == null) s2 = "";
		AdRule b2 = new AdRule(s2);

		if (Interstitials.shownToday(this, move) < b2.showCap &&
				Interstitials.clickedToday(this, move) < b2.clickCap &&
				prefs.getLong("coarse",0) < 1 && prefs.getBoolean("arch", false)) {

			Interstitials.setAdType(b2.network);
			Interstitials.preload(b2.unitId, this, move);
		}

	}


	@Override
	protected void onDestroy() {
		SharedPreferences prfsf = getSharedPreferences("lame", 0);
		SharedPreferences.Editor editorff = prfsf.edit();
		// Leaves "gajrup" at movemehere, the value onResume treats as a plain return.
		editorff.putString("gajrup", movemehere);
		editorff.apply();

		super.onDestroy();
	}



	long resumecount = 0;


	@Override
	protected void onResume() {
		super.onResume();

		resumecount++;

		boolean isalert = true;

		// Only act when returning to this screen, not on the first resume
		if (resumecount > 1) {
			if (!(resumecount > 1)) {
				isalert = false;
			} else {
				// "gajrup" holds whatever the last launched screen stored. typedef stores
				// "pristine" (flstore), which keeps this screen open. ShareListener stores
				// imobility, which closes this screen unless that value equals another match.
				if (getSharedPreferences("lame", 0).getString("gajrup", "").equals(flstore)) {
					isalert = true;
				} else if (getSharedPreferences("lame", 0).getString("gajrup", "").equals(feming)) {
					isalert = Interstitials.shownPlacement.equals(goright);
				} else if (getSharedPreferences("lame", 0).getString("gajrup", "").equals(movemehere)) {
					isalert = true;
				} else isalert = false;
			}

			if (isalert) {
				String mes = prefs.getString("kamukh", "");
				Gson agmsf = new Gson();
				AppConfig config = agmsf.fromJson(mes, AppConfig.class);
				String bnp = config.bookstores32;
				if (bnp == null) bnp = "";
				AdRule bn = new AdRule(bnp);
				if (Interstitials.shownToday(this, move) < bn.showCap &&
						Interstitials.clickedToday(this, move) < bn.clickCap
						&& prefs.getLong("coarse",0) < 1 && prefs.getBoolean("arch", false)
						) {
					if (Interstitials.isPreloaded(this)) {
						if (!Interstitials.trackingId.equals(move)) {
							Interstitials.release(this);
							Interstitials.setAdType(bn.network);
							Interstitials.preload(bn.unitId, this, move);
						}
					} else {
						Interstitials.setAdType(bn.network);
						Interstitials.preload(bn.unitId, this, move);
					}
				}
			}

			// Either way "gajrup" goes back to movemehere, so a later resume without a new launch
			// matches the third case.
			if (!isalert) {
				SharedPreferences prfs = getSharedPreferences("lame", 0);
				SharedPreferences.Editor editor = prfs.edit();
				editor.putString("gajrup", movemehere);
				editor.apply();
				finish();
			} else {
				SharedPreferences prfs = getSharedPreferences("lame", 0);
				SharedPreferences.Editor editor = prfs.edit();
				editor.putString("gajrup", movemehere);
				editor.apply();
			}
		}

	}



	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Interstitials.handleResult(requestCode, resultCode, data);
	}

	class ShareListener implements View.OnClickListener {
		private summarizes activity;
		/**
		 * Read once when the listener is built. onCreate assigns prefs before building it.
		 */
		AppConfig config = new Gson().fromJson(prefs.getString("kamukh", ""), AppConfig.class);

		ShareListener(summarizes activity) {
			this.activity = activity;
		}

		public void onClick(View view) {

			SharedPreferences prfs = activity.getSharedPreferences("lame", 0);
			if (Interstitials.shownToday(activity, pizzax) == 0 && activity.kusumesh < 1 && activity.operators < 5) {
				try {
					vance(activity, activity.getPackageName());

					editor = prfs.edit();
					// Once this count reaches 1, every "coarse < 1" gate in this class stays
					// closed.
					editor.putLong("coarse",1 + prfs.getLong("coarse", 0));
					editor.apply();
					prefs = activity.getSharedPreferences("lame", 0);
					kusumesh = kusumesh + 1;

				} catch (ActivityNotFoundException anfe) {
					activity.finish();
				}
			} else  if (((seperate + vrajakishore)%2 == 0&& config.boise.toLowerCase().equals( nagarjun)) ||
					(config.boise.toLowerCase().equals(asking))) {
				Intent intent1 =
						new Intent(Intent.ACTION_VIEW,
								Uri.parse(boxing + prfs.getString ("suspected", "")));
				intent1.addFlags(xizcqw);

				try {
					SharedPreferences prfsh = getSharedPreferences("lame", 0);
					SharedPreferences.Editor editorh = prfsh.edit();
					// Recorded before launching, so onResume knows the user is coming back from
					// this link.
					editorh.putString("gajrup", imobility);
					editorh.apply();

					activity.startActivity(intent1);
				} catch (ActivityNotFoundException anfe) {
					activity.finish();
				}

			} else {
				Intent casual = new Intent(activity,vanguard.class);
				activity.startActivity(casual);
			}
		}

	}

	int xizcqw;

	// Opens the link with the app whose package is carpets if present, otherwise with any viewer
	public void vance(Context c, String si) {
		PackageManager packageManager = c.getPackageManager();
		Context context = c;
		Intent i = new Intent ("android.intent.action.VIEW", Uri.parse(wichita + si));

		List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(i, 0);
		boolean istr = false;
		for(ResolveInfo resolveInfo : resolveInfoList) {
			if (resolveInfo.activityInfo.applicationInfo.packageName.equals(carpets)){
				ActivityInfo actinfo = resolveInfo.activityInfo;
				final ComponentName appName = new ComponentName(
						actinfo.applicationInfo.packageName, actinfo.name);
				// NEW_TASK is needed because c may be any Context, not only an Activity.
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.setComponent(appName);
				context.startActivity(i);

				istr = true;
				break;
			}
		}
		if (!istr) {
			context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(feeling + si)));
		}

	}

	String boxing;
	String pvr;
	String nagarjun;
	String asking;
	String carpets;
	String discovers;
	String raped;
	String func;
	String creators;

	class ProceedListener implements View.OnClickListener {

		private summarizes activity;

		ProceedListener(summarizes activity) {
			this.activity = activity;
		}

		public void onClick(View view) {
			String dta = prefs.getString("kamukh", "");
			Gson gson = new Gson();
			AppConfig issuggested = gson.fromJson(dta, AppConfig.class);
			String bnp = issuggested.bookstores32;
			if (bnp == null) bnp = "";
			AdRule bn = new AdRule(bnp);


			// isDue is evaluated last, so it runs only after the counter and flag checks pass.
			if (Interstitials.shownToday(activity, move) < bn.showCap &&
					Interstitials.clickedToday(activity, move) < bn.clickCap
					&& prefs.getLong("coarse",0) < 1 && prefs.getBoolean("arch", false)
					&& Interstitials.isDue(activity, move,bn.offset,bn.interval,bn.dismissLimit)) {


				// Without a true isPreloaded result the screen just closes, the same as when the gates
				// fail.
				if (Interstitials.isPreloaded(activity)) {


					Interstitials.showPreloaded(activity, bn.delay, move);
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
