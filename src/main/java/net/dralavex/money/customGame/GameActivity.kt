package net.dralavex.money.customGame

import android.os.Handler
import android.widget.FrameLayout
import android.widget.Toast
import kotlinx.android.synthetic.main.activity_game.*
import net.dralavex.money.api.ApiCallback
import net.dralavex.money.api.ApiClient
import net.dralavex.money.api.enqueue
import net.dralavex.money.mvp.BasePresenter
import net.dralavex.money.mvp.activity.BaseActivity
import net.dralavex.money.util.hide
import net.dralavex.money.util.show
import net.dralavex.money.utils.AuthManager
import top.thehype.android.R
import java.util.Random

/**
 * The space game: aliens appear one at a time at random places and tapping one scores; an alien
 * left too long ends the game. In the rating mode ("space_game_mode" true) the final score goes
 * to the server and may raise the best score; the experimental mode sends nothing.
 */
class GameActivity : BaseActivity<BasePresenter>() {

    private val handler = Handler()
    private val random = Random()
    private var score = 0
    private val gameOver = Runnable { endGame() }

    override fun createPresenter() = BasePresenter(this)

    override fun getLayoutId() = R.layout.activity_game

    override fun setupViews() {
        iv_game_alien.setOnClickListener {
            score++
            nextAlien()
        }
        // Posted so that the field has been laid out first. Before layout its width and height are
        // 0.
        fl_game_field.post { nextAlien() }
        // Nothing is loaded on opening, so the loading overlay goes at once.
        hideProgress()
    }

    private fun nextAlien() {
        // Cancels the pending game over, which is re-armed below. Each new alien therefore gets
        // the full ALIEN_TIME.
        handler.removeCallbacks(gameOver)
        tv_game_score.text = getString(R.string.game_score, score)
        val params = iv_game_alien.layoutParams as FrameLayout.LayoutParams
        // maxOf(1, …) keeps the bound positive, because nextInt throws on 0 or less. Example: a
        // field 1080 wide and an alien 200 wide give a margin from 0 to 879.
        params.leftMargin = random.nextInt(maxOf(1, fl_game_field.width - iv_game_alien.layoutParams.width))
        params.topMargin = random.nextInt(maxOf(1, fl_game_field.height - iv_game_alien.layoutParams.height))
        iv_game_alien.layoutParams = params
        iv_game_alien.show()
        handler.postDelayed(gameOver, ALIEN_TIME)
    }

    private fun endGame() {
        iv_game_alien.hide()
        Toast.makeText(this, getString(R.string.game_over, score), Toast.LENGTH_SHORT).show()
        if (intent.getBooleanExtra("space_game_mode", false)) {
            // The best score is raised locally before the upload, whatever the server answers.
            if (score > AuthManager.bestScore) AuthManager.bestScore = score
            ApiClient.api.updateGame(SPACE_GAME_ID, score).enqueue(object : ApiCallback(this) {
                override fun onSuccess(body: Any?) {}
            })
        }
        finish()
    }

    override fun onDestroy() {
        // Keeps a pending endGame from running after the activity is gone.
        handler.removeCallbacks(gameOver)
        super.onDestroy()
    }

    companion object {
        private const val SPACE_GAME_ID = 1
        /**
         * Milliseconds an alien stays on screen before the game ends.
         */
        private const val ALIEN_TIME = 1500L
    }
}
