/*
 * Bundles the task list, links, referral, balance and entertainment blocks, and the video and
 * partner item lists into one response.
 */
package net.dralavex.money.data.responses

import net.dralavex.money.data.models.tasks.LinkItem
import net.dralavex.money.data.models.tasks.TopBalanceItem
import net.dralavex.money.data.models.tasks.TopEntertainmentItem
import net.dralavex.money.data.models.tasks.TopReferralItem

/**
 * Every property has a default, so a missing section becomes an empty list or a default-built
 * item.
 */
data class TopTasksResponse(
    val tasks: List<TaskResponseItem> = emptyList(),
    val links: List<LinkItem> = emptyList(),
    val referral: TopReferralItem = TopReferralItem(),
    val balance: TopBalanceItem = TopBalanceItem(),
    val entertainment: TopEntertainmentItem = TopEntertainmentItem(),
    val videos: List<AdResponseItem> = emptyList(),
    val partners: List<AdResponseItem> = emptyList()
)
