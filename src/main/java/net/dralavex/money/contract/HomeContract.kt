package net.dralavex.money.contract

import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.tasks.Task
import net.dralavex.money.data.models.events.MarathonItem
import net.dralavex.money.data.models.tasks.SliderItem
import net.dralavex.money.data.models.tasks.TaskItem
import net.dralavex.money.data.responses.CountryItem
import net.dralavex.money.mvp.contract.Presenter as MvpPresenter
import net.dralavex.money.mvp.contract.MvpView

/**
 * Contract for the home screen: loading, referral code, country choice and Google sign-in.
 */
interface HomeContract {

    interface Presenter : MvpPresenter<View> {

        fun loadHome()

        fun onCountrySelected(countryId: Int)

        fun checkVersion(version: String)

        fun applyPromoCode(promoCode: String)

        fun loadIp()

        /**
         * The IP is passed separately from the sign-in task result.
         */
        fun onSignInResult(task: Task<GoogleSignInAccount>, ip: String)
    }

    interface View : MvpView {
        fun onSignedIn(newAccount: Boolean)

        /**
         * Takes ArrayList rather than List, so callers must pass that concrete type.
         */
        fun showHomeData(sliderItems: ArrayList<SliderItem>, marathonItems: ArrayList<MarathonItem>, taskItems: ArrayList<TaskItem>)

        fun onPromoDone()

        fun onIpLoaded(ip: String)

        /**
         * Offers the countries to pick from; the choice comes back through onCountrySelected as the
         * country's id.
         */
        fun showCountries(countries: List<CountryItem>)
    }
}
