/*
 * Runs the main screen: a slider of top items sits above a main and a secondary fragment
 * container, with a navigation drawer and a toolbar that restyles as the app bar collapses. Setup
 * asks the presenter for fresh data, sets up the ad SDKs, reads the first slider, event and task
 * lists from the launching intent and shows the first fragments. The presenter answers through
 * showStats, showSummary, showSliders and showTasks, which only cache values in fields. When the
 * slider lands on an item of a new class, fragments are built from those cached fields, so data
 * that arrives later reaches only fragments created afterwards. onActivityResult branches on
 * request codes to reload tasks and sliders, show a rewarded video, or claim video and Fyber
 * rewards using the request ids kept in the companion object, where -1 means none.
 */
package net.dralavex.money.screens

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.support.design.widget.AppBarLayout
import android.support.design.widget.NavigationView
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.support.v7.app.ActionBarDrawerToggle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import com.adcolony.sdk.AdColony
import com.adcolony.sdk.AdColonyAppOptions
import com.fyber.Fyber
import com.fyber.request.RequestError
import com.fyber.request.ResultCallback
import com.fyber.request.VirtualCurrencyRequester
import com.fyber.result.Failure
import com.fyber.result.Reward
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.reward.RewardItem
import com.google.android.gms.ads.reward.RewardedVideoAd
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult

import kotlinx.android.synthetic.main.activity_main.*
import net.dralavex.money.ads.RewardedAdCallbacks
import net.dralavex.money.adapter.SliderAdapter
import net.dralavex.money.adapter.SliderItemListener
import net.dralavex.money.contract.TasksContract
import net.dralavex.money.data.models.events.MarathonItem
import net.dralavex.money.data.models.tasks.LinkItem
import net.dralavex.money.data.models.tasks.PartnerItem
import net.dralavex.money.data.models.tasks.SliderItem
import net.dralavex.money.data.models.tasks.TaskItem
import net.dralavex.money.data.models.tasks.TopBalanceItem
import net.dralavex.money.data.models.tasks.TopEntertainmentItem
import net.dralavex.money.data.models.tasks.TopReferralItem
import net.dralavex.money.data.models.tasks.VideoItem
import net.dralavex.money.data.models.transactions.TransactionCardItem
import net.dralavex.money.mvp.activity.BaseActivity
import net.dralavex.money.mvp.fragment.BaseFragment
import net.dralavex.money.presenter.MainPresenter
import net.dralavex.money.referral.ReferralCategory
import net.dralavex.money.screens.fragments.AddsFragment
import net.dralavex.money.screens.fragments.BalanceFragment
import net.dralavex.money.screens.fragments.BonusFragment
import net.dralavex.money.screens.fragments.EntertainmentFragment
import net.dralavex.money.screens.fragments.MarathonsFragment
import net.dralavex.money.screens.fragments.ReferralFragment
import net.dralavex.money.screens.fragments.TasksFragment
import net.dralavex.money.util.context
import net.dralavex.money.util.hide
import net.dralavex.money.util.show
import net.dralavex.money.util.toMillis
import net.dralavex.money.utils.AuthManager
import org.jetbrains.anko.bundleOf
import org.jetbrains.anko.startActivity

import timber.log.Timber
import top.thehype.android.R

class MainActivity : BaseActivity<TasksContract.Presenter>(), RewardedAdCallbacks, TasksContract.View, SliderItemListener {

    companion object {
        /**
         * Lives in the companion object, so every MainActivity instance shares it; the
         * CLOSE_FINISHED branch of onActivityResult claims a video reward only while this is not
         * -1.
         */
        private var videoRequestId: Int = -1
        /**
         * Shared like videoRequestId; request code 53234 queries Fyber only while this is not -1,
         * and FyberCallback reads it again when the answer arrives.
         */
        private var fyberRequestId: Int = -1

        @JvmStatic
        fun setVideoRequestId(id: Int){
            videoRequestId = id
        }
        @JvmStatic
        fun setFyberRequestId(id: Int){
            fyberRequestId = id
        }
        @JvmStatic
        fun getFyberRequestId(): Int = fyberRequestId
        @JvmStatic
        fun getVideoRequestId(): Int = videoRequestId
    }

    /**
     * First set in setupViews from the "top_tasks" intent extra and replaced by showSliders; the
     * class of each item decides which fragments a page shows, and reading it before setupViews
     * throws UninitializedPropertyAccessException.
     */
    lateinit private var topTasks: List<SliderItem>
    /**
     * Passed as the "marathons" argument to every MarathonsFragment this activity builds; it is
     * set only from the intent, so it keeps the launch-time list.
     */
    lateinit private var events: List<MarathonItem>
    /**
     * Set from the intent and replaced by showTasks; only TasksFragment instances created after a
     * replacement receive the new list.
     */
    lateinit private var activeTasks: List<TaskItem>

    private var currentItem: Int = 0; // It is used to remember last fragment, before page scrolling

    /**
     * These four values are cached by showStats and read only when a BalanceFragment is built in
     * onPageSelected, so a BalanceFragment already on screen keeps the values it was given.
     */
    private var userBalance: Float = 0f
    private var expectedBalance: Float = 0f
    private var payedToUser: Float = 0f
    private var referralBalance: Float = 0f
    /**
     * Cached by showSummary alongside the two transaction lists and handed to BalanceFragment as
     * "rate".
     */
    private var rate: Float = 0f

    lateinit var rewardedVideo: RewardedVideoAd

    /**
     * Set only by the first scroll callback of a drag; isForwardNavigation picks the animation
     * direction for the next fragment swap.
     */
    private var isDragging: Boolean = false
    private var isForwardNavigation: Boolean = true
    /**
     * Both lists start empty, so a BalanceFragment built before showSummary has answered receives
     * empty lists instead of failing.
     */
    private var topTransactions: List<TransactionCardItem> = mutableListOf()
    private var cardTransactions: List<TransactionCardItem> = mutableListOf()

    /**
     * Starts as an idle animator, so the expanded branch of setToolbarTheme can check isStarted
     * before any collapse has happened.
     */
    private var toolbarColorAnimator = ValueAnimator()

    /**
     * Lazy because drawer_main and toolbar resolve only once the layout is inflated; the first use
     * is addDrawerListener in setupViews, and onPostCreate later syncs its icon state.
     */
    private val actionBarToggle by lazy {
        ActionBarDrawerToggle(this@MainActivity, drawer_main, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close)
    }

    override fun createPresenter() = MainPresenter(this)

    /**
     * The error code is ignored; every load failure shows the same shared toast.
     */
    override fun onRewardedVideoAdFailedToLoad(errorCode: Int) {
        RewardedAdCallbacks.AdToasts.showVideoLoadError()
    }

    /**
     * Order matters: the navigation listener and the slider read topTasks, which must be filled
     * from the intent before the first fragment swap, and the initial fragments are added only
     * after setupSlider has attached its page listener.
     */
    override fun setupViews() {

        presenter.refresh()

        FirebaseInstanceId.getInstance().instanceId.addOnSuccessListener(FirebaseTokenListener())

        rewardedVideo = MobileAds.getRewardedVideoAdInstance(context)

        // AdColony and Fyber both get AuthManager.token as the user id, so their rewards can be
        // matched to the signed-in account.
        AdColony.configure(this, AdColonyAppOptions().setUserID(AuthManager.token), getString(R.string.adColony_app_id), getString(R.string.adColony_zone_id))

        Fyber.with(getString(R.string.fyber_id), this)
                .withUserId(AuthManager.token)
                .withSecurityToken(getString(R.string.fyber_security_key))
                .start()

        setSupportActionBar(toolbar)
        // Together with the drawer toggle this turns the home button into the drawer's hamburger
        // icon.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        drawer_main.addDrawerListener(actionBarToggle)
        navigation_view.setNavigationItemSelectedListener( object: NavigationView.OnNavigationItemSelectedListener {

            override fun onNavigationItemSelected(item: MenuItem): Boolean {
                when (item.itemId) {
                    R.id.nav_profile -> {
                        startActivity<ProfileActivity>()
                    }
                    R.id.nav_tasks -> {
                        // The tasks entry needs a TaskItem at index 0; otherwise it shows the
                        // missing-tasks toast and falls back to the entertainment item. Both
                        // branches need topTasks to be non-empty.
                        if (topTasks[0] is TaskItem) {
                            scrollToItem { it is TaskItem }
                        } else {
                            Toast.makeText(this@MainActivity, getString(R.string.top_tasks_missing), Toast.LENGTH_SHORT).show()
                            scrollToItem { it is TopEntertainmentItem }
                        }
                    }
                    R.id.nav_partners -> scrollToItem { it is PartnerItem }
                    R.id.nav_playground -> scrollToItem { it is TopEntertainmentItem }
                    R.id.nav_video -> scrollToItem { it is VideoItem }
                    R.id.nav_referral -> scrollToItem { it is TopReferralItem }
                    R.id.nav_balance -> scrollToItem { it is TopBalanceItem }
                    else -> Toast.makeText(this@MainActivity, "${item.title} still in development", Toast.LENGTH_SHORT).show()
                }
                drawer_main.closeDrawers()
                // Returning true marks the tapped entry as selected in the NavigationView.
                return true
            }
        })
        tv_nav_privacy_policy.setOnClickListener( object: View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/agreement.html")))
            }
        })

        presenter.loadBalance()

        // All three extras must be present in the launching intent, because these properties do
        // not accept null.
        topTasks = intent.getParcelableArrayListExtra("top_tasks")
        events = intent.getParcelableArrayListExtra("events")
        activeTasks = intent.getParcelableArrayListExtra("active_tasks")
        // The preview screen opens on top of this one, whose setup still runs to the end below.
        if (intent.getBooleanExtra("is_it_first_launch", false))
            startActivity<PreviewActivity>()
        setupSlider()
        // The listener reruns setToolbarTheme on every app bar offset change.
        app_bar_main.addOnOffsetChangedListener(AppBarOffsetListener())

        // initial fragments depend on whether the first slider item is a task
        if (topTasks[0] is TaskItem) {
            // Both branches put the same MarathonsFragment in the secondary container; only the
            // main fragment depends on the first slider item.
            replaceFragment(R.id.container_secondary, MarathonsFragment().apply { arguments = bundleOf("marathons" to events) })
            replaceFragment(R.id.container_main, TasksFragment().apply { arguments = bundleOf("active_tasks" to activeTasks) })
        } else {
            replaceFragment(R.id.container_secondary, MarathonsFragment().apply { arguments = bundleOf("marathons" to events) })
            replaceFragment(R.id.container_main, AddsFragment().apply { arguments = bundleOf("is_video_zone" to true) })
        }
    }

    /**
     * Only caches the values; a BalanceFragment built later receives them as arguments.
     */
    override fun showSummary(rate: Float,
                             topTransactionSystems: List<TransactionCardItem>,
                             cardTransactionSystems: List<TransactionCardItem>) {
        this.rate = rate
        this.topTransactions = topTransactionSystems
        this.cardTransactions = cardTransactionSystems
    }

    override fun getLayoutId() = R.layout.activity_main

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        actionBarToggle.syncState()
    }

    override fun onResume() {
        super.onResume()
        // Each resume posts its own delayed balance reload on the main thread.
        Handler().postDelayed(
                { presenter.loadBalance() },
                3.toMillis()
        )
    }

    /**
     * Slider clicks go to whatever fragment is in container_main, but only if it implements
     * SliderItemListener; otherwise the click is dropped. The two methods below follow the same
     * path.
     */
    override fun onSliderClick(item: SliderItem) {
        (supportFragmentManager.findFragmentById(R.id.container_main) as? SliderItemListener)?.onSliderClick(item)
    }

    override fun onSliderSecondaryClick(item: SliderItem) {
        (supportFragmentManager.findFragmentById(R.id.container_main) as? SliderItemListener)?.onSliderSecondaryClick(item)
    }

    override fun onSliderInfoClick(item: SliderItem) {
        (supportFragmentManager.findFragmentById(R.id.container_main) as? SliderItemListener)?.onSliderInfoClick(item)
    }

    /**
     * The formatted message may span several lines, and the span styles only the first. If the
     * text were "12.50\nbalance", messageLines[0] is "12.50" and the span covers indexes 0 to 5.
     * If there is no newline, the first line is the whole message and all of it is styled.
     */
    override fun showStats(userBalance: Float, referralBalance: Float, expectedBalance: Float, payedToUser: Float) {
        this.userBalance = userBalance
        this.referralBalance = referralBalance
        this.expectedBalance = expectedBalance
        this.payedToUser = payedToUser

        val message = getString(R.string.toolbar_balance_currency, userBalance)
        val messageLines = message.split("\n")

        val spannable = SpannableString(message)
        spannable.setSpan(TextAppearanceSpan(context, R.style.TextStyleToolbarBalance), 0, messageLines[0].length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        tv_toolbar_balance.text = spannable
    }

    /**
     * Rebuilding the slider also replaces its page listener; hiding main_disabled_background ends
     * the overlay that a successful 7458 result shows while sliders reload.
     */
    override fun showSliders(topTasks: List<SliderItem>) {
        this.topTasks = topTasks
        setupSlider()
        main_disabled_background.hide()
    }

    /**
     * Only caches the list; no fragment that is already shown gets updated.
     */
    override fun showTasks(activeTasks: List<TaskItem>) {
        this.activeTasks = activeTasks
    }

    override fun onRewardedVideoAdLoaded() {

    }

    override fun onRewardedVideoAdOpened() {

    }

    override fun onRewardedVideoStarted() {

    }

    override fun onRewardedVideoAdClosed() {

    }

    override fun onRewardedVideoAdLeftApplication() {

    }

    override fun onRewardedVideoCompleted() {

    }

    /**
     * The request-code checks are independent ifs, and each one handles its own result codes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result for 7458 restarts the paging of a TasksFragment in the main container and
        // reloads the balance; RESULT_OK also covers the slider with the overlay, empties it with
        // a blank adapter, and asks for new sliders and tasks, which come back through showSliders
        // and showTasks.
        if (requestCode == 7458) {
            val currentFragment = supportFragmentManager.findFragmentById(R.id.container_main)
            if (currentFragment is TasksFragment) {
                // isLastPage is cleared and the adapter emptied before reset and loadTasks, so
                // loading starts again from the first page into an empty list.
                currentFragment.taskUpdateController.isLastPage = false
                currentFragment.tasksAdapter.clearItems()
                currentFragment.taskUpdateController.reset()
                currentFragment.presenter.loadTasks()
            }
            presenter.loadBalance()
            if (resultCode == RESULT_OK) {
                main_disabled_background.show()
                slider.setAdapter(SliderAdapter(mutableListOf(), this))
                presenter.loadSliders()
                presenter.loadTasks()
            }
        }
        if (requestCode == 15769 && resultCode == RESULT_OK) {
            // If the ad has not loaded yet, the OK result has no effect.
            if (rewardedVideo.isLoaded()) {
                rewardedVideo.show()
            }
        }
        // Any ENGAGEMENT_STATUS other than the three handled values, or a missing extra, is
        // ignored.
        if (resultCode == RESULT_OK && requestCode == 23154) {
            val result = data?.getStringExtra("ENGAGEMENT_STATUS")
            when (result) {
                "ERROR" -> Toast.makeText(this, getString(R.string.adds_smthing_went_wrong), Toast.LENGTH_SHORT).show()
                "CLOSE_ABORTED" -> Toast.makeText(this, getString(R.string.adds_need_to_look_full_video), Toast.LENGTH_SHORT).show()
                "CLOSE_FINISHED" -> {
                    // Claiming and reloading the balance happen only once a video request id has
                    // been set.
                    if (videoRequestId != -1) {
                        presenter.claimVideo()
                        presenter.loadBalance()
                    }
                }
            }
        }
        // This runs for any result code; the Fyber virtual-currency request reports back through
        // FyberCallback, and notifyUserOnReward lets the SDK show its own reward notice.
        if (requestCode == 53234) {
            if (fyberRequestId != -1) {
                VirtualCurrencyRequester.create(FyberCallback())
                        .notifyUserOnReward()
                        .start(applicationContext)
            }
        }
    }

    /**
     * The adapter takes the current topTasks, so this runs again after each showSliders to show
     * the new list.
     */
    private fun setupSlider() {
        slider.setAdapter(SliderAdapter(topTasks, this))
        // A reload sets the slider up again, so the listener of the last setup goes first.
        slider.clearOnPageChangeListeners()
        slider.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageScrollStateChanged(state: Int) {
                // Only the start of a user drag sets the flag; programmatic moves such as
                // scrollToItem go straight to settling, so they keep the direction of the last
                // drag.
                isDragging = state == ViewPager.SCROLL_STATE_DRAGGING
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                if (isDragging) {
                    // At the first callback of a drag, an offset below 0.5 means the user is
                    // moving to the next page. For example, dragging forward from page 2 reports
                    // position 2 with an offset near 0.05, so forward is chosen; dragging back
                    // reports position 1 with an offset near 0.95, so backward is chosen.
                    isForwardNavigation = 0.5f > positionOffset
                    isDragging = false
                }
            }

            override fun onPageSelected(position: Int) {
                // Swiping between two items of the same class keeps the current fragments. Only a
                // change of item class swaps them, so currentItem then stays on the last item
                // whose fragment was shown. slider.realItem must be a valid index into topTasks; a
                // currentItem past a reloaded, shorter list counts as a change.
                if (topTasks[slider.realItem]::class == topTasks.getOrNull(currentItem)?.let { it::class }) {
                    return
                }

                val currentModel = topTasks[slider.realItem]

                // Each item class also checks its own drawer entry; both LinkItem and TaskItem
                // check the tasks entry, and an unknown class falls back to a ReferralFragment
                // without changing the drawer.
                var currentFragment: BaseFragment<*, *> = when (currentModel) {
                    is TopReferralItem -> {
                        navigation_view.setCheckedItem(R.id.nav_referral)
                        ReferralFragment().apply{ arguments = bundleOf() }
                    }
                    is TopBalanceItem -> {
                        navigation_view.setCheckedItem(R.id.nav_balance)
                        BalanceFragment().apply {
                            // The balance arguments are taken from the cached fields at this
                            // moment, so the fragment shows whatever showStats and showSummary
                            // last delivered.
                            arguments = bundleOf(
                                    "user_balance" to userBalance,
                                    "referral_balance" to referralBalance,
                                    "expected_balance" to expectedBalance,
                                    "payed_to_user" to payedToUser,
                                    "rate" to rate,
                                    "top_transactions" to topTransactions,
                                    "card_transactions" to cardTransactions
                            )
                        }
                    }
                    is TopEntertainmentItem -> {
                        navigation_view.setCheckedItem(R.id.nav_playground)
                        EntertainmentFragment().apply { arguments = bundleOf() }
                    }
                    is VideoItem -> {
                        navigation_view.setCheckedItem(R.id.nav_video)
                        AddsFragment().apply { arguments = bundleOf("is_video_zone" to true) }
                    }
                    is PartnerItem -> {
                        navigation_view.setCheckedItem(R.id.nav_partners)
                        AddsFragment().apply { arguments = bundleOf("is_video_zone" to false) }
                    }
                    is LinkItem -> {
                        navigation_view.setCheckedItem(R.id.nav_tasks)
                        EntertainmentFragment().apply { arguments = bundleOf() }
                    }
                    is TaskItem -> {
                        navigation_view.setCheckedItem(R.id.nav_tasks)
                        TasksFragment().apply { arguments = bundleOf("active_tasks" to activeTasks) }
                    }
                    else -> ReferralFragment().apply { arguments = bundleOf() }
                }

                // A null secondary fragment makes the show methods hide container_secondary
                // instead of replacing it.
                val secondaryFragment = when (currentFragment) {
                    is TasksFragment -> MarathonsFragment().apply {
                        arguments = bundleOf("marathons" to events)
                    }
                    is AddsFragment -> MarathonsFragment().apply {
                        arguments = bundleOf("marathons" to events)
                    }
                    is ReferralFragment -> BonusFragment().apply {
                        arguments = bundleOf("bonus_type" to ReferralCategory.REFERRAL.name)
                    }
                    is BalanceFragment -> BonusFragment().apply {
                        arguments = bundleOf("bonus_type" to ReferralCategory.BALANCE.name)
                    }
                    is EntertainmentFragment -> MarathonsFragment().apply {
                        arguments = bundleOf("marathons" to events)
                    }
                    else -> null
                }

                if (isForwardNavigation) {
                    showFragmentsForward(currentFragment, secondaryFragment)
                } else {
                    showFragmentsBackward(currentFragment, secondaryFragment)
                }

                // Set only after a swap, since the same-class check above returns early.
                currentItem = slider.realItem
            }
        })
    }

    override fun onRewarded(item: RewardItem) {
    }

    /**
     * first throws NoSuchElementException when no item matches. Setting slider.currentItem fires
     * onPageSelected, which swaps the fragments if the class changed.
     */
    private fun scrollToItem(matchingBlock: (SliderItem) -> Boolean) {
        val item = topTasks.first(matchingBlock)
        val index = topTasks.indexOf(item)
        slider.currentItem = index
    }

    /**
     * The main and the secondary container are changed in two separate transactions.
     * commitAllowingStateLoss lets the commit happen even after the activity has saved its state,
     * at the cost of losing that change if the state is restored.
     */
    private fun showFragmentsForward(currentFragment: BaseFragment<*, *>, secondaryFragment: BaseFragment<*, *>?) {

        supportFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.next, R.anim.next_end)
                .replace(R.id.container_main, currentFragment, currentFragment.getTAG())
                .commitAllowingStateLoss()

        if (secondaryFragment == null) {
            container_secondary.hide()
        } else {
            container_secondary.show()
            supportFragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.secondary_alpha, R.anim.secondary_alpha_end)
                    .replace(R.id.container_secondary, secondaryFragment, secondaryFragment.getTAG())
                    .commitAllowingStateLoss()
        }
    }

    /**
     * Differs from showFragmentsForward only in the slide animations of the main container.
     */
    private fun showFragmentsBackward(currentFragment: BaseFragment<*, *>, secondaryFragment: BaseFragment<*, *>?) {

        supportFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.prev, R.anim.prev_end)
                .replace(R.id.container_main, currentFragment, currentFragment.getTAG())
                .commitAllowingStateLoss()

        if (secondaryFragment == null) {
            container_secondary.hide()
        } else {
            container_secondary.show()
            supportFragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.secondary_alpha, R.anim.secondary_alpha_end)
                    .replace(R.id.container_secondary, secondaryFragment, secondaryFragment.getTAG())
                    .commitAllowingStateLoss()
        }
    }

    // when toolbar is being collapsed, view's should transit to the normal state
    private fun setToolbarTheme(collapsed: Boolean) = with(this@MainActivity) {

        // Every offset callback that reports the collapsed state builds and starts a fresh color
        // animator.
        if (collapsed) {

            //set white background
            container_main.setBackgroundResource(R.color.colorWhite)

            //set text color for action bar title
            toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText))

            //set colorful animation on top background
            toolbarColorAnimator = ValueAnimator.ofObject(ArgbEvaluator(),
                    ContextCompat.getColor(this, R.color.colorPrimary),
                    ContextCompat.getColor(this, R.color.colorWindowBg)
            )
            // Over 250 ms the toolbar background fades from colorPrimary to colorWindowBg, one
            // frame at a time through ToolbarColorUpdater.
            toolbarColorAnimator.duration = 250
            toolbarColorAnimator.addUpdateListener(ToolbarColorUpdater(this@MainActivity))
            toolbarColorAnimator.start()

            //dynamically change icons colors
            val toolbarIconsColor = ContextCompat.getColor(this, R.color.colorPrimaryText)
            actionBarToggle.drawerArrowDrawable.color = toolbarIconsColor

            // Below API 23 the pill backgrounds are tinted with a MULTIPLY color filter; from API
            // 23 on, a background tint list is used. Both paths give the same white result.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                fl_toolbar_balance.background.setColorFilter(
                        ContextCompat.getColor(context, R.color.colorWhite), PorterDuff.Mode.MULTIPLY)
                fl_toolbar_messages.background.setColorFilter(
                        ContextCompat.getColor(context, R.color.colorWhite), PorterDuff.Mode.MULTIPLY)
            } else {
                fl_toolbar_balance.backgroundTintList = ContextCompat.getColorStateList(this, R.color.colorWhite)
                fl_toolbar_messages.backgroundTintList = ContextCompat.getColorStateList(this, R.color.colorWhite)
            }

            //set text view color for toolbar balance
            tv_toolbar_balance.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText))
        } else {
            // Removing the listeners stops a fade that is still running from overwriting the
            // colorPrimary background set below; the animator itself keeps running but no longer
            // changes anything.
            if (toolbarColorAnimator.isStarted)
                toolbarColorAnimator.removeAllUpdateListeners()

            container_main.setBackgroundResource(R.drawable.shape_content_top_rounded)

            val toolbarTextAndIconsColor = ContextCompat.getColor(this, R.color.colorWhite)

            toolbar.setTitleTextColor(toolbarTextAndIconsColor)

            toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary))

            actionBarToggle.drawerArrowDrawable.color = toolbarTextAndIconsColor

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                fl_toolbar_balance.background.setColorFilter(
                        ContextCompat.getColor(context, R.color.colorPrimaryDark), PorterDuff.Mode.MULTIPLY)
                fl_toolbar_messages.background.setColorFilter(
                        ContextCompat.getColor(context, R.color.colorPrimaryDark), PorterDuff.Mode.MULTIPLY)
            } else {
                fl_toolbar_balance.backgroundTintList = ContextCompat.getColorStateList(this, R.color.colorPrimaryDark)
                fl_toolbar_messages.backgroundTintList = ContextCompat.getColorStateList(this, R.color.colorPrimaryDark)
            }

            //set text view color for toolbar balance
            tv_toolbar_balance.setTextColor(toolbarTextAndIconsColor)
        }
    }

    /**
     * A nested (not inner) class, so it reaches the activity only through the reference passed in;
     * ArgbEvaluator yields packed ARGB Ints, which makes the cast safe.
     */
    private class ToolbarColorUpdater(private val activity: MainActivity): ValueAnimator.AnimatorUpdateListener{
        override fun onAnimationUpdate(animation: ValueAnimator) {
            activity.toolbar.setBackgroundColor(animation.animatedValue as Int)
        }
    }

    /**
     * Listens for appBar offset changes, applying the toolbar's theme according to its state
     */
    private inner class AppBarOffsetListener : AppBarLayout.OnOffsetChangedListener {

        override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
            // The bar counts as collapsed only at full scroll. With totalScrollRange 300, an
            // offset of -300 gives 0 and the collapsed theme; an offset of -299 gives 1 and the
            // expanded theme.
            setToolbarTheme(appBarLayout.totalScrollRange + verticalOffset == 0)
        }
    }

    /**
     * Callback for the case when the notification token is received asynchronously
     */
    private inner class FirebaseTokenListener : OnSuccessListener<InstanceIdResult> {
        override fun onSuccess(instanceIdResult: InstanceIdResult) {
            // The presenter gets the token each time the instance-id lookup started in setupViews
            // succeeds.
            presenter.updateFcmToken(instanceIdResult.token)
        }
    }

    /**
     * Inner, so it can use the activity's presenter and context for toasts.
     */
    inner class FyberCallback: ResultCallback {
        override fun onResponse(result: Reward?) {
            // A null result or amount counts as 0.0, and zero rewards are not claimed. An amount
            // of 15.0 leads to claimPartnerReward(fyberRequestId, 15.0), using the id as it stands
            // when the answer arrives.
            val reward = result?.amount ?: 0.0
            if (reward != 0.0)
                presenter.claimPartnerReward(MainActivity.getFyberRequestId(), reward)
        }
        /**
         * Failures from the virtual-currency service and request errors both end in the same toast
         * and a Timber error log; nothing is retried.
         */
        override fun onResult(vcsError: Failure?) {
            Toast.makeText(this@MainActivity, getString(R.string.adds_get_error), Toast.LENGTH_SHORT).show()
            Timber.e("Fyber: VCS error received - ${vcsError?.message}")
        }
        override fun onError(requestError: RequestError?) {
            Toast.makeText(this@MainActivity, getString(R.string.adds_get_error), Toast.LENGTH_SHORT).show()
            Timber.e("Fyber: request error: ${requestError?.description}")
        }
    }

}
