/*
 * Adapts the inherited funds screen for referrals: it relabels two buttons, puts the adapter into
 * email mode, and sends first-page and paged loads to the presenter's referral calls. Slider taps
 * act only on TopReferralItem. The secondary action copies the promo code to the clipboard. The
 * primary action does the same, then opens a share chooser with the logo PNG and the share text.
 * The info action shows a dialog. The shared image is written to external storage the first time
 * it is needed and handed out through a FileProvider content URI.
 */
package net.dralavex.money.screens.fragments

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.support.v4.content.FileProvider
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import net.dralavex.money.AppIds.ViewIds
import net.dralavex.money.data.models.tasks.SliderItem
import net.dralavex.money.data.models.tasks.TopReferralItem
import net.dralavex.money.contract.ReferralsContract
import net.dralavex.money.screens.MainActivity
import net.dralavex.money.util.appRes
import net.dralavex.money.util.inflate
import net.dralavex.money.utils.AuthManager
import net.dralavex.money.utils.MessageDialog
import top.thehype.android.R

class ReferralFragment : FundsFragment() {

    override fun getTAG(): String {
        return ReferralFragment::class.java.simpleName
    }

    public override fun bindViews(view: View) {
        adapter.emailMode = true
        // These settings are applied before delegating to super.bindViews, so the parent's binding
        // runs with them already in place.
        requireView().findViewById<Button>(ViewIds.btn_funds_details)!!
                .text = getString(R.string.funds_details_btn)
        requireView().findViewById<Button>(ViewIds.btn_fund_items)!!
                .text = getString(R.string.referrals_top_btn)

        super.bindViews(view)
    }

    override fun loadItems() {
        presenter.loadReferralInfo()
    }

    override fun loadMore(currentPage: Int) {
        presenter.loadReferralPage(currentPage)
    }

    override fun onSliderClick(item: SliderItem) {
        if (item is TopReferralItem) {
            // Copying the promo code first means the code is on the clipboard even if the user
            // dismisses the chooser.
            onSliderSecondaryClick(item)

            val shareIntent = Intent(Intent.ACTION_SEND)
            // Reading shareImageUri runs the getter on every click, which writes the PNG if it is
            // not on disk yet.
            shareIntent.putExtra(Intent.EXTRA_STREAM, shareImageUri)

            shareIntent.putExtra(Intent.EXTRA_TEXT, AuthManager.getShareText())
            shareIntent.type = "image/png"

            startActivity(Intent.createChooser(shareIntent,
                    getString(R.string.referrals_share_label)))
        }
    }

    override fun onSliderSecondaryClick(item: SliderItem) {
        if (item is TopReferralItem) {
            // The cast throws ClassCastException if the host is not a MainActivity; a
            // non-ClipboardManager service result is skipped by the safe cast.
            val clipboard = (hostActivity as MainActivity).getSystemService(Context.CLIPBOARD_SERVICE)

            val clip = ClipData.newPlainText("", AuthManager.getPromoCode())
            (clipboard as? ClipboardManager)?.primaryClip = clip
            Toast.makeText(hostActivity, R.string.referrals_promo_copied,
                    Toast.LENGTH_SHORT).show()
        }
    }

    override fun onSliderInfoClick(item: SliderItem) {
        if (item is TopReferralItem) {
            val dialogView = hostActivity.inflate(R.layout.dialog_referral_info)
            dialogView.findViewById<TextView>(ViewIds.tv_referrals_dialog_info).text =
                    getString(R.string.referrals_card_info)
            // The dialog's returned handle is captured so the OK button inside the inflated view
            // can dismiss that same dialog.
            val dialog = MessageDialog(hostActivity, dialogView).showMessage()

            val okButton = dialogView.findViewById<Button>(ViewIds.btn_referrals_dialog_ok)
            okButton.setOnClickListener(DismissClickListener(dialog))
        }
    }

    // Writes the logo to external storage once and returns a content URI for sharing it.
    private val shareImageUri: Uri
        get() {
            val bm = BitmapFactory.decodeResource(appRes,
                    R.drawable.ic_logo_large)

            val extStorageDirectory = Environment.getExternalStorageDirectory().toString()
            val dir = File("$extStorageDirectory/DralaVex")
            // mkdirs creates any missing parent folders as well.
            if (!dir.exists())
                dir.mkdirs()
            val file = File(dir, getString(R.string.referrals_share_image_title))

            // The URI depends only on the file path, so it can be built before the file exists;
            // the authority must match the FileProvider declared in the manifest.
            val photoURI = FileProvider.getUriForFile(hostActivity,
                    net.dralavex.money.util.context.packageName + ".provider", file)

            // An existing file is reused as is, so later shares skip re-encoding.
            if (file.exists()) return photoURI

            var fOut: FileOutputStream? = null
            try {
                fOut = FileOutputStream(file)
                // For PNG the quality argument is ignored, since the format is lossless.
                bm.compress(Bitmap.CompressFormat.PNG, 100, fOut)
            } catch (e: FileNotFoundException) {
                Toast.makeText(hostActivity,
                        R.string.all_cannot_create_file, Toast.LENGTH_SHORT).show()
            } finally {
                // The stream is flushed and closed only when opening it succeeded.
                if (fOut != null) {
                    fOut.flush()
                    fOut.close()
                }
            }

            return photoURI
        }

    /**
     * Clicking is a no-op when the dialog reference is null.
     */
    private class DismissClickListener(
            private val dialog: android.support.v7.app.AlertDialog?
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            dialog?.dismiss()
        }
    }
}
