/*
 * Shows one month of card transactions as clustered markers on a map, with an expandable list of
 * the same transactions grouped by location. onAttach registers the fragment with its host
 * activity, and onCreateView binds the views and asks the child map fragment for its GoogleMap.
 * onInsightsLoaded builds month chips, and picking a month asks for transactions and centroids or
 * reuses those the activity cached. Transactions that carry centroids are grouped into country,
 * state, city, credit and other maps held in fields and cached under keys made of month, card id
 * and a suffix. showClustersForLevel stages markers that onCameraIdle adds, while zoom buttons,
 * gestures and marker taps move between levels by rewriting selectedLevel.
 */
package com.beltera.mcs.spendinsights.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Adapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.constants.OndotConstants;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.model.OndotTransaction;
import com.beltera.mcs.spendinsights.adapter.SpendTransactionAdapter;
import com.beltera.mcs.spendinsights.controller.InsightLoader;
import com.beltera.mcs.spendinsights.interfaces.DisallowInterceptListener;
import com.beltera.mcs.spendinsights.interfaces.InsightsCallback;
import com.beltera.mcs.spendinsights.interfaces.SpendInsightsCallback;
import com.beltera.mcs.spendinsights.interfaces.SpendInsightsCallbacks;
import com.beltera.mcs.spendinsights.model.AggregatedInsights;
import com.beltera.mcs.spendinsights.model.Centroid;
import com.beltera.mcs.spendinsights.model.CentroidRequest;
import com.beltera.mcs.spendinsights.model.LocationCentroid;
import com.beltera.mcs.spendinsights.model.LocationCluster;
import com.beltera.mcs.spendinsights.model.MonthlyInsight;
import com.beltera.mcs.spendinsights.model.MySpendTransactionHeader;
import com.beltera.mcs.spendinsights.model.PerCardInsight;
import com.beltera.mcs.spendinsights.model.TrendGraphData;
import com.beltera.mcs.spendinsights.utils.MarkerIconFactory;
import com.beltera.mcs.spendinsights.utils.SpendInsightUtils;
import com.beltera.mcs.spendinsights.utils.SpendMath;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.TransactionDetailActivity;
import com.beltera.mcs.widgets.ClusterMapFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The fragment is itself the listener for the map, the list, the chips, the zoom buttons and the
 * host activity's callbacks. onClick and onCheckedChanged therefore tell their sources apart by
 * view id or by the type of the view's tag.
 */
public class MySpendLocationClusterFragment extends Fragment implements GoogleMap.OnMarkerClickListener,
        GoogleMap.OnCameraIdleListener, MySpendActivity.MySpendActivityListener, SpendInsightsCallbacks,
        DisallowInterceptListener, ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener,
        ExpandableListView.OnGroupExpandListener, ExpandableListView.OnGroupCollapseListener, View.OnClickListener,
        GoogleMap.OnCameraMoveStartedListener, View.OnTouchListener, ClusterMapFragment.ClusterMapListener,
        OnMapReadyCallback, CompoundButton.OnCheckedChangeListener, InsightsCallback {

    /**
     * hasAllowedTranType compares a transaction's trimmed type with these three values using
     * equals, so the match is case-sensitive.
     */
    private static final String[] transactionTypeFilters = {StringDecoder.decode("", -55),
            StringDecoder.decode("", 5), StringDecoder.decode("", 1995)};

    /**
     * Set through setCallback. onMonthSelected and updateCluster call it without a null check, so
     * it must be set before a month can be selected.
     */
    private SpendInsightsCallback insightsCallback;
    private ExpandableListView transactionList;
    private SpendTransactionAdapter transactionAdapter;
    /**
     * Holds -1 when no group is expanded. onGroupExpand uses it to collapse the group that was
     * open before, so only one group is expanded at a time.
     */
    private int expandedGroupIndex = -1;
    /**
     * resetMapView overwrites both values on every call, taking them from the home country or from
     * fixed fallback coordinates, and then centres the camera on them.
     */
    private double defaultLat = 37.0902, defaultLng = 37.0902;
    private GoogleMap map;
    /**
     * Holds the bounds of the last camera fit, written by CameraMoveCallback and setCameraBounds.
     * zoomOutToBounds animates back to them and builds them from cityGroups when they are null.
     */
    private LatLngBounds cameraBounds;
    private RadioGroup monthRadioGroup, countryRadioGroup;
    private HorizontalScrollView monthScroll, countryScroll;
    private LinearLayout zoomControls, noDataMapContainer;
    private Button zoomInButton, zoomOutButton;
    private ShimmerFrameLayout shimmerView;
    /**
     * Holds the ids of the header most recently expanded or clicked. onChildClick passes them to
     * the detail screen.
     */
    private List<String> selectedTransactionIds;
    /**
     * Both lists keep growing across grouping passes and are only replaced when onCreateView calls
     * initCollections. Every header built by the two add...ToMonth methods is handed the same list
     * instance.
     */
    private ArrayList<String> transactionIds, othersTransactionIds;
    private TextView noLatestTransactionLabel, transactionLabel;
    private NestedScrollView scrollView;
    /**
     * selectedLevel holds the level currently shown. Zoom limits, button dimming and zoom-out
     * behaviour compare it with decoded level names. selectedCardId is part of every cache key.
     */
    private String selectedLevel = "", selectedCardId;
    private int selectedMonth;
    /**
     * The key is the month number followed by the card id. For example, month 3 with card "12"
     * gives "312". An entry is stored only for a cluster that has centroids, or for an empty
     * cluster when there was nothing to locate.
     */
    private LinkedHashMap<String, LocationCluster> clusterByKey;
    /**
     * Uses the same month-and-card key as clusterByKey. It marks a month and card whose
     * transactions are already grouped, so updateCluster does not group them again.
     * showCountryChips and onMonthSelected clear it.
     */
    private LinkedHashMap<String, Boolean> expandedClusterKeys;
    /**
     * The key is month, card id and a per-group suffix. groupMonthTransactions fills it and
     * loadMonthGroups reads it, and onMonthSelected empties it.
     */
    private HashMap<String, Map<MySpendTransactionHeader, List<OndotTransaction>>> groupCache;
    /**
     * setSelectedLevel writes the merged list groups here, keyed by month, card id and level name.
     */
    private LinkedHashMap<String, LinkedHashMap<MySpendTransactionHeader, List<OndotTransaction>>> monthGroupCache;
    /**
     * Holds markers built by showClustersForLevel but not yet on the map, in insertion order.
     * addMarkersToMap adds them on the next camera idle and then empties the map.
     */
    private LinkedHashMap<MarkerOptions, List<OndotTransaction>> pendingMarkers = null;
    private MarkerIconFactory clusterIconFactory;
    //------------variables required for zoom control------------
    private boolean zoomLocked = false;
    /**
     * -1 means no reference zoom. onCameraMoveStarted records the zoom before a move, and
     * onZoomChanged compares it with the zoom at idle to tell whether a gesture zoomed in or out.
     */
    private float lastZoom = -1;
    /**
     * Set after a zoom-button press. onCameraIdle skips zoom inference for the camera move that
     * follows and then clears the flag.
     */
    private boolean zoomTapped = false;
    /**
     * Set by onMarkerClick for the same reason as zoomTapped. A marker drill-down must not also be
     * read as a gesture zoom.
     */
    private boolean markerTapped = false;
    /**
     * clusterZoomThreshold is the zoom reached after the camera fits the clusters, or -1 before
     * any fit. screenWidthUnit is working space that computeChipWidth overwrites.
     */
    private float clusterZoomThreshold = -1, screenWidthUnit;
    /**
     * Holds month chips only when the trend data is not default values. If it stays empty,
     * renderTrendGraph shows the empty state.
     */
    private ArrayList<RadioButton> monthButtons;
    //-----------------------------------------------------------------
    //------------------ Map of all transactions separated by their respective hierarchy -----------------------------
    private Map<MySpendTransactionHeader, List<OndotTransaction>> stateGroups, cityGroups, countryGroups, creditGroups, otherGroups;
    //------------------------------------------------------------------------------------------------------------------
    private NegativeSpendManager negativeSpendManager;
    /**
     * Its measured size gives the map diagonal used to scale cluster icons.
     */
    private FrameLayout clusterMapContainer;
    private MonthlyInsight selectedInsight;
    private View negativeSpendInfoView;
    /**
     * -1 means the home country is unknown, and resetMapView then uses the fixed fallback centre.
     */
    private int homeCountry = -1;

/*//========================================================================================
//    Cluster map widget integration
//======================================================================================*/


    @Override
    public void onCameraIdle() {
        // Re-registers this listener because zoomOutToBounds removes it during its animation. This
        // idle is the first point at which it can be restored.
        map.setOnCameraMoveStartedListener(this);
        // Only gesture zooms are translated into level changes. Zooms started by a button or a
        // marker tap were already handled where they began.
        if (!zoomTapped && !markerTapped) {
            onZoomChanged();
        }
        markerTapped = false;
        zoomTapped = false;
        // Markers are added only once the camera has settled, so a cluster fit is finished before
        // its markers appear.
        addMarkersToMap();

        if (map != null) {
            // Dims zoom-in at the level's maximum cluster zoom, which is 6 or 10 depending on
            // selectedLevel.
            if (map.getCameraPosition().zoom == getMaxClusterZoom()) {
                zoomInButton.setAlpha(.5f);
            } else {
                zoomInButton.setAlpha(1f);
            }
            // Dims zoom-out at the fitted zoom. For this level it does so only when there is a
            // single state, because with several states zooming out can still climb to the state
            // level.
            if (StringLookup.lookup(130, "").equals(selectedLevel) && isSingleState() && map.getCameraPosition().zoom == clusterZoomThreshold) {
                zoomOutButton.setAlpha(.5f);
            } else if (StringLookup.lookup(5, "").equals(selectedLevel) && map.getCameraPosition().zoom == clusterZoomThreshold) {
                zoomOutButton.setAlpha(.5f);
            } else {
                zoomOutButton.setAlpha(1f);
            }
        }
    }

    /**
     * Returns true only when exactly one state group exists, and false when stateGroups is null or
     * holds zero or several groups.
     */
    private boolean isSingleState() {

        try {
            if (stateGroups != null) {
                return stateGroups.size() == 1;
            }
        } catch (NullPointerException ignored) {
        }

        return false;
    }

    private void onZoomChanged() {
        // With lastZoom at 7 and the current zoom at 5, this runs as a zoom-out press.
        // programmaticZoom is true, so onZoomClick does not animate the camera a second time. An
        // unchanged zoom or a lastZoom of -1 does nothing.
        if (lastZoom != -1 && lastZoom != map.getCameraPosition().zoom) {
            if (lastZoom > map.getCameraPosition().zoom) {
                onZoomClick(zoomOutButton, true);
            } else {
                onZoomClick(zoomInButton, true);
            }
        }
    }

    @Override
    public void onCameraMoveStarted(int i) {
        try {
            // Records the zoom at the start of every camera move, whatever the reason code, so the
            // next idle can compare against it.
            lastZoom = map.getCameraPosition().zoom;
        } catch (NullPointerException ignored) {
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A LandingScreenActivity host gets only the registration. A MySpendActivity host receives
        // this fragment in four listener roles so that it can push insights, clusters and touch
        // requests.
        if (getActivity() != null) {
            if (getActivity() instanceof LandingScreenActivity) {
                ((LandingScreenActivity) getActivity()).registerFragment(this);
            }

            if (getActivity() instanceof MySpendActivity) {
                ((MySpendActivity) getActivity()).setMySpendActivityListener((MySpendActivity.MySpendActivityListener) this);
                ((MySpendActivity) getActivity()).setSpendInsightsCallbacks((SpendInsightsCallbacks) this);
                ((MySpendActivity) getActivity()).setDisallowInterceptListener((DisallowInterceptListener) this);
                ((MySpendActivity) getActivity()).setInsightsCallback((InsightsCallback) this);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initCollections runs first because the later steps and every callback use the group
        // maps. The icon factory is ready before the map is requested, so any cluster drawing
        // finds its icon.
        View view = inflater.inflate(R.layout.fragment_myspend_location_cluster, container, false);

        initCollections();
        bindViews(view);
        initClusterIcon();
        initClusterMap(view);

        return view;
    }

    public MySpendLocationClusterFragment setCallback(SpendInsightsCallback callback) {
        // Returns this fragment so the call can be chained after construction.
        try {
            this.insightsCallback = callback;
            return this;
        } catch (NullPointerException e) {
            return null;
        }
    }

    private void bindViews(View view) {
        clusterMapContainer = (FrameLayout) view.findViewById(R.id.cluster_map_fragment_container);
        transactionList = (ExpandableListView) view.findViewById(R.id.cluster_transaction_list);
        // The list must be found before its listeners are attached, so these two lines keep their
        // order.
        bindTransactionListListeners();
        monthRadioGroup = (RadioGroup) view.findViewById(R.id.category_month_selection_container);
        countryRadioGroup = (RadioGroup) view.findViewById(R.id.country_selection_container);
        scrollView = (NestedScrollView) view.findViewById(R.id.scroll_view);
        noDataMapContainer = (LinearLayout) view.findViewById(R.id.no_data_map_view_container);
        shimmerView = (ShimmerFrameLayout) view.findViewById(R.id.shimmer_view_spend_category);
        monthScroll = (HorizontalScrollView) view.findViewById(R.id.month_selection_scroll);
        countryScroll = (HorizontalScrollView) view.findViewById(R.id.country_selection_scroll);
        zoomControls = (LinearLayout) view.findViewById(R.id.zoom_control_container);
        noLatestTransactionLabel = (TextView) view.findViewById(R.id.no_latest_transaction_lb);
        transactionLabel = (TextView) view.findViewById(R.id.transaction_label);
        zoomInButton = (Button) view.findViewById(R.id.zoom_in);
        zoomInButton.setOnClickListener(this);
        zoomOutButton = (Button) view.findViewById(R.id.zoom_out);
        zoomOutButton.setOnClickListener(this);
        // onTouch consumes every touch on the no-data overlay, so the map beneath it cannot be
        // dragged while it is visible.
        view.findViewById(R.id.no_data_map_view_container).setOnTouchListener(this);
        // This is only an initial value; computeChipWidth overwrites it. requireActivity throws if
        // the fragment is not attached.
        screenWidthUnit = SpendInsightUtils.getScreenWidth(requireActivity()) / 7.f;
        createAdapter();
        negativeSpendInfoView = view.findViewById(R.id.id_negative_spend_where_info);
        negativeSpendManager = new NegativeSpendManager(negativeSpendInfoView);
    }

    private void initClusterIcon() {
        // The factory is kept even when the drawable cannot be loaded, in which case it is simply
        // left without one.
        MarkerIconFactory iconFactory = new MarkerIconFactory();

        clusterIconFactory = iconFactory;

        int iconRes = R.drawable.ic_cluster_circle;
        Drawable dr = ResourcesCompat.getDrawable(getResources(), iconRes, null);
        if (dr != null) {
            // The circle is tinted with the primary button colour only when a context is
            // available. Otherwise the untinted drawable is loaded.
            if (getContext() != null) {
                int tint = ContextCompat.getColor(getContext(), R.color.color_primary_button_background);
                OnDotAppUtils.tintDrawable(dr, tint);
            }
            iconFactory.loadDrawable(dr);
        }
    }

    private void initClusterMap(View view) {
        // If the child map fragment is absent, onMapReady never runs and map stays null. Every map
        // method here then returns early or catches the null.
        ClusterMapFragment clusterMapFragment = (ClusterMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.cluster_map_fragment);

        if (clusterMapFragment != null) {
            reattachMapOverlay(view);
            clusterMapFragment.setListener(this);
            clusterMapFragment.getMapAsync(this);
        }
    }

    private void reattachMapOverlay(View view) {
        // Moves the view with the looked-up tag to the top-end corner of the map container.
        FrameLayout clusterMapContainer = (FrameLayout) view.findViewById(R.id.cluster_map_fragment_container);
        if (clusterMapContainer == null) {
            return;
        }

        View overlay = clusterMapContainer.findViewWithTag(StringLookup.lookup(855, ""));
        if (overlay == null) {
            return;
        }

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END);
        overlay.setLayoutParams(params);

        ((ViewGroup) overlay.getParent()).removeView(overlay);
        overlay.setPadding(0, 5, 5, 0);
        clusterMapContainer.addView(overlay);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The map must be stored before resetMapView, which does nothing while map is null.
        this.map = googleMap;

        resetMapView();
        configureMapUi(googleMap);
        googleMap.setOnMarkerClickListener(this);
        googleMap.setOnCameraIdleListener(this);
        googleMap.setOnCameraMoveStartedListener(this);
    }


    private void resetMapView() {
        // Clears any markers and camera limits before recentring.
        clearMapOverlays();

        if (map != null) {
            LatLng singleton;
            // Uses the home country's coordinates when they can be resolved, and the fixed
            // fallback point in every other case.
            if (homeCountry != -1) {
                singleton = OnDotAppUtils.getCountryLatLng(getContext(), homeCountry, null);
                if (singleton != null) {
                    defaultLat = singleton.latitude;
                    defaultLng = singleton.longitude;
                } else {
                    defaultLat = 37.0902;
                    defaultLng = -95.7129;
                }
            } else {
                defaultLat = 37.0902;
                defaultLng = -95.7129;
            }


            // Zoom gestures stay off in this reset state. showClustersForLevel turns them back on
            // once there are markers to explore.
            map.getUiSettings().setZoomGesturesEnabled(false);
            map.setMinZoomPreference(1f);
            map.setMaxZoomPreference(10f);
            // getDefaultBounds holds a single point, so its centre is (defaultLat, defaultLng).
            // Restricting the camera target to it pins the map there until clearMapOverlays lifts
            // the limit.
            LatLngBounds.Builder defaultZoomBuilder = new LatLngBounds.Builder();
            defaultZoomBuilder.include(getDefaultBounds().getCenter());
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(defaultLat, defaultLng), OndotConstants.DEFAULT_MAP_ZOOM));
            map.setLatLngBoundsForCameraTarget(defaultZoomBuilder.build());
        }
    }

    private void initCollections() {
        // Fresh empty collections here mean later calls can add to and clear them without null
        // checks.
        try {
            monthButtons = new ArrayList<>();
            transactionIds = new ArrayList<>();
            othersTransactionIds = new ArrayList<>();
            selectedTransactionIds = new ArrayList<>();
            countryGroups = new HashMap<>();
            stateGroups = new HashMap<>();
            cityGroups = new HashMap<>();
            creditGroups = new HashMap<>();
            otherGroups = new HashMap<>();
            groupCache = new LinkedHashMap<>();
            monthGroupCache = new LinkedHashMap<>();
            clusterByKey = new LinkedHashMap<>();
            expandedClusterKeys = new LinkedHashMap<>();
        } catch (NullPointerException ignored) {

        }
    }

    private void configureMapUi(GoogleMap googleMap) {
        // Turns off the built-in zoom controls, map toolbar and compass, and allows rotation, tilt
        // and 3D buildings. The zoom range of 1 to 10 matches setDefaultZoomLimits.
        UiSettings settings = googleMap.getUiSettings();
        settings.setZoomControlsEnabled(false);
        settings = googleMap.getUiSettings();
        settings.setMapToolbarEnabled(false);
        settings = googleMap.getUiSettings();
        settings.setRotateGesturesEnabled(true);
        settings = googleMap.getUiSettings();
        settings.setMapToolbarEnabled(false);
        settings = googleMap.getUiSettings();
        settings.setTiltGesturesEnabled(true);
        settings = googleMap.getUiSettings();
        settings.setCompassEnabled(false);
        googleMap.setBuildingsEnabled(true);
        googleMap.setMinZoomPreference(1f);
        googleMap.setMaxZoomPreference(10F);
    }

    private float getMaxClusterZoom() {
        // Returns 6 for one decoded level and 10 for every other level. onCameraIdle uses it only
        // to dim the zoom-in button.
        return StringDecoder.decode("", 40).equals(selectedLevel) ? 6f : 10f;
    }

    private void setDefaultZoomLimits() {
        // Restores the full zoom range of 1 to 10, undoing the tighter limits set by
        // MapLoadedCallback.applyZoomLimits.
        map.setMinZoomPreference(1f);
        map.setMaxZoomPreference(10f);
    }

/*//========================================================================================
//    Data load and clustering
//======================================================================================*/

    @Override
    public void onInsightsLoaded(boolean isAggregated, OndotCard myCard, List<OndotCard> cards, List<PerCardInsight> perCardInsights, AggregatedInsights aggregatedInsights) {
        // In aggregated mode the home country comes from the second card, index 1, and only when
        // more than one card exists. Otherwise it is -1. Integer.parseInt throws
        // NumberFormatException for a non-numeric code.
        if (isAggregated) {
            if (cards != null && cards.size() > 1)
                homeCountry = Integer.parseInt(cards.get(1).getHomeCountry());
            else
                homeCountry = -1;
            // The map is recentred only for a known home country. Either way the month chips are
            // then rebuilt from the aggregated or the single-card trend data.
            if (homeCountry != -1)
                resetMapView();
            // The aggregated view uses this looked-up value as its card id, so its cache keys
            // differ from every single card's keys.
            selectedCardId = StringLookup.lookup(23, "");
            renderTrendGraph(SpendInsightUtils.buildTrendGraphData(aggregatedInsights));
        } else {
            homeCountry = Integer.parseInt(myCard.getHomeCountry());
            if (homeCountry != -1)
                resetMapView();
            selectedCardId = myCard.getcardId();
            // The card id is parsed without throwing, and the resulting number selects this card's
            // entries among the per-card insights.
            renderTrendGraph(SpendInsightUtils.buildCardTrendGraphData(SpendInsightUtils.parseIntSafe(myCard.getcardId()), perCardInsights));
        }
    }

    public MonthlyInsight getMonthlyInsight() {
        // Returns the insight of the month last chosen in onMonthSelected, or null before any
        // month has been chosen.
        return selectedInsight;
    }

    @Override
    public void onClusterLoaded(LocationCluster cluster, int requestedMonth, String requestedCardId) {
        // Receives the centroid response for a month and card. A null cluster, or a fragment
        // without an activity, is ignored.
        if (cluster == null || getActivity() == null) {
            return;
        }

        List<OndotTransaction> monthTransactions = ((MySpendActivity) getActivity()).getMonthTransactions(requestedMonth, requestedCardId);
        if (monthTransactions != null) {
            // Centroids are copied onto the cached transactions whenever those exist. Grouping and
            // the grouped mark happen only when the response is for the month and card currently
            // shown, so a late reply for another month changes no visible state.
            if (getMonthlyInsight() != null && getMonthlyInsight().getMonthNumber() == requestedMonth && requestedCardId.equalsIgnoreCase(selectedCardId)) {
                assignClusterCentroids(monthTransactions, cluster);
                groupMonthTransactions(requestedMonth, requestedCardId, monthTransactions);
                expandedClusterKeys.put(new StringBuilder().append(requestedMonth).append(requestedCardId).toString(), true);
            } else {
                assignClusterCentroids(monthTransactions, cluster);
            }
        }

        // A cluster without centroids is not stored. updateCluster then finds no entry for the key
        // and asks for centroids again.
        if (cluster.getCentroids() == null || cluster.getCentroids().isEmpty()) {
            return;
        }

        StringBuilder key = new StringBuilder();
        key.append(requestedMonth);
        key.append(requestedCardId);
        clusterByKey.put(key.toString(), cluster);
    }

    private void assignClusterCentroids(List<OndotTransaction> monthTransactions, LocationCluster cluster) {
        // A null list is ignored. Each transaction is matched against the cluster one by one.
        if (monthTransactions == null) {
            return;
        }

        for (OndotTransaction transaction : monthTransactions) {
            assignCentroid(transaction, cluster);
        }
    }

    private void assignCentroid(OndotTransaction transaction, LocationCluster cluster) {
        // The cluster's centroid map is keyed by transaction reference id. A match copies its city
        // and state centroids onto this transaction object, and a transaction without a match is
        // left unchanged.
        if (cluster.getCentroids() == null || cluster.getCentroids().isEmpty()) {
            return;
        }

        LocationCentroid clusterCentroid = (LocationCentroid) cluster.getCentroids().get(
                transaction.getTransactionReferenceId());
        if (clusterCentroid != null) {
            transaction.setCityCentroid(clusterCentroid.getCityCentroid());
            transaction.setStateCentroid(clusterCentroid.getStateCentroid());
        }
    }

    @Override
    public void onClusterTransactionsLoaded(List<OndotTransaction> transactions, int requestedMonth, String requestedCardId) {
        // The list is accepted only for the selected month, and only when the card matches or the
        // selected card is the aggregated id looked up here.
        if (requestedCardId != null && getMonthlyInsight() != null && selectedCardId != null
                && getMonthlyInsight().getMonthNumber() == requestedMonth
                && (selectedCardId.equalsIgnoreCase(requestedCardId) || selectedCardId.equals(StringLookup.lookup(119, "")))) {
            // An empty list is ignored while the month's insight reports a positive transaction
            // count, so a partial reply cannot wipe the month.
            if (getMonthlyInsight().getInsights().getNumberOfTransactions() > 0 && (transactions == null || transactions.isEmpty())) {
                return;
            }
            updateCluster(requestedMonth, requestedCardId, transactions);
        }
    }

    private void updateCluster(int requestedMonth, String requestedCardId, List<OndotTransaction> monthTransactions) {
        // Everything is decided by comparing this month's location requests with those of the
        // stored cluster. For example, five transactions in two places give two requests. If the
        // stored cluster was built from the same two requests, the transactions are grouped
        // locally; a third place makes the lists differ and triggers a centroid request.
        List<CentroidRequest> centroidRequestList;
        centroidRequestList = buildCentroidRequests(monthTransactions);

        LocationCluster cluster = clusterByKey.get(new StringBuilder()
                .append(requestedMonth)
                .append(requestedCardId)
                .toString());

        boolean shouldSyncCluster;
        if (cluster != null) {
            // Compares with List.equals, so order and CentroidRequest.equals both matter.
            shouldSyncCluster = centroidRequestList.equals(cluster.getCentroidRequestList());
        } else if (centroidRequestList.isEmpty()) {
            clusterByKey.put(new StringBuilder()
                    .append(requestedMonth)
                    .append(requestedCardId)
                    .toString(), new LocationCluster());
            shouldSyncCluster = true;
        } else {
            shouldSyncCluster = false;
        }

        // Grouping happens at most once per key, and the expanded mark blocks a repeat.
        if (shouldSyncCluster && !expandedClusterKeys.containsKey(new StringBuilder()
                .append(requestedMonth)
                .append(requestedCardId)
                .toString())) {
            cluster = clusterByKey.get(new StringBuilder()
                    .append(requestedMonth)
                    .append(requestedCardId)
                    .toString());
            assignClusterCentroids(monthTransactions, cluster);
            groupMonthTransactions(requestedMonth, requestedCardId, monthTransactions);

            expandedClusterKeys.put(new StringBuilder().append(requestedMonth).append(requestedCardId).toString(), true);
        } else {
            // This branch also runs when the key was already grouped. The mark is cleared, so the
            // next identical call groups again.
            expandedClusterKeys.remove(new StringBuilder().append(requestedMonth).append(requestedCardId).toString());
            if (getActivity() instanceof MySpendActivity) {
                List<OndotTransaction> transactions = ((MySpendActivity) getActivity()).getMonthTransactions(requestedMonth, requestedCardId);

                // Centroids for the selected month are requested when the activity has no cached
                // list, when its size differs from this list, or when no cluster is stored for the
                // key.
                if (transactions == null || transactions.size() != monthTransactions.size() || !clusterByKey.containsKey(new StringBuilder()
                        .append(requestedMonth)
                        .append(requestedCardId)
                        .toString())) {
                    insightsCallback.requestCentroids(true, centroidRequestList, getMonthlyInsight().getMonthNumber());
                }
            }
        }

        // The activity's copy is saved only after the size check above. Saving first would make
        // that comparison always match.
        if (getActivity() instanceof MySpendActivity) {
            ((MySpendActivity) getActivity()).saveMonthTransactions(requestedMonth, requestedCardId, monthTransactions);
        }
    }

    private List<CentroidRequest> buildCentroidRequests(List<OndotTransaction> monthTransactions) {
        // Only counted transactions are included, meaning those of an allowed type that have a
        // country code.
        List<CentroidRequest> centroidRequestList = new ArrayList<>();

        for (OndotTransaction ondotTransaction : monthTransactions) {
            if (!isCountedTransaction(ondotTransaction)) {
                continue;
            }

            String city = getTransactionCity(ondotTransaction);
            String postalCode = getTransactionPostalCode(ondotTransaction);
            String state = getTransactionState(ondotTransaction);
            String country = ondotTransaction.getCountryCode();

            CentroidRequest centroidRequest = new CentroidRequest();
            centroidRequest.setId(ondotTransaction.getTransactionReferenceId());
            centroidRequest.setCity(city);
            centroidRequest.setPostalCode(postalCode);
            centroidRequest.setState(state);
            centroidRequest.setCountry(country);

            // When CentroidRequest.equals matches an existing request, only this transaction's
            // reference id is appended to it. For example, three transactions where the second
            // equals the first give two requests, and the first carries two reference ids.
            if (centroidRequestList.contains(centroidRequest)) {
                for (CentroidRequest clusterRequest : centroidRequestList) {
                    if (clusterRequest.equals(centroidRequest)) {
                        addTransactionReference(clusterRequest, ondotTransaction);
                        break;
                    }
                }
            } else {
                addTransactionReference(centroidRequest, ondotTransaction);
                centroidRequestList.add(centroidRequest);
            }
        }

        return centroidRequestList;
    }

    private String getTransactionCity(OndotTransaction ondotTransaction) {
        // The enriched merchant city is used when it is non-empty, and the raw transaction city
        // otherwise. A NullPointerException anywhere in the chain yields null.
        try {
            return ondotTransaction.getEnrichmentData() != null
                    && ondotTransaction.getEnrichmentData().getMerchant() != null
                    && ondotTransaction.getEnrichmentData().getMerchant().getAddress() != null
                    && !TextUtils.isEmpty(ondotTransaction.getEnrichmentData().getMerchant().getAddress().getCity())
                    ? ondotTransaction.getEnrichmentData().getMerchant().getAddress().getCity()
                    : ondotTransaction.getCity();
        } catch (NullPointerException ignored) {
            return null;
        }
    }

    private String getTransactionPostalCode(OndotTransaction ondotTransaction) {
        // Uses the same enriched-then-raw fallback as the city.
        String postalCode = ondotTransaction.getEnrichmentData() != null
                && ondotTransaction.getEnrichmentData().getMerchant() != null
                && ondotTransaction.getEnrichmentData().getMerchant().getAddress() != null
                && !TextUtils.isEmpty(ondotTransaction.getEnrichmentData().getMerchant().getAddress().getPostalCode())
                ? ondotTransaction.getEnrichmentData().getMerchant().getAddress().getPostalCode()
                : ondotTransaction.getMerchantPostalCode();

        // A non-empty code is trimmed, and an empty or null code is returned as it is.
        return !TextUtils.isEmpty(postalCode) ? postalCode.trim() : postalCode;
    }

    private String getTransactionState(OndotTransaction ondotTransaction) {
        // Returns the enriched merchant state when it is non-empty, and otherwise the raw
        // transaction state.
        return ondotTransaction.getEnrichmentData() != null
                && ondotTransaction.getEnrichmentData().getMerchant() != null
                && ondotTransaction.getEnrichmentData().getMerchant().getAddress() != null
                && !TextUtils.isEmpty(ondotTransaction.getEnrichmentData().getMerchant().getAddress().getState())
                ? ondotTransaction.getEnrichmentData().getMerchant().getAddress().getState()
                : ondotTransaction.getState();
    }

    private void addTransactionReference(CentroidRequest request, OndotTransaction transaction) {
        try {
            // If the request has no reference id list, the id is silently dropped.
            request.getTransactionReferenceIds().add(transaction.getTransactionReferenceId());
        } catch (NullPointerException ignored) {
        }
    }

    private void groupMonthTransactions(int requestedMonth, String requestedCardId, List<OndotTransaction> monthTransactions) {
        // Country, credit and other maps are replaced with new ones for this pass. State and city
        // maps keep their current contents and are cached as they stand.
        List<OndotTransaction> others = new ArrayList<>();
        List<OndotTransaction> credits = new ArrayList<>();

        countryGroups = new HashMap<>();
        creditGroups = new HashMap<>();
        otherGroups = new HashMap<>();
        for (OndotTransaction ondotTransaction : monthTransactions) {
            // A transaction with a city centroid goes into its country's group. The rest are split
            // by trimmed type: those matching the decoded value become "others", and all remaining
            // ones become unlabeled credits. Both of these kinds land in creditGroups.
            if (isMappableTransaction(ondotTransaction)) {
                addToCountryGroup(ondotTransaction, ondotTransaction.getCountryCode());
            } else {
                String tranType = ondotTransaction.gettranType() != null
                        ? ondotTransaction.gettranType().trim()
                        : "";

                if (StringDecoder.decode("", 214).equalsIgnoreCase(tranType)) {
                    addOthersTransactionToMonth(requestedMonth, others, ondotTransaction);
                } else {
                    addUnlabeledTransactionToMonth(requestedMonth, credits, ondotTransaction);
                }
            }
        }

        // Each of the five maps is cached under month, requested card id and its own suffix.
        groupCache.put(new StringBuilder()
                .append(requestedMonth)
                .append(requestedCardId)
                .append(StringDecoder.decode("", -41))
                .toString(), countryGroups);

        groupCache.put(new StringBuilder()
                .append(requestedMonth)
                .append(requestedCardId)
                .append(StringDecoder.decode("", 155))
                .toString(), stateGroups);

        groupCache.put(new StringBuilder()
                .append(requestedMonth)
                .append(requestedCardId)
                .append(StringDecoder.decode("", 46))
                .toString(), cityGroups);

        groupCache.put(new StringBuilder()
                .append(requestedMonth)
                .append(requestedCardId)
                .append(StringDecoder.decode("", 91))
                .toString(), creditGroups);

        groupCache.put(new StringBuilder()
                .append(requestedMonth)
                .append(requestedCardId)
                .append(StringDecoder.decode("", 77))
                .toString(), otherGroups);

        // The groups are read back with selectedCardId rather than requestedCardId, and nothing is
        // requested when the cache is empty.
        loadMonthGroups(requestedMonth, null, false);
    }

    // Restores the cached groups of the selected card for the month, or requests them when nothing is cached
    private void loadMonthGroups(int month, MonthlyInsight insight, boolean requestIfEmpty) {
        // Each cached map replaces the field only when its key exists, and otherwise the field
        // keeps its current value. With requestIfEmpty false, the chips are shown even when every
        // map is empty.
        if (groupCache.containsKey(new StringBuilder()
                .append(month)
                .append(selectedCardId)
                .append(StringDecoder.decode("", 4))
                .toString())) {
            countryGroups = groupCache.get(new StringBuilder()
                    .append(month)
                    .append(selectedCardId)
                    .append(StringDecoder.decode("", 1023))
                    .toString());
        }

        if (groupCache.containsKey(new StringBuilder()
                .append(month)
                .append(selectedCardId)
                .append(StringDecoder.decode("", 385))
                .toString())) {
            creditGroups = groupCache.get(new StringBuilder()
                    .append(month)
                    .append(selectedCardId)
                    .append(StringDecoder.decode("", 80))
                    .toString());
        }

        if (groupCache.containsKey(new StringBuilder()
                .append(month)
                .append(selectedCardId)
                .append(StringDecoder.decode("", 115))
                .toString())) {
            otherGroups = groupCache.get(new StringBuilder()
                    .append(month)
                    .append(selectedCardId)
                    .append(StringDecoder.decode("", 6))
                    .toString());
        }

        if (countryGroups == null) {
            countryGroups = new HashMap<>();
        }
        if (creditGroups == null) {
            creditGroups = new HashMap<>();
        }
        if (otherGroups == null) {
            otherGroups = new HashMap<>();
        }

        if (countryGroups.isEmpty() && creditGroups.isEmpty() && otherGroups.isEmpty() && requestIfEmpty) {
            if (insightsCallback != null) {
                insightsCallback.requestMonthTransactions(true, insight);
            }
        } else {
            showCountryChips();
        }
    }

    private boolean isMappableTransaction(OndotTransaction txn) {
        // A transaction is mappable only when it is counted and has a usable city centroid. A
        // NullPointerException during the checks makes it unmappable.
        try {
            return isCountedTransaction(txn)
                    && hasCityCentroid(txn);
        } catch (NullPointerException ignored) {
        }

        return false;
    }

    private boolean isCountedTransaction(OndotTransaction txn) {
        return hasAllowedTranType(txn) && hasCountryCode(txn);
    }

    private boolean hasCountryCode(OndotTransaction txn) {
        return !TextUtils.isEmpty(txn.getCountryCode());
    }

    private boolean hasAllowedTranType(OndotTransaction txn) {
        // A null type is compared as an empty string.
        String tranType = txn.gettranType() != null ? txn.gettranType().trim() : "";

        for (String filter : transactionTypeFilters) {
            if (filter.equals(tranType)) {
                return true;
            }
        }

        return false;
    }

    private boolean hasCityCentroid(OndotTransaction txn) {
        // A usable centroid needs centroid data plus either a resolved name or a raw name.
        return txn.getCityCentroid() != null
                && txn.getCityCentroid().hasCentroidData()
                && (!TextUtils.isEmpty(txn.getCityCentroid().getResolvedName()) || !TextUtils.isEmpty(txn.getCityCentroid().getName()));
    }

    private void addToCountryGroup(OndotTransaction transaction, String key) {
        if (transaction == null) {
            return;
        }
        // Country headers are keyed by country code. Lookup depends on how
        // MySpendTransactionHeader defines equals and hashCode.
        MySpendTransactionHeader countryName = new MySpendTransactionHeader(key, true);
        List<OndotTransaction> countryItem = new ArrayList<>();

        if (countryGroups.containsKey(countryName)) {
            List<OndotTransaction> transactions = countryGroups.get(countryName);
            if (transactions != null)
                transactions.add(transaction);
        } else {
            countryItem.add(transaction);
            countryGroups.put(countryName, countryItem);
        }

        setCountryInfo(countryName, transaction);
        // Labels and totals of every country group are recomputed after each single addition.
        setNumberOfTransactions(getContext(), countryGroups);
    }

    private void addOthersTransactionToMonth(int monthNumber, List<OndotTransaction> reference, OndotTransaction txn) {
        // A fresh header is built for each transaction and put with the same shared list. How many
        // entries creditGroups ends up with therefore depends on how headers compare.
        MySpendTransactionHeader others = new MySpendTransactionHeader(true,
                SpendInsightUtils.formatMonth(monthNumber, StringDecoder.decode("", 767)) + StringDecoder.decode("", 99));
        othersTransactionIds.add(txn.getTransactionId());

        reference.add(txn);
        others.setIsOthers(true);

        // Raw amounts are added here with their sign unchanged. buildGroupsForLevel later
        // recomputes every total as negated spend.
        if (!TextUtils.isEmpty(txn.gettransAmount())) {
            others.setTotalSpend(others.getTotalSpend() + Double.parseDouble(txn.gettransAmount()));
        }
        others.setMonth(monthNumber);
        // The year is taken from the selected insight only when the header still holds year 0.
        if (others.getYear() == 0 && getMonthlyInsight() != null) {
            others.setYear(getMonthlyInsight().getYear());
        }
        others.setNumberOfTransaction(SpendInsightUtils.getTransactionCountText(reference.size(), getContext()));
        others.setTransactionIds(othersTransactionIds);
        others.setLocationCluster(false);

        creditGroups.put(others, reference);
    }

    private void addUnlabeledTransactionToMonth(int monthNumber, List<OndotTransaction> creditTransactions, OndotTransaction txn) {
        // Works like addOthersTransactionToMonth but uses a plain month label and the unlabeled id
        // list, and it does not set the others flag.
        MySpendTransactionHeader others = new MySpendTransactionHeader(true,
                SpendInsightUtils.formatMonth(monthNumber, StringLookup.lookup(80, "")));
        transactionIds.add(txn.getTransactionId());

        creditTransactions.add(txn);

        if (!TextUtils.isEmpty(txn.gettransAmount())) {
            others.setTotalSpend(others.getTotalSpend() + Double.parseDouble(txn.gettransAmount()));
        }
        others.setMonth(monthNumber);
        if (others.getYear() == 0 && getMonthlyInsight() != null) {
            others.setYear(getMonthlyInsight().getYear());
        }
        others.setNumberOfTransaction(SpendInsightUtils.getTransactionCountText(creditTransactions.size(), getContext()));
        others.setTransactionIds(transactionIds);
        others.setLocationCluster(false);

        creditGroups.put(others, creditTransactions);
    }

    private void setCountryInfo(MySpendTransactionHeader countryName, OndotTransaction transaction) {
        // Copies the country name and code only when they are non-empty, so an empty value never
        // overwrites one already set.
        if (!TextUtils.isEmpty(transaction.getCountry())) {
            countryName.setCountryName(transaction.getCountry());
        }

        if (!TextUtils.isEmpty(transaction.getCountryCode())) {
            countryName.setCountryCode(transaction.getCountryCode());
        }
    }

    private void updateHeaderTotals(MySpendTransactionHeader header, List<OndotTransaction> transactions) {
        // The total spend is the negated sum of amounts. For example, amounts "-12.50", "-7.50"
        // and "3.00" give 12.5 + 7.5 - 3.0 = 17.0, while a null or empty list gives 0. A positive
        // total puts a group on the map, and a non-positive one sends it to "others".
        double totalSpend = 0;
        if (transactions != null && !transactions.isEmpty()) {
            for (OndotTransaction ondotTransaction : transactions) {
                // An id is added only if the header does not already hold it. Transaction times
                // are appended on every call.
                if (!header.getTransactionIds()
                        .contains(ondotTransaction.getTransactionId())) {
                    header.getTransactionIds()
                            .add(ondotTransaction.getTransactionId());
                }
                header.getTransactionTime()
                        .add(Long.valueOf(ondotTransaction.getTransDate()));

                if (!TextUtils.isEmpty(ondotTransaction.gettransAmount())) {
                    // spend is the negated transaction amount
                    totalSpend += Double.parseDouble(ondotTransaction.gettransAmount()) * -1;
                }
            }
            header.setTotalSpend(totalSpend);
        } else {
            header.setTotalSpend(0);
        }
    }

    private void setNumberOfTransactions(Context ctx, Map<MySpendTransactionHeader, List<OndotTransaction>> groups) {
        // Each header gets a count label from its list's size and totals recomputed from its list.
        for (Map.Entry<MySpendTransactionHeader, List<OndotTransaction>> stateEntry : groups.entrySet()) {
            MySpendTransactionHeader stateHeader = stateEntry.getKey();
            List<OndotTransaction> cityTransactions = stateEntry.getValue();
            stateHeader.setNumberOfTransaction(SpendInsightUtils.getTransactionCountLabel(cityTransactions, ctx));
            updateHeaderTotals(stateHeader, cityTransactions);
        }
    }

/*//========================================================================================
//    Month list
//======================================================================================*/

    @Override
    public void onChanged() {
        // Rebuilds nothing. It only switches the screen to the empty state.
        showEmptyState();
    }

    private void renderTrendGraph(TrendGraphData trendGraphData) {
        FragmentActivity activity = getActivity();
        // Nothing happens without trend data, the month group or an attached activity.
        if (trendGraphData == null || monthRadioGroup == null || activity == null) {
            return;
        }

        // Previous chips, selection, expansion and zoom reference are all dropped before the chips
        // are rebuilt.
        monthRadioGroup.removeAllViews();
        monthRadioGroup.clearCheck();
        monthButtons.clear();
        expandedGroupIndex = -1;
        lastZoom = -1;
        Calendar cldr = Calendar.getInstance();
        int currentMonth = cldr.get(Calendar.MONTH) + 1;
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        int monthSize = trendGraphData.getMonthlyInsights().size();
        int monthIndex = 0;
        for (MonthlyInsight insight : trendGraphData.getMonthlyInsights()) {
            monthIndex++;
            // createMonthButton also sets selectedMonth to this insight's month, so the label and
            // the check below refer to the current insight.
            RadioButton monthSelection = createMonthButton(monthIndex, monthSize, insight);

            String content = SpendInsightUtils.formatMonth(selectedMonth, StringDecoder.decode("", 5));
            Drawable background = monthSelection.getBackground();
            int tintColor = ContextCompat.getColor(monthSelection.getContext(),
                    R.color.color_primary_button_text);

            background.setTint(tintColor);
            monthSelection.setOnCheckedChangeListener(this);
            monthSelection.setOnClickListener(this);

            monthSelection.setAccessibilityDelegate(new TrendAccessibilityDelegate(monthSelection, currentMonth, content, trendGraphData, insight, monthSize, currentYear));

            if (!trendGraphData.isDefaultValue()) {
                monthButtons.add(monthSelection);
            }

            // The chip for the current calendar month and year is checked and clicked, and the
            // click selects that month through onClick.
            boolean dataChecked = (currentMonth == selectedMonth
                    && currentYear == insight.getYear());
            if (dataChecked) {
                monthSelection.setChecked(true);
                monthSelection.performClick();
            }

            monthRadioGroup.addView(monthSelection);
        }

        // The scroll is posted with a 100 ms delay because the new chips need a layout pass before
        // fullScroll can reach the right end.
        if (!monthButtons.isEmpty()) {
            monthScroll.setVisibility(View.VISIBLE);
            monthScroll.postDelayed(new ScrollToBottomRunnable(), 100);
        } else {
            showEmptyState();
        }

        // The map's content description names the selected month and year when both are known, and
        // uses a generic text otherwise.
        if (selectedInsight != null && selectedInsight.getMonth() != null && selectedInsight.getYear() != null && map != null) {
            map.setContentDescription(new StringBuilder()
                    .append(StringDecoder.decode("", 2623))
                    .append(selectedInsight.getMonth())
                    .append(" ")
                    .append(selectedInsight.getYear())
                    .append(StringDecoder.decode("", -58))
                    .toString());
        } else if (map != null) {
            map.setContentDescription(StringDecoder.decode("", -68));
        }
    }

    private RadioButton createMonthButton(int index, int total, MonthlyInsight insight) {
        try {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            // The chip's id is its month number and its tag is the insight. onClick and
            // onCheckedChanged recognise month chips by that tag.
            RadioButton monthSelection = (RadioButton) inflater.inflate(R.layout.item_spend_category_graph_legend, null);
            selectedMonth = insight.getMonthNumber();
            monthSelection.setId(selectedMonth);
            String monthLabel = SpendInsightUtils.getMonthLabel(selectedMonth);
            monthSelection.setText(monthLabel);
            monthSelection.setTag(insight);
            monthSelection.setTextColor(ContextCompat.getColor(getContext(), R.color.color_primary_button_background));
            RadioGroup.LayoutParams layoutParams;
            // A total of exactly 6 chips passes lastItem as true, which divides by 6 instead of
            // 6.15 and makes every chip slightly wider.
            if (total == 6) {
                layoutParams = new RadioGroup.LayoutParams(SpendInsightUtils.dpToPx(getActivity(), (int) computeChipWidth(true, true)), SpendInsightUtils.dpToPx(getActivity(), 42));
            } else {
                layoutParams = new RadioGroup.LayoutParams(SpendInsightUtils.dpToPx(getActivity(), (int) computeChipWidth(true, false)), SpendInsightUtils.dpToPx(getActivity(), 42));
            }
            // The first chip gets a 6 dp start margin and the last a 6 dp end margin. All others
            // use 3 dp on each side and 4 dp above and below.
            if (index == 1) {
                layoutParams.setMargins(SpendInsightUtils.dpToPx(getActivity(), 6), SpendInsightUtils.dpToPx(getActivity(), 4), SpendInsightUtils.dpToPx(getActivity(), 3), SpendInsightUtils.dpToPx(getActivity(), 4));
            } else if (index == total) {
                layoutParams.setMargins(SpendInsightUtils.dpToPx(getActivity(), 3), SpendInsightUtils.dpToPx(getActivity(), 4), SpendInsightUtils.dpToPx(getActivity(), 6), SpendInsightUtils.dpToPx(getActivity(), 4));
            } else {
                layoutParams.setMargins(SpendInsightUtils.dpToPx(getActivity(), 3), SpendInsightUtils.dpToPx(getActivity(), 4), SpendInsightUtils.dpToPx(getActivity(), 3), SpendInsightUtils.dpToPx(getActivity(), 4));
            }

            monthSelection.setLayoutParams(layoutParams);
            return monthSelection;
        } catch (NullPointerException ignored) {
        }

        return null;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A month chip swaps text and background tints, so the checked chip shows inverted
        // colours.
        if (buttonView.getTag() instanceof MonthlyInsight) {
            if (isChecked) {
                buttonView.setTextColor(ContextCompat.getColor(buttonView.getContext(), R.color.color_primary_button_text));
                Drawable background = buttonView.getBackground();
                Context context = buttonView.getContext();
                background.setTint(ContextCompat.getColor(context, R.color.color_primary_button_background));
            } else {
                buttonView.setTextColor(ContextCompat.getColor(buttonView.getContext(), R.color.color_primary_button_background));
                Drawable background = buttonView.getBackground();
                Context context = buttonView.getContext();
                background.setTint(ContextCompat.getColor(context, R.color.color_primary_button_text));
            }
        } else if (buttonView.getTag() instanceof Map.Entry) {
            Map.Entry<MySpendTransactionHeader, List<OndotTransaction>> entry = (Map.Entry<MySpendTransactionHeader, List<OndotTransaction>>) buttonView.getTag();
            if (isChecked) {
                if (entry == null) {
                    return;
                }

                showCountryTransactions(buttonView, entry.getValue());
            }

            setCountryChipLabel(buttonView.getContext(), buttonView, isChecked, entry.getKey(), entry.getValue());
            setChipStyle(buttonView, isChecked);
        }
    }

    private float computeChipWidth(boolean isMonth, boolean lastItem) {
        // For example, 1080 px at density 3 gives 360 dp, minus 42 gives 318 dp. That is 53 dp for
        // the last-item case, about 51.7 dp for months and about 57.8 dp otherwise, and the caller
        // truncates the result to an int before converting it to pixels.
        try {
            Resources resources = getResources();
            float density = resources.getDisplayMetrics().density;

            float screenWidthD = SpendInsightUtils.getScreenWidth(requireActivity());
            float screenWidthDP = screenWidthD / density;
            screenWidthUnit = screenWidthDP;

            float margin = screenWidthUnit - 42;
            screenWidthUnit = margin;
            if (lastItem) {
                screenWidthUnit = margin / (float) 6;
            } else {
                screenWidthUnit = (float) (margin / (isMonth ? 6.15 : 5.5));
            }
            return screenWidthUnit;
        } catch (Exception e) {
            new AppLogger().logDebug(StringLookup.lookup(957, ""), e.getMessage());
        }

        // On failure the current working value is divided by 7.
        return screenWidthUnit = screenWidthUnit / (float) 7;
    }

    private void setSelectedLevel(String level) {
        // The list shows the merged groups built for this level. On the first layout the list is
        // resized with every group collapsed.
        selectedLevel = level;
        LinkedHashMap<MySpendTransactionHeader, List<OndotTransaction>> groups = buildGroupsForLevel(level);
        if (getMonthlyInsight() != null) {
            monthGroupCache.put(new StringBuilder()
                    .append(getMonthlyInsight().getMonthNumber())
                    .append(selectedCardId)
                    .append(level)
                    .toString(), groups);
        }

        transactionAdapter.setData(groups, true);
        resizeTransactionList(true);

        // buildGroupsForLevel may have rebuilt countryGroups. If no positive-spend group remains,
        // the map returns to its default view.
        if (countryGroups.isEmpty()) {
            resetMapView();
        }
    }

    private void setChipStyle(CompoundButton buttonView, boolean isChecked) {
        try {
            // The chip width wraps its content at 35 dp high. A checked chip, which shows a name,
            // gets narrower side padding than an unchecked chip, which shows a count.
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, SpendInsightUtils.dpToPx(getActivity(), 35));
            layoutParams.setMargins(SpendInsightUtils.dpToPx(getActivity(), 6), SpendInsightUtils.dpToPx(getActivity(), 4), SpendInsightUtils.dpToPx(getActivity(), 3), SpendInsightUtils.dpToPx(getActivity(), 4));
            buttonView.setLayoutParams(layoutParams);
            if (isChecked) {
                buttonView.setPadding(SpendInsightUtils.dpToPx(getActivity(), 9), 0, SpendInsightUtils.dpToPx(getActivity(), 10), 0);
            } else {
                buttonView.setPadding(SpendInsightUtils.dpToPx(getActivity(), 17), 0, SpendInsightUtils.dpToPx(getActivity(), 17), 0);
            }
        } catch (NullPointerException ignored) {

        }
    }

    private void setCountryChipLabel(Context context,
                                     CompoundButton buttonView,
                                     boolean isChecked,
                                     MySpendTransactionHeader key,
                                     List<OndotTransaction> transactions) {
        // A checked chip shows the country name and an unchecked chip shows its transaction count,
        // both alongside the formatted country code.
        String current = isChecked
                ? key.getCountryName()
                : String.valueOf(transactions.size());
        if (isChecked) {
            buttonView.setTextColor(ContextCompat.getColor(context, R.color.White));
        } else {
            buttonView.setTextColor(ContextCompat.getColor(context, R.color.country_chip_non_selected_text_color));
        }
        buttonView.setText(getString(R.string.country_chip_text,
                SpendInsightUtils.formatCountryCode(key.getCountryCode()),
                current));
    }

    private void showCountryChips() {
        shimmerView.setVisibility(View.GONE);
        countryRadioGroup.removeAllViews();
        countryRadioGroup.clearCheck();
        // Chips are rebuilt from scratch, and the expanded marks are dropped so the next cluster
        // update can group again.
        expandedClusterKeys.clear();

        // With one country or none there are no chips, and its transactions go straight to the
        // state and city levels.
        if (countryGroups.size() <= 1) {
            expandedGroupIndex = -1;
            lastZoom = -1;
            groupAllCountries();
            return;
        }

        countryScroll.setVisibility(View.VISIBLE);
        countryGroups = SpendInsightUtils.sortHeadersByTransactionCount(countryGroups);
        // The sorted groups are copied into a HashMap, so chips follow that map's iteration order.
        Map<MySpendTransactionHeader, List<OndotTransaction>> chipGroups = new HashMap<>();
        chipGroups.putAll(countryGroups);

        int chipId = 0;
        for (Map.Entry<MySpendTransactionHeader, List<OndotTransaction>> entry : chipGroups.entrySet()) {
            chipId++;
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            RadioButton countryChip = (RadioButton) inflater.inflate(R.layout.location_cluster_country_chip, null);
            countryChip.setId(chipId);

            // Entries without a country code get no chip. Only the first entry is checked, and
            // only if it has a code, which fires onCheckedChanged and loads that country.
            if (entry.getKey().getCountryCode() != null) {
                countryChip.setTag(entry);
                if (getContext() != null) {
                    setCountryChipLabel(getContext(), countryChip, false, entry.getKey(), entry.getValue());
                }
                setChipStyle(countryChip, false);
                countryChip.setOnCheckedChangeListener(this);
                countryChip.setOnClickListener(this);
                if (chipId == 1) {
                    countryChip.setChecked(true);
                }
                countryRadioGroup.addView(countryChip);
            }
        }
    }

    private void showCountryTransactions(View chipView, List<OndotTransaction> transactions) {
        // Clears the lower levels so that only the chosen country's states and cities remain.
        stateGroups.clear();
        cityGroups.clear();
        otherGroups.clear();
        groupByState(transactions);
        showLevelForTransactions(transactions, chipView);
    }

    private void applyLevelTransactions(View chipView) {
        // The list switches to this level and the state clusters are drawn. The chip stores the
        // state groups, so onLevelTagClick can restore them later.
        setSelectedLevel(StringDecoder.decode("", 228));
        showClustersForLevel(StringDecoder.decode("", -104), stateGroups);
        if (chipView != null)
            chipView.setTag(R.string.state_level_transactions, stateGroups);
    }

/*//========================================================================================
//    Transaction detail section
//======================================================================================*/

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // A title header consumes the click, returning true so it never expands. Other headers
        // record their ids before expanding.
        if (!parent.isGroupExpanded(groupPosition)) {
            MySpendTransactionHeader header = (MySpendTransactionHeader) v.getTag();
            if (header.isTitleHeader()) {
                return true;
            }
            storeTransactionIds(header);
        }

        return false;
    }

    private void storeTransactionIds(MySpendTransactionHeader header) {
        try {
            if (header != null
                    && header.getTransactionIds() != null) {
                selectedTransactionIds = header.getTransactionIds();
            }
        } catch (NullPointerException ignored) {
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int listPosition, int expandedListPosition, long id) {
        // Only children tagged with a transaction open the detail screen. Returning false leaves
        // the list's own click handling in place.
        if (view != null && view.getTag(R.string.PARAM_2) != null) {
            registerControllerCallbacks();

            Intent intent = new Intent(getActivity(), TransactionDetailActivity.class);
            // Sends the ids of the child's group header, falling back to the ids stored earlier
            // when that header is null, together with the tapped transaction's id and date.
            MySpendTransactionHeader header = transactionAdapter.getHeader(listPosition);
            if (header != null) {
                selectedTransactionIds = header.getTransactionIds();
            }
            OndotTransaction txn = (OndotTransaction) view.getTag(R.string.PARAM_2);

            intent.putExtra(StringLookup.lookup(6, ""), true);
            intent.putExtra(StringLookup.lookup(4, ""), (ArrayList<String>) selectedTransactionIds);
            intent.putExtra(StringLookup.lookup(111, ""), txn.getTransactionId());
            intent.putExtra(StringLookup.lookup(5, ""), StringLookup.lookup(-12, ""));
            intent.putExtra(StringLookup.lookup(123, ""), txn.getTransDate());
            startActivity(intent);
        }
        return false;
    }

    private void registerControllerCallbacks() {
        // Registers the host activity on a new loader under four numeric codes before the detail
        // screen opens.
        InsightLoader controller = new InsightLoader();
        controller.registerCallback(101, getActivity());
        controller.registerCallback(104, getActivity());
        controller.registerCallback(105, getActivity());
        controller.registerCallback(106, getActivity());
    }

    private void createAdapter() {
        try {
            // Starts with an empty map. setSelectedLevel supplies the data later.
            transactionAdapter = new SpendTransactionAdapter(getActivity(), new HashMap<>(), true, true);
            transactionList.setAdapter(transactionAdapter);
        } catch (NullPointerException ignored) {

        }
    }

    private void bindTransactionListListeners() {
        transactionList.setOnChildClickListener(this);
        transactionList.setOnGroupClickListener(this);
        transactionList.setOnGroupExpandListener(this);
        transactionList.setOnGroupCollapseListener(this);
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        // Collapses the previously expanded group so that only one stays open. The list is then
        // resized to its new content height.
        if (expandedGroupIndex != -1 && groupPosition != expandedGroupIndex) {
            transactionList.collapseGroup(expandedGroupIndex);
        }

        expandedGroupIndex = groupPosition;
        resizeTransactionList(false);
    }

    @Override
    public void onGroupCollapse(int groupPosition) {
        try {
            // Resizes the list because collapsing shrinks its content.
            resizeTransactionList(false);
        } catch (NullPointerException ignored) {
        }
    }

    private void resizeTransactionList(boolean initLoad) {
        // The list sits in a NestedScrollView, so its height is set to the measured sum of its
        // rows.
        Adapter adapter = transactionList.getAdapter();
        if (adapter == null) {
            return;
        }

        int totalHeight = 0;
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(transactionList.getWidth(), View.MeasureSpec.UNSPECIFIED);
        View listItem = null;

        // The flat adapter counts headers and every visible child row. For example, three rows of
        // 120 px with 2 px dividers give 360 + 2 × 2 = 364 px. The measured view is reused as
        // convertView for the next row.
        for (int i = 0; i < transactionList.getAdapter().getCount(); i++) {
            listItem = adapter.getView(i, listItem, transactionList);
            if (i == 0) {
                listItem.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            listItem.measure(desiredWidth, 0);
            totalHeight += listItem.getMeasuredHeight();
            // On the first layout, groups are collapsed as they are measured.
            if (initLoad)
                collapseGroupIfExpanded(i);
        }

        ViewGroup.LayoutParams params = transactionList.getLayoutParams();
        params.height = totalHeight + (transactionList.getDividerHeight() * (adapter.getCount() - 1));
        // With rows present the list is shown, and zoom controls appear only when some mappable
        // group exists. With no rows the screen switches to the empty state.
        if (transactionList.getAdapter().getCount() > 0) {
            transactionList.setVisibility(View.VISIBLE);
            if (countryGroups.isEmpty() && stateGroups.isEmpty() && cityGroups.isEmpty()) {
                zoomControls.setVisibility(View.GONE);
            } else {
                zoomControls.setVisibility(View.VISIBLE);
            }
            noLatestTransactionLabel.setVisibility(View.GONE);
            transactionLabel.setVisibility(View.GONE);
            noDataMapContainer.setVisibility(View.GONE);
            shimmerView.setVisibility(View.GONE);
        } else {
            showEmptyState();
        }
    }

    private void collapseGroupIfExpanded(int i) {
        if (transactionList.isGroupExpanded(i)) {
            transactionList.collapseGroup(i);
        }
    }

    private void showEmptyState() {
        // Keeps the month chips visible so that another month can be chosen. The no-data map
        // overlay appears only for a future month.
        shimmerView.setVisibility(View.GONE);
        countryScroll.setVisibility(View.GONE);
        zoomControls.setVisibility(View.GONE);
        monthScroll.setVisibility(View.VISIBLE);
        transactionList.setVisibility(View.GONE);
        noLatestTransactionLabel.setVisibility(View.VISIBLE);
        transactionLabel.setVisibility(View.VISIBLE);
        if (getMonthlyInsight() != null && getMonthlyInsight().isFutureMonth()) {
            noDataMapContainer.setVisibility(View.VISIBLE);
        } else {
            noDataMapContainer.setVisibility(View.GONE);
        }
        resetMapView();
    }

/*//========================================================================================
//    Cluster rendering and BoundsBuilder
//======================================================================================*/

    private void addMarkersToMap() {
        // Each marker is tagged with its transaction list, which onMarkerClick reads when drilling
        // down. A marker becomes visible unless markers are hidden and the stub-data flag is off.
        try {
            if (pendingMarkers != null
                    && !pendingMarkers.isEmpty()) {
                for (Map.Entry<MarkerOptions, List<OndotTransaction>> entry : pendingMarkers.entrySet()) {
                    Marker marker = map.addMarker(entry.getKey());

                    marker.setTag(entry.getValue());
                    if (!OnDotAppUtils.shouldHideMarkers(getContext()) || getResources().getBoolean(R.bool.app_isStubData_enabled))
                        marker.setVisible(true);
                }
                // Setting lastZoom to -1 after adding markers means the next idle does not read
                // the fit animation as a gesture zoom. With nothing to add, the current zoom
                // becomes the reference.
                pendingMarkers.clear();
                lastZoom = -1;
            } else {
                lastZoom = map.getCameraPosition().zoom;
            }
        } catch (NullPointerException ignored) {
        }
    }

    private void showClustersForLevel(String level, Map<MySpendTransactionHeader, List<OndotTransaction>> groups) {
        if (map == null) {
            return;
        }
        clearMapOverlays();
        // Zoom-out is locked for this level only, and onZoomOutTapped returns early while the lock
        // holds.
        zoomLocked = StringLookup.lookup(1083, "").equalsIgnoreCase(level);
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        pendingMarkers = new LinkedHashMap<>();
        // Only groups with positive spend get markers. The first and last of their sizes are used
        // as min and max, which with the scale derived from the map diagonal set each icon's
        // diameter as twice the truncated interval.
        Map<MySpendTransactionHeader, List<OndotTransaction>> sortedGroups = SpendMath.sortByCount(groups);
        List<Integer> sizes = new ArrayList<>();
        for (Map.Entry<MySpendTransactionHeader, List<OndotTransaction>> entry : sortedGroups.entrySet()) {
            if (entry.getKey().getTotalSpend() > 0.0) {
                sizes.add(entry.getValue().size());
            }
        }
        int min = sizes.isEmpty() ? 0 : sizes.get(0);
        int max = sizes.isEmpty() ? 0 : sizes.get(sizes.size() - 1);
        double clusterScale = SpendMath.scaleForMonth(min, getMapDiagonal());
        for (Map.Entry<MySpendTransactionHeader, List<OndotTransaction>> entry : sortedGroups.entrySet()) {
            List<OndotTransaction> transactions = entry.getValue();
            if (transactions == null || entry.getKey().getTotalSpend() <= 0.0) {
                continue;
            }
            int count = transactions.size();
            double estimateInterval = SpendMath.estimateInterval(count, max, min, clusterScale);
            LatLngBounds bounds = boundsForTransactions(level, transactions);

            // Each marker sits at the centre of its group's centroid bounds. Those centres also
            // make up the bounds the camera fits.
            boundsBuilder.include(bounds.getCenter());
            MarkerOptions clusterMarker = new MarkerOptions()
                    .position(bounds.getCenter())
                    .icon(clusterIconFactory.toMarkerIcon(2 * (int) estimateInterval))
                    .anchor(0.5f, 0.5f)
                    .visible(false);

            pendingMarkers.put(clusterMarker, entry.getValue());
        }

        try {
            // With no markers the map resets. Otherwise zoom gestures are re-enabled, and the
            // camera fits the markers at once or after the map has loaded.
            if (pendingMarkers.isEmpty()) {
                resetMapView();
            } else {
                map.getUiSettings().setZoomGesturesEnabled(true);

                if (getActivity() != null && OnDotAppUtils.shouldWaitForMapLoad(getActivity())) {
                    map.setOnMapLoadedCallback(new MapLoadedCallback(boundsBuilder));
                } else {
                    // build throws IllegalStateException when no point was included. A non-empty
                    // pendingMarkers means at least one centre was added.
                    LatLngBounds bounds = boundsBuilder.build();
                    map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 250));
                    map.setLatLngBoundsForCameraTarget(boundsBuilder.build());
                }
            }

        } catch (Exception e) {
            new AppLogger().logDebug(StringLookup.lookup(903, ""),
                    e.getMessage());
        }
    }

    private void clearMapOverlays() {
        // Removes every marker, lifts the camera target limit and restores the 1 to 10 zoom range.
        try {
            if (map != null) {
                map.clear();
                map.setLatLngBoundsForCameraTarget(null);
                setDefaultZoomLimits();
            }
        } catch (NullPointerException ignored) {
        }
    }

    /**
     * Returns the given fragment's map.
     */
    static GoogleMap getMap(MySpendLocationClusterFragment fragment) {
        return fragment.map;
    }

    /**
     * Returns the given fragment's fitted cluster zoom, which is -1 before any fit.
     */
    static float getClusterZoomThreshold(MySpendLocationClusterFragment fragment) {
        return fragment.clusterZoomThreshold;
    }

    /**
     * Sets the zoom that zoom-out dimming and zoomOutToBounds treat as the fitted level.
     */
    static void setClusterZoomThreshold(MySpendLocationClusterFragment fragment, float zoom) {
        fragment.clusterZoomThreshold = zoom;
    }

    /**
     * Sets the bounds that zoomOutToBounds returns to.
     */
    static void setCameraBounds(MySpendLocationClusterFragment fragment, LatLngBounds bounds) {
        fragment.cameraBounds = bounds;
    }

    /**
     * Waits for the map to load, fits the camera to the cluster centres, and then lets
     * CameraMoveCallback record the fitted zoom and bounds.
     */
    public class MapLoadedCallback implements GoogleMap.OnMapLoadedCallback {
        private final LatLngBounds.Builder boundsBuilder;
        /**
         * Refers to the enclosing fragment.
         */
        final MySpendLocationClusterFragment fragment = MySpendLocationClusterFragment.this;

        /**
         * Returns the builder holding the cluster centres.
         */
        static LatLngBounds.Builder getBoundsBuilder(MapLoadedCallback callback) {
            return callback.boundsBuilder;
        }

        /**
         * Applies the level's zoom limits through the given callback.
         */
        static void applyZoomLimitsTo(MapLoadedCallback callback, float minZoom) {
            callback.applyZoomLimits(minZoom);
        }

        public MapLoadedCallback(LatLngBounds.Builder boundsBuilder) {
            this.boundsBuilder = boundsBuilder;
        }

        private void applyZoomLimits(float minZoom) {
            // One level is capped at zoom 6. Another uses the fitted zoom as its minimum, so the
            // user cannot zoom out past the clusters. Any other level gets the default range.
            if (StringDecoder.decode("", -44).equals(selectedLevel)) {
                map.setMinZoomPreference(1f);
                map.setMaxZoomPreference(6f);
            } else if (StringDecoder.decode("", 3).equals(selectedLevel)) {
                map.setMinZoomPreference(minZoom);
                map.setMaxZoomPreference(10f);
            } else {
                setDefaultZoomLimits();
            }
        }

        @Override
        public void onMapLoaded() {
            // The 80 px top padding matches animateToBounds, so refits and zoom-outs frame the map
            // the same way.
            map.setPadding(0, 80, 0, 0);
            LatLngBounds bounds = boundsBuilder.build();
            map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 150), new CameraMoveCallback(this));
        }
    }

    public class CameraMoveCallback implements GoogleMap.CancelableCallback {

        private final MapLoadedCallback mapLoadedCallback;

        /**
         * Keeps the load callback so its bounds and zoom limits are available once the animation
         * ends.
         */
        public CameraMoveCallback(MapLoadedCallback mapLoadedCallback) {
            this.mapLoadedCallback = mapLoadedCallback;
        }

        @Override
        public void onFinish() {
            // The zoom where the fit ends becomes the threshold for dimming zoom-out and for
            // zoomOutToBounds. The bounds are kept for returning later.
            clusterZoomThreshold = map.getCameraPosition().zoom;
            cameraBounds = mapLoadedCallback.boundsBuilder.build();
            mapLoadedCallback.applyZoomLimits(clusterZoomThreshold);
        }

        @Override
        public void onCancel() {
        }
    }

    private LatLngBounds buildLatLngBounds(String level, Map<MySpendTransactionHeader, List<OndotTransaction>> groups) {
        // Builds bounds around the centre of each group's centroid bounds. With no groups, build
        // throws IllegalStateException.
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        for (List<OndotTransaction> transactions : groups.values()) {
            if (transactions != null) {
                LatLngBounds bounds = boundsForTransactions(level, transactions);

                boundsBuilder.include(bounds.getCenter());
            }
        }

        return boundsBuilder.build();
    }

    private LatLngBounds boundsForTransactions(String level, List<OndotTransaction> transactions) {
        // One level uses state centroids and every other level uses city centroids. Transactions
        // without centroid data add nothing. A NullPointerException yields null, and an empty
        // builder throws IllegalStateException.
        try {
            LatLngBounds.Builder boundsBuilder = LatLngBounds.builder();
            for (OndotTransaction txn : transactions) {
                if (StringDecoder.decode("", 3).equalsIgnoreCase(level)) {
                    if (txn.getStateCentroid() != null && txn.getStateCentroid().hasCentroidData()) {
                        includeCentroid(boundsBuilder, txn.getStateCentroid());
                    }
                } else {
                    if (txn.getCityCentroid() != null && txn.getCityCentroid().hasCentroidData()) {
                        includeCentroid(boundsBuilder, txn.getCityCentroid());
                    }
                }
            }

            return boundsBuilder.build();
        } catch (NullPointerException e) {
            return null;
        }
    }

    private void includeCentroid(LatLngBounds.Builder boundsBuilder, Centroid centroid) {
        // Coordinates are parsed from strings. A null value makes parseDouble throw
        // NullPointerException, and a malformed one throws NumberFormatException.
        String lat = centroid.getLatitude();
        String lng = centroid.getLongitude();

        boundsBuilder.include(new LatLng(Double.parseDouble(lat), Double.parseDouble(lng)));
    }

    private LatLngBounds getDefaultBounds() {
        // Returns a single-point bounds at the default centre. Its centre is therefore that same
        // point.
        LatLngBounds.Builder boundsBuilder = LatLngBounds.builder();
        boundsBuilder.include(new LatLng(defaultLat, defaultLng));
        return boundsBuilder.build();
    }

    private double getMapDiagonal() {
        // Measured sizes are 0 before the first layout.
        try {
            return SpendMath.hypotenuse(clusterMapContainer.getMeasuredWidth(), clusterMapContainer.getMeasuredHeight());
        } catch (NullPointerException e) {
            return 0;
        }
    }

/*//========================================================================================
//    Hierarchical grouping (country, state, city)
//======================================================================================*/


    private void groupAllCountries() {
        // Each pass clears the lower levels, so only the last country's states remain. With one
        // country, that country is the whole set. With none, null is passed on and the state
        // groups are left as they were.
        List<OndotTransaction> transactions = null;
        for (Map.Entry<MySpendTransactionHeader, List<OndotTransaction>> entry : countryGroups.entrySet()) {
            transactions = entry.getValue();
            stateGroups.clear();
            cityGroups.clear();
            otherGroups.clear();

            groupByState(transactions);
        }
        showLevelForTransactions(transactions, null);
    }

    private void showLevelForTransactions(List<OndotTransaction> transactions, View chipView) {
        // With at most one state the view drops to cities, grouped from the raw transactions when
        // there are no states or from the single state's list. It falls back to the state level
        // when no city has a centroid.
        if (stateGroups.size() <= 1) {
            cityGroups.clear();
            selectedLevel = StringDecoder.decode("", 66);
            if (stateGroups.entrySet().isEmpty() && transactions != null) {
                groupByCity(transactions);
            } else {
                for (Map.Entry<MySpendTransactionHeader, List<OndotTransaction>> entry : stateGroups.entrySet()) {
                    groupByCity(entry.getValue());
                }
            }

            if (!cityGroups.isEmpty()) {
                // The city clusters are drawn before the list switches level. selectedLevel was
                // already set above so that showClustersForLevel sees the city level.
                showClustersForLevel(StringDecoder.decode("", -83), cityGroups);
                setSelectedLevel(StringDecoder.decode("", -62));
            } else {
                applyLevelTransactions(chipView);
            }
        } else {
            applyLevelTransactions(chipView);
        }
    }

    private void groupByCity(List<OndotTransaction> transactions) {
        for (OndotTransaction transaction : transactions) {
            // Transactions without a city centroid are skipped. The resolved name is preferred as
            // the key, and equal headers share one list.
            if (transaction.getCityCentroid() == null) {
                continue;
            }

            String key = transaction.getCityCentroid().getResolvedName() != null
                    ? transaction.getCityCentroid().getResolvedName()
                    : transaction.getCityCentroid().getName();
            MySpendTransactionHeader cityName = new MySpendTransactionHeader(key, true);

            if (cityGroups.containsKey(cityName)) {
                cityGroups.get(cityName).add(transaction);
            } else {
                List<OndotTransaction> item = new ArrayList<>();
                item.add(transaction);

                cityGroups.put(cityName, item);
            }
        }

        // After totals are computed, non-positive groups are collected into otherGroups.
        setNumberOfTransactions(getContext(), cityGroups);
        groupByCityCentroids(cityGroups);
    }

    // Collects the groups without positive spend into the other groups
    private void groupByCityCentroids(Map<MySpendTransactionHeader, List<OndotTransaction>> groups) {
        // otherGroups is cleared first, so only the map passed in here feeds it.
        try {
            List<MySpendTransactionHeader> unusedHeaders = new ArrayList<>();
            otherGroups.clear();
            for (Map.Entry<MySpendTransactionHeader, List<OndotTransaction>> entry : groups.entrySet()) {
                MySpendTransactionHeader header = entry.getKey();
                List<OndotTransaction> transactions = entry.getValue();
                if (header.getTotalSpend() <= 0) {
                    otherGroups.put(header, transactions);
                    unusedHeaders.add(header);
                } else {
                    if (otherGroups.containsKey(header)) {
                        otherGroups.remove(header);
                    }
                }
            }
            groups.remove(unusedHeaders);
        } catch (NullPointerException ignored) {
        }
    }

    private void groupByState(List<OndotTransaction> transactions) {
        for (OndotTransaction transaction : transactions) {
            // Skips transactions without a state centroid. A state's name is passed through
            // getGroupNameOrDefault before it becomes a header key.
            if (transaction.getStateCentroid() == null) {
                continue;
            }

            String keyName = transaction.getStateCentroid().getName();
            keyName = SpendInsightUtils.getGroupNameOrDefault(getActivity(), keyName);

            MySpendTransactionHeader stateName = new MySpendTransactionHeader(keyName, true);
            if (stateGroups.containsKey(stateName)) {
                stateGroups.get(stateName).add(transaction);
            } else {
                List<OndotTransaction> item = new ArrayList<>();
                item.add(transaction);

                stateGroups.put(stateName, item);
            }
        }

        // Totals are computed before groupByCityCentroids, because that method sorts groups by
        // their total.
        setNumberOfTransactions(getContext(), stateGroups);
        groupByCityCentroids(stateGroups);
    }

    private LinkedHashMap<MySpendTransactionHeader, List<OndotTransaction>> buildGroupsForLevel(String level) {
        // The list is assembled in this order: a title header, the positive-spend groups or an
        // empty-view placeholder, then a second title with the other and credit groups. Title and
        // placeholder headers carry empty lists.
        List<Map<MySpendTransactionHeader, List<OndotTransaction>>> mergeGroup = new ArrayList<>();

        Map<MySpendTransactionHeader, List<OndotTransaction>> transactionInAMap = new HashMap<>();
        MySpendTransactionHeader header = new MySpendTransactionHeader(getString(R.string.transactions_on_map), true);
        header.setTitleHeader(true);
        header.setTitleHeader(getString(R.string.transactions_on_map));
        transactionInAMap.put(header, new ArrayList<>());
        mergeGroup.add(transactionInAMap);

        // For this level, countryGroups is rebuilt from the positive state groups and the rest go
        // to otherGroups. The state groups are stored on the zoom-out button for onZoomOutTapped.
        if (StringLookup.lookup(357, "").equalsIgnoreCase(level)) {
            countryGroups.clear();
            for (Map.Entry<MySpendTransactionHeader, List<OndotTransaction>> entry : stateGroups.entrySet()) {
                if (entry.getKey().getTotalSpend() <= 0.0) {
                    otherGroups.put(entry.getKey(), entry.getValue());
                } else {
                    countryGroups.put(entry.getKey(), entry.getValue());
                }
            }

            zoomOutButton.setTag(stateGroups);
        } else if (StringLookup.lookup(495, "").equalsIgnoreCase(level)) {
            countryGroups.clear();
            for (Map.Entry<MySpendTransactionHeader, List<OndotTransaction>> entry : cityGroups.entrySet()) {
                if (entry.getKey().getTotalSpend() <= 0.0) {
                    otherGroups.put(entry.getKey(), entry.getValue());
                } else {
                    countryGroups.put(entry.getKey(), entry.getValue());
                }
            }
        }

        // The placeholder appears only when nothing is mappable but other transactions exist.
        boolean hasOtherTransactions = !creditGroups.isEmpty() || !otherGroups.isEmpty();
        if (countryGroups.isEmpty() && hasOtherTransactions) {
            Map<MySpendTransactionHeader, List<OndotTransaction>> otherTransactionsMap = new HashMap<>();

            MySpendTransactionHeader otherTransactionsHeader = new MySpendTransactionHeader(StringLookup.lookup(649, ""), true);
            otherTransactionsHeader.setEmptyView(true);
            otherTransactionsMap.put(otherTransactionsHeader, new ArrayList<>());

            mergeGroup.add(otherTransactionsMap);

        } else {
            countryGroups = SpendInsightUtils.sortHeadersByTransactionCount(countryGroups);

            mergeGroup.add(countryGroups);
        }
        if (hasOtherTransactions) {
            Map<MySpendTransactionHeader, List<OndotTransaction>> otherTransactionsMap = new HashMap<>();

            MySpendTransactionHeader otherTransactionsHeader = new MySpendTransactionHeader(getString(R.string.online_other_transactions), true);
            otherTransactionsHeader.setTitleHeader(true);
            otherTransactionsHeader.setTitleHeader(getString(R.string.online_other_transactions));
            otherTransactionsMap.put(otherTransactionsHeader, new ArrayList<>());

            mergeGroup.add(otherTransactionsMap);

            if (!otherGroups.isEmpty()) {
                otherGroups = SpendInsightUtils.sortHeadersByTransactionCount(otherGroups);
                mergeGroup.add(otherGroups);
            }

            if (!creditGroups.isEmpty()) {
                mergeGroup.add(creditGroups);
            }
        }

        // When all three maps are empty the list is empty too, titles included, so
        // resizeTransactionList switches to the empty state.
        if (creditGroups.isEmpty() && countryGroups.isEmpty()
                && otherGroups.isEmpty()) {
            mergeGroup.clear();
        }

        LinkedHashMap<MySpendTransactionHeader, List<OndotTransaction>> complete = new LinkedHashMap<>();
        for (Map<MySpendTransactionHeader, List<OndotTransaction>> singleGroup : mergeGroup) {
            complete.putAll(singleGroup);
        }
        // Labels and totals are recomputed after merging. The other and credit groups are then
        // checked for negative totals.
        setNumberOfTransactions(getContext(), complete);
        setNumberOfTransactions(getContext(), otherGroups);
        setNumberOfTransactions(getContext(), creditGroups);
        showNegativeSpendInfo(otherGroups, creditGroups);
        return complete;
    }

    private void updateNegativeSpend(MonthlyInsight insight) {
        try {
            // Refreshes the negative-spend view for this month and card. A NullPointerException is
            // ignored.
            negativeSpendManager.update(getContext(), NegativeSpendManager.SpendType.WHERE, insight, selectedCardId);
        } catch (NullPointerException ignored) {
        }
    }

    private void showNegativeSpendInfo(Map<MySpendTransactionHeader, List<OndotTransaction>> others, Map<MySpendTransactionHeader, List<OndotTransaction>> creditGroups) {
        // The info view is shown when any other or credit header has a negative total, meaning
        // credits outweighed spend. For example, a single amount of "30.00" gives a total of
        // -30.0.
        boolean spendPrediction = false;
        if (!others.isEmpty()) {
            for (Map.Entry<MySpendTransactionHeader, List<OndotTransaction>> stringListEntry : others.entrySet()) {
                if (stringListEntry.getKey().getTotalSpend() < 0.0) {
                    spendPrediction = true;
                    break;
                }
            }
        }
        if (!creditGroups.isEmpty()) {
            for (Map.Entry<MySpendTransactionHeader, List<OndotTransaction>> stringListEntry : creditGroups.entrySet()) {
                if (stringListEntry.getKey().getTotalSpend() < 0.0) {
                    spendPrediction = true;
                    break;
                }
            }
        }

        if (spendPrediction) {
            negativeSpendManager.show(getContext(), selectedInsight, selectedCardId);
        } else {
            negativeSpendInfoView.setVisibility(View.GONE);
        }
    }

/*//========================================================================================
//    Interaction handlers (zoom chips, toolbar)
//======================================================================================*/

    private void onZoomClick(View view, boolean programmaticZoom) {
        // Zoom-in animates only when the press came from the button, because a gesture has already
        // zoomed. It also unlocks zoom-out. Zoom-out is dispatched by level, and other levels
        // ignore it.
        if (map == null) {
            return;
        }
        if (view.getId() == R.id.zoom_in) {
            if (!programmaticZoom) {
                map.animateCamera(CameraUpdateFactory.zoomIn());
            }
            zoomLocked = false;
        } else if (view.getId() == R.id.zoom_out) {
            if (StringLookup.lookup(24, "").equalsIgnoreCase(selectedLevel)) {
                zoomOutToBounds(view, programmaticZoom);
            } else if (StringLookup.lookup(-67, "").equalsIgnoreCase(selectedLevel)) {
                onZoomOutTapped(view, programmaticZoom);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // zoomTapped is set after the zoom call so that the next camera idle skips zoom inference.
        if (v.getId() == R.id.zoom_in || v.getId() == R.id.zoom_out) {
            onZoomClick(v, false);
            zoomTapped = true;
        } else if (v.getTag() instanceof MonthlyInsight) {
            onMonthSelected(v);
        } else if (v.getTag() instanceof List) {
            onLevelTagClick(v);
        }
    }

    private void onMonthSelected(View view) {
        // Every selection, cache and map overlay from the previous month is cleared, and the
        // shimmer shows while data loads.
        expandedClusterKeys.clear();
        expandedGroupIndex = -1;
        lastZoom = -1;
        transactionList.setVisibility(View.GONE);
        countryRadioGroup.removeAllViews();
        countryRadioGroup.clearCheck();
        clearMapOverlays();
        shimmerView.setVisibility(View.VISIBLE);
        shimmerView.startShimmer();
        noLatestTransactionLabel.setVisibility(View.GONE);
        groupCache.clear();
        creditGroups.clear();
        otherGroups.clear();
        countryGroups.clear();
        stateGroups.clear();
        cityGroups.clear();
        MonthlyInsight insight = (MonthlyInsight) view.getTag();
        selectedInsight = insight;
        updateNegativeSpend(selectedInsight);

        String cardId = selectedCardId;
        // A future month, a default value, or a month without transaction ids shows the empty
        // state after a request made with false.
        if (insight.isFutureMonth() || insight.isDefaultValue() || insight.getInsights() == null
                || insight.getInsights().getTransactionIds() == null
                || insight.getInsights().getTransactionIds().isEmpty()) {
            insightsCallback.requestMonthTransactions(false, insight);
            clearMapOverlays();
            showEmptyState();
            return;
        }

        noDataMapContainer.setVisibility(View.GONE);
        if (getActivity() instanceof MySpendActivity) {
            List<OndotTransaction> transactions = ((MySpendActivity) getActivity()).getMonthTransactions(insight.getMonthNumber(), cardId);
            // The activity's cached list is reused only when its size equals the insight's id
            // count. Otherwise the cached groups are loaded or the month is requested.
            if (transactions == null
                    || transactions.isEmpty()
                    || transactions.size() != insight.getInsights().getTransactionIds().size()) {
                loadMonthGroups(insight.getMonthNumber(), insight, true);
            } else {
                insightsCallback.requestMonthTransactions(false, insight);
                updateCluster(insight.getMonthNumber(), cardId, transactions);
            }
        }
    }

    private void onLevelTagClick(View view) {
        // Restores the state groups stored on the view by applyLevelTransactions and redraws them
        // as the state level. Both branches reset expansion and zoom reference.
        if (StringLookup.lookup(1575, "").equalsIgnoreCase(selectedLevel)
                && view.getTag(R.string.state_level_transactions) != null) {
            Map<MySpendTransactionHeader, List<OndotTransaction>> transactionGroups =
                    (Map<MySpendTransactionHeader, List<OndotTransaction>>) view.getTag(R.string.state_level_transactions);
            stateGroups = transactionGroups;
            setSelectedLevel(StringLookup.lookup(6, ""));
            showClustersForLevel(StringLookup.lookup(4, ""), stateGroups);
        }

        expandedGroupIndex = -1;
        lastZoom = -1;
    }

    private void onZoomOutTapped(View zoomButton, boolean programmaticZoom) {
        // While the lock holds, zoom-out does nothing.
        if (zoomLocked) {
            return;
        }

        // The button's tag holds the state groups stored there by buildGroupsForLevel.
        Map<MySpendTransactionHeader, List<OndotTransaction>> transactionGroups =
                (Map<MySpendTransactionHeader, List<OndotTransaction>>) zoomButton.getTag();
        stateGroups = transactionGroups;
        // With several states the camera either refits to their centres or climbs to the state
        // level, depending on selectedLevel. With one state, only a button press at this level
        // zooms out by one step.
        if (stateGroups.size() > 1) {
            if (StringLookup.lookup(41, "").equals(selectedLevel)) {
                animateToBounds(buildLatLngBounds(StringLookup.lookup(142, ""),
                        stateGroups), null);
            } else {
                setSelectedLevel(StringLookup.lookup(46, ""));
                showClustersForLevel(StringLookup.lookup(27, ""), stateGroups);
            }
        } else if (map != null && !programmaticZoom
                && StringLookup.lookup(6, "").equals(selectedLevel)) {
            map.animateCamera(CameraUpdateFactory.zoomOut());
        }
    }

    private void zoomOutToBounds(View zoomButton, boolean programmaticZoom) {
        // When the camera is closer than the fitted zoom, it animates back to the fitted bounds.
        // At or below that zoom, it climbs a level when state groups are stored on the button.
        if (map.getCameraPosition().zoom > clusterZoomThreshold) {
            if (cameraBounds == null) {
                cameraBounds = buildLatLngBounds(StringLookup.lookup(67, ""), cityGroups);
            }
            // Gestures and camera listeners are removed so that this animation is not read as a
            // gesture zoom. onFinish restores the idle listener, and onCameraIdle restores the
            // move listener.
            map.getUiSettings().setAllGesturesEnabled(false);
            map.setOnCameraMoveStartedListener(null);
            map.setOnCameraIdleListener(null);

            animateToBounds(cameraBounds, new GoogleMap.CancelableCallback() {
                @Override
                public void onFinish() {
                    lastZoom = map.getCameraPosition().zoom;
                    map.getUiSettings().setAllGesturesEnabled(true);
                    map.setOnCameraIdleListener(MySpendLocationClusterFragment.this);
                }

                @Override
                public void onCancel() {
                }
            });
        } else if (zoomButton.getTag() != null) {
            onZoomOutTapped(zoomButton, programmaticZoom);
        }
    }

    private void animateToBounds(LatLngBounds bounds, GoogleMap.CancelableCallback arg1) {
        // Uses 80 px top padding and 150 px bounds padding, and keeps the camera target inside the
        // new bounds.
        int padding = 80;

        map.setPadding(0, padding, 0, 0);
        CameraUpdate camera = CameraUpdateFactory.newLatLngBounds(bounds, 150);
        map.animateCamera(camera, arg1);
        map.setLatLngBoundsForCameraTarget(bounds);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // At one level, a tapped marker's transactions become city clusters. Returning true
        // consumes the tap, so the map does not run its default marker behaviour. Taps at other
        // levels return false.
        if (marker != null && marker.getTag() != null
                && selectedLevel.equalsIgnoreCase(StringDecoder.decode("", -32))) {
            cityGroups.clear();
            selectedLevel = StringDecoder.decode("", -4);
            groupByCity((List<OndotTransaction>) marker.getTag());
            showClustersForLevel(StringDecoder.decode("", 3), cityGroups);
            setSelectedLevel(StringDecoder.decode("", 26));
            // Prevents the next camera idle from reading the drill-down as a gesture zoom.
            markerTapped = true;
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Consumes every touch on the no-data overlay.
        return true;
    }

    @Override
    public void onDisallowIntercept() {
        // Stops the scroll view from intercepting touches so that map gestures reach the map.
        try {
            scrollView.requestDisallowInterceptTouchEvent(true);
        } catch (NullPointerException ignored) {
        }
    }

    /**
     * Scrolls the month chips to their right end once layout has run.
     */
    public class ScrollToBottomRunnable implements Runnable {

        @Override
        public void run() {
            try {
                monthScroll.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
            } catch (NullPointerException ignored) {
            }
        }
    }

    /**
     * Tells accessibility services that a month chip is checkable, whether it is checked, and
     * whether it is the current calendar month. The spoken description is the chip's content
     * followed by the year.
     */
    public class TrendAccessibilityDelegate extends View.AccessibilityDelegate {
        private final RadioButton monthSelection;
        private final int currentMonth;
        private final String content;
        private final TrendGraphData trendGraphData;
        private final MonthlyInsight insight;
        private final int currentYear;

        public TrendAccessibilityDelegate(RadioButton monthSelection, int currentMonth, String content, TrendGraphData trendGraphData, MonthlyInsight insight, int monthSize, int currentYear) {
            this.monthSelection = monthSelection;
            this.currentMonth = currentMonth;
            this.content = content;
            this.trendGraphData = trendGraphData;
            this.insight = insight;
            this.currentYear = currentYear;
        }

        @Override
        public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
            super.onInitializeAccessibilityNodeInfo(host, info);
            // For default trend data only the base node information is reported.
            if (trendGraphData.isDefaultValue()) {
                return;
            }
            info.setCheckable(true);
            info.setChecked(monthSelection.isChecked());
            info.setSelected(insight.getMonthNumber() == currentMonth && insight.getYear() == currentYear);
            info.setContentDescription(new StringBuilder()
                    .append(content)
                    .append(" ")
                    .append(insight.getYear())
                    .toString());
        }
    }

}
