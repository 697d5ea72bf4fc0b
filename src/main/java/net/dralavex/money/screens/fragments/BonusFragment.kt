/*
 * Shows progress toward one bonus goal whose category comes from the bonus_type argument.
 * bindViews sets a title for a goal of 0, asks the presenter to load the bonus, and wires the info
 * icon to a dialog. showRewards then fills the progress bar and rewrites the title with the real
 * goal. The category decides which plural title and which info text appear.
 */
package net.dralavex.money.screens.fragments

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import net.dralavex.money.AppIds.ViewIds
import net.dralavex.money.goalprogressbar.GoalProgressBar
import net.dralavex.money.mvp.activity.BaseActivity
import net.dralavex.money.mvp.fragment.BaseFragment
import net.dralavex.money.contract.ShareContract
import net.dralavex.money.presenter.BonusPresenter
import net.dralavex.money.referral.ReferralCategory
import net.dralavex.money.util.appRes
import net.dralavex.money.util.inflate
import net.dralavex.money.utils.MessageDialog
import top.thehype.android.R

class BonusFragment : BaseFragment<BaseActivity<*>, ShareContract.Presenter>(), ShareContract.View {
    override fun getTAG() = BonusFragment::class.java.simpleName

    lateinit var type: ReferralCategory

    override fun createPresenter() = BonusPresenter(this)

    override fun getLayoutId() = R.layout.fragment_bonus

    override fun bindViews(view: View) {
        // A missing argument fails at the non-null assertion, and a name that matches no
        // ReferralCategory constant makes valueOf throw IllegalArgumentException.
        type = ReferralCategory.valueOf(arguments?.getString("bonus_type")!!)

        if (::type.isInitialized) updateTitle(type, 0)

        presenter.loadBonus(type)

        requireView().findViewById<ImageView>(ViewIds.iv_referral_bonus_info).setOnClickListener {
            if (::type.isInitialized) showInfoDialog(type)
        }
    }

    /**
     * Does nothing when the fragment has no view, so a result that arrives after the view is gone
     * is dropped.
     */
    override fun showRewards(goal: Int, progress: Int) {
        view?.findViewById<GoalProgressBar>(ViewIds.gpb_referral_bonus)?.apply {
            setProgress(progress)
            if (this@BonusFragment::type.isInitialized) updateTitle(type, goal)
        }
    }

    /**
     * The goal is passed both as the plural quantity and as the format argument, so a goal of 3
     * selects the plural form for 3 and also prints 3. Any category other than the three listed
     * gets an empty title.
     */
    private fun updateTitle(category: ReferralCategory, bonusGoal: Int) {
        val title: String
        when (category) {
            ReferralCategory.REFERRAL -> {
                title = appRes.getQuantityString(R.plurals.referrals_bonus_titles,
                        bonusGoal, bonusGoal)

            }
            ReferralCategory.BALANCE -> {
                title = appRes.getQuantityString(R.plurals.balance_bonus_titles,
                        bonusGoal, bonusGoal)
            }
            ReferralCategory.ADDS -> {
                title = appRes.getQuantityString(R.plurals.adds_view_left, bonusGoal, bonusGoal)
            }
            else -> title = ""
        }
        requireView().findViewById<TextView>(ViewIds.tv_referral_bonus_title).text = title
    }

    private fun showInfoDialog(category: ReferralCategory) {
        val dialogView = hostActivity.inflate(R.layout.dialog_simple_info)
        // The text is set after the dialog is shown, on the same inflated view that was passed to
        // it. A category not matched below keeps the layout's own text.
        val dialog = MessageDialog(hostActivity, dialogView).showMessage()
        when (category) {
            ReferralCategory.REFERRAL -> {
                dialogView.findViewById<TextView>(ViewIds.tv_info_simple_dialog_text).text =
                        appRes.getString(R.string.referrals_bonus_info_condition)
            }
            ReferralCategory.BALANCE -> {
                dialogView.findViewById<TextView>(ViewIds.tv_info_simple_dialog_text).text =
                        appRes.getString(R.string.balance_bonus_info_condition)
            }
            ReferralCategory.ADDS -> {
                dialogView.findViewById<TextView>(ViewIds.tv_info_simple_dialog_text).text =
                        appRes.getString(R.string.referrals_bonus_info_condition)
            }
        }
        // showMessage may return null, in which case the OK button does nothing.
        dialogView.findViewById<Button>(ViewIds.btn_info_simple_dialog_ok).setOnClickListener {
            dialog?.dismiss()
        }
    }

    companion object
}
