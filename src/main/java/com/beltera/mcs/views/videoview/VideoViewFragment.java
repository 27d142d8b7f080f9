/*
 * Plays an onboarding video from a URL in the fragment's arguments while a login state request
 * runs, and leaves for the next screen once the shared VideoFlags allow it. When the video is
 * prepared, showVideoView starts launchLoginFlow, and the results arrive in onData. onData submits
 * the state with a LoginCallback that writes onboarded, supported and the next intent into the
 * flags. When the video completes, registered is set; on a playback error, connected is set and
 * the login flow runs again. updateStatusUi then either calls startNext at once or shows a Get
 * Started button. startNext launches the card app or the stored intent, and may also open the
 * personal info screen based on stored preferences.
 */
package com.beltera.mcs.views.videoview;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.Group;

import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.api.ApiClient;
import com.beltera.mcs.controller.ApiResponseController;
import com.beltera.mcs.dynamicworkflow.data.model.statemachine.State;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.login.LoginStateHelper;
import com.beltera.mcs.sdk.CardAppError;
import com.beltera.mcs.sdk.CardAppSDK;
import com.beltera.mcs.sdk.CardAppScreenParams;
import com.beltera.mcs.sdk.internal.CardAppLauncher;
import com.beltera.mcs.sdk.internal.helper.CardAppLaunchState;
import com.beltera.mcs.sdk.internal.helper.ProvisioningStatusHelper;
import com.beltera.mcs.utils.AppLocationOnBoardingHandler;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.PreferenceListStore;
import com.beltera.mcs.utils.RootDetector;
import com.beltera.mcs.utils.landingpagedecider.LandingPageDecider;
import com.beltera.mcs.utils.subscriberlocation.SubscriberLocationHelper;
import com.beltera.mcs.views.cards.CardRepository;
import com.beltera.mcs.views.fragment.BaseMcsFragment;
import com.beltera.mcs.views.multichannel.MultiChannelBitPositionProvider;
import com.beltera.mcs.views.multichannel.PersonalInfoScreen;

import androidx.core.content.ContextCompat;

import java.util.HashMap;
import java.util.Map;

public class VideoViewFragment extends BaseMcsFragment {
    /**
     * It is static, so it is shared by every instance of this fragment. onPause writes it, and
     * both onVideoPrepared and onResume seek to it.
     */
    private static int savedPosition = 0; // Keeps track of last played position
    private FrameLayout placeHolder;
    private Group groupStatus;
    private TextView statusText, skipView;
    private Button getStartedButton;
    private ProgressBar progressBar;
    private VideoView videoView;
    private VideoPlaybackListener listener;
    /**
     * Created in initView for each inflated view. LoginCallback and the status checks read and
     * write it through getFlags.
     */
    private VideoFlags flags;
    /**
     * loginRequested limits requestPermissionsOnce to a single action for each fragment instance.
     */
    private boolean loginRequested, launchedFromIntent = false;
    private State state;
    /**
     * Makes onResume restart playback only after a real onPause, not on the first resume.
     */
    private boolean wasPaused = false;
    private AppLogger logger = new AppLogger();

    public VideoViewFragment() {
    }

    public interface VideoPlaybackListener {
        void onVideoFinished();
        void onPlaybackStarted();
        void onPlaybackStopped();
    }

    /**
     * Holds the mutable state behind the navigation decision. Its accessors are static and take
     * the instance, so the callback classes can change it.
     */
    public static class VideoFlags {
        private boolean registered, connected, played = false, needsLogin, supported, onboarded;
        private Intent nextIntent;

        /**
         * Only the enclosing fragment can create one; initView does this.
         */
        private VideoFlags() {
        }

        public static Intent getNextIntent(VideoFlags flags) {
            return flags.nextIntent;
        }

        public static void setNextIntent(VideoFlags flags, Intent nextIntent) {
            flags.nextIntent = nextIntent;
        }

        public static boolean isRegistered(VideoFlags flags) {
            return flags.registered;
        }

        public static void setRegistered(VideoFlags flags, boolean registered) {
            flags.registered = registered;
        }

        public static boolean isConnected(VideoFlags flags) {
            return flags.connected;
        }

        public static void setConnected(VideoFlags flags, boolean connected) {
            flags.connected = connected;
        }

        public static boolean isPlayed(VideoFlags flags) {
            return flags.played;
        }

        public static void setPlayed(VideoFlags flags, boolean played) {
            flags.played = played;
        }

        public static boolean isNeedsLogin(VideoFlags flags) {
            return flags.needsLogin;
        }

        public static void setNeedsLogin(VideoFlags flags, boolean needsLogin) {
            flags.needsLogin = needsLogin;
        }

        public static boolean isSupported(VideoFlags flags) {
            return flags.supported;
        }

        public static void setSupported(VideoFlags flags, boolean supported) {
            flags.supported = supported;
        }

        public static boolean isOnboarded(VideoFlags flags) {
            return flags.onboarded;
        }

        public static void setOnboarded(VideoFlags flags, boolean onboarded) {
            flags.onboarded = onboarded;
        }
    }

    // Accessors used by the callback classes of this package
    public static AppLogger getLogger(VideoViewFragment fragment) {
        return fragment.logger;
    }

    public static VideoFlags getFlags(VideoViewFragment fragment) {
        return fragment.flags;
    }

    public static VideoView getVideoView(VideoViewFragment fragment) {
        return fragment.videoView;
    }

    public static boolean isLaunchedFromIntent(VideoViewFragment fragment) {
        return fragment.launchedFromIntent;
    }

    public static Intent buildNextIntent(VideoViewFragment fragment, LandingPageDecider.NextPage nextPage, boolean forward) {
        return fragment.createNextIntent(nextPage, forward);
    }

    public static void applyFlags(VideoViewFragment fragment, VideoFlags flags) {
        fragment.updateStatusUi(flags);
    }

    public static void triggerNavigation(VideoViewFragment fragment) {
        fragment.checkProvisioningStatus();
    }

    public static VideoViewFragment newInstance(Bundle args) {
        VideoViewFragment fragment = new VideoViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private State extractStateFromArguments(Bundle args) {
        // Returns null when there are no arguments or the checked key is absent. Otherwise the
        // stored value is cast to State.
        return (args != null && args.containsKey(StringLookup.decode(-35, ""))) ? (State) args.get(StringLookup.decode(1505, "")) : null;
    }

    private void onGetStartedClicked(View view) {
        startNext(flags);
    }

    private void onSkipClicked(View view) {
        // Playback is stopped and the prepared listener is cleared before moving on, so a pending
        // prepare cannot start another login flow.
        videoView.stopPlayback();
        videoView.setOnPreparedListener(null);
        startNext(flags);
    }

    public void dispatchData(Map data) {
        super.onData(data);
    }

    private Uri parseVideoUrlFromArgs(Bundle args) {
        if (args != null && args.containsKey(StringDecoder.decode("", 105))) {
            String url = args.getString(StringDecoder.decode("", 111));
            // An empty or missing URL gives null, and onViewCreated then skips video setup
            // entirely.
            return TextUtils.isEmpty(url) ? null : Uri.parse(url);
        }
        return null;
    }

    private boolean readLaunchFlag(Bundle args) {
        return args != null && args.containsKey(StringDecoder.decode("", -26)) && args.getBoolean(StringDecoder.decode("", -33), false);
    }

    private void setupVideo(Uri videoUri) {
        videoView.requestFocus();
        // The listeners are attached before setVideoURI, so the prepare, completion and error
        // events of this URI are all caught.
        videoView.setOnPreparedListener(mp -> onVideoPrepared(mp));
        videoView.setOnCompletionListener(mp -> onVideoCompleted(mp));
        videoView.setOnErrorListener((mp, what, extra) -> onVideoError(mp, what, extra));
        videoView.setVideoURI(videoUri);
    }

    private void onVideoPrepared(MediaPlayer mp) {
        logger.logMessage("", StringLookup.decode(39, ""));
        if (listener != null) listener.onPlaybackStarted();
        // showVideoView also starts the login flow, so each prepare sends a new login state
        // request.
        showVideoView();
        videoView.animate().alpha(1f);
        videoView.seekTo(savedPosition);
        videoView.start();
    }

    private boolean onVideoError(MediaPlayer mp, int what, int extra) {
        logger.logMessage("", StringDecoder.decode("", -65));
        if (listener != null) listener.onPlaybackStopped();
        proceedAfterError();
        // Returning true marks the error as handled, which stops VideoView from showing its own
        // error handling. The flow continues only through proceedAfterError.
        return true;
    }

    private void launchLoginFlow(State state) {
        logger.logMessage("", StringLookup.decode(3, ""));
        // Each call replaces the controller with a new one bound to this fragment, so its
        // responses come back through onData.
        controller = new ApiResponseController(getActivity(), this);

        controller.handleAction(StringLookup.decode(1215, ""), LoginStateHelper.buildStateRequest(getActivity(), state, null));
    }

    private void onVideoCompleted(MediaPlayer mp) {
        logger.logMessage("", StringLookup.decode(5, ""));
        if (listener != null) listener.onVideoFinished();
        // resetVideo marks the flags registered and re-checks them, which is how the end of the
        // video takes part in the navigation decision.
        resetVideo();
    }

    private Intent createNextIntent(LandingPageDecider.NextPage nextPage, boolean forward) {
        Intent intent = OnDotAppUtils.getHomeIntent(getActivity());
        intent.putExtra(StringLookup.decode(3, ""), true);

        intent.putExtra(StringLookup.decode(20, ""), true);
        intent.putExtra(StringLookup.decode(4, ""), forward);
        // The extra is true only for the ALTERNATE page, and CLEAR_TOP brings back an existing
        // home activity instead of stacking a new one.
        intent.putExtra(StringLookup.decode(80, ""), nextPage == LandingPageDecider.NextPage.ALTERNATE);

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    private void checkLocationThenNavigate(LandingPageDecider.NextPage nextPage, boolean forward) {
        // The page and direction chosen by LandingPageDecider are carried into
        // NextScreenLocationCallback, which receives the location check result.
        SubscriberLocationHelper.getInstance(ApiClient.getInstance()).checkLocation(getActivity(), new NextScreenLocationCallback(this, nextPage, forward));
    }

    private void updateStatusUi(VideoFlags flags) {
        logger.logMessage("", StringLookup.decode(165, ""));

        // Once the video has played, the status shows connected and the skip link is offered.
        if (VideoFlags.isPlayed(flags)) {
            statusText.setText(getString(R.string.app_onboard_connected_status));
            progressBar.setVisibility(View.GONE);
            skipView.setVisibility(View.VISIBLE);
        }
        // If connected and all flags pass, the next screen starts at once. If only the flags pass,
        // the Get Started button waits for the user. For example, when the video ends with
        // registered, onboarded, supported and an intent set but connected still false, the button
        // is shown.
        if (VideoFlags.isConnected(flags) && checkProvisioningFlags(flags)) {
            logger.logMessage("", StringLookup.decode(22, ""));
            startNext(flags);
        } else {
            if (checkProvisioningFlags(flags)) {
                logger.logMessage("", StringLookup.decode(52, ""));
                showConnectedState();
            } else {
                logger.logMessage("", StringLookup.decode(61, ""));
            }
        }
    }

    private void requestPermissionsOnce() {
        // Runs only when the feature preference is supported, and only the first time for this
        // instance.
        if (PreferenceListStore.getInstance(MCSApplicationInstance.getAppContext()).isFeatureSupported(StringLookup.decode(36, "")) && !loginRequested) {
            controller.handleAction(StringLookup.decode(205, ""), null);
            loginRequested = true;
        }
    }

    private void initView(View rootView) {
        if (getActivity() != null && getActivity().getIntent() != null) {
            // Values from the activity intent are read first. When SDK navigation is supported and
            // arguments exist, the arguments overwrite them.
            launchedFromIntent = getActivity().getIntent().getBooleanExtra(StringDecoder.decode("", 6), false);
            state = extractStateFromArguments(getActivity().getIntent().getExtras());
        }

        if (CardAppSDK.isNavigationSupported() && getArguments() != null) {
            state = extractStateFromArguments(getArguments());
            launchedFromIntent = readLaunchFlag(getArguments());
        }

        // The flags are reset with each new view, so any earlier progress is discarded on
        // recreation.
        flags = new VideoFlags();
        videoView = (VideoView) rootView.findViewById(R.id.videoView);
        placeHolder = (FrameLayout) rootView.findViewById(R.id.placeHolder);
        groupStatus = (Group) rootView.findViewById(R.id.groupStatus);
        statusText = (TextView) rootView.findViewById(R.id.textViewStatus);
        skipView = (TextView) rootView.findViewById(R.id.skip_video);
        getStartedButton = (Button) rootView.findViewById(R.id.buttonGetStarted);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        getStartedButton.setOnClickListener(view -> onGetStartedClicked(view));
        skipView.setOnClickListener(view -> onSkipClicked(view));
    }

    private void fetchOpsCenterAndRoute() {
        logger.logMessage("", StringLookup.decode(89, ""));
        // The landing page decision leads to a location check, and only then to navigation.
        LandingPageDecider.create(ApiClient.getInstance()).decide(getActivity(), true, (page, forward) -> checkLocationThenNavigate(page, forward));
    }

    private void launchCardApp() {
        CardAppScreenParams params = new CardAppScreenParams(1);

        // Every extra of the stored next intent is copied into the screen params, so the card app
        // receives the same values.
        if (this.flags.nextIntent != null && this.flags.nextIntent.getExtras() != null) {
            Bundle extras = this.flags.nextIntent.getExtras();
            for (String key : extras.keySet())
                params.addParams(key, extras.get(key));
        }

        // The CARD_APP launcher clears the saved screen params and launches through
        // LandingPageDecider. Any other launcher type is handed to CardAppLaunchState.
        if (isCardAppLauncher()) {
            CardAppLaunchState.getInstance().setScreenParams(null);
            LandingPageDecider.launch(params);
        } else {
            CardAppLaunchState.getInstance().launch(params);
        }
    }

    private boolean isCardAppLauncher() {
        return CardAppLauncher.getInstance().getLauncherType() == CardAppLauncher.LauncherType.CARD_APP;
    }

    private void showLoadingAndContinue() {
        // Marking the flags connected lets a later updateStatusUi call startNext directly instead
        // of showing the button.
        VideoFlags.setConnected(flags, true);
        showLoadingDialog(getActivity(), getString(R.string.app_dialog_loading_working_on_it), true);
        launchLoginFlow(state);
    }

    private void proceedToNextScreen() {
        logger.logMessage("", StringLookup.decode(-72, ""));
        // Setting needsLogin satisfies the needsLogin-or-supported clause of
        // checkProvisioningFlags, even after onCompleted has cleared supported.
        VideoFlags.setNeedsLogin(flags, true);
        fetchOpsCenterAndRoute();
    }

    private void showConnectedState() {
        logger.logMessage("", StringDecoder.decode("", 77));
        statusText.setText(getString(R.string.app_onboard_connected_status));
        progressBar.setVisibility(View.GONE);
        getStartedButton.setVisibility(View.VISIBLE);
        skipView.setVisibility(View.GONE);
        if (OnDotAppUtils.isFeatureEnabled() && CardRepository.hasCards())
            AppLocationOnBoardingHandler.getInstance(MCSApplicationInstance.getAppContext()).onEvent(AppLocationOnBoardingHandler.AppOnBoardingEvents.CONNECTED);
    }

    private void checkProvisioningStatus() {
        logger.logMessage("", StringLookup.decode(55, ""));

        // Success and error both call proceedToNextScreen, so the provisioning result does not
        // change the path; it is only logged.
        ProvisioningStatusHelper.create(ApiClient.getInstance()).setCallback(new ProvisioningStatusHelper.ProvisioningCallback() {
            @Override
            public void onSuccess() {
                logger.logMessage("", StringDecoder.decode("", 3));
                proceedToNextScreen();
            }

            @Override
            public void onError(CardAppError error) {
                logger.logMessage("", StringDecoder.decode("", 893));
                proceedToNextScreen();
            }
        });
    }

    private boolean checkProvisioningFlags(VideoFlags flags) {
        logger.logMessage("", new StringBuilder().append(StringDecoder.decode("", 459)).append(VideoFlags.isRegistered(flags)).append(StringDecoder.decode("", 55)).append(VideoFlags.isNeedsLogin(flags)).append(StringDecoder.decode("", -8)).append(VideoFlags.isSupported(flags)).append(StringDecoder.decode("", 1363)).append(VideoFlags.isOnboarded(flags)).append(StringDecoder.decode("", 2065)).append(VideoFlags.getNextIntent(flags)).toString());
        // Requires registered, onboarded, either needsLogin or supported, and either a next intent
        // or SDK navigation. For example, registered true, onboarded true, needsLogin false,
        // supported true and a null intent pass only when SDK navigation is supported.
        return VideoFlags.isRegistered(flags) && VideoFlags.isOnboarded(flags) && (VideoFlags.isNeedsLogin(flags) || VideoFlags.isSupported(flags)) && (VideoFlags.getNextIntent(flags) != null || CardAppSDK.isNavigationSupported());
    }

    public static VideoViewFragment fromScreenParams(CardAppScreenParams params) {
        VideoViewFragment fragment = new VideoViewFragment();
        if (params != null) {
            Map intentParams = params.getIntentParams();
            Bundle args = new Bundle();

            if (intentParams != null) {
                // The first value is stored as its string form. The second is cast to State, so
                // any other type there throws ClassCastException.
                if (intentParams.containsKey(StringDecoder.decode("", 124)))
                    args.putSerializable(StringDecoder.decode("", -28), intentParams.get(StringDecoder.decode("", -59)).toString());
                if (intentParams.containsKey(StringDecoder.decode("", 2173)))
                    args.putSerializable(StringDecoder.decode("", 64), (State) intentParams.get(StringDecoder.decode("", 5)));
            }

            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener stays null unless the host implements VideoPlaybackListener, and every
        // listener call checks for null.
        if (context instanceof VideoPlaybackListener) {
            listener = (VideoPlaybackListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The action bar is hidden only in SDK navigation mode and only when the host is an
        // AppCompatActivity that has one.
        if (CardAppSDK.isNavigationSupported() && getActivity() instanceof AppCompatActivity && ((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
        }
        OnDotAppUtils.setStatusBarColor(getColor(R.color.White), getActivity());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing the menu removes any items the host added, so this screen shows none.
        menu.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no container the method returns null, and initView does not run, so the views and
        // flags stay unset.
        View rootView = null;

        if (container != null) {
            rootView = LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_video_view, container, false);
            initView(rootView);

            if (RootDetector.isDarkMode(container.getContext())) {
                placeHolder.setBackgroundColor(ContextCompat.getColor(container.getContext(), android.R.color.black));
            } else {
                placeHolder.setBackgroundColor(ContextCompat.getColor(container.getContext(), android.R.color.white));
            }
            // The fragment's own layout is placed inside the base layout's content area, and the
            // base layout is what gets returned.
            View baseLayout = super.onCreateView(inflater, container, savedInstanceState);
            ((ViewGroup) baseLayout.findViewById(R.id.content)).addView(rootView);
            rootView = baseLayout;
        }
        return rootView;
    }

    @Override
    public void onData(Map<String, Object> data) {
        // Maps that are null or lack the first key are ignored. After that, the checks run in
        // order and the first match returns.
        if (data == null || data.get(StringDecoder.decode("", 94)) == null)
            return;

        if (data.get(StringDecoder.decode("", 130)).toString().equalsIgnoreCase(StringDecoder.decode("", 651))) {
            checkProvisioningStatus();
            return;
        }

        if (data.get(StringDecoder.decode("", 97)).toString().equalsIgnoreCase(StringDecoder.decode("", -29))) {
            logger.logMessage(StringDecoder.decode("", 299), StringDecoder.decode("", 81));
            // The session action runs only when no stored session is found for this data in the
            // private preferences.
            if (!OnDotAppUtils.hasStoredSession(data, MCSApplicationInstance.getAppContext().getSharedPreferences(StringDecoder.decode("", 189), Context.MODE_PRIVATE))) {
                Map<String, Object> params = new HashMap<>();
                params.put(StringDecoder.decode("", 70), 15);
                controller.handleAction(StringDecoder.decode("", 146), params);
            }
            return;
        }

        if (data.get(StringDecoder.decode("", 1617)).toString().equalsIgnoreCase(StringDecoder.decode("", 3591))) {
            return;
        }

        // The one-time permission action is sent before the state is submitted. The LoginCallback
        // then handles the result.
        requestPermissionsOnce();
        LoginStateHelper.submitState(getActivity(), data, new LoginCallback(this, data));
    }

    @Override
    public void requestData() {

    }

    @Override
    public void buildUserInterface() {

    }

    @Override
    public void onPause() {
        super.onPause();
        // The position is read before pausing, so onResume and the next prepare continue from the
        // same place.
        savedPosition = videoView.getCurrentPosition();
        pauseVideo();
        wasPaused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (wasPaused && videoView != null) {
            wasPaused = false;
            videoView.seekTo(savedPosition);
            videoView.start();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Uri videoUri = parseVideoUrlFromArgs(getArguments());
        // Without a URL the video is never prepared, so the login flow is not started from here.
        if (videoUri != null) setupVideo(videoUri);
    }

    public void showVideoView() {
        logger.logMessage("", StringDecoder.decode("", 3477));
        // The status group becomes visible when playback begins, and the login request starts at
        // the same time.
        groupStatus.setVisibility(View.VISIBLE);
        launchLoginFlow(state);
    }

    public void pauseVideo() {
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
    }

    public void resetVideo() {
        logger.logMessage("", StringLookup.decode(6, ""));
        // Playback stops and the prepared listener is cleared, so the video cannot prepare again
        // and repeat the login request.
        videoView.stopPlayback();
        videoView.setOnPreparedListener(null);
        // Setting registered here is what lets the flags pass after playback ends, and the
        // re-check may navigate at once.
        VideoFlags.setRegistered(flags, true);
        updateStatusUi(flags);
    }

    public void proceedAfterError() {
        logger.logMessage("", StringDecoder.decode("", 77));
        showLoadingAndContinue();
    }

    private void startNext(VideoFlags flags) {
        logger.logMessage("", StringLookup.decode(315, ""));
        // In SDK mode with navigation support the card app is launched. Otherwise the stored
        // intent starts and the host activity finishes; nothing happens when no intent is stored.
        if (OnDotAppUtils.isSdkMode() && CardAppSDK.isNavigationSupported()) {
            launchCardApp();
        } else {
            if (flags != null && VideoFlags.getNextIntent(flags) != null) {
                startActivity(VideoFlags.getNextIntent(flags));
                if (getActivity() != null)
                    getActivity().finish();
                if (!isCardAppLauncher()) {
                    // Only non-CARD_APP launchers are notified here, because the CARD_APP path
                    // launches through LandingPageDecider instead.
                    CardAppLaunchState.getInstance().notifyLaunchCallback();
                }
            }
        }

        SharedPreferences preferences = MCSApplicationInstance.getAppContext()
                .getSharedPreferences(StringLookup.decode(5, ""), Context.MODE_PRIVATE);
        // The stored int is treated as bit flags. A missing value reads as -1, and the two bit
        // positions come from MultiChannelBitPositionProvider.
        int appOnboardingPersonalInfoDone = preferences.getInt(StringLookup.decode(38, ""), -1);

        boolean isPernonalInfoCollectionSettingOn = OnDotApiUtils
                .isBitSet(appOnboardingPersonalInfoDone, MultiChannelBitPositionProvider
                        .getInstance(MCSApplicationInstance.getAppContext())
                        .getPrimaryPosition());

        boolean isEmailCollectionSettingOn = OnDotApiUtils
                .isBitSet(appOnboardingPersonalInfoDone, MultiChannelBitPositionProvider
                        .getInstance(MCSApplicationInstance.getAppContext())
                        .getSecondaryPosition());

        // This defaults to true, so the personal info screen stays hidden unless false has been
        // stored explicitly.
        boolean personalInfoShown = preferences.getBoolean(StringLookup.decode(217, ""), true);

        // All five conditions must hold. Both boolean preferences default to true, so a missing
        // preference prevents the screen from opening.
        if (!preferences.getBoolean(StringLookup.decode(9, ""), true)
                && PreferenceListStore.getInstance(MCSApplicationInstance.getAppContext())
                .isFeatureSupported(StringLookup.decode(1131, ""))
                && PreferenceListStore.getInstance(MCSApplicationInstance.getAppContext())
                .isFeatureSupported(StringLookup.decode(132, ""))
                && (isPernonalInfoCollectionSettingOn || isEmailCollectionSettingOn)
                && !personalInfoShown) {
            logger.logMessage(StringLookup.decode(18, ""), StringLookup.decode(-10, ""));
            Intent intent = new Intent(MCSApplicationInstance.getAppContext(), PersonalInfoScreen.class);
            intent.putExtra(StringLookup.decode(-3, ""), true);
            // NEW_TASK is needed because the activity is started from the application context
            // rather than an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            MCSApplicationInstance.getAppContext().startActivity(intent);
        }
    }
}
