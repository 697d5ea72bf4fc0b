// Stand-in for the ad SDK's click-through dialog base (the SDK is not served here): asks the user,
// in a dialog with the key's text, before an ad opens a link.
package com.fyber.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;

import com.fyber.SdkCore;
import com.fyber.ui.offers.OfferHandler;
import com.fyber.ui.views.AdViewController;

public abstract class ClickthroughDialogListener {

	public abstract void onClickthrough(AdViewController viewController, OfferHandler offerHandler, Uri uri);

	public abstract String getName();

	protected final void showDialog(final Context context, final SdkCore.Localization.StringKey message,
			final String accept, final DialogInterface.OnClickListener onAccept,
			final String reject, final DialogInterface.OnClickListener onReject) {
		new AlertDialog.Builder(context).setMessage(message.text)
				.setPositiveButton(accept, onAccept).setNegativeButton(reject, onReject).show();
	}
}
