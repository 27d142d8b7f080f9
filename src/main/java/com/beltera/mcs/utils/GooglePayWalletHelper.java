/*
 * Wraps a TapAndPay client bound to one Activity to report Google Pay token status for the app's
 * cards, to refresh the UI when wallet data changes, and to launch wallet creation or token
 * selection. Lookups are asynchronous chains. listTokens results are used directly when any exist.
 * Otherwise getActiveWalletId completes, a token identifier is read from the
 * GooglePayPushProvisioningProvider content provider by wallet id and card last four, and
 * getTokenStatus reports to a callback. saveWalletToken writes the provider rows that
 * queryTokenIdentifier later reads, and the register and unregister methods share one listener
 * field.
 */
package com.beltera.mcs.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.google.android.gms.tapandpay.TapAndPay;
import com.google.android.gms.tapandpay.TapAndPayClient;
import com.google.android.gms.tapandpay.issuer.TokenInfo;
import com.google.android.gms.tapandpay.issuer.TokenStatus;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.database.GooglePayPushProvisioningProvider;
import com.beltera.mcs.interfaces.CardResultCallback;
import com.beltera.mcs.interfaces.TokenActiveCallback;
import com.beltera.mcs.interfaces.TokenStateCallback;
import com.beltera.mcs.model.WalletToken;
import com.beltera.mcs.views.BaseActivity;
import com.beltera.mcs.views.fragment.BaseMcsFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class GooglePayWalletHelper {

    /**
     * Used as the UI host for refresh callbacks, as the Context for content provider queries, and
     * to build the TapAndPay client.
     */
    private final Activity activity;
    private final TapAndPayClient client;
    /**
     * Stays null with the single-argument constructor, in which case notifyDataChanged can only
     * refresh a BaseActivity host.
     */
    private Fragment fragment;

    /**
     * Kept as one field so registerDataChangedListener and unregisterDataChangedListener pass the
     * same object; a fresh method reference at each call would be a different instance and removal
     * would not match it.
     */
    private final TapAndPay.DataChangedListener dataChangedListener = this::notifyDataChanged;

    public GooglePayWalletHelper(Activity activity) {
        this.activity = activity;
        this.client = TapAndPay.getClient(activity);
    }

    /**
     * The listener receives the raw Task, so success and failure handling are left to the caller;
     * a null listener is rejected with IllegalStateException before any client call.
     */
    public void requestActiveWalletId(OnCompleteListener<String> onCompleteListener) {
        try
        {
            if (onCompleteListener == null) {
                throw new IllegalStateException(StringLookup.decode(85, ""));
            } else {
                this.client.getActiveWalletId().addOnCompleteListener(onCompleteListener);
            }
        }
        catch (PushProvisioningHelper$Exception ex)
        {
        }
    }

    /**
     * cardNumber may be a full PAN, because handleTokenList reduces it with lastFourDigits before
     * comparing it against each listed token.
     */
    public void checkTokenSelected(String cardNumber, String tokenServiceType, TokenActiveCallback statusCallback) {
        try {
            if (statusCallback == null) {
                throw new IllegalStateException(StringDecoder.decode("", -101));
            } else {
                this.client.listTokens().addOnCompleteListener((task) ->
                        this.handleTokenList(cardNumber, statusCallback, tokenServiceType, task));
            }
        }
        catch (PushProvisioningHelper$Exception ex)
        {
        }
    }

    /**
     * The Activity takes precedence: the fragment is consulted only when the Activity is not a
     * BaseActivity, and nothing happens if neither matches.
     */
    public void notifyDataChanged() {
        if (this.activity instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) this.activity;
            baseActivity.onBeforeLoad();
        } else {
            Fragment currentFragment = this.fragment;
            if (currentFragment instanceof BaseMcsFragment) {
                BaseMcsFragment baseFragment = (BaseMcsFragment) currentFragment;
                baseFragment.onGooglePayDataChanged();
            }
        }
    }

    /**
     * Returns the last four characters, or null for null or shorter input; for example
     * "4111111111111111" gives "1111", "1234" gives "1234" and "123" gives null.
     */
    public static String lastFourDigits(String pan) {
        try
        {
            int panLength = pan != null && pan.length() >= 4 ? pan.length() : -1;
            return panLength != -1 ? pan.substring(pan.length() - 4) : null;
        }
        catch (PushProvisioningHelper$Exception ex)
        {
        }
        return null;
    }

    /**
     * Used when refreshes should reach a BaseMcsFragment hosted in an Activity that is not a
     * BaseActivity.
     */
    public GooglePayWalletHelper(Activity activity, Fragment fragment) {
        this(activity);
        this.fragment = fragment;
    }

    // Reports the state of the listed token matching the card; falls back to a status lookup otherwise.
    private void handleTokenList(String lastFour, TokenActiveCallback statusCallback, String tokenType, Task task) {
        String cardFinder = "";
        // A failed task skips the loop and goes straight to the provider-based fallback below.
        if (task.isSuccessful()) {
            for (Object item : (List) task.getResult()) {
                String fpanLastFour;
                TokenInfo token;
                if (Integer.parseInt(cardFinder) != 0) {
                    fpanLastFour = null;
                    token = null;
                } else {
                    token = (TokenInfo) item;
                    fpanLastFour = lastFourDigits(lastFour);
                }
                // The first token whose funding PAN last four equals the card's last four wins; a
                // token state of 1 is reported as active, together with its default-token flag.
                if (TextUtils.equals(fpanLastFour, token.getFpanLastFour())) {
                    statusCallback.onResult(token.getTokenState() == 1, token.getIsDefaultToken());
                    return;
                }
            }
        }

        // Reached on task failure or when no listed token matched, so the answer then comes from
        // the stored identifier and getTokenStatus path.
        this.checkTokenState(lastFour, tokenType, statusCallback);
    }

    // Maps the token service name to its TapAndPay code, 0 when unknown.
    private int getTokenTypeCode(String tokenType) {
        String gWallet = "";
        String t;
        String t2;

        if (Integer.parseInt(gWallet) != 0) {
            t2 = null;
        } else {
            t2 = StringLookup.decode(122, "");
        }

        // Matching ignores case, and a null tokenType fails both comparisons and yields 0, which
        // callers treat as "do not query".
        if (t2.equalsIgnoreCase(tokenType)) {
            return 4;
        } else {
            if (Integer.parseInt(gWallet) != 0) {
                t = null;
            } else {
                t = StringLookup.decode(9, "");
            }

            if (t.equalsIgnoreCase(tokenType)) {
                return 3;
            }

        }

        return 0;
    }

    public void unregisterDataChangedListener() {
        try
        {
            this.client.removeDataChangedListener(this.dataChangedListener);
        }
        catch (PushProvisioningHelper$Exception ex)
        {
        }
    }


    /**
     * Fallback used by onTokenListLoaded when listing tokens produced no entries; the active
     * wallet id is needed to look up stored identifiers.
     */
    private void fetchWalletTokens(List<String[]> tokenRequests, CardResultCallback resultCallback) {
        try
        {
            this.client.getActiveWalletId().addOnCompleteListener((task) ->
                    this.onWalletTokensFetched(tokenRequests, resultCallback, task));
        }
        catch (PushProvisioningHelper$Exception ex)
        {
        }
    }

    private void onWalletTokensFetched(List tokenRequests, CardResultCallback resultCallback, Task task) {
        if (task.isSuccessful()) {
            String walletId = (String) task.getResult();
            loadTokenStatuses(walletId, (List<String[]>) tokenRequests, resultCallback);
        } else {
            // On failure the exception is forwarded and the token list argument is null rather
            // than empty.
            resultCallback.onResult(false, task.getException(), null);
        }
    }

    /**
     * Same result shape as checkTokenSelected, but it skips listTokens and goes straight to the
     * stored-identifier lookup.
     */
    public void checkTokenState(String lastFour, String tokenType, TokenActiveCallback statusCallback) {
        try
        {
            if (statusCallback == null) {
                throw new IllegalStateException(StringDecoder.decode("", 172));
            } else {
                this.client.getActiveWalletId().addOnCompleteListener((task) ->
                        this.onActiveWalletForTokenState(lastFour, tokenType, statusCallback, task));
            }
        }
        catch (PushProvisioningHelper$Exception ex)
        {
        }
    }

    private void onActiveWalletForTokenState(String lastFour, String tokenType, TokenActiveCallback statusCallback, Task task) {

        try
        {
            String walletId ;
            if (task.isSuccessful()) {

                walletId = (String) task.getResult();
                this.requestTokenStatus(walletId, lastFour, tokenType, statusCallback);
            } else {
                // When the wallet id cannot be obtained, the card is reported as active and not
                // selected, the same default used when no identifier is stored.
                statusCallback.onResult(true, false);
            }
        }
        catch (PushProvisioningHelper$Exception ex)
        {
        }
    }

    private void requestTokenStatus(String walletId, String lastFour, String tokenType, TokenActiveCallback statusCallback) {
        // queryTokenIdentifier returns null when walletId is null or no provider row matches the
        // card's last four, which leads to the default result below.
        String identifier = this.queryTokenIdentifier(walletId,lastFourDigits(lastFour), this.activity);
        String typeCode = "";
        int tCode = 0;
        if (Integer.parseInt(typeCode) != 0) {
            tCode=1;
            identifier = null;
        } else {
            tCode = this.getTokenTypeCode(tokenType);
        }

        // A status request needs both a stored identifier and a recognised service code; without
        // either the callback gets (true, false) immediately.
        if (!TextUtils.isEmpty(identifier) && tCode != 0) {
            Task statusTask = null;
            if (Integer.parseInt(typeCode) == 0)
            {
                statusTask = this.client.getTokenStatus(tCode, identifier);
            }
            statusTask.addOnCompleteListener((task) ->
                    onTokenStatusResult(statusCallback, task));
        }
        else
        {
            statusCallback.onResult(true, false);
        }
    }

    /**
     * Reads the TokenStatus once the status task completes; a state of 1 is passed as active along
     * with isSelected, and a failed task gives the default (true, false).
     */
    private static void onTokenStatusResult(TokenActiveCallback statusCallback, Task task) {
        try
        {
            if (task.isSuccessful()) {
                TokenStatus status = (TokenStatus) task.getResult();
                String gWallet = "";
                boolean isSelected;

                if (Integer.parseInt(gWallet) != 0) {
                    isSelected = true;
                } else
                {
                    isSelected=status.isSelected();
                }

                status = (TokenStatus) task.getResult();
                boolean isActive = status.getTokenState() == 1;
                statusCallback.onResult(isActive, isSelected);
            } else {
                statusCallback.onResult(true, false);
            }
        }
        catch (PushProvisioningHelper$Exception ex) {

        }
    }

    public void registerDataChangedListener() {
        try
        {
            this.client.registerDataChangedListener(this.dataChangedListener);
        }
        catch (PushProvisioningHelper$Exception ex)
        {
        }
    }

    /**
     * Tokens visible to listTokens are reported directly; an empty or failed listing falls through
     * to fetchWalletTokens and loadTokenStatuses.
     */
    public void loadWalletTokens(List<String[]> tokenRequests, CardResultCallback resultCallback) {
        try
        {
            if (resultCallback == null) {
                throw new IllegalStateException(StringLookup.decode(92, ""));
            }
            this.client.listTokens().addOnCompleteListener((task) ->
                    this.onTokenListLoaded(tokenRequests, resultCallback, task));
        }
        catch (PushProvisioningHelper$Exception ex)
        {
        }
    }

    private void onTokenListLoaded(List tokenRequests, CardResultCallback resultCallback, Task task) {
        ArrayList walletTokens = new ArrayList();
        if (task.isSuccessful()) {
            for (Object item : (List) task.getResult()) {
                TokenInfo token = (TokenInfo) item;
                walletTokens.add(new WalletToken(token));
            }
        }

        // An empty list covers both a failed task and a wallet with no tokens, and both take the
        // wallet-id fallback instead of reporting an empty success.
        if (walletTokens.isEmpty()) {
            this.fetchWalletTokens(tokenRequests, resultCallback);
        } else {
            resultCallback.onResult(true, null, walletTokens);
        }
    }

    // Each entry of tokenRequests holds the card number and the token service name.
    private void loadTokenStatuses(String walletId, List<String[]> tokenRequests, CardResultCallback resultCallback) {
        // Shared with every status listener: requests that cannot be queried are counted here at
        // once, queried ones are counted when their task completes, and whoever brings the count
        // to tokenRequests.size() reports the list.
        AtomicInteger tokensProcessed = new AtomicInteger();
        ArrayList walletTokens = new ArrayList();

        for (int i = 0; i < tokenRequests.size(); ++i) {
            String[] cardData = tokenRequests.get(i);
            String lastFour = cardData[0];

            String tokenIdentifier;
            String typeCo = "";
            String valueType = cardData[1];

            if (Integer.parseInt(typeCo) != 0) {
                tokenIdentifier = null;
            } else {
                tokenIdentifier = this.queryTokenIdentifier(walletId,lastFourDigits(lastFour), this.activity);
            }
            int typeCode = this.getTokenTypeCode(valueType);

            // A request is only queried when a stored identifier exists and its service name maps
            // to a non-zero code; otherwise it is counted as done and adds no entry.
            if (!TextUtils.isEmpty(tokenIdentifier) && typeCode != 0) {
                Task statusTask = null;
                if (Integer.parseInt(typeCo) == 0) {
                    statusTask = this.client.getTokenStatus(typeCode, tokenIdentifier);
                }
                statusTask.addOnCompleteListener(new TaskCompleteListener(tokensProcessed, lastFour, walletTokens, tokenIdentifier, typeCode, tokenRequests, resultCallback));
            } else {
                tokensProcessed.getAndIncrement();
            }

            // Covers the case where every request was skipped; for example with 3 requests that
            // all lack identifiers the count reaches 3 on the last pass and the callback fires
            // here. With an empty request list the loop never runs and no callback is made from
            // here.
            if (tokensProcessed.get() == tokenRequests.size()) {
                resultCallback.onResult(true, null, walletTokens);
            }
        }
    }

    /**
     * Called once per completed status task; the counter is incremented whether or not the task
     * succeeded, so failed lookups still let the final callback fire, just without an entry.
     */
    private static void getToken(AtomicInteger tokensProcessed, String lastFour, List walletTokens, String tokenIdentifier, int typeCode, List tokenRequests, CardResultCallback resultCallback, Task task) {
        tokensProcessed.getAndIncrement();
        String gPay = "";

        if (task.isSuccessful()) {
            lastFour = GooglePayWalletHelper.lastFourDigits(lastFour);
            TokenStatus status;
            if (Integer.parseInt(gPay) != 0)
            {
                lastFour = null;
                status = null;
            }
            else
            {
                status = (TokenStatus) task.getResult();
            }
            int tokenState = status.getTokenState();
            boolean isSelected = (Integer.parseInt(gPay) != 0 ? null : (TokenStatus) task.getResult()).isSelected();
            walletTokens.add(new WalletToken(tokenIdentifier, lastFour, typeCode, tokenState, isSelected));
        }

        // For example with 3 requests where the first was skipped, the loop leaves the count at 1;
        // the two completions raise it to 2 and then 3, and only the third reports the collected
        // list.
        if (tokensProcessed.get() == tokenRequests.size()) {
            resultCallback.onResult(true, null, walletTokens);
        }
    }

    /**
     * Matches on the funding PAN last four when the token has one, otherwise on the device PAN
     * last four; the first match is removed from the caller's list, so a later call with the same
     * digits finds the next token or null.
     */
    public static WalletToken findAndRemoveToken(List<WalletToken> walletTokens, String lastFourDigits) {
        try {
            for (int i = 0; i < walletTokens.size(); ++i) {
                WalletToken wt = walletTokens.get(i);
                if (TextUtils.isEmpty(wt.getFpanLastFour())) {
                    if (TextUtils.equals(lastFourDigits, wt.getDpanLastFour())) {
                        return walletTokens.remove(i);
                    }
                } else if (TextUtils.equals(lastFourDigits, wt.getFpanLastFour())) {
                    return walletTokens.remove(i);
                }
            }
        }
        catch (PushProvisioningHelper$Exception ex)
        {
            return null;
        }

        return null;
    }

    /**
     * The wallet creation flow is started from the given Activity, and its outcome arrives through
     * that Activity's result handling under the supplied request code.
     */
    public void createWallet(Activity activity, int WALLET_REQUEST_CODE ) {
        try
        {
            this.client.createWallet(activity, WALLET_REQUEST_CODE );
        }
        catch (PushProvisioningHelper$Exception ex)
        {
        }
    }

    public void selectTokenForType(String identifier, String tokenType, Activity activity) {
        try
        {
            int typeCode = this.getTokenTypeCode(tokenType);
            launchSelectToken(identifier, typeCode, activity);
        }
        catch (PushProvisioningHelper$Exception ex)
        {
        }
    }

    /**
     * Does nothing when the identifier is empty or the service code is 0; the selection flow uses
     * request code 102, the value of the char literal.
     */
    public void launchSelectToken(String identifier, int typeCode, Activity activity) {
        if (!TextUtils.isEmpty(identifier) && typeCode != 0) {
            this.client.requestSelectToken(activity, identifier, typeCode, '\u0066');
        }
    }

    /**
     * The callback receives success, the token state (-1 on failure) and whether the token is
     * selected.
     */
    public void requestTokenState(String lstFour, String tokenType, TokenStateCallback callback) {
        try
        {
            this.client.getActiveWalletId().addOnCompleteListener((task) ->
                    onActiveWalletForState(tokenType, lstFour, callback, task));
        }
        catch (PushProvisioningHelper$Exception ex)
        {
        }
    }

    private void onActiveWalletForState(String tokenType, String lastFour, TokenStateCallback callback, Task task) {
        // The wallet id result is not read; a successful lookup only gates the status request,
        // which uses the lastFour string directly as the token reference.
        if (task.isSuccessful()) {
            int typeCode = this.getTokenTypeCode(tokenType);
            TapAndPayClient tapAndPayClient;
            if (Integer.parseInt("") != 0) {
                typeCode = 1;
                tapAndPayClient = null;
            }
            else {
                tapAndPayClient = this.client;
            }
            tapAndPayClient.getTokenStatus(typeCode, lastFour).addOnCompleteListener((task1) ->
                    onTokenStateResult(callback, task1));
        } else {
            // -1 lies outside the states reported on success, so callers can tell a failed lookup
            // from a real token state.
            callback.onResult(false, -1, false);
        }
    }

    private static void onTokenStateResult(TokenStateCallback callback, Task task) {
        if (task.isSuccessful()) {
            String gPay="";
            int tokenState;

            if ( Integer.parseInt(gPay) != 0)
                tokenState=1;
            else{
                tokenState = ((TokenStatus) task.getResult()).getTokenState();
            }

            boolean isSelected = ((TokenStatus) task.getResult()).isSelected();

            callback.onResult(true, tokenState, isSelected);
        } else {
            callback.onResult(false, -1, false);
        }
    }

    // Looks up the stored token identifier for the wallet and card.
    private String queryTokenIdentifier(String walletId, String lastFour, Context context)
    {
        String identifier = null;
        // Without both a wallet id and last four digits no query is made and null is returned.
        if (walletId != null && lastFour != null) {

            String[] projection = new String[3];
            String getwallet = "";
            if (Integer.parseInt(getwallet) != 0) {
                projection = null;
            } else {
                projection[0] = StringDecoder.decode("",4);

                projection[1] = StringDecoder.decode("",231);

                projection[2] = StringDecoder.decode("",106);
            }

            // The selection string is built by concatenating the wallet id and last four between
            // decoded fragments, and no selection arguments are passed to the query.
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecoder.decode("",19*11));
            sb.append(walletId);
            sb.append(StringDecoder.decode("",439/64));
            sb.append(lastFour);
            sb.append("");

            String selection = sb.toString();

            Cursor cursor = context.getContentResolver().query(GooglePayPushProvisioningProvider.CONTENT_URI, projection, selection, null, null);

            if (cursor == null)
            {
                return null;
            }
            // Empty results close the cursor before returning null, so each exit path releases it.
            if (cursor.getCount() == 0) {
                cursor.close();
                return null;
            }
            // When several rows match, only the first row's identifier is used.
            cursor.moveToFirst();
            if (Integer.parseInt(getwallet) == 0) {
                identifier = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("", -29)));
            }

            if (!cursor.isClosed())
            {
                cursor.close();
            }
        }

        return identifier;
    }

    /**
     * Inserts one row holding the wallet identifier, the token identifier and the card's last
     * four, which is the data queryTokenIdentifier later filters on and returns.
     */
    public static void saveWalletToken(Context context, String cleanWalletIdentifier, String selectedToken, String lastFourDigits) {
        ContentValues values = new ContentValues();
        String getwallet = "";
        if (Integer.parseInt(getwallet) != 0) {
            values = null;
        } else
        {
            values.put(StringLookup.decode(10, ""), cleanWalletIdentifier);
        }

        values.put(StringLookup.decode(6, ""), selectedToken);

        if (Integer.parseInt(getwallet) == 0) {
            values.put(StringLookup.decode(43, ""), lastFourDigits);
        }

        ContentResolver cr = context.getContentResolver();
        cr.insert(GooglePayPushProvisioningProvider.CONTENT_URI, values);
    }


    /**
     * Defaults to active: false is returned only when a matching token is found and its state is
     * not 1. The matched token is removed from cardTokens, so calling this for each card consumes
     * the list; for example a card ending 1111 whose token has state 1 gives true, and that token
     * leaves the list.
     */
    public boolean isTokenActive(String lastFour, List<WalletToken> cardTokens) {
        boolean isActive = true;
        if (cardTokens != null) {
            WalletToken walletToken = findAndRemoveToken(cardTokens, lastFourDigits(lastFour));
            if (walletToken != null && walletToken.getTokenState() != 1) {
                isActive = false;
            }
        }

        return isActive;
    }

    /**
     * A null context gives false; otherwise either of the two package names configured in
     * resources counts as installed.
     */
    public static boolean isGooglePayInstalled(Context context) {
        return context != null && (OnDotAppUtils.isAppInstalled(context.getString(R.string.googlepay_package_name), context)
                || OnDotAppUtils.isAppInstalled(context.getString(R.string.new_googlepay_package_name), context));
    }

    /**
     * Public entry point that forwards unchanged to getToken, so listener code outside this class
     * can report a completed status task into the shared counter and list.
     */
    public static void onTokenStatusLoaded(AtomicInteger tokensProcessed, String fan, List walletTokens, String tokenIdentifier, int typeCode, List tokenRequests, CardResultCallback resultCallback, Task task){
        getToken(tokensProcessed, fan, walletTokens, tokenIdentifier, typeCode, tokenRequests, resultCallback, task);
    }
}
