// Stand-in for the Beltera card-app biometric library (com.beltera.cardappbiometric), which is not on Maven Central.
package com.beltera.cardappbiometric;

import android.app.Activity;
import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;
import android.os.CancellationSignal;

public class CardAppBiometricManager {

    public static final int ERROR_LOCKOUT = 101;
    public static final int ERROR_USER_CANCELED = 105;
    public static final int ERROR_CANCELED = 106;
    public static final int ERROR_RETRY = 108;

    public interface BiometricCallback {
        void onBiometricSuccess();

        void onBiometricError(int errorCode, CharSequence errString);
    }

    private final Activity activity;
    private final String title;
    private final String description;
    private final String negativeButtonText;

    private CardAppBiometricManager(BiometricPromptBuilder builder) {
        activity = builder.activity;
        title = builder.title;
        description = builder.description;
        negativeButtonText = builder.negativeButtonText;
    }

    private int getStatus() {
        BiometricManager manager = activity.getSystemService(BiometricManager.class);
        return manager == null ? BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE
                : manager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK);
    }

    public boolean isHardwareDetected() {
        int status = getStatus();
        return status != BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE
                && status != BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE;
    }

    public boolean hasEnrolledFingerprints() {
        return getStatus() != BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED;
    }

    public boolean canAuthenticate() {
        return getStatus() == BiometricManager.BIOMETRIC_SUCCESS;
    }

    public boolean isBiometricAvailable() {
        return canAuthenticate();
    }

    public boolean isAuthenticationAvailable() {
        return canAuthenticate();
    }

    public boolean isBiometricEnabled() {
        return canAuthenticate();
    }

    public void authenticate(BiometricCallback callback) {
        BiometricPrompt prompt = new BiometricPrompt.Builder(activity)
                .setTitle(title)
                .setDescription(description)
                .setNegativeButton(negativeButtonText, activity.getMainExecutor(),
                        (dialog, which) -> callback.onBiometricError(ERROR_USER_CANCELED, negativeButtonText))
                .build();
        prompt.authenticate(new CancellationSignal(), activity.getMainExecutor(), new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                callback.onBiometricSuccess();
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                callback.onBiometricError(toErrorCode(errorCode), errString);
            }
        });
    }

    private static int toErrorCode(int promptError) {
        switch (promptError) {
            case BiometricPrompt.BIOMETRIC_ERROR_LOCKOUT:
            case BiometricPrompt.BIOMETRIC_ERROR_LOCKOUT_PERMANENT:
                return ERROR_LOCKOUT;
            case BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED:
                return ERROR_USER_CANCELED;
            case BiometricPrompt.BIOMETRIC_ERROR_CANCELED:
                return ERROR_CANCELED;
            case BiometricPrompt.BIOMETRIC_ERROR_UNABLE_TO_PROCESS:
            case BiometricPrompt.BIOMETRIC_ERROR_TIMEOUT:
                return ERROR_RETRY;
            default:
                return promptError;
        }
    }

    public static class BiometricPromptBuilder {
        private final Activity activity;
        private String title;
        private String description;
        private String negativeButtonText;

        public BiometricPromptBuilder(Activity activity) {
            this.activity = activity;
        }

        public BiometricPromptBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public BiometricPromptBuilder setDescription(String description) {
            this.description = description;
            return this;
        }

        public BiometricPromptBuilder setNegativeButtonText(String negativeButtonText) {
            this.negativeButtonText = negativeButtonText;
            return this;
        }

        public CardAppBiometricManager build() {
            return new CardAppBiometricManager(this);
        }
    }
}
