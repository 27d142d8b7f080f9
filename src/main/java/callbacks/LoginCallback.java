/*
 * A biometric callback that can also submit a login and send a ping.
 */
package callbacks;

import com.beltera.cardappbiometric.CardAppBiometricManager;

public interface LoginCallback extends CardAppBiometricManager.BiometricCallback {

    void submitLogin();

    void sendPing();
}
