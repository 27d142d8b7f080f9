package callbacks;

import com.beltera.cardappbiometric.CardAppBiometricManager;

/**
 * The sign-in screen's actions: sending the sign-in, pinging the server, and the answer of the biometric prompt.
 */
public interface LoginCallback extends CardAppBiometricManager.BiometricCallback {

    void submitLogin();

    void sendPing();
}
