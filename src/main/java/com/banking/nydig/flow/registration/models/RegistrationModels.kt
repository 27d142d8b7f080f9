package com.banking.nydig.flow.registration.models

// What the crypto registration flow gets from the host's server.

/** Whether the user may open a crypto account, and why not when not. */
data class UserEligibilityResponse(val eligible: Boolean, val reason: String?)

/** The crypto user the server created. */
data class CreateCryptoUserResponse(val cryptoUserId: String)

/** The registration widget's texts: a title, a message and the button that starts registration. */
data class RegistrationWidgetModel(val title: String, val message: String, val buttonText: String)
