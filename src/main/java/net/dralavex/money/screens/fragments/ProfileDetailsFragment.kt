/*
 * Shows a profile screen's details tab and progress tab inside a ProfileActivity host, feeding
 * data from a ProfilePresenter into views and into the host's own views and fields. bindViews
 * requests the balance and the progress, and each progress delivery in turn asks the presenter for
 * the user, whose details fill the text fields. The level and stars from the progress drive the
 * host's card, progress bar and level label. The phone, date and gender fields are edited in place
 * through a hint picker, a date dialog and a tap toggle.
 */
package net.dralavex.money.screens.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.support.v7.app.AlertDialog
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.GridLayoutManager
import android.text.SpannableString
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.ui.style.ButtonStyler
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.HintRequest
import com.mikhaellopez.lazydatepicker.LazyDatePicker
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.android.synthetic.main.activity_profile.*
import kotlinx.android.synthetic.main.dialog_selector_date.view.*
import kotlinx.android.synthetic.main.fragment_profile_details.*
import net.dralavex.money.ProgressAdapter
import net.dralavex.money.data.models.profile.ProfileProgressItem
import net.dralavex.money.data.models.user.User
import net.dralavex.money.contract.ProfileContract
import net.dralavex.money.presenter.ProfilePresenter
import net.dralavex.money.mvp.contract.Presenter
import net.dralavex.money.mvp.activity.BaseActivity
import net.dralavex.money.mvp.fragment.BaseFragment
import net.dralavex.money.screens.ProfileActivity
import net.dralavex.money.util.hide
import net.dralavex.money.util.show
import net.dralavex.money.utils.decoration.SpacingDecoration
import top.thehype.android.R

/**
 * Implements View.OnClickListener only for the two tab buttons; the editable fields get their own
 * anonymous listeners in bindViews.
 */
class ProfileDetailsFragment : BaseFragment<BaseActivity<*>, ProfileContract.Presenter>(), View.OnClickListener, ProfileContract.View {
    /**
     * Holds the date as display text, seeded from user.date in showUser and replaced by each pick
     * in the date dialog.
     */
    var selectedDate: String? = null
    /**
     * Created once and attached in bindViews; showProgressItems swaps in a new item list each
     * time.
     */
    private val progressAdapter: ProgressAdapter = ProgressAdapter()

    /**
     * Set by showUser before any view checks, so it is kept even when the fields are not there to
     * fill.
     */
    var user: User? = null

    /**
     * Starts at 0 and is replaced on each progress delivery; showUser and setGender pass it to the
     * host's showCardLevel.
     */
    private var level: Int = 0

    override fun getLayoutId(): Int {
        return R.layout.fragment_profile_details
    }

    override fun createPresenter(): ProfileContract.Presenter {
        return ProfilePresenter(this)
    }

    /**
     * The adapter is attached before loadProgress is called, so delivered items reach an adapter
     * that is already on the list.
     */
    override fun bindViews(view: View) {
        presenter.loadBalance()

        btn_profile_progress.setOnClickListener(this)
        btn_profile_data.setOnClickListener(this)

        rv_profile_progress.layoutManager = GridLayoutManager(hostActivity, 2)
        rv_profile_progress.itemAnimator = DefaultItemAnimator()
        rv_profile_progress.setHasFixedSize(true)
        rv_profile_progress.addItemDecoration(SpacingDecoration())
        rv_profile_progress.adapter = progressAdapter

        presenter.loadProgress()

        tv_profile_details_phone.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                requestPhoneHint()
            }
        })
        tv_profile_details_year.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showDatePicker()
            }
        })
        tv_profile_details_gender.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Passes the text now shown, so each tap flips the field to the other value.
                setGender((v as TextView).text.toString())
            }
        })
    }

    override fun showUser(user: User) {
        this.user = user
        // The view references can be null when the fragment's views are not present; then nothing
        // is shown and the host's card is not redrawn.
        if (tv_profile_details_name != null &&
                tv_profile_details_email != null &&
                tv_profile_details_phone != null &&
                tv_profile_details_year != null &&
                tv_profile_details_gender != null) {
            tv_profile_details_name.text = user.name
            tv_profile_details_email.text = user.email
            tv_profile_details_phone.text = user.phone
            tv_profile_details_year.text = user.date
            // Seeds the date dialog's state, so confirming it without a new pick shows the loaded
            // date again.
            selectedDate = user.date
            tv_profile_details_gender.text = user.gender
            (hostActivity as ProfileActivity).showCardLevel(user.gender, level)
        }
    }

    /**
     * Shows the toast with the host as its context, then closes the host.
     */
    override fun onUserSaved() {
        Toast.makeText(hostActivity, R.string.profile_details_updated, Toast.LENGTH_SHORT).show()
        (hostActivity as ProfileActivity).finish()
    }

    override fun showProgressItems(level: Int,
                                   stars: Int,
                                   progressItems: List<ProfileProgressItem>) {
        // Each delivery of progress also asks for the user, which refreshes the detail fields.
        presenter.loadUser()
        this.level = level
        (hostActivity as ProfileActivity).apply {
            tv_profile_card_lvl.text = getString(R.string.profile_progress_lvl, level)
            // The digit count picks the branch, but for 1 to 9 stars both branches agree, since
            // stars % 10 equals stars: 7 stars gives 70.
            val starsText = stars.toString()
            tv_profile_stars.text = starsText

            // progress towards the next ten stars
            if (stars % 10 == 0) {
                // Exact multiples of ten are special-cased: 0 leaves the bar empty, while 10 or 20
                // fill it to 100 rather than dropping to 0.
                if (stars == 0) gpb_profile.setProgress(0) else gpb_profile.setProgress(100)
            } else if (starsText.length > 1)
                // The units digit is the progress: 37 and 137 stars both give 70.
                gpb_profile.setProgress(stars % 10 * 10)
            else
                gpb_profile.setProgress(stars * 10)
            // Draws the card with "male" and the new level; showUser and setGender redraw it with
            // the field's gender.
            showCardLevel("male", level)
        }

        // toMutableList copies the delivered list; notifyDataSetChanged then redraws every cell.
        progressAdapter.items = progressItems.toMutableList()
        progressAdapter.notifyDataSetChanged()
    }

    /**
     * Stats are handed to the host as whole numbers; toInt drops the fraction, so 2.9 videos
     * becomes 2.
     */
    override fun showProfileStats(tasks: Float, maxTasks: Float, videos: Float, maxVideos: Float, partners: Float, maxPartners: Float, referrals: Int, maxReferrals: Int) {
        (hostActivity as ProfileActivity).progressValues = intArrayOf(tasks.toInt(), maxTasks.toInt(), videos.toInt(), maxVideos.toInt(), partners.toInt(), maxPartners.toInt(), referrals, maxReferrals)
    }

    /**
     * Styles the chosen button as primary and the other as disabled, then shows only the matching
     * panel; any other id throws.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_profile_data -> {
                ButtonStyler.style(btn_profile_data).applyStyle(R.style.AppTheme_Button_Primary)
                ButtonStyler.style(btn_profile_progress).applyStyle(R.style.AppTheme_BorderlessButtonDisabled)

                ns_profile_details.show()
                rv_profile_progress.hide()
            }
            R.id.btn_profile_progress -> {
                ButtonStyler.style(btn_profile_progress).applyStyle(R.style.AppTheme_Button_Primary)
                ButtonStyler.style(btn_profile_data).applyStyle(R.style.AppTheme_BorderlessButtonDisabled)

                ns_profile_details.hide()
                rv_profile_progress.show()
            }
            else -> throw IllegalArgumentException("Wrong btn id provided")
        }

    }

    override fun showBalance(balance: Float) {
        val activity = hostActivity as ProfileActivity
        val balanceString = activity.getString(
                R.string.toolbar_balance_currency,
                (balance))
        // With no newline in the text, split yields the whole string as its single part, so the
        // span covers all of it.
        val balanceLines = balanceString.split("\n")
        // If the formatted text were "A\nB", only "A" (offsets 0 to 1) gets the toolbar text
        // appearance; the rest keeps the view's style.
        val valueBalance: SpannableString = SpannableString(balanceString)
        // style only the first line of the balance
        valueBalance.setSpan(
                TextAppearanceSpan(
                        net.dralavex.money.util.context, R.style.TextStyleToolbarBalance),
                0, balanceLines[0].length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        activity.tv_profile_toolbar_balance.text = valueBalance
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Must match the request code passed in requestPhoneHint.
        if (requestCode == 1561) {
            if (resultCode == Activity.RESULT_OK) {
                val cred = data?.getParcelableExtra<Parcelable>(Credential.EXTRA_KEY) as Credential
                // Only the field text changes; nothing is sent to the presenter here.
                tv_profile_details_phone.text = cred.id
            }
        }
    }

    /**
     * Starting the intent sender from the fragment routes the picker's result back to this
     * fragment's onActivityResult.
     */
    private fun requestPhoneHint() {
        val hintRequest = HintRequest.Builder()
                .setPhoneNumberIdentifierSupported(true)
                .build()
        val intent = Auth.CredentialsApi.getHintPickerIntent(
                (hostActivity as ProfileActivity).apiClient, hintRequest)
        startIntentSenderForResult(intent.intentSender, 1561, null, 0, 0, 0, null)
    }

    private fun showDatePicker() {
        // Inflated with no parent; the dialog supplies its container through setView.
        val dialogView = layoutInflater.inflate(R.layout.dialog_selector_date, null)

        val builder = AlertDialog.Builder((hostActivity as Context))
        builder.setView(dialogView).setCancelable(true)
        val dialog = builder.create()
        dialog.show()

        val datePicker = dialogView.lazy_date_picker as LazyDatePicker
        // Clicks the picker's own focus button so its selector opens at once.
        if (dialog.isShowing) {
            datePicker.findViewById<View>(R.id.btn_lazy_date_picker_on_focus).performClick()
        }
        // Picks are limited to a fixed earliest date and the present moment.
        datePicker.setMinDate(Date(-788929200000L))
        datePicker.setMaxDate(Date(System.currentTimeMillis()))
        datePicker.setOnDatePickListener(object : LazyDatePicker.OnDatePickListener {
            override fun onDatePick(date: Date) {
                // getDateInstance formats in the device's default locale and style, so the stored
                // text differs by device.
                val dateFormatter = SimpleDateFormat.getDateInstance()
                selectedDate = dateFormatter.format(date.time)
            }
        })
        // The field only changes when this button is pressed, and then only if the stored date is
        // not blank.
        dialogView.btn_dialog_date_selector.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog.dismiss()
                if (!selectedDate.isNullOrBlank()) {
                    tv_profile_details_year.text = selectedDate
                }
            }
        })
    }

    // toggles between "male" and "female"
    private fun setGender(gender: String) {
        // contentEquals is exact and case-sensitive: only "male" becomes "female", and any other
        // text, such as "Male" or an empty string, becomes "male".
        val newGender = if (gender.contentEquals("male")) "female" else "male"
        tv_profile_details_gender.text = newGender
        (hostActivity as ProfileActivity).showCardLevel(newGender, level)
    }

    override fun getTAG(): String {
        // Built from the class's simple name.
        return ProfileDetailsFragment::class.java.simpleName
    }

    companion object
}
