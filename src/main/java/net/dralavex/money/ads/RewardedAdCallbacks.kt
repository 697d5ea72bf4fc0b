/*
 * Extends the rewarded video ad listener interface and adds a nested object whose function shows a
 * short toast with the video-load-failure string, using the imported context.
 */
package net.dralavex.money.ads

import android.widget.Toast
import com.google.android.gms.ads.reward.RewardedVideoAdListener
import net.dralavex.money.util.context
import top.thehype.android.R

interface RewardedAdCallbacks: RewardedVideoAdListener {

    object AdToasts {
        fun showVideoLoadError() {
            Toast.makeText(
                    context,
                    context.getString(R.string.adds_video_load_failed),
                    Toast.LENGTH_SHORT
            ).show()
        }
    }

}
