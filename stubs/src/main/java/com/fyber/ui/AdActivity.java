// Stand-in for the ad SDK's ad screen (the SDK is not served here), for the rewarded video and the
// offer wall: one solid colour. A tap stands for the video played to its end, or on the offer wall
// for following an offer (which closes the wall when CLOSE_ON_REDIRECT is set); leaving before that
// aborts. It always answers RESULT_OK with the String extra ENGAGEMENT_STATUS, which the app reads.
package com.fyber.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fyber.ads.AdFormat;
import com.fyber.request.params.AdRequestParams;

public final class AdActivity extends Activity {

	public static final String ENGAGEMENT_STATUS = "ENGAGEMENT_STATUS";
	public static final String ERROR = "ERROR";
	public static final String CLOSE_ABORTED = "CLOSE_ABORTED";
	public static final String CLOSE_FINISHED = "CLOSE_FINISHED";

	private String status = CLOSE_ABORTED;

	public static Intent intent(final Context context, final AdFormat format, final AdRequestParams request) {
		final boolean closeOnRedirect = request.<Boolean>getParam("CLOSE_ON_REDIRECT");
		return new Intent(context, AdActivity.class).putExtra("AD_FORMAT", format.name())
				.putExtra("CLOSE_ON_REDIRECT", closeOnRedirect);
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final String format = getIntent().getStringExtra("AD_FORMAT");
		if (format == null) {
			status = ERROR;
			finish();
			return;
		}
		final boolean video = AdFormat.REWARDED_VIDEO.name().equals(format);
		final boolean closeOnTap = video || getIntent().getBooleanExtra("CLOSE_ON_REDIRECT", false);
		final View screen = new View(this);
		screen.setBackgroundColor(video ? 0xFF1A237E : 0xFF1B5E20);
		screen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				status = CLOSE_FINISHED;
				if (closeOnTap) {
					finish();
				}
			}
		});
		setContentView(screen);
	}

	@Override
	public void finish() {
		setResult(RESULT_OK, new Intent().putExtra(ENGAGEMENT_STATUS, status));
		super.finish();
	}
}
