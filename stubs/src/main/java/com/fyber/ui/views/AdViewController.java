// Stand-in for the ad SDK's ad view controller (the SDK is not served here).
package com.fyber.ui.views;

import android.content.Context;

public interface AdViewController {
	Context getContext();

	void close();
}
