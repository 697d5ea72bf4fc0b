package net.dralavex.money.ads

import android.widget.Toast
import com.google.android.gms.ads.reward.d
import net.dralavex.money.util.appContext
import top.thehype.android.R

interface RewardedAdCallbacks: d {

    object AdToasts {
        /**
         * Runs on whatever thread calls it, and Toast needs a thread with a Looper, so call it
         * from the main thread.
         */
        fun showVideoLoadError() {
            Toast.makeText(
                    appContext,
                    appContext.getString(R.string.adds_video_load_failed),
                    Toast.LENGTH_SHORT
            ).show()
        }
    }

}
