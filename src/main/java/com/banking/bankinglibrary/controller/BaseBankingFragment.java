/*
 * Base fragment that sends backend requests through a background service, turns their results into
 * error dialogs, and runs logout and session-timeout handling. sendBaseInfoRequest stores a
 * request in AppSession, registers this fragment as its listener and starts NetworkService.
 * Results come back as Message objects to dispatchMessage, which maps arg1 codes into the shared
 * errorStatus and then shows dialog 103 or an update dialog, which createDialog builds from that
 * state. When the activity is detached or in the background, work is parked in pendingResumeAction
 * or pendingNotification, and onResume replays it and then resets both to -1. pendingResumeAction
 * and pendingDialogId are static, so every instance shares them.
 */
package com.banking.bankinglibrary.controller;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebStorage;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.LoginActivity;
import com.banking.bankinglibrary.activities.XSellActivity;
import com.banking.bankinglibrary.activities.fragment.CheckImageDisplayFragment;
import com.banking.bankinglibrary.activities.fragment.ZelleFragment;
import com.banking.bankinglibrary.activities.fragment.LoginFragment;
import com.banking.bankinglibrary.activities.fragment.SessionFragment;
import com.banking.bankinglibrary.activities.fragment.LandingFragment;
import com.banking.bankinglibrary.adapters.NavigationTracker;
import com.banking.bankinglibrary.biocatch.BioCatchContext;
import com.banking.bankinglibrary.components.AppRatingManager;
import com.banking.bankinglibrary.components.errorhandler.ErrorStatus;
import com.banking.bankinglibrary.components.errorhandler.ErrorStatusContainer;
import com.banking.bankinglibrary.interfaces.NetworkEventListener;
import com.banking.bankinglibrary.model.JSON.LocalizationLabel;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.bankinglibrary.model.JSON.userConfiguration.BillPayConfiguration;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.model.request.beans.BaseInfoObj;
import com.banking.bankinglibrary.navigation.NavigationManager;
import com.banking.bankinglibrary.notifications.mais.MAISCoordinator;
import com.banking.bankinglibrary.notifications.ns.NSCoordinator;
import com.banking.bankinglibrary.services.LogoutService;
import com.banking.bankinglibrary.services.NetworkService;
import com.banking.bankinglibrary.utils.Utils;
import com.banking.core.commands.BioCatchCommands;
import com.banking.core.commands.Command;
import com.banking.core.commands.SessionManager;
import com.banking.core.models.response.BioCatchResponseModel;
import com.banking.core.models.response.ErrorResponse;
import com.google.android.material.snackbar.Snackbar;

import analytics.AnalyticsTracker;

import app.ApplicationProvider;

import biocatch.BioCatchManager;
import biocatch.BioCatchService;

import cache.CacheManager;

import callbacks.ActivityStartListener;
import callbacks.BackPressListener;
import callbacks.NavigationHost;

import config.ConfigRegistry;
import config.FIConfigRegistry;

import errors.ErrorStatusFactory;

import inflater.InflaterFactory;

import lifecycle.ServiceShutdown;

import locator.ServiceLocator;

import session.AppSession;

import startup.AppInitializer;

import state.ScreenState;

import java.util.Locale;
import java.util.UUID;

import helpers.CacheCleaner;
import helpers.DialogFactory;
import helpers.ThemeResolver;
import helpers.DeviceUtils;
import helpers.RequestTracker;
import helpers.PreferenceStore;

/**
 * Base fragment that routes backend requests, error dialogs, logout and session timeout handling.
 */
public class BaseBankingFragment extends BaseController implements View.OnClickListener, NetworkEventListener,
		BackPressListener {

	/**
	 * Deferred action code shared by all instances: 1001 (session timeout) or 1002 (logout
	 * redirect), set while the activity is unavailable. onResume runs it and then resets it to -1.
	 * Its default of 0 passes the > -1 test in onResume but matches no case.
	 */
	public static int pendingResumeAction;
	/**
	 * Id of the dialog on screen, recorded in onDialogShown so clearDialogState can remove it; -1
	 * means none.
	 */
	public static int pendingDialogId = -1;
	public ActivityStartListener activityListener;
	/**
	 * These two ids make createDialog build the local update or generic dialogs instead of a
	 * DialogFactory dialog.
	 */
	public final int appUpdateDialogId = 1005;
	public final int osUpdateDialogId = 1006;

	/**
	 * Request id this fragment listens on in AppSession, or -1 for none. It is re-registered on
	 * resume, unregistered in onDestroy and saved with instance state.
	 */
	public long listenerId = -1;

	/**
	 * Content of the next error dialog. It is created in restoreState, so the error helpers must
	 * only be called after onCreate has run.
	 */
	public ErrorStatusContainer errorStatus;

	public final DialogFactory dialogManager = DialogFactory.getInstance();
	/**
	 * Deferred notification, 1003 (restart hook) or 1004 (error screen), replayed in onResume and
	 * then reset to -1.
	 */
	public int pendingNotification;
	/**
	 * Holds a string resource id for the loading message. createDialog passes it to DialogFactory
	 * as the request id.
	 */
	public int currentRequestId;

	/**
	 * Every message posted here ends in handleTimeoutRedirect, which shows dialog 102.
	 * executeCommand, loadBaseInfoWithMessage and performLogout post an empty message to raise the
	 * loading dialog. The no-argument Handler binds to the looper of the thread that creates the
	 * fragment.
	 */
	public final Handler messageHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			handleTimeoutRedirect();
		}

	};

	public Intent loginIntent;
	public Intent pendingIntent;

	public SessionManager sessionManager;

	public Context appContext;

	public final RequestTracker requestTracker = RequestTracker.getInstance();

	/**
	 * Writes through to the AppSession singleton, so the flag is shared across the whole process.
	 */
	public static void setSessionActive(boolean sessionActive) {
		AppSession.getInstance().setLoggedIn(sessionActive);
	}

	/**
	 * Returns the shut-off switch of the current BillPayConfiguration; true means bill pay must
	 * not open.
	 */
	public static boolean isBillPayShutOff() {
		boolean shutOff = false;
		BillPayConfiguration config = ConfigRegistry.get(BillPayConfiguration.class);

		if (config.isShutOffSwitch()) {
			shutOff = true;
		}

		return shutOff;
	}

	public static boolean isLoggedIn() {
		return AppSession.getInstance().isLoggedIn();
	}

	/**
	 * Turns an ErrorResponse into a SYSTEM_ERROR entry and sends it down the same path as a
	 * backend error. A null response gives code "-1" with a fixed message; a response without a
	 * code keeps status -1.
	 */
	public final void handleSystemError(ErrorResponse error, String screenName) {
		String errorMsg;
		int status = -1;

		if (error == null) {
			errorMsg = "Response object was null";
		} else {
			if (error.getCode() != null) {
				status = error.getCode();
			}

			errorMsg = error.getMessage();

			if (!TextUtils.isEmpty(error.getLocalizedMessage())) {
				error.getLocalizedMessage();
			}
		}

		// The error is stored under the session's current request id; handleNetworkMessage reads
		// it back through msg.arg2.
		final int requestId = AppSession.getInstance().getRequestId();
		final ErrorDataContainer ed = new ErrorDataContainer();
		ed.setErrorType("SYSTEM_ERROR");
		ed.setErrorCode(String.valueOf(status));
		ed.setErrorMessage(errorMsg);

		AppSession.getInstance().putError(requestId, ed);

		final Message m = new Message();
		// arg1 2008 falls to the default branch of dispatchMessage, and handleNetworkMessage reads
		// the stored error in its 2008 case.
		m.arg1 = 2008;
		m.arg2 = requestId;

		dispatchMessage(m);
	}

	/**
	 * The loading id and request type are set before the command runs, because the loading dialog
	 * raised by the posted message is built from currentRequestId.
	 */
	public final void executeCommand(Command command, int loadingMessageId, int requestType) {
		setLoadingMessageId(loadingMessageId);
		AppSession.getInstance().setRequestType(requestType);
		command.execute();

		// kick off the loading message
		messageHandler.sendEmptyMessage(0);
	}

	public void relogin(boolean useDefaultAnimation) {
		restartWithXSell(useDefaultAnimation, false);
	}

	/**
	 * Opens XSellActivity only when cross-sell is enabled, the activity reports no session timeout
	 * and timeout is false; every other case logs out. The cast requires the host activity to be
	 * an IFSActivityController.
	 */
	public void restartWithXSell(boolean useDefaultAnimation, boolean timeout) {
		if (Utils.isXSellEnabled() && !((IFSActivityController) getActivity()).hasSessionTimedOut() && !timeout) {
			Intent intent = new Intent(getApplicationContext(), XSellActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("keyRestartGroup", true);
			startActivity(intent);

		} else {
			logout(useDefaultAnimation);
		}

	}

	/**
	 * The request goes out first. currentRequestId then takes the object's loading message id, so
	 * the dialog raised by the posted message shows that text.
	 */
	public final void loadBaseInfoWithMessage(BaseInfoObj obj) {
		sendBaseInfoRequest(obj);

		currentRequestId = obj.getLoadingStatusMessageId();

		// kick off the loading message
		messageHandler.sendEmptyMessage(0);
	}

	/**
	 * When backgndInit is true the request is sent with no loading dialog.
	 */
	public final void loadBaseInfo(final BaseInfoObj obj, final boolean backgndInit) {
		if (backgndInit)
			sendBaseInfoRequest(obj);
		else
			loadBaseInfoWithMessage(obj);
	}

	/**
	 * Action 101 relogs a logged-in user and fully logs out anyone else. Action 103 clears the
	 * action and retry ids so the same action does not fire twice.
	 */
	@Override
	public void onActionResult(int action) {
		if (action == 101) {
			if (isLoggedIn()) {
				relogin(false);
			} else {
				logoutWithRedirect();
			}
		} else if (action == 103) {
			resetErrorStatus();
		}
	}

	/**
	 * Chooses the behaviour-tracking context from the concrete screen type. The login screen gets
	 * a fresh random session id after a timeout, and the landing screen applies its own context
	 * only when non-null. Any other screen, when logged in, resets a non-null context to LANDING;
	 * for example, ZELLE becomes LANDING after leaving the Zelle screen.
	 */
	public final void updateBioCatchContext(boolean isSessionTimeout) {
		boolean isLoginFragment = this instanceof LoginFragment;
		boolean isZelleFragment = this instanceof ZelleFragment;
		boolean isLandingFragment = this instanceof LandingFragment;

		if (isLoginFragment) {
			// if resumed after a timeout, reset the session id
			if (isSessionTimeout) {
				BioCatchManager.INSTANCE.setSessionId(UUID.randomUUID().toString());
			}
			BioCatchManager.INSTANCE.setContext(BioCatchContext.LOGIN.getContextName());
		} else if (isZelleFragment) {
			BioCatchManager.INSTANCE.setContext(BioCatchContext.ZELLE.getContextName());
		} else if (isLandingFragment) {
			String bioCatchContext = ((LandingFragment) this).getBioCatchContext();
			if (bioCatchContext != null) {
				BioCatchManager.INSTANCE.setContext(bioCatchContext);
			}
		} else if (isLoggedIn() && BioCatchManager.INSTANCE.getContext() != null
				&& !BioCatchManager.INSTANCE.getContext().equals(BioCatchContext.LANDING.getContextName())) {
			BioCatchManager.INSTANCE.setContext(BioCatchContext.LANDING.getContextName());
		}
	}

	public void setPendingDialogId(final int pendingDialogId) {
		BaseBankingFragment.pendingDialogId = pendingDialogId;
	}

	public void setActivityListener(ActivityStartListener listener) {

		activityListener = listener;
	}

	public void setLoadingMessageId(int requestId) {
		currentRequestId = requestId;
	}

	/**
	 * A detached fragment also fails the instanceof test, so it too throws IllegalStateException.
	 */
	public IFSActivityController getIfsActivity() {
		if (getActivity() instanceof IFSActivityController) {
			return (IFSActivityController) getActivity();
		} else {
			throw new IllegalStateException("base activity of fragment is not a instance of IFSActivityController");
		}
	}

	/**
	 * True only for an HTTP 401 whose code is not the invalid-timestamp code and has no localized
	 * text. For example, a 401 whose code maps to a string resource "ER<code>" returns false and
	 * is shown as a normal error.
	 */
	public boolean isAuthError(ErrorDataContainer error) {

		boolean isAuthException = error != null && 401 == error.getHttpStatusCode();

		// If the error is not an auth exception then return the boolean value
		if (!isAuthException) {
			return isAuthException;
		}

		// An auth exception with an invalid time stamp is shown as a regular error
		if (!TextUtils.isEmpty(error.getErrorCode())) {
			if (error.getErrorCode().equals(getResources().getString(R.string.invalid_time_stamp_error_code))) {
				return false;
			}
		}

		// Auth errors with a message in localization.json are shown with that
		// message instead of being treated as an auth error.
		if (!TextUtils.isEmpty(getErrorText(error.getErrorCode()))) {
			return false;
		}

		return true;
	}

	/**
	 * Flushes collected data, then asks the policy service about bioCatchContext. The runnable
	 * runs only when the response is null or its action is "ALLOW", compared case-insensitively
	 * through a ROOT uppercase. A missing or other action shows the policy-denied error instead.
	 * onError also runs the runnable, so a failed check does not block the flow.
	 */
	public void validateBioCatch(final String bioCatchContext, final Runnable runnable) {

		BioCatchManager.INSTANCE.flush();
		BioCatchService.INSTANCE.checkPolicy(this.requireContext(), bioCatchContext, new BioCatchCommands.BioCatchResultCallback() {
			@Override
			public void onSuccess(BioCatchResponseModel bioCatchResponse) {

				if (bioCatchResponse != null && (bioCatchResponse.getPolicyAction() == null ||
						!bioCatchResponse.getPolicyAction().toUpperCase(Locale.ROOT).equals("ALLOW"))) {

					ErrorStatusFactory errorFactory = ServiceLocator.get(ErrorStatusFactory.class);
					ErrorStatus errorStatus = errorFactory.createPolicyDeniedStatus();

					IFSActivityController ifsActivityController = (IFSActivityController) getActivity();

					// With no host activity the error cannot be shown, so the screen is finished
					// instead.
					if (ifsActivityController != null) {
						ifsActivityController.showErrorStatus(errorStatus);
					} else {
						finish();
					}

				} else {
					complete();
				}
			}

			@Override
			public void onError(ErrorResponse error) {
				complete();
			}

			private void complete() {
				if (runnable != null) {
					runnable.run();
				}
			}
		});
	}

	/**
	 * The update button formats the store link string with this app's package name and opens it;
	 * both buttons clear the recorded dialog.
	 */
	public Dialog buildAppUpdateDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(DeviceUtils.getThemedContext(getActivity()));
		builder.setMessage(Utils.getLocalizedString(R.string.ER30045))
				.setTitle(Utils.getLocalizedString(R.string.AlertTitle_Sorry))
				.setPositiveButton(R.string.AlertButton_UPDATE, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						final String appPackageName = String.format(getResources().getString(R.string.google_play_store_link),
								getApplicationContext().getPackageName());
						Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri
								.parse(appPackageName));
						startActivity(intent);
						clearDialogState();
					}
				})
				.setNegativeButton(R.string.AlertButton_OK, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						clearDialogState();
					}

				});

		return builder.create();
	}

	/**
	 * Returns true when the launch may go ahead. Only the two bill pay screen ids are checked:
	 * when bill pay is shut off, it shows the error and returns false.
	 */
	public boolean isBillPayBlocked(Intent intent) {
		boolean result = false;
		int screenId = intent.getIntExtra("screenId", 0);
		if (screenId == R.drawable.icon_billpay || screenId == R.drawable.icons_bil_72_tab) {
			result = isBillPayShutOff();

			if (result)
				showErrorMessage(Utils.getLocalizedString(R.string.AlertMessage_BillNotPresent), R.string.AlertTitle_Sorry);
		}

		return !result;
	}

	/**
	 * Removes the current dialog first, then shows dialog 103, which createDialog builds from
	 * errorStatus.
	 */
	public final void dismissAndFinish() {
		clearDialogState();

		showDialog(103);
	}

	/**
	 * Tears down process-wide services, the session and cached navigation. dispatchMessage calls
	 * it for code 2005 after cancelling pending requests.
	 */
	public void shutdownServices() {
		ServiceShutdown.shutdownAll();
		AppSession.getInstance().reset();
		NSCoordinator.stop();
		MAISCoordinator.shutdown();
		CacheCleaner.clear();
		NavigationManager.INSTANCE.clear();
	}

	public final void showErrorDialog(final int messageId, int errorTitle) {
		final String errorMessage = Utils.getLocalizedString(messageId);
		showErrorMessage(errorMessage, errorTitle);
	}

	/**
	 * -1 means the error dialog carries no follow-up action and no retry.
	 */
	public void resetErrorStatus() {
		errorStatus.setActionId(-1);
		errorStatus.setRetryActionId(-1);
	}

	public final void showErrorDialogWithAction(final int messageId, int alertTitle, int actionFlag) {
		final String errorMessage = Utils.getLocalizedString(messageId);

		showErrorWithCode(errorMessage, alertTitle, actionFlag);
	}

	/**
	 * Acts only when the configuration reports the keyboard as not hidden, using the window's
	 * decor view token. onDialogShown calls it before a dialog appears.
	 */
	public void hideKeyboard() {
		if (getResources().getConfiguration().keyboardHidden == Configuration.KEYBOARDHIDDEN_NO) {
			InputMethodManager inputManager = (InputMethodManager) getSystemService(
					Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(getWindow().getDecorView()
					.getWindowToken(), 0);
		}

	}

	public void showResourceError(final int resourceId, int titleId, int statusCode, int retryActionId) {

		final String resourceMsg = Utils.getLocalizedString(resourceId);
		setErrorStatus(resourceMsg, titleId, statusCode, retryActionId);
	}

	/**
	 * The title goes through Utils.getLocalizedString, while showErrorWithCode and setErrorStatus
	 * read it straight from resources.
	 */
	public final void showErrorMessage(String errorMessage, int alertTitle) {
		errorStatus.setMessage(errorMessage);
		errorStatus.setTitleId(alertTitle);
		errorStatus.setTitle(Utils.getLocalizedString(alertTitle));
		resetErrorStatus();
		dismissAndFinish();
	}

	public final void showErrorWithCode(String errorMessage, int alertTitle, int actionFlag) {
		errorStatus.setMessage(errorMessage);
		errorStatus.setTitleId(alertTitle);
		errorStatus.setTitle(getResources().getString(alertTitle));
		errorStatus.setActionId(actionFlag);
		errorStatus.setRetryActionId(-1);
		dismissAndFinish();
	}

	/**
	 * The status argument becomes the dialog's action id, which onActionResult later receives.
	 */
	public void setErrorStatus(String errorMsg, int title, int status, int retry) {
		errorStatus.setMessage(errorMsg);
		errorStatus.setTitleId(title);
		errorStatus.setTitle(getResources().getString(title));
		errorStatus.setActionId(status);
		errorStatus.setRetryActionId(retry);
		dismissAndFinish();
	}

	/**
	 * The dialog is removed before the id is reset, otherwise removeDialog would get -1.
	 */
	@Override
	public void clearDialogState() {

		dialogManager.setListener(null);
		removeDialog(pendingDialogId);
		pendingDialogId = -1;
	}

	/**
	 * Only runs while attached; it wipes all WebView local storage for the app.
	 */
	public void clearWebStorage() {
		if (null != getActivity()) {
			// clear local storage stored html5 and flash cookies
			final WebStorage webStorageInstance = WebStorage.getInstance();
			webStorageInstance.deleteAllData();
		}
	}

	/**
	 * createDialog uses this dialog for the OS-update code (id 1006).
	 */
	public Dialog buildGenericErrorDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(DeviceUtils.getThemedContext(getActivity()));
		builder.setMessage(Utils.getLocalizedString(R.string.ER30046))
				.setTitle(Utils.getLocalizedString(R.string.AlertTitle_Sorry))
				.setPositiveButton(R.string.AlertButton_OK, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						clearDialogState();
					}

				});

		return builder.create();
	}

	/**
	 * show snackbar with view based on resource id
	 *
	 * @param resId string resource of the snackbar text
	 */
	public void showSnackbarFromResource(int resId) {
		showSnackbar(getString(resId));
	}

	/**
	 * Runs for every messageHandler message: clears the current dialog and shows dialog 102, which
	 * DialogFactory builds with currentRequestId.
	 */
	public void handleTimeoutRedirect() {
		clearDialogState();
		showDialog(102);
	}

	public void retryAndNavigate() {

		handleRestart(true);
	}

	/**
	 * While the activity is unavailable, the hook is parked as 1003 and called from onResume.
	 */
	public void handleRestart(boolean clearDialogs) {
		if (clearDialogs) {
			clearDialogState();
		}

		if (isActivityUnavailable()) {
			pendingNotification = 1003;

		} else {
			onNoPendingNotification();
		}
	}

	@Override
	public void onBeforeExit() {
		// Subclasses may override this to destroy view based resources prior to
		// exit.
	}

	/**
	 * Does nothing before the view exists or after it is destroyed.
	 */
	public void showSnackbar(String text) {
		View view = getView();
		if (view != null) {
			Snackbar.make(view, text, Snackbar.LENGTH_SHORT)
					.show();
		}

	}

	/**
	 * Order matters: the request is stored and this fragment is registered as its listener before
	 * the service starts. The service gets only the request id in its intent. The tracker is
	 * cleared first so counts from earlier requests do not carry over.
	 */
	public final void sendBaseInfoRequest(final BaseInfoObj obj) {
		onRequestStarting();
		requestTracker.clearCompleted();
		requestTracker.resetCounters();

		final AppSession session = AppSession.getInstance();
		listenerId = obj.getRequestId();

		session.setRequestType(obj.getRequestType());
		session.putRequest(obj, obj.getRequestId());
		session.registerListener(listenerId, this);

		final Intent i = new Intent(appContext, NetworkService.class);
		i.putExtra("requestId", obj.getRequestId());
		appContext.startService(i);
	}

	/**
	 * When the mobile app is required, loginIntent is prepared, and restartSession then prefers it
	 * over every other login intent.
	 */
	public void handleSessionStart() {

		boolean requiresMobileApp = AppSession.getInstance().isMobileAppRequired();

		if (requiresMobileApp) {
			loginIntent = new Intent(appContext, LoginActivity.class);
			loginIntent.putExtra("mobileAppRequired", true);
			loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}

		dismissProgress();
		logoutWithRedirect();
	}

	/**
	 * Maps a network status code into errorStatus and always ends in showErrorAndRecover. Codes
	 * 2004, 2016 and 2999 share one generic message. For an unlisted code errorStatus is left as
	 * it was, so the last message is shown again.
	 */
	public void handleNetworkMessage(Message msg) {

		int statusCode = msg.arg1;

		switch (statusCode) {

		case 2007:

			errorStatus.setMessage(Utils.getLocalizedString(R.string.AlertMessage_NetworkErrorInternet));
			errorStatus.setTitleId(R.string.AlertTitle_Sorry);
			break;

		case 2004:

			errorStatus.setMessage(Utils.getLocalizedString(R.string.Network_Error));
			errorStatus.setTitleId(R.string.AlertTitle_BackendServerError);
			break;

		case 2016:

			errorStatus.setMessage(Utils.getLocalizedString(R.string.Network_Error));
			errorStatus.setTitleId(R.string.AlertTitle_BackendServerError);
			break;

		case 2999:

			errorStatus.setMessage(Utils.getLocalizedString(R.string.Network_Error));
			errorStatus.setTitleId(R.string.AlertTitle_BackendServerError);
			break;

		case 2010:

			errorStatus.setMessage(Utils.getLocalizedString(R.string.AlertMessage_UnknownHostException));
			errorStatus.setTitleId(R.string.AlertTitle_Sorry);
			break;

		// Only titleId is set below; showErrorAndRecover turns it into the displayed title.
		case 2008:

			final ErrorDataContainer errorData = AppSession.getInstance().getError(msg.arg2);

			if (errorData != null) {

				// Auth errors start the session-timeout flow with type 2, yet still reach
				// showErrorAndRecover after the switch.
				if (isAuthError(errorData)) {
					handleSessionTimeout(2);

				} else if (!TextUtils.isEmpty(errorData.getErrorCode())) {

					errorStatus.setTitleId(R.string.AlertTitle_Sorry);

					// The code is checked against fixed error codes first; the localized text
					// applies only when none matches.
					String errorMsg = getErrorText(errorData.getErrorCode());

					if (errorData.getErrorCode().equals(Utils.getLocalizedString(R.string.maintenance_message_error_code))) {
						errorStatus.setMessage(Utils.getLocalizedString(R.string.MAINTENANCE_27119));
					} else if (errorData.getErrorCode().equals(Utils.getLocalizedString(R.string.invalid_password_change_error))
							|| errorData.getErrorCode().equals(Utils.getLocalizedString(R.string.invalid_params_error))) {
						errorStatus.setMessage(Utils.getLocalizedString(R.string.change_password_generic_error));
					} else if (errorData.getErrorCode().equals(Utils.getLocalizedString(R.string.invalid_time_stamp_error_code))) {
						errorStatus.setMessage(Utils.getLocalizedString(R.string.Invalid_time_stamp));
						errorStatus.setTimeStampError(true);
					} else if (!TextUtils.isEmpty(errorMsg)) {
						errorStatus.setMessage(errorMsg);

						// Tagging the app or OS update code makes showErrorAndRecover show dialog
						// 1005 or 1006 instead of 103.
						if (errorData.getErrorCode().equals(Utils.getLocalizedString(R.string.app_update_error_code))) {
							errorStatus.setErrorCode(Utils.getLocalizedString(R.string.app_update_error_code));
						} else if (errorData.getErrorCode().equals(Utils.getLocalizedString(R.string.os_update_error_code))) {
							errorStatus.setErrorCode(Utils.getLocalizedString(R.string.os_update_error_code));
						}
					} else if (errorData.getErrorType().equalsIgnoreCase("USER_ERROR")
							|| Utils.isUserErrorCode(errorData.getErrorCode())) {
						errorStatus.setMessage(errorData.getErrorMessage());
					} else {
						errorStatus.setTitleId(R.string.AlertTitle_BackendServerError);
						errorStatus.setMessage(Utils.getLocalizedString(R.string.AlertMessage_BackendServerError));
					}
				}

			} else {
				errorStatus.setTitleId(R.string.AlertTitle_BackendServerError);
				errorStatus.setMessage(Utils.getLocalizedString(R.string.AlertMessage_BackendServerError));
			}
			break;

		default:
			break;
		}

		showErrorAndRecover(errorStatus.getMessage(), errorStatus.getTitleId());
	}

	public DialogFactory getDialogManager() {
		return dialogManager;
	}

	/**
	 * Looks in localization.json first, then for a string resource named "ER" plus the code, for
	 * example "ER30045" for code "30045". Returns an empty string when neither exists or the
	 * fragment is detached.
	 */
	public String getErrorText(String errorCode) {
		String errorString;

		// Check whether the error code is available for the
		// localization.json file.
		final LocalizationLabel localLabel = Utils.getLocalizationLabel(errorCode);

		if (localLabel != null) {
			errorString = localLabel.getString();
		} else {
			int resid = 0;
			if (getActivity() != null) {

				resid = getResources().getIdentifier("ER" + errorCode, "string", getActivity().getPackageName());

			}

			if (resid != 0) {
				errorString = getString(resid);
			} else {
				errorString = "";
			}

		}
		return errorString;

	}

	/**
	 * When the factory is enabled, returns a clone bound to the activity that inflates through
	 * InflaterFactory; otherwise returns the inflater unchanged.
	 */
	public LayoutInflater wrapLayoutInflater(LayoutInflater original) {

		if (IFSActivityController.isInflaterFactoryEnabled()) {
			LayoutInflater wrappedInflater = original.cloneInContext(getActivity());
			wrappedInflater.setFactory(new InflaterFactory());
			return wrappedInflater;
		} else {
			return original;
		}

	}

	public int getCurrentRequestId() {
		return currentRequestId;
	}

	/**
	 * Subclasses return false to stop navigateToErrorScreen from showing dialog 103.
	 */
	public boolean canRetry() {
		return true;
	}

	public void logout(boolean useDefaultTransition) {
		performLogout(useDefaultTransition, true);
	}

	/**
	 * Always starts LogoutService. With the non-default transition, it also shows the loading
	 * dialog and registers under the logout listener id so the result returns here. The logout
	 * message is set only for a user logout; otherwise the last loading id is reused.
	 */
	public void performLogout(boolean useDefaultTransition, boolean userLogout) {

		Intent i = new Intent(appContext, LogoutService.class);
		startBackgroundService(i);
		PreferenceStore.putInt("currentSelectedMenuId", R.drawable.icon_log);

		if (!useDefaultTransition) {

			if (userLogout) {
				setLoadingMessageId(R.string.Loading_Logout_Message);
			}

			messageHandler.sendEmptyMessage(0);
			// 21112 is the listener id of the logout request
			AppSession.getInstance().registerListener(21112L, this);
		}
	}

	/**
	 * Always consumes back: a logged-in user sees dialog 101, anyone else is logged out and
	 * redirected.
	 */
	@Override
	public boolean handleBackPressed() {

		if (isLoggedIn()) {
			showDialog(101);
		} else {
			logoutWithRedirect();
		}

		return true;
	}

	/**
	 * Chooses in order: park as 1004 while the activity is unavailable, dialog 1005 for the
	 * app-update code, dialog 1006 for the OS-update code, and otherwise dialog 103 through
	 * navigateToErrorScreen.
	 */
	public void showErrorAndRecover(String errorMsg, int title) {

		errorStatus.setMessage(errorMsg);
		errorStatus.setTitleId(title);
		errorStatus.setTitle(Utils.getLocalizedString(title));

		clearDialogState();

		final ErrorDataContainer ede = new ErrorDataContainer();
		ede.setErrorCode(errorStatus.getErrorCode());

		if (isActivityUnavailable()) {
			pendingNotification = 1004;

		} else if (errorStatus.getErrorCode() != null && errorStatus.getErrorCode().equals(getResources().getString(R.string.app_update_error_code))) {

			showDialog(appUpdateDialogId);
		} else if (errorStatus.getErrorCode() != null && errorStatus.getErrorCode().equals(getResources().getString(R.string.os_update_error_code))) {

			showDialog(osUpdateDialogId);
		} else {

			navigateToErrorScreen();
		}
	}

	/**
	 * True when the fragment is detached or the host activity reports it is in the background.
	 */
	public boolean isActivityUnavailable() {
		if (getActivity() == null) {
			return true;
		}
		IFSActivityController activityFragment = (IFSActivityController) getActivity();

		return activityFragment == null ? true : activityFragment.isInBackground();
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Will handle any session timeouts and send the user to the login page.
	 *
	 * @param type session timeout type
	 */
	@Override
	public boolean handleSessionTimeout(int type) {

		// Parked as 1001 so onResume runs it when the user returns.
		if (isActivityUnavailable()) {
			pendingResumeAction = 1001;

		} else {

			final AppSession appSession = AppSession.getInstance();
			boolean isLoggedIn = appSession.isLoggedIn();

			// Runs only for a logged-in user, a pending login or a forced logout. The cached
			// intent is used by restartSession when loginIntent is null.
			if (isLoggedIn || SessionFragment.isLoginPending() || PreferenceStore.getBoolean("FORCE_LOGOUT")) {
				// cache the intent for a reset
				pendingIntent = new Intent(appContext, LoginActivity.class);
				pendingIntent.putExtra("timeout", true);
				pendingIntent.putExtra("keyRestartGroup", true);
				pendingIntent.putExtra("KEY_SESSION_TIMEOUT_TYPE", type);
				pendingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				// With timeout true, restartWithXSell always logs out with the default transition,
				// so no loading dialog is shown before the redirect.
				if (isLoggedIn) {
					restartWithXSell(true, true);
				}

				logoutWithRedirect();
			}
		}

		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Fall back to the bundle passed with the launching intent
		if (getIntent().getBundleExtra("myBundle") != null && savedInstanceState == null){
			savedInstanceState = getIntent().getBundleExtra("myBundle");
		}
		super.onCreate(savedInstanceState);

		// appContext must be set before restoreState, which passes it to Utils.initialize.
		appContext = getApplicationContext();
		sessionManager = ServiceLocator.get(SessionManager.class);

		final int theme_id = ThemeResolver.getThemeId(ApplicationProvider.getContext());
		Utils.applyTheme(this.getWindow(), theme_id);

		if (DeviceUtils.isFullScreenEnabled()) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}

		restoreState(savedInstanceState);
		setActivityListener((IFSActivityController) getActivity());
		AnalyticsTracker.attach(requireActivity());
	}

	/**
	 * Keys match onSaveInstanceState. A missing or null errorData still yields a fresh container,
	 * so errorStatus is never null afterwards.
	 */
	public final void restoreState(Bundle savedInstanceState) {
		Utils.initialize(appContext);

		if (savedInstanceState != null) {
			// uninitialised values if the app was terminated
			currentRequestId = savedInstanceState.getInt("CurrentRequestId");
			listenerId = savedInstanceState.getLong("CurrentListenerId");
			pendingNotification = savedInstanceState.getInt("CurrentPendingNotification");

			if (savedInstanceState.containsKey("errorData")) {
				errorStatus = savedInstanceState.getParcelable("errorData");
			}
			if (errorStatus == null) {
				errorStatus = new ErrorStatusContainer();
			}

		} else {
			listenerId = -1;
			currentRequestId = 0;
			errorStatus = new ErrorStatusContainer();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Detaches this fragment from its request so results are no longer delivered to it.
		AppSession.getInstance().unregisterListener(listenerId);
		AnalyticsTracker.detach();
	}

	@Override
	public void onResume() {
		// Runs first because it can set pendingResumeAction to 1001 when the activity timed out,
		// so the timeout is handled on this same resume.
		refreshSessionState();
		// A resume action wins: when both are set, only the action runs, and the notification is
		// dropped by the reset below. For example, with 1002 and 1004 set, only logoutWithRedirect
		// runs.
		if (pendingResumeAction > -1) {
			switch (pendingResumeAction) {
			case 1002:
				logoutWithRedirect();
				break;
			case 1001:
				handlePendingSessionTimeout();
				break;
			}

		} else if (pendingNotification > -1) {

			switch (pendingNotification) {
			case 1003:
				onNoPendingNotification();
				break;
			case 1004:
				navigateToErrorScreen();
				break;
			}
		}

		pendingNotification = -1;
		pendingResumeAction = -1;

		super.onResume();
	}

	/**
	 * Re-attaches to a still-running logout request and to this fragment's own request, then
	 * re-syncs the tracking context. The cast requires an IFSActivityController host.
	 */
	public final void refreshSessionState() {
		final AppSession session = AppSession.getInstance();

		// re-attach to a logout request that is still running
		if (session.isRequestPending(21112L)) {
			session.registerListener(21112L, this);
		}

		if (listenerId != -1L) {
			session.registerListener(listenerId, this);
		}

		dialogManager.setListener(this);

		boolean sessionTimedOut = ((IFSActivityController) getActivity()).hasSessionTimedOut();
		if (sessionTimedOut) {
			pendingResumeAction = 1001;
		}
		updateBioCatchContext(sessionTimedOut);
	}

	/**
	 * Saves the fields that restoreState reads back on re-creation.
	 */
	@Override
	public void onSaveInstanceState(Bundle icicle) {
		icicle.putInt("CurrentRequestId", currentRequestId);
		icicle.putLong("CurrentListenerId", listenerId);
		icicle.putInt("CurrentPendingNotification", pendingNotification);
		icicle.putParcelable("errorData", errorStatus);
		super.onSaveInstanceState(icicle);
	}

	/**
	 * Counts a launch for the rating prompt only when the FI configuration enables app ratings.
	 */
	@Override
	public void onStop() {
		super.onStop();

		FISpecificConfiguration fiConfiguration = FIConfigRegistry.get(FISpecificConfiguration.class);
		if (fiConfiguration.getAppRatings().isEnabled()) {
			AppRatingManager.getInstance(appContext).trackLaunch();
		}
	}

	/**
	 * Ids 1005 and 1006 get local dialogs. Every other id is built by DialogFactory from
	 * errorStatus and currentRequestId, with this fragment set as its listener.
	 */
	@Override
	public Dialog createDialog(int id) {
		if (id == appUpdateDialogId) {
			return buildAppUpdateDialog();
		} else if (id == osUpdateDialogId) {
			return buildGenericErrorDialog();
		}
		dialogManager.setListener(this);
		return dialogManager.createDialog(id, errorStatus.getTitle(), errorStatus.getMessage(), currentRequestId,
				errorStatus.getActionId(), errorStatus.getRetryActionId(), errorStatus.isTimeStampError(), getActivity());
	}

	/**
	 * 2002 restarts through handleRestart; 2005 cancels requests, shuts services down and logs out
	 * if logged in; every other code becomes an error dialog.
	 */
	@Override
	public void dispatchMessage(Message msg) {
		switch (msg.arg1) {

		case 2002:
			retryAndNavigate();
			break;

		case 2005:

			cancelPendingRequests();
			shutdownServices();

			if (isLoggedIn()) {
				logoutWithRedirect();
			}
			break;

		default:
			handleNetworkMessage(msg);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only back presses on a NavigationHost are handled here. On an unlocked root screen it
		// asks with dialog 101. Other screens, except login and check image, exit, opening the
		// IntentFactory intent first for a logged-out user; everything else falls to super.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

			if (getActivity() instanceof NavigationHost) {
				final NavigationHost host = (NavigationHost) getActivity();

				if (host.isRootScreen() && !ScreenState.isLocked()) {
					showDialog(101);
					return true;

				} else if (!(this instanceof LoginFragment) &&
						!(this instanceof CheckImageDisplayFragment)) {

					onBeforeExit();
					if (!AppSession.getInstance().isLoggedIn()) {
						final Intent intent = IntentFactory.createIntent(appContext);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
					}

					finish();
					return true;
				}
			}

		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * A blocked bill pay launch returns true as handled, without starting anything.
	 */
	@Override
	public boolean launchIntent(Intent intent) {
		if (isBillPayBlocked(intent)) {
			return super.launchIntent(intent);
		}
		return true;
	}

	public void onRequestStarting() {
		// NO-OP
	}

	public void logoutWithRedirect() {

		performLogoutCleanup(true);
	}

	/**
	 * Local state is cleared before any redirect. While the activity is unavailable the redirect
	 * is parked as 1002, and onResume then calls logoutWithRedirect, which runs this cleanup
	 * again.
	 */
	public void performLogoutCleanup(boolean redirectToLogin) {

		if (getActivity() != null) {
			AppInitializer.reset(getActivity().getApplication());
		}

		Utils.setStatsEnabled(false);
		CacheManager.setEnabled(false);
		clearCookies();
		clearWebStorage();
		AppSession.getInstance().setLoggedIn(false);
		sessionManager.clear();

		if (isActivityUnavailable()) {
			pendingResumeAction = 1002;
		} else if (redirectToLogin) {
			restartSession();
		}
		AnalyticsTracker.trackLogout(getActivity());
		// The user id is read before the next line blanks it, so analytics receives the outgoing
		// user.
		AnalyticsTracker.setUserId(AppSession.getInstance().getUserId());
		AppSession.getInstance().setUserId("");
		AnalyticsTracker.setLoginState(AppSession.getInstance().getLoginState());
		AppSession.getInstance().setAutoLogin(false);
		AnalyticsTracker.setMobileAppRequired(AppSession.getInstance().isMobileAppRequired());

	}

	public void onNoPendingNotification() {
		// NO-OP
	}

	/**
	 * The listener hooks run even when the fragment is detached and the launch is skipped.
	 */
	@Override
	public void startActivity(Intent i) {

		if (activityListener != null) {
			activityListener.onBeforeActivityStart();
		}

		// check if this fragment is attached to the activity to prevent npe
		if (getActivity() != null) {
			super.startActivity(i);
		}

		if (activityListener != null) {
			activityListener.onAfterActivityStart();
		}
	}

	@Override
	public void onDialogShown(int id, Dialog dialog) {
		super.onDialogShown(id, dialog);
		// Recording the id lets clearDialogState remove this dialog later.
		pendingDialogId = id;
		dialogManager.setListener(this);
		hideKeyboard();

		dialog.setOnKeyListener(new Dialog.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Menu and search keys are consumed so they cannot act while the dialog is up.
				if (keyCode == KeyEvent.KEYCODE_MENU) {
					return true; // Pretend we processed it
				} else if (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {
					return true; // Pretend we processed it
				}
				return false; // Any other keys are not consumed
			}
		});
	}

	public void navigateToErrorScreen() {
		if (canRetry()) {
			showDialog(103);
		}
	}

	/**
	 * Intent priority: loginIntent, then a default cleared-top login intent when no pendingIntent
	 * exists, then pendingIntent from the session timeout. Afterwards it clears the navigation
	 * selection and stores the logout screen id.
	 */
	public void restartSession() {
		clearDialogState();
		requestTracker.stop();
		onBeforeExit();

		if (loginIntent != null) {
			startActivity(loginIntent);
		} else if (pendingIntent == null) {
			Intent intent = new Intent(appContext, LoginActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("keyRestartGroup", true);
			startActivity(intent);

		} else {
			startActivity(pendingIntent);
		}

		NavigationTracker.setSelectedPosition(-1);

		PreferenceStore.saveInt("screenId", R.drawable.icon_log);
	}

	public void clearCookies() {

		if (getActivity() != null) {
			// createInstance must come before CookieSyncManager.getInstance, which throws without
			// it; sync pushes the removal to storage.
			CookieSyncManager.createInstance(getActivity());
			CookieManager.getInstance().removeAllCookie();
			CookieSyncManager.getInstance().sync();
		}
	}

}
