/*
 * Immutable data classes for registration results and widget text; only reason may be null.
 */
package com.banking.nydig.flow.registration.models

data class UserEligibilityResponse(val eligible: Boolean, val reason: String?)

data class CreateCryptoUserResponse(val cryptoUserId: String)

data class RegistrationWidgetModel(val title: String, val message: String, val buttonText: String)
