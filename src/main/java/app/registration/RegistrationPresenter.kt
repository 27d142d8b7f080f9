/*
 * Forwards registration results to a RegistrationView held through a weak reference, so every call
 * does nothing once that view has been collected. controller must be assigned before any method
 * runs, because the lateinit access throws otherwise.
 */
package app.registration

import com.banking.nydig.flow.registration.models.CreateCryptoUserResponse
import com.banking.nydig.flow.registration.models.RegistrationWidgetModel
import com.banking.nydig.flow.registration.models.UserEligibilityResponse
import java.lang.ref.WeakReference
import app.controller.RegistrationView

class RegistrationPresenter {

    lateinit var controller: WeakReference<RegistrationView>

    /**
     * Holds the most recent model given to showRegistrationWidget.
     */
    private var widgetModel: RegistrationWidgetModel? = null

    fun showLoadError() {
        controller.get()?.showLoadError()
    }

    fun onEligibilityReceived(response: UserEligibilityResponse) {
        controller.get()?.onEligibilityReceived(response)
    }

    fun onCryptoUserCreated(response: CreateCryptoUserResponse) {
        controller.get()?.onCryptoUserCreated(response)
    }

    fun showRegistrationWidget(registrationWidgetModel: RegistrationWidgetModel) {
        // The model is stored before forwarding, so it is kept even when the view reference has
        // already been cleared.
        widgetModel = registrationWidgetModel
        controller.get()?.showRegistrationWidget(registrationWidgetModel)
    }

    fun hideLoading() {
        controller.get()?.hideLoading()
    }
}
