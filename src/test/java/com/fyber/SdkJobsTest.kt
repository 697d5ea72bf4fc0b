/*
 * Robolectric tests of the SDK's start flow and its requesters, each of which answers through a
 * callback that the test then waits on. Got, Currency and Ads store whatever any of their callback
 * methods receives in one shared got field. await pumps the main looper until that field is set or
 * five seconds pass. Tests start the SDK under a user id of their own through start, and where the
 * shared SdkCore state matters they replace its config first.
 */
package com.fyber

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import com.fyber.ads.AdFormat
import com.fyber.config.SdkConfig
import com.fyber.network.CurrencyLedger
import com.fyber.request.ErrorCallback
import com.fyber.request.OfferWallRequester
import com.fyber.request.RequestError
import com.fyber.request.ResultCallback
import com.fyber.request.RewardCallback
import com.fyber.request.RewardedVideoRequester
import com.fyber.request.VirtualCurrencyRequester
import com.fyber.result.Failure
import com.fyber.result.Reward
import com.fyber.ui.AdActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SdkJobsTest {

    open class Got : ErrorCallback {
        var got: Any? = null
        override fun onError(error: RequestError?) { got = error }
        /**
         * Polls in 10 ms steps, idling the main looper each time so that posted callbacks can run.
         */
        fun await(): Any? {
            val deadline = System.currentTimeMillis() + 5000
            while (got == null && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10)
            }
            // Returns null on a timeout. Clearing got after reading lets one callback object serve
            // several requests in a row, as the currency and error tests do.
            return got.also { got = null }
        }
    }
    class Currency : Got(), ResultCallback {
        override fun onResult(response: Failure?) { got = response }
        override fun onResponse(response: Reward?) { got = response }
    }
    class Ads : Got(), RewardCallback {
        override fun onAdNotAvailable(adFormat: AdFormat?) { got = adFormat }
        override fun onIntentReceived(intent: Intent?) { got = intent }
    }

    private val context = RuntimeEnvironment.getApplication()

    private fun start(user: String, key: String? = "key") =
        Fyber.with("app", context).withUserId(user).withSecurityToken(key).start()

    @Test
    fun startLetsRequestsPass() {
        // SdkCore is reached through getInstance and shared by every test, so its config is reset
        // here before starting.
        SdkCore.getInstance().config = SdkConfig()
        start("u-start")
        assertTrue(SdkCore.getInstance().isStarted)
        // Once the SDK has started, a rewarded-video request answers with an Intent rather than an
        // error or an ad-not-available format.
        assertTrue(Ads().also { RewardedVideoRequester.create(it).start(context) }.await() is Intent)
    }

    @Test
    fun currencyQueryAnswersLedgerDelta() {
        start("u-vcs")
        val currency = Currency()
        CurrencyLedger.recordOfferCompletion("u-vcs", 30.0)
        CurrencyLedger.recordOfferCompletion("u-vcs", 12.5)
        CurrencyLedger.recordOfferCompletion("someone-else", 7.0)
        VirtualCurrencyRequester.create(currency).notifyUserOnReward().start(context)
        // Only completions for u-vcs count: 30 + 12.5 = 42.5, while the 7.0 recorded for
        // someone-else is left out.
        assertEquals(42.5, (currency.await() as Reward).amount, 0.0)
        VirtualCurrencyRequester.create(currency).start(context)
        // A second query right after the first answers 0.0, because each query reports what has
        // changed since the last one.
        assertEquals(0.0, (currency.await() as Reward).amount, 0.0)
    }

    @Test
    fun videoRequestDeliversAdScreen() {
        start("u-video")
        val intent = Ads().also { RewardedVideoRequester.create(it).start(context) }.await() as Intent
        val screen = Robolectric.buildActivity(AdActivity::class.java, intent).setup().get()
        // The delivered intent is built into the ad screen itself. Clicking the first view of its
        // content is what sets the result checked below.
        screen.findViewById<ViewGroup>(android.R.id.content).getChildAt(0).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals("CLOSE_FINISHED", shadowOf(screen).resultIntent.getStringExtra("ENGAGEMENT_STATUS"))
    }

    @Test
    fun offerWallRequestDeliversAdScreen() {
        start("u-ofw")
        // closeOnRedirect travels in the intent as the CLOSE_ON_REDIRECT extra, next to AD_FORMAT
        // set to OFFER_WALL.
        val intent = Ads().also { OfferWallRequester.create(it).closeOnRedirect().start(context) }.await() as Intent
        assertEquals(AdActivity::class.java.name, intent.component?.className)
        assertEquals("OFFER_WALL", intent.getStringExtra("AD_FORMAT"))
        assertTrue(intent.getBooleanExtra("CLOSE_ON_REDIRECT", false))
    }

    @Test
    fun requesterReportsItsErrors() {
        // The failures are provoked in order. With a fresh config and no start, SDK_NOT_STARTED
        // comes first. Then the SDK is started without a token, and a null context is reported
        // before the missing token. The one Currency object is reused because await clears it.
        val currency = Currency()
        SdkCore.getInstance().config = SdkConfig()
        VirtualCurrencyRequester.create(currency).start(context)
        assertEquals(RequestError.SDK_NOT_STARTED, currency.await())
        start("u-err", key = null)
        VirtualCurrencyRequester.create(currency).start(null)
        assertEquals(RequestError.NULL_CONTEXT_REFERENCE, currency.await())
        VirtualCurrencyRequester.create(currency).start(context)
        assertEquals(RequestError.SECURITY_TOKEN_NOT_PROVIDED, currency.await())
        val ads = Ads()
        // A requester is passed where a callback is expected. The mismatch is reported to the Ads
        // callback held by the inner requester.
        VirtualCurrencyRequester.create(RewardedVideoRequester.create(ads)).start(context)
        assertEquals(RequestError.MISMATCH_CALLBACK_TYPE, ads.await())
    }
}
