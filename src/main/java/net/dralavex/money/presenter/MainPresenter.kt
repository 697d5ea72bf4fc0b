/*
 * Drives the main tasks screen: balance stats, the top slider, the task list, the transactions
 * summary, and a few updates that report nothing back. Every method starts one request; on success
 * it casts the body to its expected response type and hands mapped data to mainView. claimVideo
 * chains into loadBalance, so the stats refresh only after the server confirms the claim. The only
 * state is sliderItems, replaced on each slider load, and a TransactionsMapper reused by every
 * refresh.
 */
package net.dralavex.money.presenter

import net.dralavex.money.api.ApiCallback
import net.dralavex.money.api.enqueue
import net.dralavex.money.api.ApiClient
import net.dralavex.money.contract.TasksContract
import net.dralavex.money.data.mappers.AdMapper
import net.dralavex.money.data.mappers.TaskMapper
import net.dralavex.money.data.mappers.TransactionsMapper
import net.dralavex.money.data.models.tasks.SliderItem
import net.dralavex.money.data.responses.BalanceResponse
import net.dralavex.money.data.responses.EmptyResponse
import net.dralavex.money.data.responses.TaskResponseItem
import net.dralavex.money.data.responses.TopTasksResponse
import net.dralavex.money.data.responses.TransactionsResponse
import net.dralavex.money.screens.MainActivity

class MainPresenter(private val mainView: TasksContract.View) : TasksContract.Presenter {

    /**
     * Each loadSliders() success fills a fresh list.
     */
    private var sliderItems = ArrayList<SliderItem>()
    /**
     * This mapper is kept for the presenter's lifetime and reused by refresh(). loadSliders and
     * loadTasks create their mappers per response instead.
     */
    private val transactionsMapper = TransactionsMapper()

    override fun loadBalance() {
        val callback = object : ApiCallback(mainView) {
            override fun onSuccess(body: Any?) {
                body as BalanceResponse
                mainView.showStats(body.balance, body.referralBalance, body.expected, body.paid)
            }
        }
        ApiClient.api.getBalance().enqueue(callback)
    }

    override fun loadSliders() {
        val callback = object : ApiCallback(mainView) {
            override fun onSuccess(body: Any?) {
                body as TopTasksResponse
                // Replacing the field, rather than clearing it, leaves any list already passed to
                // showSliders untouched by a later load.
                sliderItems = ArrayList()
                val taskMapper = TaskMapper()
                val adsMapper = AdMapper()
                // The append order fixes the slider order: tasks, videos, partners, then the
                // single referral and balance items, the links, and last the entertainment item.
                // For example, two tasks and one video put the video at index 2.
                sliderItems.addAll(taskMapper.transform(body.tasks))
                sliderItems.addAll(adsMapper.transformToVideo(body.videos))
                sliderItems.addAll(adsMapper.transform(body.partners))
                sliderItems.add(body.referral)
                sliderItems.add(body.balance)
                sliderItems.addAll(body.links)
                sliderItems.add(body.entertainment)
                mainView.showSliders(sliderItems)
            }
        }
        ApiClient.api.getTopTasks().enqueue(callback)
    }

    override fun loadTasks() {
        val callback = object : ApiCallback(mainView) {
            override fun onSuccess(body: Any?) {
                body as List<TaskResponseItem>
                val taskMapper = TaskMapper()
                mainView.showTasks(taskMapper.transform(body))
            }
        }
        ApiClient.api.getTasks().enqueue(callback)
    }

    override fun refresh() {
        val callback = object : ApiCallback(mainView) {
            override fun onSuccess(body: Any?) {
                body as TransactionsResponse
                mainView.showSummary(body.rate, transactionsMapper.transform(body.topTransactionsSystem),
                        transactionsMapper.transform(body.cardsTransactionsSystem))
            }
        }
        ApiClient.api.getTransactions().enqueue(callback)
    }

    /**
     * Claims the video MainActivity requested; the balance is reloaded once the claim is done.
     */
    override fun claimVideo() {
        val callback = object : ApiCallback(mainView) {
            override fun onSuccess(body: Any?) {
                body as EmptyResponse
                loadBalance()
            }
        }
        // The id is read from MainActivity when the request is built, so it must be set before
        // claimVideo is called. Changing it afterwards does not affect a request that is already
        // queued.
        ApiClient.api.updateVideo(MainActivity.getVideoRequestId()).enqueue(callback)
    }

    override fun updateFcmToken(fcmToken: String) {
        val callback = object : ApiCallback(mainView) {
            override fun onSuccess(body: Any?) {
                // Success only checks the body type; the view is not told that the token was
                // updated.
                body as EmptyResponse
            }
        }
        ApiClient.api.updateFcmToken(fcmToken).enqueue(callback)
    }

    /**
     * The reward is sent as a Double exactly as given; no range is checked here.
     */
    override fun claimPartnerReward(partnerId: Int, reward: Double) {
        val callback = object : ApiCallback(mainView) {
            override fun onSuccess(body: Any?) {
                body as EmptyResponse
            }
        }
        ApiClient.api.updatePartner(partnerId, reward).enqueue(callback)
    }


}
