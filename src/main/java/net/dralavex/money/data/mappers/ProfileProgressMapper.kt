/*
 * Builds the four profile progress rows from the response info: launches, videos, tasks and
 * referrals, in that order. Each row reads a four-element sequence by position: index 0 is points,
 * 1 is max points, 2 is level and 3 is stars. Each row also gets a localized label through
 * getString and a drawable icon.
 */
package net.dralavex.money.data.mappers

import net.dralavex.money.data.models.profile.ProfileProgressItem
import net.dralavex.money.data.responses.ProfileProgressResponse
import net.dralavex.money.util.getString

import top.thehype.android.R

class ProfileProgressMapper {
    /**
     * Each of task, video, partner and referral must hold at least four values, or the indexing
     * below throws.
     */
    fun transformTo(info: ProfileProgressResponse.Info): List<ProfileProgressItem> {
        val items = mutableListOf<ProfileProgressItem>()

        items += ProfileProgressItem(
            points = info.task[0],
            maxPoints = info.task[1],
            lvl = info.task[2],
            stars = info.task[3],
            type = getString(R.string.profile_progress_type_launches),
            icon = R.drawable.ic_profile_launches
        )

        items += ProfileProgressItem(
            points = info.video[0],
            maxPoints = info.video[1],
            lvl = info.video[2],
            stars = info.video[3],
            type = getString(R.string.profile_progress_type_videos),
            icon = R.drawable.ic_profile_videos
        )

        // The partner values are shown with the tasks label and icon.
        items += ProfileProgressItem(
            points = info.partner[0],
            maxPoints = info.partner[1],
            lvl = info.partner[2],
            stars = info.partner[3],
            type = getString(R.string.profile_progress_type_tasks),
            icon = R.drawable.ic_profile_tasks
        )

        items += ProfileProgressItem(
            points = info.referral[0],
            maxPoints = info.referral[1],
            lvl = info.referral[2],
            stars = info.referral[3],
            type = getString(R.string.profile_progress_type_referrals),
            icon = R.drawable.ic_profile_refs
        )

        // The order of the additions above fixes the order of the returned list.
        return items
    }
}
