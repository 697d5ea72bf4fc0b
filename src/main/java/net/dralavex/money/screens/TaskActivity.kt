package net.dralavex.money.screens

import android.content.Intent
import android.net.Uri
import kotlinx.android.synthetic.main.activity_task.*
import net.dralavex.money.contract.TaskDetailContract
import net.dralavex.money.data.models.tasks.TaskItem
import net.dralavex.money.mvp.activity.BaseActivity
import net.dralavex.money.presenter.TaskPresenterImpl
import net.dralavex.money.util.formatSigned
import okhttp3.MediaType
import okhttp3.RequestBody
import top.thehype.android.R

/**
 * One task, opened with "opened_task": start opens the task's app page and reports the visit,
 * reload shows the task's current state, and a screenshot the user picks is sent as the proof.
 * An accepted proof closes the screen with RESULT_OK.
 */
class TaskActivity : BaseActivity<TaskDetailContract.Presenter>(), TaskDetailContract.View {

    private lateinit var task: TaskItem

    override fun createPresenter(): TaskDetailContract.Presenter = TaskPresenterImpl(this)

    override fun getLayoutId() = R.layout.activity_task

    override fun setupViews() {
        // A missing "opened_task" extra throws here. showTask must run first so the lateinit task
        // is set before any click can read it.
        showTask(intent.getParcelableExtra("opened_task")!!)
        btn_task_start.setOnClickListener {
            // The store page opens before the visit is reported, both on the same tap.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${task.packageName}")))
            presenter.onTaskStarted(task.id)
        }
        btn_task_reload.setOnClickListener { presenter.reloadTask(task.id) }
        btn_task_proof.setOnClickListener {
            startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_PROOF)
        }
        // The task comes with the Intent, so no answer will hide the loading overlay.
        hideProgress()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        // A cancelled pick, an empty result or another request code sends nothing.
        if (requestCode == PICK_PROOF && resultCode == RESULT_OK && uri != null) {
            // The whole picked file is read into memory. A null stream from the resolver throws.
            val bytes = contentResolver.openInputStream(uri)!!.use { it.readBytes() }
            presenter.onProofUploaded(task.id, RequestBody.create(MediaType.parse("image/png"), bytes))
        }
    }

    override fun showTask(task: TaskItem) {
        this.task = task
        tv_task_title.text = task.title
        tv_task_award.text = getString(R.string.task_award, formatSigned(task.award))
        // For example 3 days of 7 shows "3/7".
        tv_task_progress.text = String.format("%d/%d", task.daysPassed, task.days)
        tv_task_description.text = task.text
        // Title keywords come before review keywords, and duplicates are kept.
        tv_task_keywords.text = (task.titlesKeywords + task.reviewKeywords).joinToString(", ")
    }

    override fun showCompleted() {
        // RESULT_OK is set only here, so a caller sees it only after an accepted proof.
        setResult(RESULT_OK)
        finish()
    }

    companion object {
        private const val PICK_PROOF = 1
    }
}
