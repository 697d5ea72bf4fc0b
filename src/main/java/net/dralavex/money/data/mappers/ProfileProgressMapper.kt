package net.dralavex.money.data.mappers

import net.dralavex.money.data.models.profile.ProfileProgressItem
import net.dralavex.money.data.responses.ProfileProgressResponse
import net.dralavex.money.util.getString

import top.thehype.android.R

class ProfileProgressMapper {
    /**
     * Each stats array is read by position: 0 is all, 1 is week, 2 is today and 3 is without
     * limit. Every array needs at least four entries, or indexing throws.
     */
    fun transformTo(info: ProfileProgressResponse.Info): List<ProfileProgressItem> {
        val items = mutableListOf<ProfileProgressItem>()

        // The order of the added items fixes the display order: launches, videos, tasks, then
        // referrals.
        items += ProfileProgressItem(
            all = info.task[0],
            weak = info.task[1],
            today = info.task[2],
            withoutLimit = info.task[3],
            title = getString(R.string.profile_progress_type_launches),
            iconRes = R.drawable.ic_profile_launches
        )

        items += ProfileProgressItem(
            all = info.video[0],
            weak = info.video[1],
            today = info.video[2],
            withoutLimit = info.video[3],
            title = getString(R.string.profile_progress_type_videos),
            iconRes = R.drawable.ic_profile_videos
        )

        items += ProfileProgressItem(
            all = info.partner[0],
            weak = info.partner[1],
            today = info.partner[2],
            withoutLimit = info.partner[3],
            title = getString(R.string.profile_progress_type_tasks),
            iconRes = R.drawable.ic_profile_tasks
        )

        items += ProfileProgressItem(
            all = info.referral[0],
            weak = info.referral[1],
            today = info.referral[2],
            withoutLimit = info.referral[3],
            title = getString(R.string.profile_progress_type_referrals),
            iconRes = R.drawable.ic_profile_refs
        )

        return items
    }
}
