/*
 * Builds one horizontal, snapping carousel per marathon found in the "marathons" argument and
 * appends each to the fragment's LinearLayout. Each adapter is kept by marathon id. A checkpoint
 * claim in a carousel calls presenter.claimCheckpoint with that marathon's id. The presenter
 * answers through showCheckpointClaimed, which reports the new balance and marks the current day
 * in the matching adapter. adapters must be set by bindViews before any reply arrives, or the
 * lateinit access throws.
 */
package net.dralavex.money.screens.fragments

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import net.dralavex.money.AppIds
import net.dralavex.money.contract.ProgressContract
import net.dralavex.money.marathon.MarathonAdapter
import net.dralavex.money.marathon.MarathonSnapHelper
import net.dralavex.money.data.models.events.MarathonItem
import net.dralavex.money.mvp.activity.BaseActivity
import net.dralavex.money.mvp.fragment.BaseFragment
import net.dralavex.money.presenter.RatePresenter
import net.dralavex.money.screens.MainActivity
import net.dralavex.money.util.getDimenPixels
import net.dralavex.money.utils.decoration.LinearSpacingDecoration
import top.thehype.android.R

class MarathonsFragment : BaseFragment<BaseActivity<*>, ProgressContract.Presenter>(), ProgressContract.View {

  private fun getMainActivity(): MainActivity {
    return hostActivity as MainActivity
  }

  /**
   * If two marathons share an id, the later adapter replaces the earlier one in the map, while
   * both carousels stay on screen.
   */
  private lateinit var adapters: MutableMap<Int, MarathonAdapter>

  companion object {}

  override fun getTAG() = MarathonsFragment::class.java.simpleName

  override fun createPresenter(): ProgressContract.Presenter = RatePresenter(this)

  override fun bindViews(view: View) {
    // Missing arguments or a missing list leave the map empty and add no carousels.
    val events = arguments?.getParcelableArrayList<MarathonItem>("marathons")
    adapters = hashMapOf()
    events?.forEach { event ->
      val adapter = MarathonAdapter(event) {
        presenter.claimCheckpoint(event.id)
      }

      adapters[event.id] = adapter

      val parentLayout = requireView().findViewById<LinearLayout>(AppIds.ViewIds.layout_events_fragment)
      val recyclerView = RecyclerView(parentLayout.context)
      // Each carousel fills the width, wraps its height and gets a half-margin gap below it.
      val layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
      layoutParams.bottomMargin = getDimenPixels(R.dimen.half_layout_margin)
      recyclerView.layoutManager = LinearLayoutManager(hostActivity, RecyclerView.HORIZONTAL, false)
      recyclerView.addItemDecoration(LinearSpacingDecoration())
      recyclerView.setHasFixedSize(true)
      // With clipToPadding off, the children can draw into the bottom padding that is added next
      // instead of being cut off at it.
      recyclerView.clipToPadding = false
      recyclerView.setPadding(0, 0, 0, getDimenPixels(R.dimen.elevation_view_padding))
      MarathonSnapHelper().attachToRecyclerView(recyclerView)
      recyclerView.adapter = adapter
      parentLayout.addView(recyclerView, layoutParams)
    }
  }

  override fun showCheckpointClaimed(eventId: Int, balance: Float) {
    Toast.makeText(hostActivity, R.string.marathons_day_complete, Toast.LENGTH_SHORT).show()
    // Only the balance is passed on; the other three stats are sent as zero.
    getMainActivity().showStats(balance, 0f, 0f, 0f)
    val adapter = adapters[eventId]
    // An id with no adapter is ignored. Otherwise the current day is marked unavailable, so it
    // reads as taken.
    adapter?.marathon?.isAvailable = false
    adapter?.updateDay(adapter.marathon.currentDay)
  }

  override fun getLayoutId() = R.layout.fragment_events

  override fun onDestroyView() {
    super.onDestroyView()
  }

}
