/*
 * Keeps one process-wide java.net CookieManager that accepts all cookies and, outside SDK mode or
 * when a resource flag allows it, becomes the JVM default cookie handler. applyCookieHeaders feeds
 * it from response headers and also saves a session id into the shared user model, while the
 * request classes read the cookies, that session id and a credential header back out. The cookie
 * store and the user model are the shared state; the cookie methods are instance methods, so they
 * run only after getInstance has set the accept-all policy.
 */
package com.beltera.mcs.http;

import android.content.Context;
import android.util.Base64;

import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.utils.CryptoHelper;
import com.beltera.mcs.utils.InstallationId;
import com.beltera.mcs.utils.OnDotAppUtils;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpCookie;
import java.util.List;
import java.util.Map;

public class SessionCookieManager {

    private static final CookieManager cookieManager = new CookieManager();

    private SessionCookieManager() {
    }

    private static SessionCookieManager instance = null;

    public static SessionCookieManager getInstance() {
        if (null == instance) {
            instance = new SessionCookieManager();
            cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
            // Outside SDK mode the manager always becomes the default handler; in SDK mode only
            // when the boolean resource is true, otherwise the existing default is left in place.
            if (!OnDotAppUtils.isRunningAsSdk() || (OnDotAppUtils.isRunningAsSdk() && MCSApplicationInstance.getAppContext().getResources().getBoolean(R.bool.app_set_sdk_cookie_manager_as_default))) {
                CookieHandler.setDefault(cookieManager);
            }
        }
        return instance;
    }

    public List<HttpCookie> getSessionCookies() {
        // Returns null, not an empty list, when no cookies are stored, so callers must null-check.
        return (!cookieManager.getCookieStore().getCookies().isEmpty() ? cookieManager.getCookieStore().getCookies() : null);
    }

    public void applyCookieHeaders(Map<String, String> headers, Context context) {
        if (null != headers) {
            for (Map.Entry<String, String> me : headers.entrySet()) {
                String responseHeader = me.getKey();
                String cookieHeader = me.getValue();
                // Header names are compared ignoring case; a matching non-null value is saved as
                // the session id, replacing any earlier one.
                if (null != cookieHeader && responseHeader.equalsIgnoreCase(StringDecoder.decode("", 44))) {
                    saveSessionId(cookieHeader, context);
                }
                if (StringDecoder.decode("", -28).equalsIgnoreCase(responseHeader)) {
                    // Only the first cookie parsed from each matching header is stored, under a
                    // null URI; HttpCookie.parse throws on a malformed value and the exception
                    // reaches the caller.
                    cookieManager.getCookieStore().add(null, HttpCookie.parse(me.getValue()).get(0));
                }
            }
        }
    }

    public static String getSessionId(Context context) {
        return MCSUserModel.getSharedInstance(context).getOndotSessionId();
    }

    public String buildAuthHeader(Context context) {
        String user = context.getString(R.string.app_authHeadersKey);
        String password = context.getString(R.string.app_authHeadersValue);
        // Both resource strings are keys that CryptoHelper.lookupSecret resolves to the actual
        // credentials.
        user = CryptoHelper.lookupSecret(user, context, true);
        password = CryptoHelper.lookupSecret(password, context, true);
        // If either credential resolves to null or empty, the empty string is returned, which
        // CookieBytesRequest treats as "send no auth header".
        if (user != null && user.length() != 0
                && password != null && password.length() != 0) {
            StringBuilder b = new StringBuilder();
            b.append(StringDecoder.decode("", -17));

            StringBuilder tp = new StringBuilder();
            tp.append(user).append("").append(password);

            // NO_WRAP keeps the encoded value on one line, as a header value must be; the bytes
            // use the platform default charset.
            b.append(Base64.encodeToString(tp.toString().getBytes(), Base64.NO_WRAP));
            return b.toString();
        }
        return "";
    }

    /**
     * Writes through to the shared user model, which getSessionId reads back for later requests.
     */
    public static void saveSessionId(String value, Context context) {
        MCSUserModel.getSharedInstance(context).setOndotSessionId(value);
    }

    /** The time after which the session is dropped: nothing reads one, so none is kept. */
    public static void setKillTime(String killTime, Context context) {
    }

    /** The key that push messages name this device's subscriber with: the installation id. */
    public static String getSubscriberKey(Context context) {
        return new InstallationId(context).getUuid().toString();
    }
}
