/*
 * Shows a full-screen, title-less page with one centered white line of text taken from the
 * launching intent. When a positive timeout is given, it closes after that many milliseconds with
 * RESULT_OK and an extra keyed by the "harriet" preference value. Before drawing, it stores the
 * "pristine" value in "gajrup", so summarizes stays open when the user comes back. Without extras
 * it shows no text and never closes by itself.
 */
package com.GarriVo.waterdropmacroimage.beautifulmacropictures;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class typedef extends Activity {
	SharedPreferences prefs;
	String resultKey;
	String message;
	long timeout;
	Bundle extras;
	CountDownTimer timer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		extras = getIntent().getExtras();
		if (extras == null) {
			timeout = 0;
			message = "";
		} else {
			timeout = extras.getLong("gabriel");
			message = extras.getString("prayer");
		}
		prefs = getSharedPreferences("lame", MODE_PRIVATE);
		// Read once here, and later used as the key of the result extra.
		resultKey = prefs.getString("harriet", "");
		// Stores the "pristine" value in "gajrup". summarizes reads it as waitMarker and stays open
		// when the user returns.
		prefs.edit().putString("gajrup", prefs.getString("pristine","")).apply();


		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		RelativeLayout layout = new RelativeLayout(this);
		TextView txt = new TextView(this);
		RelativeLayout.LayoutParams mp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		layout.setLayoutParams(mp);
		txt.setText(message);
		txt.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
		txt.setTextColor(Color.WHITE);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		layout.addView(txt, lp);
		setContentView(layout);

		if (timeout > 0) {    // Close with a result once the given delay has passed
			// The interval equals the duration, so the timer matters only for onFinish. With a
			// timeout of 3000 the screen closes after about three seconds.
			timer = new CountDownTimer(timeout, timeout) {

				@Override
				public void onTick(long millisUntilFinished) {
					// Do Nothing
				}

				@Override
				public void onFinish() {
					Intent intent = new Intent();
					// The extra's value is empty, so only its key carries information.
					intent.putExtra(resultKey, "");
					setResult(RESULT_OK, intent);
					finish();
				}
			}.start();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops onFinish from calling setResult and finish after the screen is gone,
		// for example when the user leaves early. The timer stays null when the timeout was 0.
		if (timer != null)
			timer.cancel();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}


}
