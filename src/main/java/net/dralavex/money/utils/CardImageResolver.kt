/*
 * Maps slider items, tasks, characters, quizzes, games, transactions, videos and partners to
 * drawable resource IDs for card backgrounds. Some functions take a level from the caller and
 * throw IllegalArgumentException when it is outside their ranges. The slider top-balance, slider
 * task and taskCardImage paths draw their level from randomLevel, so the same item can get a
 * different image on each call. sliderCardImage picks a branch by item type and passes ads to
 * adCardImage and tasks to the level-bucketed helpers. The object keeps no state between calls.
 */
package net.dralavex.money.utils

import java.util.Random

import net.dralavex.money.data.models.tasks.LinkItem
import net.dralavex.money.data.models.tasks.PartnerItem
import net.dralavex.money.data.models.tasks.SliderItem
import net.dralavex.money.data.models.tasks.TaskItem
import net.dralavex.money.data.models.tasks.TopBalanceItem
import net.dralavex.money.data.models.tasks.TopEntertainmentItem
import net.dralavex.money.data.models.tasks.TopReferralItem
import net.dralavex.money.data.models.tasks.VideoItem

import top.thehype.android.R

object CardImageResolver {

    /**
     * The `is` checks run top to bottom and the first matching type wins. Any type not listed
     * throws.
     */
    fun sliderCardImage(item: SliderItem) = when(item) {
        is LinkItem -> R.drawable.bg_vk_card
        is TopReferralItem -> R.drawable.bg_referral_card
        is TopBalanceItem -> topBalanceCardImage(randomLevel())
        is TopEntertainmentItem -> R.drawable.bg_top_playground
        is VideoItem -> adCardImage(item)
        is PartnerItem -> adCardImage(item)
        is TaskItem -> installOrSearchTaskImage(item, randomLevel())
        else -> throw IllegalArgumentException("Wrong type of SliderItem")
    }

    /**
     * The level is random on each call, so the image switches between the rating images and the
     * moderation image. For example, a level of 8 gives bg_task_rating_and_feedback… no, it gives
     * bg_task_send_to_moderation.
     */
    fun taskCardImage(item: TaskItem) = ratingTaskImage(item, randomLevel())

    /**
     * level for 0 until 10 including
     */
    fun characterCardImage(gender: String, level: Int): Int {
        // Only the exact string "male" selects the male set; any other value, in any case, gets
        // the `_f` images. Levels 0 and 1 share the newbie image, and any level outside 0..10
        // throws.
        return when(gender) {
            "male" -> when(level) {
                in 0..1 -> R.drawable.bg_newbie_card
                2 -> R.drawable.bg_bot_card
                3 -> R.drawable.bg_gamer_card
                4 -> R.drawable.bg_cyber_card
                5 -> R.drawable.bg_hacker_card
                6 -> R.drawable.bg_kiborg_card
                7 -> R.drawable.bg_agent_card
                8 -> R.drawable.bg_ai_card
                9 -> R.drawable.bg_chosen_card
                10 -> R.drawable.bg_dark_lord_card
                else -> throw IllegalArgumentException("Wrong level of character")
            }
            else -> when(level) {
                in 0..1 -> R.drawable.bg_newbie_card_f
                2 -> R.drawable.bg_bot_card_f
                3 -> R.drawable.bg_gamer_card_f
                4 -> R.drawable.bg_cyber_card_f
                5 -> R.drawable.bg_hacker_card_f
                6 -> R.drawable.bg_kiborg_card_f
                7 -> R.drawable.bg_agent_card_f
                8 -> R.drawable.bg_ai_card_f
                9 -> R.drawable.bg_chosen_card_f
                10 -> R.drawable.bg_queen_card_f
                else -> throw IllegalArgumentException("Wrong level of character")
            }
        }
    }

    /**
     * level for 1 until 5 including
     */
    fun quizCardImage(level: Int) = when(level) {
        1 -> R.drawable.bg_card_quiz_all
        2 -> R.drawable.bg_card_quiz_science
        3 -> R.drawable.bg_partner_card_3
        4 -> R.drawable.bg_card_quiz_technik
        5 -> R.drawable.bg_card_quiz_sport
        else -> throw IllegalArgumentException("Wrong input data")
    }

    /**
     * level for 1 until 1 including
     */
    fun spaceGameCardImage(level: Int) = when (level) {
        1 -> R.drawable.bg_card_game_space_alient
        else -> throw IllegalArgumentException("Wrong input data")
    }

    /**
     * Levels are grouped into buckets of images. With randomLevel's output of 1..11, a level of 5
     * gives bg_top_balance_2 and a level of 9 gives bg_top_balance_3.
     */
    private fun topBalanceCardImage(level: Int) = when(level) {
        in 0..3 -> R.drawable.bg_top_balance_1
        in 4..7 -> R.drawable.bg_top_balance_2
        in 8..12 -> R.drawable.bg_top_balance_3
        else -> throw IllegalArgumentException("Wrong input data")
    }

    /**
     * Checks the type again after sliderCardImage has already dispatched, so a direct call with
     * another SliderItem type throws.
     */
    private fun adCardImage(item: SliderItem) = when(item) {
        is VideoItem -> R.drawable.bg_video_card
        is PartnerItem -> R.drawable.bg_partner_card
        else -> throw IllegalArgumentException("Ad can be only Video or Partner type")
    }

    /**
     * Type 0 selects the install image and any other type selects the search image. For example,
     * level 5 with type 2 gives bg_search_task2.
     */
    private fun installOrSearchTaskImage(item: TaskItem, level: Int) = when(level) {
        in 0..3 -> if (item.type == 0) R.drawable.bg_install_task1 else R.drawable.bg_search_task1
        in 4..7 -> if (item.type == 0) R.drawable.bg_install_task2 else R.drawable.bg_search_task2
        in 8..12 -> if (item.type == 0) R.drawable.bg_install_task3 else R.drawable.bg_search_task3
        else -> throw IllegalArgumentException("Wrong input data")
    }

    /**
     * Both the input and each label are lowercased, so matching ignores case. For example, "VISA"
     * matches "Visa". An unknown name falls back to a video card image and does not throw.
     */
    fun transactionCardImage(name: String) = when(name.toLowerCase()) {
        "Beeline".toLowerCase() -> R.drawable.bg_transaction_beeline
        "MasterCard".toLowerCase() -> R.drawable.bg_transaction_mastercard
        "Мегафон".toLowerCase() -> R.drawable.bg_transaction_megafon
        "МТС".toLowerCase() -> R.drawable.bg_transaction_mts
        "PayPal".toLowerCase() -> R.drawable.bg_transaction_paypal
        "Qiwi".toLowerCase() -> R.drawable.bg_transaction_qiwi
        "Steam".toLowerCase() -> R.drawable.bg_transaction_steam
        "tele2".toLowerCase() -> R.drawable.bg_transaction_tele2
        "Visa".toLowerCase() -> R.drawable.bg_transaction_visa
        "Голоса Вконтакте".toLowerCase() -> R.drawable.bg_transaction_vk
        "Warface".toLowerCase() -> R.drawable.bg_transaction_warface
        "WebMoney".toLowerCase() -> R.drawable.bg_transaction_webmoney
        "World of Tanks".toLowerCase() -> R.drawable.bg_transaction_worldoftanks
        "YandexMoney".toLowerCase() -> R.drawable.bg_transaction_yandex
        else -> R.drawable.bg_video_card_1
    }

    private fun ratingTaskImage(item: TaskItem, level: Int) = when(level) {
        in 0..6 -> {
            // Rate types 0 and 1 get the rating-only image, and every other value gets the
            // rating-and-feedback image.
            if (item.rateType == 1 || item.rateType == 0) {
                R.drawable.bg_task_rating_only
            } else {
                R.drawable.bg_task_rating_and_feedback
            }
        }
        in 7..12 -> R.drawable.bg_task_send_to_moderation
        else -> throw IllegalArgumentException("Wrong input data")
    }

    /**
     * The caller supplies a level from 0 to 12. The buckets are uneven: 6..8 spans three levels
     * and the others span two. For example, 7 gives bg_video_card_3.
     */
    fun videoCardImage(level: Int) = when(level) {
        in 0..1 -> R.drawable.bg_video_card
        in 2..3 -> R.drawable.bg_video_card_1
        in 4..5 -> R.drawable.bg_video_card_2
        in 6..8 -> R.drawable.bg_video_card_3
        in 9..10 -> R.drawable.bg_video_card_4
        in 11..12 -> R.drawable.bg_video_card_5
        else -> throw IllegalArgumentException("Wrong input data")
    }

    /**
     * Here the three-level bucket is 4..6, so 5 gives bg_partner_card_2 and 7 gives
     * bg_partner_card_3.
     */
    fun partnerCardImage(level: Int) = when(level) {
        in 0..1 -> R.drawable.bg_partner_card
        in 2..3 -> R.drawable.bg_partner_card_1
        in 4..6 -> R.drawable.bg_partner_card_2
        in 7..8 -> R.drawable.bg_partner_card_3
        in 9..10 -> R.drawable.bg_partner_card_4
        in 11..12 -> R.drawable.bg_partner_card_5
        else -> throw IllegalArgumentException("Wrong input data")
    }

    /**
     * Passes 0 as the excluded value, so the result is always in 1..11.
     */
    fun CardImageResolver.randomLevel() = randomLevel(0)

    /**
     * nextInt(12) returns a value from 0 to 11. When that equals `excluded`, the tail call draws
     * again; tailrec turns this into a loop, so repeated draws do not grow the stack.
     */
    private tailrec fun randomLevel(excluded: Int): Int {
        val result = Random().nextInt(12)
        return if (result == excluded) {
            randomLevel(excluded)
        } else {
            result
        }
    }

}
