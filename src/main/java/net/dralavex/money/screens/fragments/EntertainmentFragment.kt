/*
 * Shows one RecyclerView that switches between a quiz list and a game list, asks the presenter for
 * whichever list is selected, and accepts results only if they still match that selection. The
 * flag gamesSelected ties this together. onClick flips it, onResume reloads according to it, and
 * showQuizzes/showGames drop lists meant for the other tab. Tapping a list item either starts a
 * quiz for a result, after starting a rewarded video load on the host, or opens a dialog to pick a
 * game mode. Slider taps open info dialogs, and link items can open a browser and claim an award.
 */
package net.dralavex.money.screens.fragments

import android.content.Intent
import android.net.Uri
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import com.ui.style.ButtonStyler
import com.google.android.gms.ads.AdRequest
import net.dralavex.money.AppIds
import net.dralavex.money.entertainment.EntertainmentAdapter
import net.dralavex.money.contract.GamesContract
import net.dralavex.money.customGame.GameActivity
import net.dralavex.money.data.models.entertainment.GameItem
import net.dralavex.money.data.models.entertainment.QuizItem
import net.dralavex.money.data.models.tasks.LinkItem
import net.dralavex.money.data.models.tasks.SliderItem
import net.dralavex.money.data.models.tasks.TopEntertainmentItem
import net.dralavex.money.mvp.activity.BaseActivity
import net.dralavex.money.mvp.fragment.BaseFragment
import net.dralavex.money.presenter.EntertainmentPresenter
import net.dralavex.money.screens.MainActivity
import net.dralavex.money.screens.QuizActivity
import net.dralavex.money.util.inflate
import net.dralavex.money.utils.AuthManager
import net.dralavex.money.utils.MessageDialog
import net.dralavex.money.utils.decoration.SpacingDecoration
import net.dralavex.money.mvp.contract.Presenter
import android.support.v7.app.AlertDialog
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult
import top.thehype.android.R

class EntertainmentFragment : BaseFragment<BaseActivity<*>, GamesContract.Presenter>(), View.OnClickListener,
  GamesContract.View {

  /**
   * Starts false, so quizzes are the default tab. It decides both which list is requested and
   * which delivered list is accepted.
   */
  private var gamesSelected = false

  override fun getTAG() = EntertainmentFragment::class.java.simpleName

  override fun createPresenter(): GamesContract.Presenter = EntertainmentPresenter(this)

  /**
   * Throws ClassCastException if the fragment is hosted by an activity other than MainActivity.
   */
  private fun getMainActivity(): MainActivity {
    return hostActivity as MainActivity
  }

  /**
   * Keeps the most recently shown dialog so that button handlers can dismiss it. Each new dialog
   * replaces the reference.
   */
  private var dialog: AlertDialog? = null

  override fun bindViews(view: View) {
    requireView().findViewById<Button>(AppIds.ViewIds.btn_entertainment_games).text = getString(R.string.btn_name_games)
    requireView().findViewById<Button>(AppIds.ViewIds.btn_entertainment_quizzes).text = getString(R.string.btn_name_quizzes)
    requireView().findViewById<Button>(AppIds.ViewIds.btn_entertainment_games).setOnClickListener(this)
    requireView().findViewById<Button>(AppIds.ViewIds.btn_entertainment_quizzes).setOnClickListener(this)
    requireView().findViewById<RecyclerView>(AppIds.ViewIds.rv_entertainment_items).layoutManager = GridLayoutManager(hostActivity, 1)
    requireView().findViewById<RecyclerView>(AppIds.ViewIds.rv_entertainment_items).adapter = adapter
    // A loading placeholder is shown until the presenter delivers items through showQuizzes or
    // showGames.
    adapter.addLoadingItem()
    // When the list already carries decorations they are invalidated first. A SpacingDecoration is
    // added in either case.
    if (requireView().findViewById<RecyclerView>(AppIds.ViewIds.rv_entertainment_items).itemDecorationCount > 0)
      requireView().findViewById<RecyclerView>(AppIds.ViewIds.rv_entertainment_items).invalidateItemDecorations()
    requireView().findViewById<RecyclerView>(AppIds.ViewIds.rv_entertainment_items).addItemDecoration(SpacingDecoration())
    // Keeps the adapter's rendering mode in step with the restored tab.
    adapter.showGames = gamesSelected
  }

  /**
   * A TopEntertainmentItem gets fixed info text with an OK button. A LinkItem gets a cancelable
   * dialog whose button opens the link. Any other slider item type does nothing.
   */
  override fun onSliderClick(item: SliderItem) {
    if (item is TopEntertainmentItem) {
      val view = hostActivity.inflate(R.layout.dialog_simple_info)
      dialog = MessageDialog(hostActivity, view).showMessage()
      view.findViewById<TextView>(AppIds.ViewIds.tv_info_simple_dialog_text).text = getMainActivity().getString(R.string.entertainment_btn_primary_info_text)
      view.findViewById<Button>(AppIds.ViewIds.btn_info_simple_dialog_ok).setOnClickListener {
        dialog?.dismiss()
      }
    } else if (item is LinkItem) {
      val view = hostActivity.inflate(R.layout.dialog_simple_info)
      dialog = MessageDialog(hostActivity, view).showMessage()
      dialog?.setCancelable(true)
      view.findViewById<TextView>(AppIds.ViewIds.tv_info_simple_dialog_text).text = getMainActivity().getString(R.string.links_prelaunch_dialog_condition_info)
      view.findViewById<Button>(AppIds.ViewIds.btn_info_simple_dialog_ok).text = getMainActivity().getString(R.string.links_prelaunch_dialog_btn_positive)
      view.findViewById<Button>(AppIds.ViewIds.btn_info_simple_dialog_ok).setOnClickListener {
        if (item.link.contains("http")) {
          getMainActivity().startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(item.link)))
          // only links that carry an award are reported to the presenter
          if (item.award != 0F) {
            presenter.claimLinkAward(item.id)
          }
        } else {
          Toast.makeText(getMainActivity(), getString(R.string.links_syntax_error), Toast.LENGTH_SHORT).show()
        }
        dialog?.dismiss()
      }
    }
  }

  /**
   * Property initialised at construction, before bindViews runs, so the same adapter and its items
   * survive view rebinding. Item types other than QuizItem and GameItem throw
   * IllegalArgumentException.
   */
  private val adapter = EntertainmentAdapter(arrayListOf()) { entertainment ->
    when (entertainment) {
      is QuizItem -> {
        if (entertainment.isAvailable) {
          val activity = getMainActivity()
          // MainActivity becomes the listener and starts loading the ad before QuizActivity opens
          // with request code 15769 and the item under "quiz_item". The result is delivered to
          // MainActivity, not to this fragment.
          activity.rewardedVideo.setRewardedVideoAdListener(activity)
          activity.rewardedVideo.loadAd(getMainActivity().getString(R.string.google_ad_video_id), AdRequest.Builder().build())
          getMainActivity().startActivityForResult<QuizActivity>(15769, "quiz_item" to entertainment)
        } else {
          Toast.makeText(getMainActivity(), getString(R.string.quiz_not_available), Toast.LENGTH_SHORT).show()
        }
      }
      is GameItem -> {
        val view = getMainActivity().inflate(R.layout.dialog_game_rating_mode_or_not)
        dialog = MessageDialog(getMainActivity(), view).showMessage()
        dialog?.setCancelable(true)
        view.findViewById<Button>(AppIds.ViewIds.btn_game_dialog_rating).setOnClickListener {
          // Only the rating mode checks availability. The experimental button below launches with
          // "space_game_mode" false even when the game is unavailable.
          if (entertainment.isAvailable)
            getMainActivity().startActivity<GameActivity>("space_game_mode" to true)
          else
            Toast.makeText(getMainActivity(), getString(R.string.game_not_available), Toast.LENGTH_SHORT).show()
          dialog?.dismiss()
        }

        view.findViewById<Button>(AppIds.ViewIds.btn_game_dialog_experimental).setOnClickListener {
          getMainActivity().startActivity<GameActivity>("space_game_mode" to false)
          dialog?.dismiss()
        }
      }
      else -> throw IllegalArgumentException("wrong item type")
    }
  }


  /**
   * Resets the list to the loading state and reloads the current tab, so coming back from a quiz
   * or game shows fresh data.
   */
  override fun onResume() {
    super.onResume()
    adapter.clearItems()
    adapter.addLoadingItem()
    if (gamesSelected) {
      presenter.loadGames()
    } else {
      presenter.loadQuizzes()
    }
  }

  override fun showQuizzes(items: List<QuizItem>) {
    // A late quiz list arriving after the user switched to games is ignored.
    if (!gamesSelected) {
      adapter.setItems(items)
    }
  }

  override fun showGames(items: List<GameItem>) {
    if (gamesSelected) {
      adapter.setItems(items)
      // Only the first game's best score is compared, and an empty list leaves it; the stored
      // best score is only ever raised, never lowered.
      if (items.isNotEmpty() && items[0].bestScore > AuthManager.bestScore) {
        AuthManager.bestScore = items[0].bestScore
      }
    }
  }

  /**
   * The two branches mirror each other. The chosen button gets the primary style and the other the
   * disabled style, the flag is set, the list goes back to loading, the adapter mode is updated,
   * and then the load is requested. A null view or any other id does nothing.
   */
  override fun onClick(view: View?) {
    when (view?.id) {
      R.id.btn_entertainment_games -> {
        ButtonStyler.style(requireView().findViewById(AppIds.ViewIds.btn_entertainment_games) as Button).applyStyle(R.style.AppTheme_Button_Primary)
        ButtonStyler.style(requireView().findViewById(AppIds.ViewIds.btn_entertainment_quizzes) as Button).applyStyle(R.style.AppTheme_BorderlessButtonDisabled)
        gamesSelected = true
        adapter.clearItems()
        adapter.addLoadingItem()
        adapter.showGames = gamesSelected
        presenter.loadGames()
      }
      R.id.btn_entertainment_quizzes -> {
        ButtonStyler.style(requireView().findViewById(AppIds.ViewIds.btn_entertainment_quizzes) as Button).applyStyle(R.style.AppTheme_Button_Primary)
        ButtonStyler.style(requireView().findViewById(AppIds.ViewIds.btn_entertainment_games) as Button).applyStyle(R.style.AppTheme_BorderlessButtonDisabled)
        gamesSelected = false
        adapter.clearItems()
        adapter.addLoadingItem()
        adapter.showGames = gamesSelected
        presenter.loadQuizzes()
      }
    }
  }

  override fun getLayoutId() = R.layout.fragment_entertainment

  override fun onDestroyView() {
    super.onDestroyView()
  }
}
