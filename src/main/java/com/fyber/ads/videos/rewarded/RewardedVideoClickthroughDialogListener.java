package com.fyber.ads.videos.rewarded;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.fyber.SdkCore;
import com.fyber.ui.offers.OfferHandler;
import com.fyber.ui.views.AdViewController;
import com.fyber.utils.ClickthroughDialogListener;
import com.fyber.utils.StringUtils;

/**
 * <p>
 * Implementation of the {@link ClickthroughDialogListener} class. This implementation presents
 * a dialog. Depending on the url that will be executed, the dialog is customized.
 * </p>
 */
public final class RewardedVideoClickthroughDialogListener extends ClickthroughDialogListener {

  @Override
  public final void onClickthrough(final AdViewController viewController, final OfferHandler offerHandler, final Uri uri) {

    // on accept click listener
    final DialogInterface.OnClickListener onAcceptClick = new DialogInterface.OnClickListener() {
      @Override
      public final void onClick(final DialogInterface dialog, final int which) {
        // Accepting opens the uri with ACTION_VIEW from the view's context; it neither dismisses
        // the dialog nor invalidates the offer.
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        viewController.getContext().startActivity(intent);
      }
    };

    // on reject click listener
    final DialogInterface.OnClickListener onRejectClick = new DialogInterface.OnClickListener() {
      @Override
      public final void onClick(final DialogInterface dialog, final int which) {
        // close the dialog
        dialog.dismiss();

        // invalidate offer
        if (offerHandler != null) {
          offerHandler.invalidate();
        } else {
          viewController.close();
        }
      }
    };

    // market urls get their own message
    final String url = uri.toString();
    boolean hasMarketUrl = StringUtils.notNullNorEmpty(url)
            && url.startsWith("market://");

    SdkCore.Localization.StringKey messageKey = hasMarketUrl ?
            SdkCore.Localization.StringKey.RV_REDIRECT_DIALOG_MESSAGE_MARKET
            : SdkCore.Localization.StringKey.RV_REDIRECT_DIALOG_MESSAGE_DEFAULT;

    // The message comes from a localization key, while the button labels are fixed English
    // strings.
    this.showDialog(viewController.getContext(),
            messageKey,
            "Yes",
            onAcceptClick,
            "No",
            onRejectClick);
  }

  @Override
  public final String getName() {
    return "RewardedVideoClickthroughBrowserListener";
  }

}
