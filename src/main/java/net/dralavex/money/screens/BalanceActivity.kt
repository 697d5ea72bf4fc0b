/*
 * Shows the user's balance, a pager of top transaction cards, and a list that switches between
 * cards for sale and the user's bought inventory, all driven by a TransactionContract presenter.
 * Startup data comes from intent extras. If either list is empty, the presenter is asked to
 * refresh and later calls back showSummary, showTotal, showCards, onCardBought or reloadInventory.
 * A tap on a card in the pager or the list goes through onItemClicked, which opens a buy dialog
 * for unbought cards or a redeem dialog for bought ones. The redeem dialog picks an input setup
 * from the card title, validates the text, stores it through AuthManager as the next prefill and
 * calls presenter.useCard.
 */
package net.dralavex.money.screens

import android.annotation.SuppressLint
import android.support.v7.app.AlertDialog
import android.support.v7.widget.GridLayoutManager
import android.text.InputFilter
import android.text.InputType
import android.text.Selection
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import android.view.View
import android.widget.Toast

import com.ui.style.ButtonStyler

import kotlinx.android.synthetic.main.activity_balance.*
import kotlinx.android.synthetic.main.dialog_bought_card.view.*
import kotlinx.android.synthetic.main.dialog_transaction_card_buy.view.*

import net.dralavex.money.adapter.OnCardClickListener
import net.dralavex.money.adapter.TransactionCardPagerAdapter
import net.dralavex.money.base.TransactionAdapter
import net.dralavex.money.data.models.transactions.TransactionCardItem
import net.dralavex.money.contract.ShareContract
import net.dralavex.money.contract.TransactionContract
import net.dralavex.money.presenter.TransactionsPresenter
import net.dralavex.money.mvp.activity.BaseActivity
import net.dralavex.money.mvp.contract.Presenter
import net.dralavex.money.referral.ReferralCategory
import net.dralavex.money.screens.fragments.BonusFragment
import net.dralavex.money.util.formatNumber
import net.dralavex.money.util.context
import net.dralavex.money.util.inflate
import net.dralavex.money.util.addWatcher
import net.dralavex.money.utils.AuthManager
import net.dralavex.money.utils.MessageDialog
import net.dralavex.money.utils.decoration.SpacingDecoration

import org.jetbrains.anko.bundleOf

import top.thehype.android.R

/**
 * Serves both as the presenter's View and as the click listener handed to the top-card pager
 * adapter.
 */
class BalanceActivity: BaseActivity<TransactionContract.Presenter>(), TransactionContract.View, OnCardClickListener {

    override fun getLayoutId(): Int = R.layout.activity_balance
    /**
     * The presenter gets this activity as its view, so its callbacks land on the override methods
     * below.
     */
    override fun createPresenter(): TransactionContract.Presenter = TransactionsPresenter(this)

    /**
     * Created once per activity instance with the BALANCE category name as its bonus_type
     * argument. onCardBought later reaches into its presenter to reload bonus progress after a
     * purchase.
     */
    private val cardsFragment = BonusFragment().apply {
        arguments = bundleOf("bonus_type" to ReferralCategory.BALANCE.name)
    }

    /**
     * Only TransactionCardItem rows are routed to onItemClicked. A click on any other item type
     * throws, so the adapter must never make loading or other rows clickable.
     */
    private val cardsAdapter = TransactionAdapter(arrayListOf()) {
        when (it) {
            is TransactionCardItem -> onItemClicked(it)
            else -> throw IllegalArgumentException("Wrong type")
        }
    }

    /**
     * True while the list shows bought cards. onCardBought reads it to decide whether to reload
     * the inventory and which toast suffix to use.
     */
    private var inventoryMode = false
    /**
     * Holds whichever dialog was opened last. Each show method overwrites it, and the button
     * handlers dismiss through it.
     */
    private var dialog: AlertDialog? = null
    /**
     * Multiplier from a card amount to its displayed price. It stays 0 until the intent or
     * showSummary supplies it, and while it is 0 every price shows as 0.
     */
    private var rate = 0f
    /**
     * topTS feeds the pager and cardTS feeds the list in new-cards mode. Both are assigned first
     * thing in setupViews and replaced in showSummary, so they must not be read before setupViews
     * runs.
     */
    private lateinit var topTS: List<TransactionCardItem>
    private lateinit var cardTS: List<TransactionCardItem>
    /**
     * Shown in the toolbar by updateBalanceText. It starts from the intent extra and is replaced
     * by showTotal.
     */
    private var balance = 0f

    /**
     * Reads the extras, attaches the bonus fragment, then either fills the pager or asks the
     * presenter for data. It then wires the toolbar and both tab buttons and finally fills the
     * list from cardTS.
     */
    override fun setupViews() {
        rate = intent.getFloatExtra("rate", 0f)
        topTS = intent.getParcelableArrayListExtra("top_transactions")
        cardTS = intent.getParcelableArrayListExtra("card_transactions")
        balance = intent.getFloatExtra("user_balance", 0f)

        presenter.loadBalance()
        // commitAllowingStateLoss lets the fragment transaction go through even if the activity
        // state has already been saved, instead of throwing.
        supportFragmentManager.beginTransaction()
                .replace(R.id.balance_container_secondary, cardsFragment, cardsFragment.getTAG())
                .commitAllowingStateLoss()

        // The pager is built here only when both lists arrived non-empty. Otherwise the list gets
        // a loading row and refresh is requested; the presenter's showSummary then builds the
        // pager.
        if (topTS.isNotEmpty() && cardTS.isNotEmpty()) {
            balance_slider.adapter = TransactionCardPagerAdapter(topTS, this)
        } else {
            cardsAdapter.clearItems()
            cardsAdapter.addLoadingItem()
            presenter.loadBalance()
            presenter.refresh()
        }

        // Shows the balance from the extra, which defaults to 0 when absent, until showTotal
        // delivers the loaded value.
        updateBalanceText()
        setSupportActionBar(toolbar_balance)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar_balance.setNavigationOnClickListener { finish() }
        // Switches to inventory mode: the adapter enters bought mode, shows a loading row, the
        // button styles swap, and the bought cards arrive later through showCards.
        btn_balance_inventory.setOnClickListener {
            inventoryMode = true
            cardsAdapter.boughtMode = inventoryMode
            cardsAdapter.clearItems()
            cardsAdapter.addLoadingItem()
            ButtonStyler.style(btn_balance_inventory).applyStyle(R.style.AppTheme_Button_Primary)
            ButtonStyler.style(btn_balance_new_cards).applyStyle(R.style.AppTheme_BorderlessButtonDisabled)
            presenter.loadInventory()
        }

        // Switches back to cards for sale using the cached cardTS, with no presenter call, so the
        // list shows whatever showSummary or the intent last provided.
        btn_balance_new_cards.setOnClickListener {
            inventoryMode = false
            cardsAdapter.boughtMode = inventoryMode
            cardsAdapter.clearItems()
            cardsAdapter.addLoadingItem()
            ButtonStyler.style(btn_balance_new_cards).applyStyle(R.style.AppTheme_Button_Primary)
            ButtonStyler.style(btn_balance_inventory).applyStyle(R.style.AppTheme_BorderlessButtonDisabled)
            showCardTransactions()
        }

        // A GridLayoutManager with one span lays the rows out as a single column.
        rv_balance_items.layoutManager = GridLayoutManager(this, 1)
        rv_balance_items.adapter = cardsAdapter
        cardsAdapter.addLoadingItem()

        // Removing an existing decoration first keeps repeated setup from stacking spacing
        // decorations on the same RecyclerView.
        if (rv_balance_items.itemDecorationCount > 0) rv_balance_items.removeItemDecorationAt(0)
        rv_balance_items.addItemDecoration(SpacingDecoration(0))

        // Fills the list from cardTS even on the refresh path, so the intent's list is shown until
        // showSummary replaces it.
        showCardTransactions()
    }

    /**
     * The presenter's summary callback replaces rate and both card lists, rebuilds the pager, and
     * resets the list to cardTS.
     */
    override fun showSummary(rate: Float,
                             topTransactionSystems: List<TransactionCardItem>,
                             cardTransactionSystems: List<TransactionCardItem>) {
         this.rate = rate
        this.topTS = topTransactionSystems
        this.cardTS = cardTransactionSystems
        balance_slider.adapter = TransactionCardPagerAdapter(topTransactionSystems, this)
        showCardTransactions()
    }

    /**
     * Pager taps follow the same path as list taps, so both open the same buy or redeem dialogs.
     */
    override fun onCardClick(item: TransactionCardItem) {
        onItemClicked(item)
    }

    /**
     * The presenter delivers cards here, including the inventory requested by the inventory tab
     * and by reloadInventory.
     */
    override fun showCards(items: List<TransactionCardItem>) {
        cardsAdapter.setItems(items)
    }

    /**
     * Called after a purchase. It reloads the balance and the bonus fragment's progress, and
     * shows a confirmation toast.
     */
    override fun onCardBought() {
        presenter.loadBalance()

        cardsFragment.presenter.loadBonus(cardsFragment.type)
        // A card bought from the top pager while the inventory shows joins it there.
        if (inventoryMode) reloadInventory()

        // In inventory mode the extra in-inventory text is substituted into the message; otherwise
        // nothing is appended.
        val string = getString(R.string.card_was_bought, if(inventoryMode)getString(R.string.card_was_bought_in_inventory) else "")
        Toast.makeText(this, string, Toast.LENGTH_SHORT).show()
    }

    /**
     * Shows a loading row and requests the bought cards again. It changes neither inventoryMode
     * nor the button styles.
     */
    override fun reloadInventory() {
        cardsAdapter.clearItems()
        cardsAdapter.addLoadingItem()
        presenter.loadInventory()
    }

    /**
     * The balance is stored before redrawing so that later updateBalanceText calls keep the new
     * value.
     */
    override fun showTotal(balance: Float) {
        this.balance = balance
        updateBalanceText()
    }

    /**
     * Formats the balance into a resource string and styles only the part before the first newline
     * with TextAppearanceSpan. If the string has no newline, split returns it whole and the entire
     * text is styled.
     */
    private fun updateBalanceText() {
        val balanceString = getString(R.string.toolbar_balance_currency, balance)
        val strings = balanceString.split("\n")
        val spannable = SpannableString(balanceString)
        spannable.setSpan(TextAppearanceSpan(context, R.style.TextStyleToolbarBalance), 0, strings[0].length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        tv_balance_toolbar_balance.text = spannable
    }

    private fun showCardTransactions() {
        cardsAdapter.setItems(cardTS)
    }

    /**
     * A unique_number of -1 marks a card not yet bought, which opens the buy dialog. A bought card
     * also needs an amount other than -1 before the redeem dialog opens; bought cards with amount
     * -1 ignore the tap.
     */
    private fun onItemClicked(item: TransactionCardItem) {
        if (item.unique_number == -1) {
            showBuyCardDialog(item)
        } else if (item.unique_number != -1 && item.amount != -1) {
            showBoughtCardDialog(item)
        }
    }

    /**
     * Offers four fixed amounts (700, 800, 900, 1000), with 700 preselected. The closures share
     * and mutate amount, so the primary button buys whichever amount was tapped last.
     */
    @SuppressLint("SetTextI18n")
    private fun showBuyCardDialog(item: TransactionCardItem) {
        val dialogView = inflate(R.layout.dialog_transaction_card_buy)
        var amount = 700
        // Price is amount times rate; for example, with rate 0.5 the default 700 is shown as
        // formatNumber(350.0, false).
        var buttonText = "Получить за ${formatNumber((amount * rate), false)}"
        var amountText = amount.toString()
        dialog = MessageDialog(this, dialogView).showMessage()
        dialog?.setCancelable(true)
        dialogView.dialog_btn_balance_slider_primary.text = buttonText
        dialogView.dialog_btn_balance_slider_primary.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_coin, 0)
        dialogView.dialog_iv_balance_slider_card_bg.setImageResource(item.backgroundImage)
        dialogView.dialog_tv_balance_card_amount.text = amountText
        // These labels match the amounts that each button's click handler below assigns.
        dialogView.dialog_btn_balance_slider_50.text = "700"
        dialogView.dialog_btn_balance_slider_100.text = "800"
        dialogView.dialog_btn_balance_slider_200.text = "900"
        dialogView.dialog_btn_balance_slider_500.text = "1000"
        dialogView.dialog_tv_balance_card_amount.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_ruble, 0)

        dialogView.dialog_btn_balance_slider_50.setOnClickListener {
            amount = 700
            buttonText = "Получить за ${formatNumber((amount * rate), false)}"
            amountText = amount.toString()
            dialogView.dialog_tv_balance_card_amount.text = amountText
            dialogView.dialog_btn_balance_slider_primary.text = buttonText
        }

        dialogView.dialog_btn_balance_slider_100.setOnClickListener {
            amount = 800
            buttonText = "Получить за ${formatNumber((amount * rate), false)}"
            amountText = amount.toString()
            dialogView.dialog_tv_balance_card_amount.text = amountText
            dialogView.dialog_btn_balance_slider_primary.text = buttonText
        }

        dialogView.dialog_btn_balance_slider_200.setOnClickListener {
            amount = 900
            buttonText = "Получить за ${formatNumber((amount * rate), false)}"
            amountText = amount.toString()
            dialogView.dialog_tv_balance_card_amount.text = amountText
            dialogView.dialog_btn_balance_slider_primary.text = buttonText
        }

        dialogView.dialog_btn_balance_slider_500.setOnClickListener {
            amount = 1000
            buttonText = "Получить за ${formatNumber((amount * rate), false)}"
            amountText = amount.toString()
            dialogView.dialog_tv_balance_card_amount.text = amountText
            dialogView.dialog_btn_balance_slider_primary.text = buttonText
        }

        // Buying sends the card id, because unbought cards have no unique_number. The dialog
        // closes at once, and the outcome comes back through onCardBought.
        dialogView.dialog_btn_balance_slider_primary.setOnClickListener {
            presenter.buyCard(item.id, amount)
            dialog?.dismiss()
        }
    }

    /**
     * Shows the bought card's title and amount, then chooses an input setup by matching the title.
     * Each setup fills and configures the same text field and binds the confirm button.
     */
    private fun showBoughtCardDialog(item: TransactionCardItem) {
        val view = inflate(R.layout.dialog_bought_card)
        dialog = MessageDialog(this, view).showMessage()
        dialog?.setCancelable(true)
        view.dialog_bought_card_title.text = item.title
        view.dialog_bought_card_amount.text = item.amount.toString()
        view.dialog_bought_card_amount.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_middle_ruble, 0)

        // Both sides are lower-cased, so a title matches regardless of letter case. Each matching
        // branch returns, so at most one setup runs.
        val title = item.title.toLowerCase()

        if (title == "Beeline".toLowerCase()) {
            setupPhoneInput(view, item)
            return
        }

        if (title == "MasterCard".toLowerCase()) {
            setupMasterCardInput(view, item)
            return
        }

        if (title == "Мегафон".toLowerCase()) {
            setupPhoneInput(view, item)
            return
        }

        if (title == "МТС".toLowerCase()) {
            setupPhoneInput(view, item)
            return
        }

        if (title == "PayPal".toLowerCase()) {
            setupEmailInput(view, item)
            return
        }

        if (title == "Qiwi".toLowerCase()) {
            setupPhoneInput(view, item)
            return
        }

        if (title == "Steam".toLowerCase()) {
            setupSteamInput(view, item)
            return
        }

        if (title == "tele2".toLowerCase()) {
            setupPhoneInput(view, item)
            return
        }

        if (title == "Visa".toLowerCase()) {
            setupMasterCardInput(view, item)
            return
        }

        if (title == "Голоса Вконтакте".toLowerCase()) {
            setupVkInput(view, item)
            return
        }

        if (title == "Warface".toLowerCase()) {
            setupLoginInput(view, item)
            return
        }

        if (title == "WebMoney".toLowerCase()) {
            setupWebMoneyInput(view, item)
            return
        }

        if (title == "World of Tanks".toLowerCase()) {
            setupEmailInput(view, item)
            return
        }

        if (title == "YandexMoney".toLowerCase()) {
            setupYandexInput(view, item)
            return
        }

        // A title with no matching branch closes the dialog and shows a support error toast.
        dialog?.dismiss()
        Toast.makeText(this, "Ошибка, обратитесь к центру поддержки", Toast.LENGTH_SHORT).show()
    }

    /**
     * Prefills the saved phone with the cursor at the end and opens a phone keypad limited to 12
     * characters. Only text of exactly 12 characters is accepted, for example a plus sign followed
     * by 11 digits.
     */
    private fun setupPhoneInput(view: View, item: TransactionCardItem) {
        view.dialog_et_bought_card.setText(AuthManager.phoneText())
        view.dialog_et_bought_card.inputType = InputType.TYPE_CLASS_PHONE
        view.dialog_et_bought_card.hint = getString(R.string.number_hint)
        view.dialog_et_bought_card.filters = arrayOf(InputFilter.LengthFilter(12))
        Selection.setSelection(view.dialog_et_bought_card.text as Spannable?, view.dialog_et_bought_card.text.length)
        // Keeps a leading "+" in the phone number
        view.dialog_et_bought_card.addWatcher { text, _, _, count ->
            if (count > 0) {
                // When text is added without a leading plus sign, the sign is prepended and the
                // cursor is moved back to the end.
                if (!text.toString().startsWith("+")) {
                    view.dialog_et_bought_card.setText("+${view.dialog_et_bought_card.text}")
                    Selection.setSelection(view.dialog_et_bought_card.text as Spannable?, view.dialog_et_bought_card.text.length)
                }
            }
        }

        view.dialog_btn_bought_card_ok.setOnClickListener {
            // Accepted text is saved as the next prefill and sent with the card's unique number. A
            // wrong length keeps the dialog open and shows a toast.
            if (view.dialog_et_bought_card.text.isNotEmpty() && view.dialog_et_bought_card.text.toString().length == 12) {
                if (item.unique_number != -1) {
                    val text = view.dialog_et_bought_card.text.toString()
                    AuthManager.savePhone(text)
                    presenter.useCard(item.unique_number, text)
                }
                dialog?.dismiss()
            } else {
                Toast.makeText(this@BalanceActivity, getString(R.string.empty_dialog_et), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Prefills the saved value and allows 13 characters. Confirm accepts exactly 13, such as one
     * letter followed by 12 characters typed on the phone keypad.
     */
    private fun setupWebMoneyInput(view: View, item: TransactionCardItem) {
        view.dialog_et_bought_card.setText(AuthManager.webMoneyText())
        // The first character is typed as a letter.
        view.dialog_et_bought_card.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PERSON_NAME
        view.dialog_et_bought_card.hint = getString(R.string.webmoney_hint)
        view.dialog_et_bought_card.filters = arrayOf(InputFilter.LengthFilter(13))
        Selection.setSelection(view.dialog_et_bought_card.text as Spannable?, view.dialog_et_bought_card.text.length)
        // Upper-cases the purse letter and switches to digits after it
        view.dialog_et_bought_card.addWatcher { _, start, _, count ->
            if (count > 0) {
                // An insertion at position 1 follows the first character, so the whole text is
                // upper-cased then and the cursor is moved to the end.
                if (start == 1) {
                    view.dialog_et_bought_card.setText(view.dialog_et_bought_card.text.toString().toUpperCase())
                    Selection.setSelection(view.dialog_et_bought_card.text as Spannable?, view.dialog_et_bought_card.text.length)
                }
                // After any insertion the keypad switches to phone digits. A change at position 0
                // that inserts nothing, such as deleting the first character, switches back to the
                // text keyboard.
                view.dialog_et_bought_card.inputType = InputType.TYPE_CLASS_PHONE
            } else if (start == 0) {
                view.dialog_et_bought_card.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PERSON_NAME
            }
        }

        view.dialog_btn_bought_card_ok.setOnClickListener {
            // Only exactly 13 characters pass. The text is stored as the next prefill before
            // useCard is called.
            if (view.dialog_et_bought_card.text.isNotEmpty() && view.dialog_et_bought_card.text.toString().length == 13) {
                if (item.unique_number != -1) {
                    val text = view.dialog_et_bought_card.text.toString()
                    AuthManager.saveWebMoney(text)
                    presenter.useCard(item.unique_number, text)
                }
                dialog?.dismiss()
            } else {
                Toast.makeText(this@BalanceActivity, getString(R.string.empty_dialog_et), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Digits only, prefilled from the saved value; confirm requires exactly 15 characters before
     * saving and sending.
     */
    private fun setupYandexInput(view: View, item: TransactionCardItem) {
        view.dialog_et_bought_card.setText(AuthManager.yandexText())
        Selection.setSelection(view.dialog_et_bought_card.text as Spannable?, view.dialog_et_bought_card.text.length)
        view.dialog_et_bought_card.inputType = InputType.TYPE_CLASS_NUMBER
        view.dialog_et_bought_card.hint = getString(R.string.yandexmoney_hint)
        view.dialog_et_bought_card.filters = arrayOf(InputFilter.LengthFilter(15))
        view.dialog_btn_bought_card_ok.setOnClickListener {
            if (view.dialog_et_bought_card.text.isNotEmpty() && view.dialog_et_bought_card.text.toString().length == 15) {
                if (item.unique_number != -1) {
                    AuthManager.saveYandex(view.dialog_et_bought_card.text.toString())
                    presenter.useCard(item.unique_number, view.dialog_et_bought_card.text.toString())
                }
                dialog?.dismiss()
            } else {
                Toast.makeText(this@BalanceActivity, getString(R.string.empty_dialog_et), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Prefilled from AuthManager.defaultText with an email keyboard and up to 120 characters. Any
     * non-empty text is accepted by bindConfirmButton.
     */
    private fun setupEmailInput(view: View,item: TransactionCardItem) {
        view.dialog_et_bought_card.setText(AuthManager.defaultText())
        Selection.setSelection(view.dialog_et_bought_card.text as Spannable?, view.dialog_et_bought_card.text.length)
        view.dialog_et_bought_card.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        view.dialog_et_bought_card.hint = getString(R.string.email_hint)
        view.dialog_et_bought_card.filters = arrayOf(InputFilter.LengthFilter(120))
        bindConfirmButton(view, item)
    }

    /**
     * Configured the same way as setupEmailInput except for the hint. bindConfirmButton saves the
     * result as a login for the matching title.
     */
    private fun setupLoginInput(view: View, item: TransactionCardItem) {
        view.dialog_et_bought_card.setText(AuthManager.defaultText())
        Selection.setSelection(view.dialog_et_bought_card.text as Spannable?, view.dialog_et_bought_card.text.length)
        view.dialog_et_bought_card.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        view.dialog_et_bought_card.hint = getString(R.string.warface_hint)
        view.dialog_et_bought_card.filters = arrayOf(InputFilter.LengthFilter(120))
        bindConfirmButton(view, item)
    }

    /**
     * Prefilled from the saved steamText with a person-name keyboard. The title branch in
     * bindConfirmButton stores it back through saveSteam.
     */
    private fun setupSteamInput(view: View, item: TransactionCardItem) {
        view.dialog_et_bought_card.setText(AuthManager.steamText())
        Selection.setSelection(view.dialog_et_bought_card.text as Spannable?, view.dialog_et_bought_card.text.length)
        view.dialog_et_bought_card.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PERSON_NAME
        view.dialog_et_bought_card.hint = getString(R.string.steam_hint)
        view.dialog_et_bought_card.filters = arrayOf(InputFilter.LengthFilter(120))
        bindConfirmButton(view, item)
    }

    /**
     * Prefilled from vkText with an email keyboard. bindConfirmButton stores the confirmed text
     * through saveVk.
     */
    private fun setupVkInput(view: View, item: TransactionCardItem) {
        view.dialog_et_bought_card.setText(AuthManager.vkText())
        Selection.setSelection(view.dialog_et_bought_card.text as Spannable?, view.dialog_et_bought_card.text.length)
        view.dialog_et_bought_card.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        view.dialog_et_bought_card.hint = getString(R.string.vk_hint)
        view.dialog_et_bought_card.filters = arrayOf(InputFilter.LengthFilter(120))
        bindConfirmButton(view, item)
    }

    /**
     * No prefill and an empty hint. The titles routed here have no branch in bindConfirmButton, so
     * the number is sent without being saved.
     */
    private fun setupMasterCardInput(view: View, item: TransactionCardItem) {
        view.dialog_et_bought_card.inputType = InputType.TYPE_CLASS_NUMBER
        view.dialog_et_bought_card.hint = ""
        view.dialog_et_bought_card.filters = arrayOf(InputFilter.LengthFilter(120))
        bindConfirmButton(view, item)
    }

    /**
     * Any non-empty text passes, with no length check. The title picks which AuthManager slot
     * stores it, and unmatched titles skip saving but still call useCard.
     */
    private fun bindConfirmButton(view: View, item: TransactionCardItem) {
        view.dialog_btn_bought_card_ok.setOnClickListener {
            if (view.dialog_et_bought_card.text.isNotEmpty()) {
                if (item.unique_number != -1) {
                    val text = view.dialog_et_bought_card.text.toString()

                    val title = item.title.toLowerCase()

                    // Titles are compared lower-cased, the same way as in showBoughtCardDialog, so
                    // the branch chosen here matches the setup that opened the dialog.
                    if (title == "Голоса Вконтакте".toLowerCase()) {
                        AuthManager.saveVk(text)
                    } else if (title == "Warface".toLowerCase()) {
                        AuthManager.saveLogin(text)
                    } else if (title == "Steam".toLowerCase()) {
                        AuthManager.saveSteam(text)
                    } else if (title == "PayPal".toLowerCase()) {
                        AuthManager.saveEmail(text)
                    } else if (title == "World of Tanks".toLowerCase()) {
                        AuthManager.saveEmail(text)
                    }

                    presenter.useCard(item.unique_number, view.dialog_et_bought_card.text.toString())
                }
                dialog?.dismiss()
            } else {
                Toast.makeText(this@BalanceActivity, getString(R.string.empty_dialog_et), Toast.LENGTH_SHORT).show()
            }
        }
    }
}
