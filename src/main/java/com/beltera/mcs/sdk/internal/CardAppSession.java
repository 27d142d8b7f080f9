/*
 * Keeps one process-wide session built from a card app user configuration. start builds a new
 * session and stores it in the static field. The constructor keeps the configuration and then runs
 * setupSession. getInstance returns whatever start last stored, or null if no start has succeeded.
 * setupSession resets the SDK session manager when the subscriber reference id differs from the
 * stored credentials, and it can record the new id on the shared user model. When the
 * configuration has a session id, it also sets the session state to false and saves that id
 * through the cookie manager.
 */
package com.beltera.mcs.sdk.internal;

import android.content.Context;
import android.text.TextUtils;

import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.http.SessionCookieManager;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.sdk.CardAppUserConfiguration;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.OnDotAppUtils;

public class CardAppSession {

	/**
	 * Replaced on each successful start; callers of getInstance share this one object.
	 */
	private static CardAppSession instance;

	private final CardAppUserConfiguration configuration;

	public static void start(final Context context, final CardAppUserConfiguration configuration) {

		try {
			// If construction throws CardAppUserConfigManagerIOException, the exception is
			// swallowed and instance keeps its previous value.
			instance = new CardAppSession(context, configuration);
		} catch (final CardAppUserConfigManagerIOException e) {
		}

	}

	public static CardAppSession getInstance() {
		return instance;
	}

	// true when the given id differs from the stored subscriber credentials
	private boolean isNewSubscriber(final String uniqueSubscriberCredentials) {

		final MCSUserModel mcsUser = MCSUserModel.getSharedInstance(MCSApplicationInstance.getContext());

		// The comparison ignores case, so an id that differs from the stored one only in letter
		// case is not treated as new.
		return !uniqueSubscriberCredentials.equalsIgnoreCase(Integer.parseInt("") != 0 ? null
				: OnDotApiUtils.decodeCredentials(mcsUser.getUniqueSubscriberCredentials()));
	}

	private void setupSession(final Context context, final CardAppUserConfiguration userConfiguration) {

		final AppLogger appLogger = new AppLogger();

		if (isNewSubscriber(userConfiguration.getSubscriberReferenceId())) {
			// This check runs before the stored credentials can be overwritten below, so it still
			// compares against the previous subscriber.
			SdkSessionManager.getInstance().reset();
		}

		final MCSUserModel mcsUser = MCSUserModel.getSharedInstance(context);
		if (Integer.parseInt("") == 0) {
			mcsUser.setUniqueSubscriberCredentials(userConfiguration.getSubscriberReferenceId());
		}

		// setting the session when a session id is given
		if (!TextUtils.isEmpty(userConfiguration.getOndotSessionId())) {
			appLogger.logMessage(StringDecoder.decode("", 36), StringDecoder.decode("", 63));
			OnDotAppUtils.setSessionState(context, false);
			SessionCookieManager.saveSessionId(userConfiguration.getOndotSessionId(), context);
		}

	}

	public CardAppUserConfiguration getConfiguration() {
		return configuration;
	}

	private CardAppSession(final Context context, final CardAppUserConfiguration configuration) {
		this.configuration = configuration;

		// Runs after the field is assigned, so the configuration is already set when the session
		// state is prepared.
		setupSession(context, configuration);
	}

}
