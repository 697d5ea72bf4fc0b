/*
 * Shows the user's profile: a hero card, a conditions panel with four progress bars, a star label
 * and a details fragment placed in a container. setupViews wires the clicks that open and close
 * the panel, scales the star icon and places ProfileDetailsFragment, which onBackPressed later
 * reads back to decide whether to offer saving. showCardLevel picks the card image and stores its
 * dominant colour in cardColor, which tints the panel when it opens. The bars read progressValues
 * each time the panel opens, so values assigned to it show up on the next open.
 */
package net.dralavex.money.screens

import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.support.v7.app.AlertDialog
import android.support.v7.graphics.Palette
import android.view.MenuItem
import android.widget.Toast
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import kotlinx.android.synthetic.main.activity_profile.*
import kotlinx.android.synthetic.main.dialog_referral_info.view.*
import kotlinx.android.synthetic.main.fragment_profile_details.*
import net.dralavex.money.data.models.user.User
import net.dralavex.money.mvp.BasePresenter
import net.dralavex.money.mvp.activity.BaseActivity
import net.dralavex.money.contract.ProfileContract
import net.dralavex.money.screens.fragments.ProfileDetailsFragment
import net.dralavex.money.util.getDimenPixels
import net.dralavex.money.util.appRes
import net.dralavex.money.util.hide
import net.dralavex.money.util.inflate
import net.dralavex.money.util.show
import net.dralavex.money.utils.CardImageResolver
import net.dralavex.money.utils.MessageDialog
import org.jetbrains.anko.bundleOf
import timber.log.Timber
import top.thehype.android.R

class ProfileActivity : BaseActivity<BasePresenter>() {

    /**
     * Built on first access only. enableAutoManage ties the connection to this activity's
     * lifecycle; on failure the error code becomes a toast message through getErrorMessage and the
     * raw message is logged.
     */
    val apiClient by lazy {
        GoogleApiClient.Builder(this)
                .enableAutoManage(this, object : GoogleApiClient.OnConnectionFailedListener {
                    override fun onConnectionFailed(result: ConnectionResult) {
                        Toast.makeText(this@ProfileActivity, getErrorMessage(result.errorCode), Toast.LENGTH_SHORT).show()
                        Timber.e("FAILED: ${result.errorMessage}")
                    }
                })
                .addApi(Auth.CREDENTIALS_API)
                .build()
    }

    /**
     * Four current/max pairs: indices 0 and 1 feed the tasks bar, 2 and 3 videos, 4 and 5
     * partners, 6 and 7 referrals. All start at zero until assigned.
     */
    var progressValues = intArrayOf(0, 0, 0, 0, 0, 0, 0, 0)
    /**
     * Zero until showCardLevel runs, so opening the panel earlier tints it with that value.
     */
    private var cardColor: Int = 0

    override fun getLayoutId(): Int = R.layout.activity_profile

    override fun setupViews() {
        // Hiding does not reset anything; the bars are redrawn when the panel is shown again.
        ic_profile_hero_back.setOnClickListener {
            bg_profile_hero_conditions.hide()
        }
        updateProgressBars()

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        iv_profile_progress_info.setOnClickListener { showReferralInfo(this) }
        // Re-reads progressValues on every open, so the bars reflect values assigned since
        // setupViews.
        btn_profile_card_hero.setOnClickListener {
            bg_profile_hero_conditions.show()
            bg_profile_hero_conditions.backgroundTintList = ColorStateList.valueOf(cardColor)
            updateProgressBars()
        }

        // The star is scaled to the dimen size in both directions before use; the full-size source
        // bitmap is recycled once a scaled copy exists. At the same size the source itself is used.
        val originalBitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_profile_star)
        val starSize = getDimenPixels(R.dimen.profile_star_size)
        val scaledBitmap = Bitmap.createScaledBitmap(originalBitmap, starSize, starSize, true)
        val resizedStarIcon = BitmapDrawable(resources, scaledBitmap)
        if (scaledBitmap !== originalBitmap) originalBitmap.recycle()

        tv_profile_stars.setCompoundDrawablesRelativeWithIntrinsicBounds(resizedStarIcon, null, null, null)

        val profileDetailsFragment = ProfileDetailsFragment()
        profileDetailsFragment.arguments = bundleOf()
        replaceFragment(R.id.container_profile_details, profileDetailsFragment)
    }

    override fun createPresenter(): BasePresenter = BasePresenter(this)

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // The cast throws if the container holds no ProfileDetailsFragment, so back relies on
        // setupViews having placed it.
        val profileDetailsFragment = supportFragmentManager
                .findFragmentById(R.id.container_profile_details) as ProfileDetailsFragment

        // A blank phone field, for example one holding only spaces, becomes null rather than the
        // blank text.
        val phone = if (profileDetailsFragment.tv_profile_details_phone
                        .text.toString().isBlank()) null else
            profileDetailsFragment.tv_profile_details_phone
                    .text.toString()

        val startUser = profileDetailsFragment.user
        var modifiedUser: User? = null
        // Without a loaded user there is nothing to compare, so modifiedUser stays null and back
        // simply finishes.
        if (startUser != null) {
            modifiedUser = User(startUser.id,
                    profileDetailsFragment.tv_profile_details_name.text.toString(),
                    profileDetailsFragment.tv_profile_details_email.text.toString(),
                    phone,
                    profileDetailsFragment.selectedDate,
                    profileDetailsFragment.tv_profile_details_gender.text.toString())
            // Any result other than zero counts as a change; zero drops the edit so no dialog
            // appears.
            val diff = modifiedUser.compareTo(startUser)
            if (diff == 0) modifiedUser = null
        }
        val resultUser = modifiedUser
        if (resultUser != null) {
            val builder = AlertDialog.Builder(this).setMessage(R.string.profile_save_details_dialog_message)
            builder.setPositiveButton(R.string.profile_save_details_dialog_btn_ok,
                            { dialog, which ->
                                dialog.dismiss()
                                // Saving does not finish the activity here; only the cancel button
                                // and the unchanged path call finish.
                                profileDetailsFragment.presenter.saveUser(resultUser)
                            })
                    .setNegativeButton(R.string.profile_save_details_dialog_btn_cancel, DialogInterface.OnClickListener { dialog, which ->
                                dialog.dismiss()
                                finish()
                            }).create().show()
        } else {
            finish()
        }
    }

    /**
     * Sets value, maximum and colour for each bar from its pair in progressValues.
     */
    private fun updateProgressBars() {
        spb_profile_hero_tasks.setCurrentProgressValue(progressValues[0].toFloat())
        spb_profile_hero_tasks.setMaxProgress(progressValues[1])
        spb_profile_hero_tasks.setProgressColor(net.dralavex.money.util.getColor(R.color.colorSpbTasks))
        spb_profile_hero_videos.setCurrentProgressValue(progressValues[2].toFloat())
        spb_profile_hero_videos.setMaxProgress(progressValues[3])
        spb_profile_hero_videos.setProgressColor(net.dralavex.money.util.getColor(R.color.colorSpbVideos))
        spb_profile_hero_partners.setCurrentProgressValue(progressValues[4].toFloat())
        spb_profile_hero_partners.setMaxProgress(progressValues[5])
        spb_profile_hero_partners.setProgressColor(net.dralavex.money.util.getColor(R.color.colorSpbPartners))
        spb_profile_hero_referrals.setCurrentProgressValue(progressValues[6].toFloat())
        spb_profile_hero_referrals.setMaxProgress(progressValues[7])
        spb_profile_hero_referrals.setProgressColor(net.dralavex.money.util.getColor(R.color.colorSpbReferrals))
    }

    fun showCardLevel(gender: String, lvl: Int) {
        val imageId = CardImageResolver.characterCardImage(gender, lvl)
        btn_profile_card_hero.show()
        tv_profile_card_lvl.show()
        val bitmap = BitmapFactory.decodeResource(appRes, imageId)
        // The card bitmap is decoded only to sample its dominant colour, with colorDisabled as the
        // fallback when the palette finds none; the view itself is given the resource id.
        cardColor = Palette.from(bitmap).generate().getDominantColor(net.dralavex.money.util.getColor(R.color.colorDisabled))
        iv_profile_card.setBackgroundResource(imageId)
    }

    companion object {
        // Maps connection error codes to message resources
        fun getErrorMessage(errorCode: Int) = when (errorCode) {
            13 -> R.string.all_cancel
            7 -> R.string.all_no_connection_error
            15 -> R.string.all_cancel
            else -> R.string.all_developer_error
        }

        fun showReferralInfo(activity: ProfileActivity) {
            val dialogView = activity.inflate(R.layout.dialog_referral_info)
            val message = activity.getString(R.string.profile_progress_info)
            dialogView.tv_referrals_dialog_info.text = message

            // showMessage may return null, hence the safe call; the OK button dismisses only when
            // a dialog was returned.
            val dialog = MessageDialog(activity, dialogView).showMessage()
            dialogView.btn_referrals_dialog_ok.setOnClickListener {
                dialog?.dismiss()
            }
        }
    }

}
