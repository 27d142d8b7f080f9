/*
 * Sets up app-wide services during startup and keeps them in a lazily created singleton: a hidden
 * WebView with a JavaScript bridge, a second WebView for dynamic-link pages, a Picasso image
 * loader, keystore helpers, the card SDK configuration, Firebase push-token registration and the
 * DyScan card scanner. initialize runs these steps in a fixed order and blocks until the keystore
 * task finishes, so every later step runs after it. Legacy data is cleared and the SQLCipher
 * libraries are loaded before stored preferences are migrated into the passcode content provider.
 * Deployment configuration, SDK logging, app-config saving and push setup are skipped while tests
 * run. Other code reads the built objects through the getters.
 */
package com.beltera.mcs;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dyneti.android.dyscan.DyScan;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.beltera.mcs.database.PasscodeProvider;
import com.beltera.mcs.http.HttpAuthModeEnum;
import com.beltera.mcs.keystore.KeyStoreCrypto;
import com.beltera.mcs.keystore.KeyStoreTask;
import com.beltera.mcs.keystore.LegacyStringDecoder;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.sdk.CardAppConfiguration;
import com.beltera.mcs.sdk.CardAppDeploymentConfiguration;
import com.beltera.mcs.sdk.CardAppDeviceConfiguration;
import com.beltera.mcs.sdk.CardAppServerConfiguration;
import com.beltera.mcs.sdk.SessionManager;
import com.beltera.mcs.sdk.internal.CardAppLauncher;
import com.beltera.mcs.sdk.internal.SdkConfig;
import com.beltera.mcs.sdk.internal.SdkStatus;
import com.beltera.mcs.sdk.internal.helper.CardAppLaunchState;
import com.beltera.mcs.utils.CryptoHelper;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.OnDotAsyncTask;
import com.beltera.mcs.views.dynamiclink.DynamicLinkHandler;
import com.beltera.mcs.views.dynamiclink.DynamicLinkJavaScriptInterface;
import com.beltera.mcs.views.dynamiclink.uicomponent.DynamicLinkWebView;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import net.sqlcipher.database.SQLiteDatabase;

import okhttp3.OkHttpClient;

public class ImageLoaderProvider {
    /**
     * Built by initPicasso, so it stays null until initialize has run.
     */
    private Picasso picasso;

    /**
     * Created on the first getInstance call; the private constructor leaves every other field
     * unset until initialize or the lazy getters fill it.
     */
    private static ImageLoaderProvider instance = null;

    /**
     * Created lazily by getKeyStore from the application context.
     */
    private KeyStoreCrypto keyStore;

    /**
     * Created lazily by getSecureKeyStore, in the same way as keyStore.
     */
    private LegacyStringDecoder secureKeyStore;

    /**
     * Rebuilt by resetDynamicLinkView; it is null only before initialize or if construction
     * failed.
     */
    private DynamicLinkWebView dynamicLinkView;

    /**
     * Static, so one view serves the whole process; initWebView builds it only when it is still
     * null.
     */
    private static WebView webView;

    /**
     * initWebView sets this to false when it first creates the web view; otherwise only setReady
     * changes it.
     */
    private boolean ready;

    public static ImageLoaderProvider getInstance() {
        if (instance == null) {
            instance = new ImageLoaderProvider();
        }
        return instance;
    }

    public void setReady(boolean isReady) {
        try {
            ready = isReady;
        }
        catch (MCSApplicationInitializer.ArrayOutOfBoundsException ex) {
            // ignored
        }
    }

    public Picasso getPicasso() {
        return picasso;
    }

    /**
     * The launch callback is registered first, before any view or configuration exists.
     */
    public void initialize(Context context) {
        CardAppLaunchState.getInstance().setLaunchCallback(CardAppLauncher.getInstance()::openLaunchedScreen);
        initWebView(context);
        initDynamicLinkView(context);
        initPicasso(context);
        // Blocks the calling thread until the keystore task completes; see runKeystoreTask.
        runKeystoreTask(context);
        if (!OnDotAppUtils.isRunningTests()) {
            configureDeployment(context);
            if (SdkStatus.isLoggingEnabled()) AppLogger.init(context);
        }
        clearLegacyData(context);
        // Loads the native SQLCipher libraries before migratePreferences writes through the
        // passcode content provider.
        loadSqlCipher(context);
        migratePreferences(context);
        if (!OnDotAppUtils.isRunningTests()) {
            saveAppConfig(context);
            initPush(context);
        }

        // The buildForPrd flag picks which secret resource name is resolved by
        // CryptoHelper.lookupSecret; the resolved value is the key passed to DyScan.init.
        if (context.getResources().getBoolean(R.bool.buildForPrd)) {
            DyScan.init(context, CryptoHelper.lookupSecret(context.getResources().getString(R.string.app_ocr_api), context.getApplicationContext(), true));
        } else {
            DyScan.init(context, CryptoHelper.lookupSecret(context.getResources().getString(R.string.app_ocr_api_test), context.getApplicationContext(), true));
        }
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * When the configuration page is enabled, the stored value (or the SDK base URL if none is
     * stored) is written back under a second key; otherwise a key is removed. A further key is
     * removed when a marker key is present.
     */
    private void saveAppConfig(Context context) {
        SharedPreferences pref = context.getSharedPreferences(StringDecoder.decode("", 55), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        if (context.getResources().getBoolean(R.bool.app_allowConfigurationPage_enabled)) {
            String envConfig = SdkConfig.getInstance().getBaseUrl();
            envConfig = pref.getString(StringDecoder.decode("", 65), envConfig);
            // apply writes in the background, while the removals below use commit, which writes
            // synchronously before returning.
            editor.putString(StringDecoder.decode("", 22), envConfig).apply();
        } else {
            editor.remove(StringDecoder.decode("", 1677)).commit();
        }

        if (pref.contains(StringDecoder.decode("", 94))) {
            editor.remove(StringDecoder.decode("", 54)).commit();
        }
    }

    public WebView getWebView() {
        return webView;
    }

    /**
     * Uses the application context, so the cached instance does not keep a caller's activity
     * alive.
     */
    public KeyStoreCrypto getKeyStore(Context context) {
        if (keyStore == null) {
            keyStore = new KeyStoreCrypto(context.getApplicationContext());
        }
        return keyStore;
    }

    private void clearLegacyData(Context context) {
        SharedPreferences pref = context.getSharedPreferences(StringDecoder.decode("", 43), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        // Runs only once: the flag is set after the legacy data has been removed
        if (!pref.getBoolean(StringDecoder.decode("", 6), false)) {
            // The database and the second preferences file are cleared before the flag is written.
            // If the process stops in between, the cleanup simply runs again on the next start.
            context.deleteDatabase(StringDecoder.decode("", -38));
            SharedPreferences legacyPref = context.getSharedPreferences(StringDecoder.decode("", 7), Context.MODE_PRIVATE);
            legacyPref.edit().clear().apply();
            editor.putBoolean(StringDecoder.decode("", 67), true).apply();
        }
    }

    public LegacyStringDecoder getSecureKeyStore(Context context) {
        if (secureKeyStore == null) {
            secureKeyStore = new LegacyStringDecoder(context.getApplicationContext());
        }
        return secureKeyStore;
    }

    /**
     * A token is stored only when the task succeeded, has a result and that token is non-empty; in
     * every other case any token stored earlier is left unchanged.
     */
    private void handleTokenTask(Context context, Task<InstanceIdResult> task) {
        if (task.isSuccessful()) {
            if (task.getResult() != null) {
                String token = task.getResult().getToken();
                if (token.length() > 0) {
                    storeToken(context, token);
                }
            }
        }
    }

    /**
     * Public so that other code can store a refreshed token; apply makes the write asynchronous.
     */
    public void storeToken(Context context, String token) {
        SharedPreferences pref = context.getSharedPreferences(Concatenator.decode(44, ""), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(Concatenator.decode(9, ""), token).apply();
    }

    public WebView getDynamicLinkView() {
        return this.dynamicLinkView;
    }

    private ImageLoaderProvider() {}

    /**
     * Each staged builder call returns the next stage's type, so the types force the order of the
     * tokens and settings; all three configurations feed SdkStatus.initialize.
     */
    private void configureDeployment(Context context) {
        CardAppDeploymentConfiguration.AppToken appToken = CardAppDeploymentConfiguration.builder();
        CardAppDeploymentConfiguration.FiToken fiToken = appToken.appToken(context.getString(R.string.app_appToken_value));
        CardAppDeploymentConfiguration.DeploymentToken deploymentToken = fiToken.fiToken(context.getString(R.string.app_fiToken_value));
        CardAppDeploymentConfiguration.GoogleAPIKey googleAPIKey = deploymentToken.deploymentToken(context.getString(R.string.app_deployment_token));
        // The subscriber reference id from SessionManager is passed as the last deployment value.
        CardAppDeploymentConfiguration deploymentConfiguration = googleAPIKey.googleAPIKey(SessionManager.getInstance().getSubscriberReferenceId()).build();

        StringBuilder endPointBuilder = new StringBuilder();
        String cbesUrl = context.getString(R.string.app_cbesUrl_value);
        endPointBuilder.append(cbesUrl);
        String deploymentType = context.getString(R.string.app_server_deploymentType_value);
        // The two resource strings are joined with nothing between them, so any separator must
        // already be part of one of them.
        String endPoint = endPointBuilder.append(deploymentType).toString();

        // Auth mode NONE turns SSL off; the pinned public keys are only used in the pinning mode
        boolean disableSSLBool = Integer.parseInt(context.getString(R.string.app_connectionAuthMode_value)) == HttpAuthModeEnum.NONE.getValue();
        // With any auth mode other than pinning, publicKeys stays null. A mode string that is not
        // an integer makes parseInt throw, which ends initialize at this step.
        String[] publicKeys = Integer.parseInt(context.getString(R.string.app_connectionAuthMode_value)) == HttpAuthModeEnum.PUBLIC_KEY_PINNING.getValue()
                ? context.getResources().getStringArray(R.array.pub_keys) : null;

        CardAppServerConfiguration.DisableSSL disableSSL = CardAppServerConfiguration.builder().endPoint(endPoint);
        CardAppServerConfiguration.Build serverBuild = disableSSL.disableSSL(disableSSLBool).publicKeys(publicKeys);
        CardAppServerConfiguration serverConfiguration = serverBuild.build();

        CardAppDeviceConfiguration.AppIcon appIcon = CardAppDeviceConfiguration.builder();
        CardAppDeviceConfiguration.DeviceUniqueId deviceUniqueId = appIcon.appIcon(R.mipmap.app_icon);
        CardAppDeviceConfiguration.PushNotificationToken pushNotificationToken = deviceUniqueId.deviceUniqueId(OnDotApiUtils.getDeviceUniqueId(context));
        CardAppDeviceConfiguration deviceConfiguration = pushNotificationToken.pushNotificationToken(OnDotAppUtils.getPushNotificationToken(context)).build();

        CardAppConfiguration.ServerConfiguration configServer = CardAppConfiguration.builder(context).deploymentConfiguration(deploymentConfiguration);
        CardAppConfiguration.Build configBuild = configServer.serverConfiguration(serverConfiguration).deviceConfiguration(deviceConfiguration);
        // Multi-user mode is always turned on in this configuration.
        SdkStatus.initialize(context, configBuild.isMultiUserModeEnabled(true).build());
    }

    /**
     * Builds the shared web view once; a null context or an existing view makes this a no-op.
     */
    private void initWebView(final Context context) {
        if (webView == null && context != null) {
            ready = false;
            ImageLoaderProvider.webView = new WebView(context);
            ImageLoaderProvider.webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Reloads dynamic links only once per user-model state: when the flag is still
                    // unset and both the session id and the subscriber credentials are non-null
                    // and non-empty. Setting the flag first keeps later page loads from triggering
                    // another reset.
                    if (!MCSUserModel.getSharedInstance(context).isDynamicLinkWebViewInitialized() && MCSUserModel.getSharedInstance(context).getOndotSessionId() != null && !MCSUserModel.getSharedInstance(context).getOndotSessionId().isEmpty() && MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials() != null && !MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials().isEmpty()) {
                        MCSUserModel.getSharedInstance(context).setDynamicLinkWebViewInit(true);
                        DynamicLinkHandler.getInstance().resetAndReload();
                    }
                }
            });
            ImageLoaderProvider.webView.getSettings().setJavaScriptEnabled(true);
            ImageLoaderProvider.webView.getSettings().setDomStorageEnabled(true);
            // Exposes DynamicLinkJavaScriptInterface to page scripts under the decoded name;
            // JavaScript is enabled above so that pages can call it.
            ImageLoaderProvider.webView.addJavascriptInterface(new DynamicLinkJavaScriptInterface(ImageLoaderProvider.webView, context), Concatenator.decode(115, ""));
        }
    }

    /**
     * Wraps Firebase setup so that the listed exception does not stop initialize.
     */
    private void initPush(Context context) {
        try {
            initFirebase(context);
        }
        catch (MCSApplicationInitializer.ArrayOutOfBoundsException ex) {
            // ignored
        }
    }

    /**
     * Uses an OkHttpClient with default settings as the Picasso downloader.
     */
    private void initPicasso(Context context) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        OkHttpClient client = builder.build();
        picasso = new Picasso.Builder(context).downloader(new OkHttp3Downloader(client)).build();
    }

    private void loadSqlCipher(Context context) {
        SQLiteDatabase.loadLibs(context);
    }

    /**
     * execute().get() waits for the task's result on the calling thread.
     */
    private void runKeystoreTask(Context context) {
        OnDotAsyncTask runner = new KeyStoreTask(context);

        try {
            runner.execute().get();
        } catch (ExecutionException | InterruptedException e) {
            // Either exception sets the current thread's interrupt flag, and initialize then
            // carries on with its remaining steps.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Only builds a view when none exists. Display and cache settings are applied before
     * DynamicLinkWebView.initWebView, while JavaScript, DOM storage and window settings are
     * applied after it.
     */
    private void initDynamicLinkView(Context context) {
        try {
            if (this.dynamicLinkView == null) {
                this.dynamicLinkView = new DynamicLinkWebView(context);
                this.dynamicLinkView.setBackgroundColor(0);
                this.dynamicLinkView.setLayerType(2, null);
                this.dynamicLinkView.getSettings().setCacheMode(1);
                this.dynamicLinkView.initWebView();

                WebSettings settings = this.dynamicLinkView.getSettings();
                settings.setJavaScriptEnabled(true);
                settings = this.dynamicLinkView.getSettings();
                settings.setDomStorageEnabled(true);

                this.dynamicLinkView.getSettings().setSupportZoom(false);
                this.dynamicLinkView.getSettings().setUseWideViewPort(true);
                this.dynamicLinkView.getSettings().setLoadsImagesAutomatically(true);
                this.dynamicLinkView.getSettings().setAllowContentAccess(true);
                this.dynamicLinkView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                this.dynamicLinkView.getSettings().setSupportMultipleWindows(true);
            }
        } catch (MCSApplicationInitializer.ArrayOutOfBoundsException ex) {
            // ignored
        }
    }

    /**
     * The token arrives asynchronously; handleTokenTask stores it after initialize has already
     * returned.
     */
    private void initFirebase(Context context) {
        FirebaseApp.initializeApp(context);
        Task<InstanceIdResult> instance1 = FirebaseInstanceId.getInstance().getInstanceId();
        instance1.addOnCompleteListener(task -> handleTokenTask(context, task));
    }

    /**
     * The first block runs only while the global version string is empty: it records whether a
     * last user id existed, copies one value across when it did, and then clears three preference
     * files.
     */
    private void migratePreferences(Context context) {
        try {
            SharedPreferences pref = context.getSharedPreferences(Concatenator.decode(30, ""), Context.MODE_PRIVATE);
            SharedPreferences globalPrefs = context.getSharedPreferences(Concatenator.decode(423, ""), Context.MODE_PRIVATE);
            String lastVer = globalPrefs.getString(Concatenator.decode(391, ""), "");
            if (lastVer.equalsIgnoreCase("")) {
                String lastUserId = pref.getString(Concatenator.decode(33, ""), "");
                if (lastUserId.equalsIgnoreCase("")) {
                    SharedPreferences.Editor globalPrefsEdidtor = globalPrefs.edit();
                    // No stored user id means the flag is recorded as false.
                    globalPrefsEdidtor.putBoolean(Concatenator.decode(-61, ""), false).apply();
                } else {
                    SharedPreferences.Editor globalPrefsEdidtor = globalPrefs.edit();
                    globalPrefsEdidtor.putBoolean(Concatenator.decode(6, ""), true).apply();
                    SharedPreferences.Editor editor2 = globalPrefs.edit();
                    editor2.putString(Concatenator.decode(1325, ""), pref.getString(Concatenator.decode(115, ""), "")).apply();
                }
                SharedPreferences.Editor igs = pref.edit();
                igs.clear().apply();
                SharedPreferences pref2 = context.getSharedPreferences(Concatenator.decode(33, ""), Context.MODE_PRIVATE);
                pref2.edit().clear().apply();
                context.getSharedPreferences(Concatenator.decode(43, ""), Context.MODE_PRIVATE).edit().clear().apply();
            }

            // Moves the stored per-user entries into the passcode content provider
            SharedPreferences picassoprefs = context.getSharedPreferences(Concatenator.decode(245, ""), Context.MODE_PRIVATE);
            List<String> userIds = new ArrayList<>();
            Map<String, ?> keys = picassoprefs.getAll();

            for (Map.Entry<String, ?> entry : keys.entrySet()) {
                ContentValues loginSignups = new ContentValues();
                // Entries without the marker leave uid empty, so the inner loop adds nothing and
                // no row is inserted for them.
                String uid = "";
                if (entry.getKey() != null) {
                    if (entry.getKey().contains(Concatenator.decode(3, ""))) {
                        uid = entry.getKey().replace(Concatenator.decode(168, ""), "");
                        String decryptedUid = CryptoHelper.loadSecret(null, uid, context);
                        loginSignups.put(Concatenator.decode(-100, ""), decryptedUid);
                    }
                }
                for (Map.Entry<String, ?> subEntry : keys.entrySet()) {
                    String usernme = subEntry.getKey();
                    // Keys that are empty, or that do not contain the uid, fall into this empty
                    // branch and are skipped.
                    if (TextUtils.isEmpty(usernme) || TextUtils.isEmpty(uid) || usernme.contains(uid) == false) {
                    } else if (usernme.contains(Concatenator.decode(5, ""))) {
                        if (subEntry.getValue() != null) {
                            loginSignups.put(Concatenator.decode(2193, ""), subEntry.getValue().toString());
                        } else {
                            loginSignups.putNull(Concatenator.decode(3, ""));
                        }
                    } else if (usernme.contains(Concatenator.decode(68, ""))) {
                        if (subEntry.getValue() != null) {
                            loginSignups.put(Concatenator.decode(44, ""), subEntry.getValue().toString());
                        } else {
                            loginSignups.putNull(Concatenator.decode(67, ""));
                        }
                    } else if (usernme.endsWith(Concatenator.decode(16, ""))) {
                        if (subEntry.getValue() != null) {
                            loginSignups.put(Concatenator.decode(3481, ""), subEntry.getValue().toString());
                        } else {
                            loginSignups.putNull(Concatenator.decode(117, ""));
                        }
                    } else if (!usernme.contains(Concatenator.decode(39, ""))) {
                    } else {
                        if (subEntry.getValue() != null) {
                            loginSignups.put(Concatenator.decode(92, ""), subEntry.getValue().toString());
                        } else {
                            loginSignups.putNull(Concatenator.decode(3, ""));
                        }
                    }
                }
                // userIds keeps the insert to one per uid. For example, if two marker keys reduce
                // to the same uid, only the first one becomes a row.
                if (TextUtils.isEmpty(uid) == false && userIds.contains(uid) == false) {
                    context.getContentResolver().insert(PasscodeProvider.CONTENT_URI, loginSignups);
                    userIds.add(uid);
                }
            }
            // Cleared only after every row is inserted. On later starts the map is empty, the loop
            // does nothing, and this second block has no effect.
            picassoprefs.edit().clear().apply();
            // deleteOnExit only schedules the path for deletion when the VM exits; it does not
            // delete it now.
            new File(context.getFilesDir().getParent() + Concatenator.decode(5, "")).deleteOnExit();
        }
        catch (MCSApplicationInitializer.ArrayOutOfBoundsException e) {
            // ignored
        }
    }

    public void setDebugEnabled(boolean debugEnabled) {
    }

    /**
     * The old view's history is cleared and the view destroyed before the reference is dropped;
     * the null check lets this run even before initialize has built a view.
     */
    public void resetDynamicLinkView(Context context) {
        if (this.dynamicLinkView != null) {
            this.dynamicLinkView.clearHistory();
            this.dynamicLinkView.destroy();
        }
        this.dynamicLinkView = null;
        initDynamicLinkView(context);
    }
}
