/*
 * Callbacks a registration screen implements to show eligibility and crypto-user results, the
 * registration widget, load errors and the end of loading.
 */
package app.controller

import com.banking.nydig.flow.registration.models.CreateCryptoUserResponse
import com.banking.nydig.flow.registration.models.RegistrationWidgetModel
import com.banking.nydig.flow.registration.models.UserEligibilityResponse

interface RegistrationView {
    fun showLoadError()
    fun onEligibilityReceived(response: UserEligibilityResponse)
    fun onCryptoUserCreated(response: CreateCryptoUserResponse)
    fun showRegistrationWidget(registrationWidgetModel: RegistrationWidgetModel)
    fun hideLoading()
}
