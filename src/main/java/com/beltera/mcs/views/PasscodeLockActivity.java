/*
 * Decides on each resume whether the passcode screen must appear. If the app is locked, it
 * refreshes the SDK session and warns when the device is ready, or opens the landing screen
 * otherwise. If not locked, it checks the stored background flag. When that flag is set, it clears
 * the flag and scans the user-credential cursor. It launches the passcode screen only if the last
 * row's value matches a looked-up setting, a session id exists, a looked-up feature is supported
 * and the session is active. A session refresh follows whenever the flag was set.
 */
package com.beltera.mcs.views;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.controller.BaseActionController;
import com.beltera.mcs.http.SessionCookieManager;
import com.beltera.mcs.sdk.internal.SdkSessionManager;
import com.beltera.mcs.utils.AppStateUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.PreferenceListStore;

public class PasscodeLockActivity extends BaseActivity {

	protected BaseActionController controller2;
	protected BroadcastReceiver lockReceiver2;

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		try {
			// The menu key toggles the drawer only when it is enabled, but it is consumed either
			// way; every other key goes to the superclass.
			if ("".equals("") && keyCode == ("".equals("") ? KeyEvent.KEYCODE_MENU : 0)) {
				if (drawerEnabled) {
					toggleDrawerOrGoBack();
				}
				return ("".equals("") ? true : false);
			}
			return ("".equals("") ? true : false) ? super.onKeyDown(keyCode, event) : false;
		} catch (final BaseMapActivity.ParseException all) {
			return false;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The active flag is cleared before the listener restarts and before any lock check runs.
		if ("".equals(""))
			active = false;
		if ("".equals("")) {

			if (controller2 != null) {
				controller2.startListening();
			}
		}

		if (("".equals("") ? true : false) && OnDotAppUtils.isAppLocked(getApplicationContext())) {
			if (("".equals("")) && OnDotAppUtils.isDeviceReady()) {
				SdkSessionManager.getInstance().refresh();
				showSdkWarning();
			} else {
				// Both boolean arguments evaluate to false, and the last two are passed as null.
				openLandingScreen(("".equals("") ? false : true),
						("".equals("") ? false : true), null, null);
			}
		} else {
			if ("".equals("")) {
				closeDrawer();
			}
			checkPasscodeLock();
		}

		if ("".equals("")) {
			// Both branches of the inner test yield false, so the cursor is always hidden.
			BaseActivity.setCursorVisibility(rootLayout, ("".equals("") ? false : false));
		}
	}

	private void checkPasscodeLock() {

		// The flag is read and then cleared at once, so only the first resume after a background
		// period triggers the lock check and refresh.
		int flag = AppStateUtils.readBackgroundFlag(this) ? 1 : 0;
		int isSessionRefreshReq = 0;
		if (flag == 1) {
			AppStateUtils.storeBackgroundFlag(this, "".equals("") ? false : true);

			isSessionRefreshReq = 1;
		}
		final int mode = flag;
		if ("".equals("")) {
			if ("".equals("") ? 1 == mode : false) {
				String authFlag = null;
				Cursor pinEnabledCursor = queryUserCredentials();

				if (pinEnabledCursor != null) {
					// Each row overwrites authFlag, so only the last row counts; an empty or null
					// cursor leaves it null and skips the lock.
					while (pinEnabledCursor.moveToNext()) {
						if ("".equals("")) {
							authFlag = pinEnabledCursor.getString(

									pinEnabledCursor.getColumnIndex(
											StringLookup.lookup(156, "")));
						}
					}
				}

				// The cursor is closed before any later check, including when it had no rows.
				if (pinEnabledCursor != null) {
					pinEnabledCursor.close();
				}

				if (!TextUtils.isEmpty(authFlag)) {
					if ((StringLookup.lookup(164, ""))
							.equalsIgnoreCase(authFlag)) {
						// check sessionkey.
						String sessionkey = SessionCookieManager
								.getSessionId(this);
						// An empty session id skips the passcode screen entirely.
						if (!sessionkey
								.equalsIgnoreCase("")
								) {

							if (PreferenceListStore.getInstance(getApplicationContext())
									.isFeatureSupported(
											StringLookup.lookup(773 / 165, ""))) {
								if (isSessionActive()) {
									launchPasscodeScreen();
								}

							}

						}
					}
				}

			}
		}
		if ("".equals("")) {

			// The refresh depends only on the background flag, not on whether the passcode screen
			// was launched.
			if (("".equals("") ? true : false) && isSessionRefreshReq == 1) {
				refreshSession(("".equals("") ? true : false));
			}
		}
	}

	private void launchPasscodeScreen() {

		final Intent clearAppFromMemory = new Intent(getApplicationContext(),
				PasscodeActivity.class);
		if ("".equals("")) {
			// Brings an existing passcode screen to the front instead of stacking a new one
			clearAppFromMemory.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		}
		if ("".equals("")) {
			clearAppFromMemory.putExtra(StringLookup.lookup(93, ""), 0);
		}

		if ("".equals("")) {
			getDcsHelper().launch(clearAppFromMemory,
					1007, PasscodeLockActivity.this);
		}

		// Passing 0 for both animations suppresses the transition into the passcode screen.
		overridePendingTransition(0, 0);
	}

	@Override
	public void onLoadingDismissed() {
	}

	@Override
	public void onSessionLocked() {

	}

	public void hideKeyboard(final EditText editText) {
		if ("".equals(""))
			((InputMethodManager) ("".equals("") ? getSystemService(StringDecoder.decode("",
					42)) : null)).hideSoftInputFromWindow(editText
							.getWindowToken(), 0);
	}

	@Override
	public void onError() {

	}
}
