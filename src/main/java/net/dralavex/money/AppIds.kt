/*
 * Collects view ids as constants named exactly like their R.id entries, so code can look a view up
 * through AppIds instead. The ids are split between two nested objects, ViewIds and id, and a
 * caller reaches a value by naming the object, as in AppIds.ViewIds.rv_tasks or
 * AppIds.id.tv_adds_title. Each entry is a const val, which Kotlin allows only when its
 * initializer is a compile-time constant, so every R.id entry copied here has to be one or this
 * file stops compiling.
 */
package net.dralavex.money

import top.thehype.android.R

/**
 * View ids under the names the code looks them up with (findViewById).
 */
object AppIds {

    /**
     * Holds most of the ids, from btn_balance_slider_primary to tv_transaction_bought_card_title.
     * A name must match its R.id entry exactly: after a view id is renamed or removed in a layout,
     * the matching line here has to change too, or the build fails on the unresolved reference.
     */
    object ViewIds {
        /**
         * Entries are sorted by name, which keeps ids with the same prefix together, so a new
         * entry goes in its sorted place. Declaring the same name twice in one object is a compile
         * error, so a duplicate shows up at build time.
         */
        const val btn_balance_slider_primary = R.id.btn_balance_slider_primary
        const val btn_entertainment_games = R.id.btn_entertainment_games
        const val btn_entertainment_quizzes = R.id.btn_entertainment_quizzes
        const val btn_fund_items = R.id.btn_fund_items
        const val btn_funds_details = R.id.btn_funds_details
        const val btn_game_dialog_experimental = R.id.btn_game_dialog_experimental
        const val btn_game_dialog_rating = R.id.btn_game_dialog_rating
        const val btn_info_simple_dialog_ok = R.id.btn_info_simple_dialog_ok
        const val btn_item_marathon = R.id.btn_item_marathon
        const val btn_main_history = R.id.btn_main_history
        const val btn_main_new_tasks = R.id.btn_main_new_tasks
        const val btn_referrals_dialog_ok = R.id.btn_referrals_dialog_ok
        const val btn_slider_primary = R.id.btn_slider_primary
        const val container_active_task = R.id.container_active_task
        const val container_disabled_task = R.id.container_disabled_task
        const val container_rating_task = R.id.container_rating_task
        const val gpb_referral_bonus = R.id.gpb_referral_bonus
        const val item_active_task_image = R.id.item_active_task_image
        const val item_marathon = R.id.item_marathon
        const val item_rating_task_image = R.id.item_rating_task_image
        const val iv_balance_slider_card_bg = R.id.iv_balance_slider_card_bg
        const val iv_disable_active_task_image = R.id.iv_disable_active_task_image
        const val iv_disable_active_task_overlay = R.id.iv_disable_active_task_overlay
        const val iv_entertainment_card_bg = R.id.iv_entertainment_card_bg
        const val iv_item_task_image = R.id.iv_item_task_image
        const val iv_item_task_new_icon = R.id.iv_item_task_new_icon
        const val iv_preview_slider = R.id.iv_preview_slider
        const val iv_referral_bonus_info = R.id.iv_referral_bonus_info
        const val iv_slider_card_bg = R.id.iv_slider_card_bg
        const val iv_slider_image = R.id.iv_slider_image
        const val iv_small_transaction_card_bg = R.id.iv_small_transaction_card_bg
        const val iv_transaction_bought_card_bg = R.id.iv_transaction_bought_card_bg
        const val layout_events_fragment = R.id.layout_events_fragment
        const val loading_item = R.id.loading_item
        const val rv_active_tasks = R.id.rv_active_tasks
        const val rv_entertainment_items = R.id.rv_entertainment_items
        const val rv_fund_items = R.id.rv_fund_items
        const val rv_tasks = R.id.rv_tasks
        const val tv_balance_card_title = R.id.tv_balance_card_title
        const val tv_card_done = R.id.tv_card_done
        const val tv_card_earned = R.id.tv_card_earned
        const val tv_card_highlighted = R.id.tv_card_highlighted
        const val tv_card_note = R.id.tv_card_note
        const val tv_card_title = R.id.tv_card_title
        const val tv_entertainment_card_title = R.id.tv_entertainment_card_title
        const val tv_entertainment_done = R.id.tv_entertainment_done
        const val tv_entertainment_earned = R.id.tv_entertainment_earned
        const val tv_entertainment_note = R.id.tv_entertainment_note
        const val tv_entertainment_title = R.id.tv_entertainment_title
        /**
         * The three condition ids are separate constants. Code that fills them in turn has to name
         * each one, since nothing here makes their values consecutive.
         */
        const val tv_first_condition = R.id.tv_first_condition
        const val tv_info_simple_dialog_text = R.id.tv_info_simple_dialog_text
        const val tv_item_active_task_counter = R.id.tv_item_active_task_counter
        const val tv_item_active_task_price = R.id.tv_item_active_task_price
        const val tv_item_active_task_title = R.id.tv_item_active_task_title
        const val tv_item_marathon_day = R.id.tv_item_marathon_day
        const val tv_item_marathon_price = R.id.tv_item_marathon_price
        const val tv_item_rating_task_price = R.id.tv_item_rating_task_price
        const val tv_item_rating_task_title = R.id.tv_item_rating_task_title
        const val tv_item_referral_date = R.id.tv_item_referral_date
        const val tv_item_referral_detail = R.id.tv_item_referral_detail
        const val tv_item_referral_earned = R.id.tv_item_referral_earned
        const val tv_item_referral_image = R.id.tv_item_referral_image
        const val tv_item_referral_title = R.id.tv_item_referral_title
        const val tv_item_task_description = R.id.tv_item_task_description
        const val tv_item_task_price = R.id.tv_item_task_price
        const val tv_item_task_title = R.id.tv_item_task_title
        const val tv_referral_bonus_title = R.id.tv_referral_bonus_title
        const val tv_referral_card_title = R.id.tv_referral_card_title
        const val tv_referrals_dialog_info = R.id.tv_referrals_dialog_info
        const val tv_second_condition = R.id.tv_second_condition
        const val tv_small_transaction_title = R.id.tv_small_transaction_title
        const val tv_third_condition = R.id.tv_third_condition
        const val tv_transaction_bought_card_amount = R.id.tv_transaction_bought_card_amount
        const val tv_transaction_bought_card_title = R.id.tv_transaction_bought_card_title
    }

    /**
     * Holds the remaining ids under the name id, so a lookup reads AppIds.id.name much as
     * R.id.name does. The split from ViewIds is by name only, since both objects hold plain Int
     * constants of the same kind.
     */
    object id {
        /**
         * R.id here is a qualified name, so it still reaches R's nested id and is not shadowed by
         * this object's own name.
         */
        const val iv_adds_card_bg = R.id.iv_adds_card_bg
        const val spb_item_profile = R.id.spb_item_profile
        const val tv_adds_done = R.id.tv_adds_done
        const val tv_adds_earned = R.id.tv_adds_earned
        const val tv_adds_highlighted = R.id.tv_adds_highlighted
        const val tv_adds_note = R.id.tv_adds_note
        const val tv_adds_title = R.id.tv_adds_title
        /**
         * The profile entries are sorted with the others, so tv_item_profile_lvl, stars and type
         * sit together after the tv_adds_ group.
         */
        const val tv_item_profile_lvl = R.id.tv_item_profile_lvl
        const val tv_item_profile_stars = R.id.tv_item_profile_stars
        const val tv_item_profile_type = R.id.tv_item_profile_type
    }
}
