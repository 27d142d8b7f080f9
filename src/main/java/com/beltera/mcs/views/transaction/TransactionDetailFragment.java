package com.beltera.mcs.views.transaction;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.Fragment;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.squareup.picasso.Picasso;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.api.ApiClient;
import com.beltera.mcs.assets.AssetsManager;
import com.beltera.mcs.interfaces.CompletionCallback;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.model.DynamicAttribute;
import com.beltera.mcs.model.OndotTransaction;
import com.beltera.mcs.model.TransactionsCurrentValue;
import com.beltera.mcs.model.transactionenrichment.CofStatus;
import com.beltera.mcs.model.transactionenrichment.EnrichmentData;
import com.beltera.mcs.model.transactionenrichment.MerchantAddress;
import com.beltera.mcs.model.transactionenrichment.MerchantHour;
import com.beltera.mcs.utils.DateUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.OnDotAsyncTask;
import com.beltera.mcs.utils.PreferenceListStore;
import com.beltera.mcs.views.BaseActivity;
import com.beltera.mcs.views.TransactionDetailActivity;
import com.beltera.mcs.views.cardonfile.COFMerchantDetailsActivity;
import com.beltera.mcs.views.dynamiclink.DynamicLinkGroup;
import com.beltera.mcs.views.dynamiclink.uicomponent.LinkViewFactory;
import com.beltera.mcs.views.transaction.controller.MapController;
import com.beltera.mcs.views.transaction.controller.TransactionPayloadTask;
import com.beltera.mcs.widgets.circleimageview.CircleImageView;

import androidx.core.content.ContextCompat;
import org.apache.commons.lang3.text.WordUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

// Fragment that shows the details of a single transaction: detail rows and the
// transaction's type, merchant and date views.
/**
 * The transaction details screen implemented in a {@link Fragment}. Shows the merchant data of the
 * transaction and the user's card on file status for the merchant.
 */
/**
 * Fragment that shows one transaction's details and is itself the listener for the map, clicks,
 * payload results, markers, list item clicks and editor actions.
 */
@SuppressWarnings("ConstantConditions")
public class TransactionDetailFragment extends Fragment implements MapController.MapStatusListener, View.OnClickListener, TransactionPayloadTask.PayloadCallback, MapController.MapEventListener, AdapterView.OnItemClickListener, TextView.OnEditorActionListener {
    /**
     * The transaction
     */
    // Reference to the currently displayed transaction object
    private OndotTransaction transaction;
    private LinearLayout dateLayout;
    /**
     * Logger class for the application
     */
    private AppLogger logger;
    private Activity activity;
    private ViewGroup contentContainer;
    private ViewGroup bottomContainer;
    private LinearLayout addressLayout;
    private FloatingActionButton directionsButton;
    private CircleImageView logoCircle;
    private ImageView logoView;
    private TextView dateView;
    private TextView dateView2;
    private TextView amountView;
    private TextView amountView2;
    private TextView addressView;
    private TextView addressView2;
    private NestedScrollView scrollView;

    private RelativeLayout emailPanel;
    private LinearLayout emailLayout;
    private TextView emailView;
    private LinearLayout cardNumberLayout;
    private TextView cardNumberView;
    private TextView cardNumberView2;
    private LinearLayout detailsContainer;
    private LinearLayout contentLayout;
    private ConstraintLayout constraintLayout;
    private View extraDetailsContainer;
    private CircleImageView logoCircle2;
    private RelativeLayout footerLayout;
    private TextView feeView;
    private boolean hasData = false;
    private int currentPosition = 0;

    private TextView amountView3;
    private TextView cofFeedbackTitle;
    private RelativeLayout cofLayout;
    private NestedScrollView contentScrollView;
    private TextView atmSurchargeTitle2;
    private LinearLayout actionsLayout;
    private TextView atmSurchargeTitle;

    private TextView atmSurchargeValue;
    private ImageView expandIcon;
    private TextView amountLabel;
    private TextView amountValue;
    private TextView merchantAmount;

    private TextView hoursView;
    private RelativeLayout actionRowLayout;
    private ImageView cofIconView;
    private LinearLayout amountLayout;
    private TextView merchantName;
    private TextView cofLabel;

    private TextView enrichMerchantName;
    private ShimmerFrameLayout shimmerMerchantLayout;
    private ShimmerFrameLayout shimmerMerchantCategory;
    private ShimmerFrameLayout shimmerLayout;
    private ShimmerFrameLayout logoShimmerLayout;
    private TextView tvTransactionCategory;
    // Set a map to keep track of views and their corresponding keys
    /**
     * Keyed by the name of a static-section enum constant; the value is the view shown for that
     * section.
     */
    private Map<String, View> viewsByKey = new HashMap<>(); // Key (DetailViewType) ,view
    /**
     * Same keys as viewsByKey; the value is the name of the section, compared against section a
     * when placing the view.
     */
    private Map<String, String> valuesByKey = new HashMap<>(); // Key (DetailViewType) ,view Section (Details View Section type)
    /**
     * Starts as null rather than an empty list, so anything reading it before assignment must
     * handle null.
     */
    private List<DynamicLinkGroup> dynamicLinks = null; // Dynamic links of the transaction
    private View anchorView;
    private PopupWindow dropdownPopup;
    private boolean expanded = false;
    private TextView cardNumber;
    private TextView accountFrom;
    private TextView ratingView;
    private TextView categoryView;
    // Contains enrichment data if available; null if no enrichment
    private EnrichmentData enrichmentData;
    private LinearLayout addressPanel;
    private TextView isoMerchantName;
    private ConstraintLayout additionalDetails;
    private TextView hoursPlaces;
    private ImageView feedbackArrowIcon;
    private ShimmerFrameLayout nameShimmerLayout;
    private ConstraintLayout headerLayout;
    private LinearLayout merchantLayout;
    boolean accurateFlag;


    TransactionDetailFormatter dialogHelper = new TransactionDetailFormatter();
    private String currency;
    private TransactionPayloadTask transactionController;
    protected MapController mapController;
    /**
     * Insertion order is kept, so rows appear in the order they are put; putting an existing label
     * again replaces its value but keeps its first position.
     */
    LinkedHashMap<String, String> detailRows = new LinkedHashMap<>();

    private TextView statusLabel;
    private CircleImageView leftButton, rightButton;
    private ProgressBar loadingBar;
    private LinearLayout memoPanel;
    private LinearLayout detailsLayout;
    private ConstraintLayout additionalLayout;
    // Memo input
    private EditText etMemo;
    private ConstraintLayout addressLayout2;
    private RelativeLayout mapView;
    private TextView callView;
    private TextView websiteView;
    private TextView memoLabel;
    private TextView cofFeedbackSubTitle;
    private LinearLayout validatedLayout;
    private String description;
    private TextView addressLabel;
    private LinearLayout mapLayout;
    private TextView merchantAddress, accountName, utilityView, newTitle;
    private TextView statusView;
    private TextView dateText;
    private TextView timeText;
    private TextView merchantLocation;
    private TextView taSmsCode;
    private TextView tvAmount;
    private TextView tvTransactionType;
    // Displays the saved memo text
    private TextView tvMemo;
    private TextView tvStatus;
    private TextView tvCurrency;
    private TextView tvPaymentMethod;
    private TextView tvCardNumber;
    private TextView tvAccountNumber;
    // Shown while no memo has been entered
    private TextView tvAddMemo;
    private TextView tvAddressLine1;
    private TextView tvAddressLine2;
    // Panel holding the memo input
    private LinearLayout memoEditPanel;
    private String newSearchValue;
    // Panel showing the saved memo
    private LinearLayout memoDisplayPanel;
    private TextView tvAccurateYes;
    private TextView tvAccurateNo;
    private TextView tvRating;
    private TextView tvCategory;

    /**
     * Default no argument Fragment constructor
     */
    public TransactionDetailFragment() {
        Bundle b = new Bundle();
        this.setArguments(b);

        this.logger = new AppLogger();
    }

    public static ShimmerFrameLayout getShimmerLayout(TransactionDetailFragment f) {
        return f.logoShimmerLayout;
    }

    public static TransactionPayloadTask getTransactionController(TransactionDetailFragment f) {
        return f.transactionController;
    }

    private void updateHeaderImages(View rootView) {
        if (activity != null) {
            ((TransactionDetailActivity) activity).loadLogoImages(logoCircle2, logoCircle);
        }
    }

    // Dynamic detail rows
    private void buildDetailRows() {

        boolean rowAdded = false;
        String tranType = transaction.gettranType();
        // Add merchant terminal id row if not null
        if (tranType != null) {
            if (!tranType.equalsIgnoreCase("" + StringDecoder.decode("", 34 - 28)) && !TextUtils.isEmpty(transaction.getTerminalId())) {
                detailRows.put(getString(R.string.title_merchant_terminal_id), "" + transaction.getTerminalId());
                rowAdded = true;
            }
        }
        //Add merchant store no row if not null
        if (enrichmentData != null && enrichmentData.getMerchant() != null) {
            if (!TextUtils.isEmpty(enrichmentData.getMerchant().getStoreNumber())) {
                detailRows.put(getString(R.string.title_merchant_store_no), enrichmentData.getMerchant().getStoreNumber());
                rowAdded = true;
            }
            if (rowAdded) {
                //Adding an empty row
                detailRows.put(StringDecoder.decode("", 25 * 61), "");
            }
        }
    }
    /*
    Sets the content visible
     */
    private void setContentVisible(boolean visible) {
        try {
            accurateFlag = visible;
            if (visible) {
                contentScrollView.setVisibility(View.VISIBLE);
            } else {
                contentScrollView.setVisibility(View.GONE);
            }
        } catch (NullPointerException n) {
            // Ignored
        }
    }

    //Sets the currency value
    private String getCurrency() {
        currency = getResources().getString(R.string.default_currency);
        if (transaction != null && transaction.gettranCurrency() != null && transaction.gettranCurrency().length() > 0) {
            currency = transaction.gettranCurrency();
        }
        return currency;
    }

    /**
     * Updates the transaction type and subtype display.
     *
     * Behavior:
     * - Sets dateView2 with the transaction type and subtype, separated by a space
     * - Clears the text for off-network transactions
     * - Hides shimmer if active
     */
    private void updateTransactionType(boolean hasLogoUrl) {
        String storeType = "";
        if (!TextUtils.isEmpty(transaction.getTransactionTypeDisplay())) {
            if(!transaction.gettranType().equalsIgnoreCase(""+ StringLookup.decode(15*5, "")))
            {
                dateView2.setText(transaction.getTransactionTypeDisplay());
                storeType = transaction.getTransactionTypeDisplay();
            }
        }

        //If there is a subtype
        if (!TextUtils.isEmpty(transaction.getTransactionSubTypeDisplay())) {
            String spaceSeperator = " ";
            storeType = storeType +spaceSeperator+ transaction.getTransactionSubTypeDisplay();

        }
        if(isOffNetwork())
        {
            storeType="";
        }
        dateView2.setText(storeType.trim());

        // Hide shimmer if it's active
        if (shimmerMerchantCategory.isShimmerVisible()) {
            shimmerMerchantCategory.setShimmer(null);
        }
    }

    /**
     * Updates the merchant type display with proper capitalization.
     *
     * Behavior:
     * - Sets amountView3 with merchant displayable type
     * - Capitalizes the first letter of multi-word types
     * - Hides shimmer if active
     */
    private void updateMerchantType(boolean hasLogoUrl) {
        // Update merchant displayable type if available
        if (transaction == null) return;
        if (transaction.getMerchantDisplayableType() != null) {
            String value = "";
            if (transaction.getMerchantDisplayableType().contains(" ")) {
                value = value + transaction.getMerchantDisplayableType().substring(0, 1).toUpperCase() + transaction.getMerchantDisplayableType().substring(1).toLowerCase();
            } else {
                value = capitalizeWords(transaction.getMerchantDisplayableType());
            }
            amountView3.setText(capitalizeWords(value));
        }
        if (transaction.getMerchantType() != null && (transaction.getMerchantType().equalsIgnoreCase(StringDecoder.decode("", 51 * 7)))) {
            amountView3.setVisibility(View.GONE);
        }

        // Hide shimmer if it's active
        if (shimmerMerchantLayout.isShimmerVisible()) {
            shimmerMerchantLayout.setShimmer(null);
        }

    }

    /**
     * Updates the transaction date display fields.
     *
     * Behavior:
     * - Sets both visible text and content description of the date
     * - Sets accessibility traversal for TalkBack
     * - Clears the rating view for off-network transactions
     */
    private void updateTransactionDate(boolean isCoffUUID) {
        //Set the Transaction Date
        if (transaction.getTransDateString() != null) {
            categoryView.setText(DateUtils.formatLocalizedDate(activity, transaction.getTransDate(), StringDecoder.decode("", 741), true));

            categoryView.setContentDescription(StringDecoder.decode("", 274 / 62) + DateUtils.formatLocalizedDate(activity, transaction.getTransDate(), StringDecoder.decode("", 21 * 19), true));

            //Set the Date Label
            Activity activityContext1 = activity;
            ratingView.setText(DateUtils.formatLocalizedDate(activityContext1, transaction.getTransDate(), StringDecoder.decode("", -6 - -13), true));
            enrichMerchantName.setAccessibilityTraversalAfter(R.id.tvTransactionDate);
        }

        if (isOffNetwork()) {
            ratingView.setText("");
        }
    }

    private void showMapLocation() {
        if (transaction != null) {
            ((BaseActivity) activity).runDynamicWorkflow((BaseActivity) this.activity, StringDecoder.decode("", 148 / 41), transaction.getTransactionReferenceId(), (o, dynamicLinkGroups, aBoolean) -> onDynamicLinksLoaded(o, dynamicLinkGroups, aBoolean));
        }
    }

    public void showKeyboard(final View v) {
        if (v.requestFocus()) {
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(StringDecoder.decode("", 10 - -30));
            inputManager.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
        }

    }

    public void updateNavigationButtons() {
        // The left button is only hidden on the first position, and INVISIBLE keeps its space so
        // the layout does not shift.
        if (this.currentPosition != 0) {
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setContentDescription(getString(R.string.app_transaction_left_button_content_description));
            // Sets the screen reader order so this button is read after the title bar's right
            // link.
            leftButton.setAccessibilityTraversalAfter(R.id.titlebar_right_link);
        } else {
            leftButton.setVisibility(View.INVISIBLE);
        }
        int numItems = 0;
        if (activity instanceof TransactionDetailActivity && ((TransactionDetailActivity) activity).getTransactionsAdapter() != null) {
            numItems = ((TransactionDetailActivity) activity).getTransactionsAdapter().getItemCount();
        }

        // Hides the right button only when the adapter reports items and this is the last one;
        // with no adapter or an empty one, numItems stays 0 and the right button stays visible.
        if (numItems > 0 && this.currentPosition == numItems - 1) {
            rightButton.setVisibility(View.INVISIBLE);
        } else {
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setContentDescription(getString(R.string.app_transaction_right_button_content_description));
        }
    }

    /**
     * Returns this so calls can be chained.
     */
    public TransactionDetailFragment populateDetails2() {
        boolean actionRowVisible = PreferenceListStore.getInstance(activity).isFeatureSupported(
                StringLookup.decode(19, "Aqvs~hmYzlikme"));
        // when this key is present, its own feature flag decides instead
        if (PreferenceListStore.getInstance(activity).hasEntry(
                StringLookup.decode(-7, "<7:51\n'nEgweljtMgki`hj"))) {
            actionRowVisible = PreferenceListStore.getInstance(activity).isFeatureSupported(
                    StringLookup.decode(-81, "j}p{\u007f@mxS}m{rpn[q!#.& "));
        }
        actionRowLayout.setVisibility(actionRowVisible ? View.VISIBLE : View.GONE);
        // The email panel is always hidden here, whatever the feature flags say.
        emailPanel.setVisibility(View.GONE);
        if (PreferenceListStore.getInstance(activity).isFeatureSupported(StringLookup.decode(6, "RfoLdjnakk"))) {
            addressLayout.setVisibility(View.VISIBLE);

            StringBuilder textBuilder = new StringBuilder();
            final String[] itemTags = activity.getResources().getStringArray(R.array.array_item_tags);
            // The tag must parse as an int, or parseInt throws NumberFormatException, and
            // mapStatusCode must return an index inside array_item_tags.
            textBuilder.append(itemTags[dialogHelper.mapStatusCode(Integer.parseInt(transaction.gettag()))]);
            textBuilder.append(StringLookup.decode(135, "'&'$"));
            amountView.setText(textBuilder.toString());

            StringBuilder ContdescBuilder = new StringBuilder();
            final String[] DIRECTORY_ITEM_TAGS = activity.getResources().getStringArray(R.array.array_item_tags);
            ContdescBuilder.append(DIRECTORY_ITEM_TAGS[dialogHelper.mapStatusCode(Integer.parseInt(transaction.gettag()))])
                    .append(StringLookup.decode(-97, "1 "));
            ContdescBuilder.append(getString(R.string.txt_title_tag_desc));
            amountView.setContentDescription(ContdescBuilder.toString());

            statusLabel.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * Only TransactionDetailsFragment$NullPointerException is swallowed; any other exception from
     * setContentVisible still reaches the caller.
     */
    public static void applyFlagSafely(TransactionDetailFragment fragment, boolean flag) {
        try {
            fragment.setContentVisible(flag);
        } catch (TransactionDetailsFragment$NullPointerException e) {
        }
    }

    public static void applyOtherFlagSafely(TransactionDetailFragment fragment, boolean flag) {
        try {
            fragment.setContentVisible2(flag);
        } catch (TransactionDetailsFragment$NullPointerException e) {
        }
    }

    private void syncNavButtons(View view) {
        // Assumes any non-null activity is a TransactionDetailActivity; any other type throws
        // ClassCastException.
        if (activity != null)
            ((TransactionDetailActivity) activity).bindNavigationButtons(rightButton, leftButton);
    }

    private void fillBalanceValues() {
        String balance1Val, balance2Val;
        boolean isBalanceSet = false;
        if (transaction.getBalance1Attribute() != null || transaction.getBalance2Attribute() != null) {
            if (transaction.getBalance1Attribute() != null && transaction.getBalance1Attribute().getValue() != null) {
                balance1Val = String.valueOf(transaction.getBalance1Attribute().getValue());
                detailRows.put(transaction.getBalance1Attribute().getDisplayLabel(),
                        OnDotAppUtils.formatCurrency(getActivity(), Double.parseDouble(balance1Val.replace("-", "")), ""));
                isBalanceSet = true;
            }
            if (transaction.getBalance2Attribute() != null && transaction.getBalance2Attribute().getValue() != null) {
                balance2Val = String.valueOf(transaction.getBalance2Attribute().getValue());
                detailRows.put(transaction.getBalance2Attribute().getDisplayLabel(),
                        OnDotAppUtils.formatCurrency(getActivity(), Double.parseDouble(balance2Val.replace("-", "")), ""));
                isBalanceSet = true;
            }
            // This extra row with an empty value is added only when at least one balance was
            // actually written.
            if (isBalanceSet) {
                detailRows.put(StringLookup.decode(52, "gewtqw})"), "");
            }
        }
    }

    public void selectTransaction(int position) {
        this.currentPosition = position;
        transaction = TransactionCache.getInstance().getTransaction(currentPosition);
        hasData = TransactionCache.getInstance().hasMore();
        // When the cache has no transaction at this position, transaction becomes null while
        // transactionController and enrichmentData keep their previous values.
        if (transaction != null) {
            transactionController = new TransactionPayloadTask(transaction, this);
            enrichmentData = transaction.getEnrichmentData();
        }
    }

    private void showTagPopup()
    {
        String[] tagArray = activity.getResources().getStringArray(R.array.array_item_tags);

        List<String> adapterData = new ArrayList<>(Arrays.asList(tagArray));
        adapterData.remove( 0 );
        if( transaction.gettag() != null  && !transaction.gettag().isEmpty() &&Integer.parseInt(  transaction.gettag() ) > 0 )
        adapterData.add( activity.getResources().getString( R.string.remove_tag ) );

        TransactionsPopupAdapter adapter = new TransactionsPopupAdapter( getActivity(),
                adapterData, R.layout.layout_popup_window_tag  );

        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate( R.layout.layout_popup_window_tag, null  );
        ListView listView = (ListView) view.findViewById( R.id.popupWindowList);
        listView.setAdapter( adapter );
        // Popup height grows with the number of tag rows
        dropdownPopup = new PopupWindow(view,
                dateView.getWidth() / 2, getResources().getDimensionPixelSize( R.dimen.transaction_popup_row_height ) * adapterData.size() );
        dropdownPopup.setElevation(25);
        dropdownPopup.setFocusable( true );
        dropdownPopup.setOutsideTouchable( true );
        dropdownPopup.update();
        listView.setOnItemClickListener( this );

        dropdownPopup.showAsDropDown(addressLayout,  addressLayout.getWidth(), 0 );
    }

    private String capitalizeWords(String string){
        String[] str = string.split(" ");
        StringBuilder sb = new StringBuilder();
        if(str[0].length() > 0){
            sb.append(Character.toUpperCase(str[0].charAt(0)) +
                    str[0].subSequence(1, str[0].length()).toString().toLowerCase());
            for(int c = 1; c < str.length; c++){
                sb.append(" ");
                sb.append(Character.toUpperCase(str[c].charAt(0)) +
                        str[c].subSequence(1, str[c].length()).toString().toLowerCase());
            }
        }
        return sb.toString();
    }

    private void refreshViewsHidden(boolean visible) {
        setContentVisible(visible);
        setContentVisible2(visible);
    }

    private void setContentVisible2(boolean visible) {
        if( contentLayout != null)
            contentLayout.setVisibility( visible ? View.VISIBLE : View.GONE );

        if( loadingBar != null)
            loadingBar.setVisibility(visible? View.GONE : View.VISIBLE );
    }

    private void updateCardNumber(boolean isCardDeletable) {
        if( transaction.getCrdNoMask() != null )
        {
            String cardNo = transaction.getCrdNoMask().replace( "X", "" );
            cardNo = cardNo.trim();
            if( transaction.getCardType() != null )
            {
                cardNumber.setText( transaction.getCardType().concat( getString( R.string.app_card_number_prefix_text ) ).concat( cardNo ) );
                StringBuilder sb = new StringBuilder();
                sb.append(StringLookup.decode(184, "[xh\u007f<hmz$ob"));
                sb.append( transaction.getCardType() );
                sb.append(StringLookup.decode(243, "s1;2>6>z22}"));
                sb.append( cardNo );
                cardNumber.setContentDescription(sb.toString());
            }
            else
            {
                cardNumber.setText( getString( R.string.app_card_number_prefix_text ).concat( cardNo ) );
                cardNumber.setContentDescription( StringLookup.decode( -58, "\u0005&:-j>?(*ap4<7=;1w17z" ).concat( cardNo ) );
            }
        }
    }

    private void populateDetails()
    {
        detailRows.clear();
        StringBuilder location = new StringBuilder();
        location.append(formatLocation());
        location.append("\n");
        location.append( getString( R.string.app_transaction_as_on_statement ) );
        detailRows.put( location.toString(), "" );

        addTerminalDetails();

        fillBalanceValues();

        buildDetailRows();

        // Payment method and purchase type from the merchant enrichment data
        if(enrichmentData !=null && enrichmentData.getMerchant() !=null){
            boolean areEnrichmentDetailsDisplayed = false;
            if( ! TextUtils.isEmpty( enrichmentData.getMerchant().getPaymentServiceProvider() )  ){
                detailRows.put(getString(R.string.title_payment_method), enrichmentData.getMerchant().getPaymentServiceProvider());
                areEnrichmentDetailsDisplayed = true;
            }
            if( ! TextUtils.isEmpty( enrichmentData.getMerchant().getPurchasedService() ))
            {
                detailRows.put(getString(R.string.title_purchase_type), enrichmentData.getMerchant().getPurchasedService());
                areEnrichmentDetailsDisplayed = true;
            }
            if( areEnrichmentDetailsDisplayed )
            {
                detailRows.put( StringLookup.decode(202, "9;-.'!7e"), "" );
            }
        }

        String statusReason = getStatusReason();
        if( !TextUtils.isEmpty( statusReason ) )
        {
            detailRows.put( getString( R.string.app_transactions_deniedCategory_text ), statusReason);
            detailRows.put( StringLookup.decode(819, "`dtu~v~/"), "" );
        }

        String selectedAccounts = getSelectedAccounts();
        if( ! TextUtils.isEmpty( selectedAccounts) )
        {
            detailRows.put( getString( R.string.app_transactions_alertCategory_text ), selectedAccounts);
            detailRows.put( StringLookup.decode(6, "uwijcek;"), "" );
        }
    }

    private void onDynamicLinksLoaded( String linkTypes, List dynamicLinks, boolean success) {
        if( success )
            if( linkTypes.equalsIgnoreCase( StringLookup.decode( 3, "SEBCX\\[KE_LM[Y^\\LPPBVQUI" ) ) )
            {
                this.dynamicLinks = dynamicLinks;
                loadDetailViews();
            }
    }

    private void addTerminalDetails()
    {
        detailRows.clear();
        StringBuilder location = new StringBuilder();
        location.append(formatLocation());
        location.append("\n");
        location.append( getString( R.string.app_transaction_as_on_statement ) );
        detailRows.put( location.toString(), "" );

        if( transaction.gettranType() != null && transaction.gettranType().equalsIgnoreCase( StringDecoder.decode( "nd|", 21 * 19 ) )) {
            boolean showDetails = false;
            if (!TextUtils.isEmpty(transaction.getTerminalId())) {
                detailRows.put(getString(R.string.title_atm_id), transaction.getTerminalId());
                showDetails = true;
            }

            if (!TextUtils.isEmpty(transaction.getTraceId())) {
                detailRows.put(getString(R.string.title_tracing_id), transaction.getTraceId() );
                showDetails = true;
            }

            if( showDetails )
            {
                detailRows.put( StringDecoder.decode( "jjz\u007ftpx1", -11 - -36 ), "" );
            }
        }
    }

    /**
     * Looks up every view from the inflated root. It must run before any other code touches these
     * fields. It also needs the fragment attached, because getString reads the context's resources
     * and throws when there is none.
     */
    private void bindViews(View view) {
        headerLayout = view.findViewById(R.id.transaction_layout_header_container);
        mapView = view.findViewById(R.id.mapView);
        directionsButton = view.findViewById(R.id.floatingButtonMove);
        expandIcon = view.findViewById(R.id.ivStreetClick);
        scrollView = view.findViewById(R.id.nsvContainer);
        merchantName = view.findViewById(R.id.tvMerchantName);
        enrichMerchantName = view.findViewById(R.id.tvEnrichMerchantName);
        isoMerchantName = view.findViewById(R.id.tvISOMerchantName);
        addressLayout2 = view. findViewById(R.id.include_merchant_mapview_switch);
        anchorView = view.findViewById(R.id.id_cof_feedback);
        cofLayout = view.findViewById(R.id.feedback_row);
        feedbackArrowIcon = view.findViewById(R.id.feedback_img_arrow_right);
        cofIconView = view.findViewById(R.id.feedback_merchant_icon);
        cofFeedbackTitle = view.findViewById(R.id.cofFeedbackTxtTitle);
        cofFeedbackSubTitle = view.findViewById(R.id.cofFeedbackTxtSubTitle);
        addressView = view.findViewById(R.id.tvMerchantAddress);
        logoShimmerLayout = view.findViewById(R.id.shimmerIconContainer);
        nameShimmerLayout = view.findViewById(R.id.shimmer_merchantName);
        shimmerLayout = view.findViewById(R.id.shimmer_merchantAmount);
        shimmerMerchantLayout = view.findViewById(R.id.shimmer_MerchantType);
        shimmerMerchantCategory = view.findViewById(R.id.shimmer_merchantCategory);
        logoView = view.findViewById(R.id.ivMerchantLogo);
        amountView3 = view.findViewById(R.id.tvMerchantAmount);
        // Several fields hold views whose ids differ from the field name, for example categoryView
        // is tvTransactionDate and dateView is tvMerchantType. The id decides what the view shows.
        addressView2 = view.findViewById(R.id.tvMerchantStatus);
        categoryView = view.findViewById(R.id.tvTransactionDate);
        ratingView = view.findViewById(R.id.tvTransactionTime);
        cardNumber = view.findViewById(R.id.tvTransactionCardNo);
        accountFrom = view.findViewById(R.id.tvTransactionAccountFrom);
        dateView = view.findViewById(R.id.tvMerchantType);
        dateView2 = view.findViewById(R.id.tvMerchantCategory);
        amountLabel = view.findViewById(R.id.tv_atm_amount_title_1);
        amountValue = view.findViewById(R.id.tv_atm_amount_value_1);
        atmSurchargeTitle = view.findViewById(R.id.tv_atm_surcharge_title_1);
        atmSurchargeValue = view.findViewById(R.id.tv_atm_surcharge_value_1);
        atmSurchargeTitle2 = view.findViewById(R.id.tv_atm_surcharge_title_2);
        amountView2 = view.findViewById(R.id.tv_atm_surcharge_value_2);
        emailLayout = view.findViewById(R.id.llMerchantContacts);
        // These four contact views are searched only inside emailLayout, so that container must be
        // present in the layout or these lookups throw a NullPointerException.
        callView = emailLayout.findViewById(R.id.tvMapCall);
        emailView = emailLayout.findViewById(R.id.tvMapEmail);
        websiteView = emailLayout.findViewById(R.id.tvMapWebsite);
        hoursView = emailLayout.findViewById(R.id.tvMapHours);
        extraDetailsContainer = view.findViewById(R.id.extra_details_container);
        amountLayout = view.findViewById(R.id.llMoreContainer);
        cofLabel = view.findViewById(R.id.tvMoreDetails);
        additionalDetails = view.findViewById(R.id.tag_panel);
        addressLayout = view.findViewById(R.id.llTagPanel);
        memoPanel = view.findViewById(R.id.memo_panel);
        actionRowLayout = view.findViewById(R.id.disputepanel);
        emailPanel = view.findViewById(R.id.email_Panel);
        amountView = view.findViewById(R.id.tag_value);
        statusLabel = view.findViewById(R.id.title_tag);
        feeView = view.findViewById(R.id.memo_value);
        memoLabel = view.findViewById(R.id.txtMemo);
        etMemo = view.findViewById(R.id.et_value_memo);
        actionsLayout = view.findViewById(R.id.ll_options);
        detailsLayout = view.findViewById(R.id.ll_memo_value);
        additionalLayout = view.findViewById(R.id.additional_details);
        contentScrollView = view.findViewById(R.id.shimmerWholeContainer);
        addressLabel = emailView;
        cardNumberView2 = cofLabel;
        cardNumberView = cofFeedbackSubTitle;
        merchantAmount = amountView3;
        statusView = addressView2;
        mapLayout = view.findViewById(R.id.map_layout);
        constraintLayout = view.findViewById(R.id.transaction_layout_header_container);
        tvAddMemo = memoLabel;
        tvMemo = feeView;
        memoDisplayPanel = actionsLayout;
        memoEditPanel = detailsLayout;
        tvAccurateYes = view.findViewById(R.id.tvAccurateYes);
        tvAccurateNo = view.findViewById(R.id.tvAccurateNo);
        // This is the only lookup guarded against null, so the subtitle may be absent from the
        // layout. When it exists, it starts hidden. The other views, such as etMemo just below,
        // are used without a check.
        if (cofFeedbackSubTitle != null) {
            cofFeedbackSubTitle.setVisibility(View.GONE);
        }
        etMemo.setContentDescription(getString(R.string.txt_add_a_memo_edit_desc));
        // Turning off horizontal scrolling lets memo text wrap. setLines(5) then fixes the box at
        // five lines high, and TOP | START keeps the text at the top-leading corner, which also
        // holds for right-to-left layouts.
        etMemo.setHorizontallyScrolling(false);
        etMemo.setLines(5);
        etMemo.setGravity(Gravity.TOP | Gravity.START);

        leftButton = view.findViewById(R.id.left_nav);
        rightButton = view.findViewById(R.id.right_nav);
        // Called only after both navigation buttons are assigned and before their click listeners
        // are attached.
        updateNavigationButtons();
        leftButton.setOnClickListener(v -> syncNavButtons(v));
        rightButton.setOnClickListener(v -> updateHeaderImages(v));
    }

    public void refreshViews(boolean reference) {
        showMapLocation();
        setContentVisible(reference);
        loadMerchantLogo();
        updateAddress();
        updateContactInfo();
        updateCofStatus();
        updateMerchantName();
        updateAmount();
        updateMemo();
        updateMerchantType(reference);
        updateTransactionType(reference);
        updateTransactionDate(reference);
        updateCardNumber(reference);
        updateAccountMask(reference);
        setUpMapController();
        refreshDetailsLayout();
        populateDetails2();
    }

    private void updateAccountMask(boolean inReceipt) {
        accountFrom.setVisibility(View.GONE);
        if (transaction.getSecAccountNumberMask() != null
                && !transaction.getSecAccountNumberMask().equalsIgnoreCase("")) {

            accountFrom.setVisibility(View.VISIBLE);
            accountFrom.setText(getString(R.string.title_txn_from_account) + getString(R.string.app_text_transactionAccountplaceholderEndingIn_text) + transaction.getSecAccountNumberMask());
        }
    }

    /**
     * Returns transactionTypeDisplay with the transactionSubTypeDisplay appended,
     * or the display label of the amount attribute for other transaction types.
     */
    private String getTransactionTypeLabel() {
        String transactionType;

        if (transaction.gettranType() != null && transaction.gettranType()
                .equalsIgnoreCase(StringDecoder.decode("", 777))) {

            if (transaction.getTransactionTypeDisplay() != null)
                transactionType = transaction.getTransactionTypeDisplay();
            else
                transactionType = "";

            if (transaction.getTransactionSubTypeDisplay() != null && transaction.getTransactionSubTypeDisplay().trim().length() > 0) {

                if (transactionType.trim().length() > 0)
                    transactionType = new StringBuilder().append(transactionType)
                            .append(" ")
                            .append(transaction.getTransactionSubTypeDisplay())
                            .toString();
                else
                    transactionType = transaction.getTransactionSubTypeDisplay();
            }
        } else {
            transactionType = transaction.getTransactionAmountAttribute().getDisplayLabel();
        }

        return !TextUtils.isEmpty(transactionType) ? transactionType : "";
    }

    /**
     * For a matching transaction status, returns the denial reason followed by the
     * rejection description, without the last separator.
     */
    private String getStatusReason() {
        if (transaction.gettransStatus() != null && transaction.gettransStatus()
                .equalsIgnoreCase(StringLookup.lookup(-25, ""))) {
            String desc = dialogHelper.resolveActivityText(activity,
                    transaction.getDeniedReasonCode(), transaction.getTransactionGroupId());

            if (!TextUtils.isEmpty(desc)) {
                desc = new StringBuilder().append(desc)
                        .append(StringLookup.lookup(1763, "")).toString();
            }

            desc = new StringBuilder().append(desc).append(dialogHelper.buildDescription(transaction.getRejectionReason(), transaction.gettranType(),
                    transaction.getMerchantType(), transaction.getTransactionGroupId(), activity)).toString();
            if (desc.length() > 0)
                desc = desc.substring(0, desc.lastIndexOf(','));
            return desc;
        }

        return null;
    }

    @Override
    public void setFabVisible(boolean visible) {
        try {
            if (visible)
                directionsButton.show();
            else
                directionsButton.hide();
        } catch (TransactionDetailsFragment$NullPointerException e) {
        }
    }

    @Override
    public void setScrollInterceptDisabled(boolean disallowIntercept) {
        try {
            scrollView.requestDisallowInterceptTouchEvent(disallowIntercept);
        } catch (TransactionDetailsFragment$NullPointerException e) {
        }
    }

    @Override
    public void setStreetViewVisible(boolean isCollapsed) {
        if (!isCollapsed) {
            mapController.setMapViewType(MapController.MapViewType.STREET_VIEW);
            expandIcon.setImageResource(R.drawable.streetview_thumb);
            expandIcon.setVisibility(View.GONE);
        } else
            expandIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void onValidated(boolean isValidated) {
        try {
            if (validatedLayout != null)
                validatedLayout.setVisibility(isValidated ? View.VISIBLE : View.GONE);
        } catch (TransactionDetailsFragment$NullPointerException ex) {
        }
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(StringDecoder.decode("", 5));
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private String normalizeText(String transaction) {
        return transaction != null && !TextUtils.isEmpty(transaction.trim()) ? new StringBuilder().append(transaction).append(StringLookup.lookup(11, "")).toString() : "";
    }

    public TransactionDetailFragment setTransaction(OndotTransaction transaction) {
        try {
            this.transaction = transaction;
            return this;
        } catch (TransactionDetailsFragment$NullPointerException e) {
            return null;
        }
    }

    private String getSelectedAccounts() {
        AssetsManager pmnger = AssetsManager.getInstance();
        List<Object> selectedAccounts = pmnger.getList(activity, StringDecoder.decode("", 213), StringDecoder.decode("", 22), transaction.getTransactionGroupId());

        String memo;

        try {
            memo = dialogHelper.buildSortedDescription(selectedAccounts, transaction.getalertGeneratedBitmap(), transaction.gettranType(), transaction.getMerchantType(), transaction.getTransactionGroupId(), getContext());

            if (memo.length() > 0 && memo.lastIndexOf(memo) != -1)
                memo = memo.substring(0, memo.lastIndexOf(','));
        } catch (NumberFormatException ex) {
            logger.logMessage(StringDecoder.decode("", 2257), ex.toString());
            return null;
        }
        return memo;
    }

    private void loadTransactionData(boolean reference) {
        transactionController = new TransactionPayloadTask(transaction, this);
        OnDotAsyncTask task = transactionController
                .setMode(StringDecoder.decode("", 189))
                .setReference(StringDecoder.decode("", reference ? -68 : 72));
        task.execute(new Context[]{getContext()});
    }

    @Override
    public void onPayload(JSONObject payload) {
        refreshViewsHidden(false);

        ApiClient.getInstance().requestWithCallback(getActivity(), payload.toString(), new CompletionCallback() {
            @Override
            public void onSuccess(String response, Object rawJson) {
                if (rawJson != null) {
                    getTransactionController(TransactionDetailFragment.this)
                            .saveReference(TransactionDetailFragment.this.getContext());

                    TransactionDetailFragment.this.onValidated(false);
                } else
                    applyOtherFlagSafely(TransactionDetailFragment.this, true);
            }

            @Override
            public void onFailure(String errorMessage, String hostCode) {
                try {
                    applyOtherFlagSafely(TransactionDetailFragment.this, true);
                } catch (TransactionDetailsFragment$NullPointerException ex) {
                }
            }
        });
    }

    public boolean dismissDetailsPanel() {
        try {
            if (detailsLayout.getVisibility() == View.GONE)
                return true;

            detailsLayout.setVisibility(View.GONE);
            actionsLayout.setVisibility(View.VISIBLE);
            refreshDetailsLayout();
        } catch (TransactionDetailsFragment$NullPointerException initialError) {
        }
        return false;
    }

    /**
     * Hide the Map and related layouts
     */
    private void hideMapLayouts() {
        this.mapLayout.setVisibility(View.GONE);
        this.addressLayout.setVisibility(View.GONE);
    }

    /**
     * Update the UI to reflect the users consent record for the merchant associated with this transaction.
     * If there is no card on file status, no card on file type, an excluded status reason, or the
     * status is neither active nor in need of feedback, the entire layout is hidden. Otherwise the
     * status icon, title and card information are displayed.
     */
    private void updateCofStatus() {
        CofStatus cofStatus = transaction != null ? transaction.getCofStatus() : null;

        if (cofStatus == null) {
            anchorView.setVisibility(View.GONE);
            return;
        }

        String rawCofType = cofStatus.getCofType();
        CofType cofType = CofType.fromValue(rawCofType);
        boolean needCofFeedback = cofStatus.isNeedCofFeedback();
        boolean isActive = cofStatus.isActive();

        // No card on file type => hide
        if (cofType == CofType.NONE) {
            anchorView.setVisibility(View.GONE);
            return;
        }

        // Excluded status reason => hide
        if (cofStatus.getStatusReason() != null &&
                cofStatus.getStatusReason().equals(StringDecoder.decode("", (19 * 13)))) {
            anchorView.setVisibility(View.GONE);
            return;
        }

        // NOT needed => hide the entire UI
        if (!isActive && !needCofFeedback) {
            anchorView.setVisibility(View.GONE);
            return;
        }

        anchorView.setVisibility(View.VISIBLE);

        // Not active, but feedback is needed: ask the user
        if (!isActive) {
            cofFeedbackTitle.setText(R.string.app_transaction_details_cof_question);
            cofIconView.setImageResource(R.drawable.my_merchant_icon);
            cardNumberView.setVisibility(View.GONE);

            // Active with card on file
        } else if (cofType == CofType.CARD_ON_FILE) {
            cofFeedbackTitle.setText(R.string.app_transaction_details_cof_card_on_file);
            cofIconView.setImageResource(R.drawable.my_merchant_icon);
            cardNumberView.setVisibility(View.VISIBLE);

            // Active with recurring payment
        } else if (cofType == CofType.RECURRING_PAYMENT) {
            cofFeedbackTitle.setText(R.string.app_transaction_details_cof_recurring_payment);
            cofIconView.setImageResource(R.drawable.refresh_icon);
            cardNumberView.setVisibility(View.VISIBLE);
        }

        // Show card type and masked card number if present
        if (transaction.getCrdNoMask() != null) {
            String lastFour = transaction.getCrdNoMask().replace("", "").trim();

            if (transaction.getCardType() != null) {
                cardNumberView.setText(transaction.getCardType()
                        + getString(R.string.app_card_number_prefix_text) + lastFour);
            } else {
                cardNumberView.setText(getString(R.string.app_card_number_prefix_text) + lastFour);
            }
        }
    }

    /**
     * Update the content description for accessibility devices
     */
    private void updateContentDescription() {
        StringBuilder sb = new StringBuilder();
        sb.append(dateView2.getText().toString())
                .append(" ")
                .append(amountView3.getText().toString())
                .append(StringDecoder.decode("", 56))
                .append(merchantName.getText().toString())
                .append(StringDecoder.decode("", (15 * 17)))
                .append(merchantAmount.getText().toString());
        constraintLayout.setContentDescription(sb.toString());
    }

    /**
     * Update the address of the merchant from enrichment data, or from the fallback location text if
     * no enrichment address is found
     */
    private void updateAddress() {
        addressView.setVisibility(View.GONE);
        String address = "";
        MerchantAddress enrichmentAddress = null;

        if (transaction.getEnrichmentData() != null &&
                transaction.getEnrichmentData().getMerchant() != null &&
                transaction.getEnrichmentData().getMerchant().getAddress() != null) {

            enrichmentAddress = transaction.getEnrichmentData().getMerchant().getAddress();
            if (enrichmentAddress != null) {
                if (!TextUtils.isEmpty(enrichmentAddress.getStreetAddress())) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(enrichmentAddress.getStreetAddress())
                            .append("\n");
                    address = sb.toString();
                }
                String state = "";
                if (enrichmentAddress.getState() != null) {
                    state = enrichmentAddress.getState();
                }
                String postalCode = "";
                if (enrichmentAddress.getPostalCode() != null) {
                    postalCode = enrichmentAddress.getPostalCode();
                }
                StringBuilder formattedAddr = new StringBuilder();
                formattedAddr.append(address);
                formattedAddr.append(normalizeText(enrichmentAddress.getCity()));
                StringBuilder transactionAddr = new StringBuilder();
                transactionAddr.append(state)
                        .append(" ")
                        .append(postalCode);
                formattedAddr.append(normalizeText(transactionAddr.toString()));
                address = formattedAddr.toString();

                if (enrichmentAddress.getCountry() != null) {
                    address += enrichmentAddress.getCountry();
                }
            }
        }

        String message;
        if (!TextUtils.isEmpty(address)) {
            addressView.setText(WordUtils.capitalizeFully(address));
            addressView.setVisibility(View.VISIBLE);
        } else {
            message = formatLocation();
            if (!TextUtils.isEmpty(message)) {
                addressView.setText(WordUtils.capitalizeFully(message));
                addressView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Show the merchant contact rows (phone, email, website and hours) that have data
     */
    private void updateContactInfo() {
        cofLabel.setVisibility(View.GONE);
        addressLabel.setVisibility(View.GONE);
        emailView.setVisibility(View.GONE);
        hoursView.setVisibility(View.GONE);
        emailLayout.setVisibility(View.GONE);
        if (enrichmentData != null && enrichmentData.getMerchant() != null) {
            if (OnDotAppUtils.isValidPhoneNumber(enrichmentData.getMerchant().getPhone())) {
                cofLabel.setVisibility(View.VISIBLE);
                emailLayout.setVisibility(View.VISIBLE);
            }
            if (OnDotAppUtils.isValidEmail(enrichmentData.getMerchant().getEmail())) {
                addressLabel.setVisibility(View.VISIBLE);
                emailLayout.setVisibility(View.VISIBLE);
            }
            if (enrichmentData.getMerchant().getUrl() != null) {
                if (Patterns.WEB_URL.matcher(enrichmentData.getMerchant().getUrl()).matches()) {
                    emailView.setVisibility(View.VISIBLE);
                    emailLayout.setVisibility(View.VISIBLE);
                }
            }

            if (enrichmentData.getMerchant().getHours() != null) {
                if (!TransactionDetailFormatter.buildHoursMap(getActivity(),
                        enrichmentData.getMerchant().getHours()).isEmpty()) {
                    hoursView.setVisibility(View.VISIBLE);
                    emailLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Load the merchant logo
     */
    private void loadMerchantLogo() {
        Drawable defaultDrawable = null;
        if (transaction != null) {
            if (transaction.getMerchantType() != null &&
                    transaction.gettranType() != null) {

                defaultDrawable = OnDotAppUtils.getMerchantIcon(getActivity(),
                        transaction.getMerchantType(),
                        transaction.gettranType());
            }
        }
        logoView.setImageDrawable(defaultDrawable);

        String url = null;
        if (transaction != null &&
                transaction.getEnrichmentData() != null &&
                transaction.getEnrichmentData().getMerchant() != null &&
                transaction.getEnrichmentData().getMerchant().getLogoURL() != null) {

            url = transaction.getEnrichmentData().getMerchant().getLogoURL();
        }

        if (!TextUtils.isEmpty(url)) {
            logoShimmerLayout.startShimmer();

            Picasso.get()
                    .load(url)
                    .placeholder(defaultDrawable)
                    .into(logoView, new ShimmerCallback(this));
        } else {
            if (logoShimmerLayout.isShimmerVisible()) {
                logoShimmerLayout.setShimmer(null);
                setContentVisible(false);
            }
        }
    }

    /**
     * Update the merchant name in the UI from the enrichment data if it exists or from the merchant
     * field of the transaction
     */
    private void updateMerchantName() {

        merchantName.setVisibility(View.GONE);
        enrichMerchantName.setVisibility(View.GONE);
        EnrichmentData enrichmentData = transaction.getEnrichmentData();
        if (enrichmentData != null && enrichmentData.getMerchant() != null
                && enrichmentData.getMerchant().getName() != null) {
            merchantName.setText(WordUtils.capitalizeFully(enrichmentData.getMerchant().getName()));
            merchantName.setVisibility(View.VISIBLE);
            enrichMerchantName.setText(WordUtils.capitalizeFully(enrichmentData.getMerchant().getName()));
            enrichMerchantName.setVisibility(View.VISIBLE);
        } else if (transaction.getTransMerchant() != null &&
                !transaction.getTransMerchant().equalsIgnoreCase("")) {
            merchantName.setText(WordUtils.capitalizeFully(transaction.getTransMerchant()));
            merchantName.setVisibility(View.VISIBLE);
            enrichMerchantName.setText(WordUtils.capitalizeFully(transaction.getTransMerchant()));
            enrichMerchantName.setVisibility(View.VISIBLE);
        }

        if (transaction.getTransMerchant() != null &&
                !transaction.getTransMerchant().equalsIgnoreCase("")) {
            isoMerchantName.setText(WordUtils.capitalizeFully(transaction.getTransMerchant()));
        }

        if (nameShimmerLayout.isShimmerVisible()) {
            nameShimmerLayout.setShimmer(null);
        }
    }

    private void updateMoreDetails() {

        if (isOffNetwork()) {
            amountLayout.setVisibility(View.GONE);
        } else {

            if (expanded) {
                amountLayout.setVisibility(View.VISIBLE);
                cardNumberView2.setText(getString(R.string.app_text_less));
                cardNumberView2.setContentDescription(getString(R.string.app_text_less_desc));
            } else {
                populateDetails();
                if (detailRows != null && !detailRows.isEmpty()) {
                    boolean first = true;

                    for (Map.Entry<String, String> entry : detailRows.entrySet()) {

                        View rowView = LayoutInflater.from(activity)
                                .inflate(R.layout.item_more_details, detailsContainer, false);

                        // Marker keys are rendered as an empty 8dp gap instead of a row
                        if (entry.getKey().contains(StringLookup.decode(116, ""))) {
                            rowView = new View(getActivity());

                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                    OnDotAppUtils.dpToPx(8, getActivity()));
                            rowView.setLayoutParams(params);
                        } else {

                            ((TextView) rowView.findViewById(R.id.tvMoreItemTitle)).setText(entry.getKey());

                            // The first row is styled as the section heading
                            if (first) {
                                TextViewCompat.setTextAppearance((TextView) rowView.findViewById(R.id.tvMoreItemTitle),
                                        R.style.text_tiny);

                                ((TextView) rowView.findViewById(R.id.tvMoreItemTitle))
                                        .setTextColor(ContextCompat.getColor(getActivity(), R.color.color_section_heading_text));

                                Guideline guideline = rowView.findViewById(R.id.guideline6);
                                guideline.setGuidelinePercent(1.0f);

                            }

                            ((TextView) rowView.findViewById(R.id.tvMoreItemValue)).setText(entry.getValue());
                            rowView.setContentDescription(entry.getKey() + StringLookup.decode(3, "") + entry.getValue());
                        }

                        amountLayout.addView(rowView);

                        if (first) {

                            if (detailRows.size() > 1) {
                                View divider = LayoutInflater.from(activity)
                                        .inflate(R.layout.separator_list_views, detailsContainer, false);
                                amountLayout.addView(divider);
                            }

                            first = false;

                        }
                    }
                    expanded = true;
                    amountLayout.setVisibility(View.VISIBLE);
                    cardNumberView2.setText(getString(R.string.app_text_less));
                    cardNumberView2.setContentDescription(getString(R.string.app_text_less_desc));

                } else {
                    StringLookup.decode(73 + 43, "");
                }
            }
        }
    }

    private void refreshDetailsLayout() {
        boolean open = amountLayout.getVisibility() == View.VISIBLE;
        amountLayout.removeAllViews();
        amountLayout.setVisibility(View.GONE);
        expanded = false;
        if (open) {
            updateMoreDetails();
        }
    }

    private void updateStatus() {

        String transactionStatus = transaction.gettransStatus();
        String groupId = transaction.getTransactionGroupId();
        String message = dialogHelper.resolveLabel(transactionStatus, groupId, activity);

        statusView.setText(message);
        statusView.setContentDescription(StringDecoder.decode("", 39 * 41) + message);
    }

    private void updateAmount() {

        TransactionDetailFormatter.showAmount(getActivity(), merchantAmount,
                transaction.gettransAmount(), this.currency);

        if (shimmerLayout.isShimmerVisible())
            shimmerLayout.setShimmer(null);
    }

    private void hideFooterDivider() {
        if (isOffNetwork()) {
            extraDetailsContainer.setVisibility(View.GONE);
        }
    }

    private String formatLocation() {
        String location = "";

        if (transaction.getCity() != null && !transaction.getCity().trim().equalsIgnoreCase("")) {
            location = transaction.getCity();
        }

        if (transaction.getState() != null && !transaction.getState().trim().equalsIgnoreCase("")) {
            if (location.length() > 0) {
                location = location + StringDecoder.decode("", 36) + transaction.getState();
            } else {
                location = transaction.getState();
            }
        }

        if (transaction.getCountry() != null && !transaction.getCountry().trim().equalsIgnoreCase("")) {
            if (location.length() > 0) {
                location = location + StringDecoder.decode("", 3 * 29) + transaction.getCountry();
            } else {
                location = transaction.getCountry();
            }
        }

        return location;
    }

    private void updateMemo() {
        try {
            if (PreferenceListStore.getInstance(activity)
                    .isFeatureSupported(StringLookup.decode(51 * 13, ""))) {

                emailLayout.setVisibility(View.VISIBLE);

                String memo = transaction.getMemo();

                if (memo == null) {
                    memo = "";
                } else if (memo.length() > 150) {
                    memo = memo.substring(0, 150);
                }

                feeView.setText(memo);
                etMemo.setText(memo);

                etMemo.setSelection(memo.length());

                if (TextUtils.isEmpty(memo)) {
                    dateView.setVisibility(View.VISIBLE);
                    feeView.setVisibility(View.GONE);
                } else {
                    dateView.setVisibility(View.GONE);
                    feeView.setVisibility(View.VISIBLE);
                    feeView.setContentDescription(feeView.getText().toString() + StringLookup.decode(82 - 11, ""));
                }
            }
        } catch (NullPointerException ignored) {
        }
    }

    private void hideNoConnectionBanner() {
        if (OnDotAppUtils.isNetworkAvailable(getActivity())) {
            accountFrom.setVisibility(View.GONE);
        }
    }


    private void bindClickListeners() {

        expandIcon.setOnClickListener(this);

        cofLabel.setOnClickListener(this);

        addressLabel.setOnClickListener(this);

        hoursView.setOnClickListener(this);

        emailView.setOnClickListener(this);

        cardNumberView2.setOnClickListener(this);

        directionsButton.setOnClickListener(this);

        cofLayout.setOnClickListener(this);

        feedbackArrowIcon.setOnClickListener(this);

        callView.setOnClickListener(this);

        websiteView.setOnClickListener(this);

        additionalDetails.setOnClickListener(this);

        memoPanel.setOnClickListener(this);

        tvAccurateYes.setOnClickListener(this);

        tvAccurateNo.setOnClickListener(this);

        if (activity instanceof TransactionDetailActivity) {
            this.actionRowLayout.setOnClickListener(((TransactionDetailActivity)
                    activity).getDetailClickListener());
            this.addressLayout.setOnClickListener(((TransactionDetailActivity)
                    activity).getDetailClickListener());
            this.addressLayout.setOnClickListener(this);
            this.emailPanel.setOnClickListener(((TransactionDetailActivity)
                    activity).getDetailClickListener());
            this.emailLayout.setOnClickListener(this);
        }

        etMemo.setOnEditorActionListener(this);
    }

    /**
     * Creates the map controller once for transactions whose type
     * is one of the map-enabled types.
     */
    private void setUpMapController() {
        List mobileDeviceTransactionTypes =
                Arrays.asList(StringLookup.decode(204, ""), StringLookup.decode(665, ""),
                        StringLookup.decode(176, ""));
        if (!TextUtils.isEmpty(transaction.gettranType()) && mobileDeviceTransactionTypes.contains(
                transaction.gettranType().toLowerCase()) && mapController == null) {

            mapController = new MapController(mapView,
                    headerLayout, getContext(), getChildFragmentManager());
            mapController.setMapStatusListener((MapController.MapStatusListener) this);
            mapController.setMapEventListener((MapController.MapEventListener)this);
            mapController.showTransaction(transaction);
        }
    }

    private boolean isOffNetwork() {
        if (transaction.getIsOffNetworkAttribute() == null ||
                TextUtils.isEmpty(transaction.getIsOffNetworkAttribute().getValue().toString())) {
            return false;
        }
        else {
            return Boolean.parseBoolean(transaction.getIsOffNetworkAttribute().
                    getValue().toString());
        }
    }

    private void openCofDetails() {
        CofStatus cofStatus = transaction != null ? transaction.getCofStatus() : null;
        if (cofStatus != null) {
            Intent intent = new Intent(getContext(), COFMerchantDetailsActivity.class);
            String cardReferenceId = TextUtils.isEmpty(transaction.getCardReferenceId()) ? ""
                    : transaction.getCardReferenceId();
            String cofType = TextUtils.isEmpty(cofStatus.getCofType()) ? "" :
                    cofStatus.getCofType();
            intent.putExtra(StringLookup.decode(-51, ""), cardReferenceId);
            intent.putExtra(StringLookup.decode(34, ""),
                    cofStatus.isNeedCofFeedback());
            intent.putExtra(StringLookup.decode(4, ""),
                    cofStatus.getMerchantClassId());
            intent.putExtra(StringLookup.decode(1947, ""), cofType);
            intent.putExtra(StringLookup.decode(4, ""),
                    cofStatus.getMerchantClass());
            if (transaction.getEnrichmentData() != null) {
                if (transaction.getEnrichmentData().getMerchant() != null) {
                    if (transaction.getEnrichmentData().getMerchant().getLogoURL() != null) {
                        intent.putExtra(StringLookup.decode(31, ""),
                                transaction.getEnrichmentData().getMerchant().getLogoURL());
                    }
                    if (transaction.getEnrichmentData().getMerchant().getName() != null) {
                        intent.putExtra(StringLookup.decode(6, ""),
                                transaction.getEnrichmentData().getMerchant().getName());
                    }
                }
            }
            startActivity(intent);
        } else {
            logger.logMessage(StringLookup.decode(10, ""),
                    StringLookup.decode(5, ""));
        }
    }

    private void dialMerchantPhone() {
        if (enrichmentData != null && enrichmentData.getMerchant() != null && enrichmentData.
                getMerchant().getPhone() != null) {
            String phone = enrichmentData.getMerchant().getPhone().trim();
            if (phone.length() > 0) {
                if (phone.contains(StringLookup.decode(135, ""))) {
                    phone = phone.substring(0, phone.indexOf(StringLookup.decode(151, "")));
                }
                Intent intent = new Intent(StringLookup.decode(-39, ""),
                        Uri.parse(StringLookup.decode(50, "") + phone));
                OnDotAppUtils.launchIntent(getContext(), intent);
            }
        }
    }

    private void emailMerchant() {
        if (enrichmentData != null && enrichmentData.getMerchant() != null &&
                enrichmentData.getMerchant().getEmail() != null) {
            String recipient = enrichmentData.getMerchant().getEmail();
            Intent intent = new Intent(StringLookup.decode(6, ""));
            intent.putExtra(StringLookup.decode(60, ""),
                    new String[]{recipient});
            intent.putExtra(StringLookup.decode(4, ""), "");
            intent.putExtra(StringLookup.decode(4, ""), "");
            intent.setType(StringLookup.decode(175, ""));
            Intent emailIntentChooser = Intent.createChooser(intent, null);
            try {
                if (getActivity() instanceof BaseActivity) {
                    ((BaseActivity) getActivity()).getDcsHelper().launch(
                            emailIntentChooser, 0, (BaseActivity) getActivity());
                } else {
                    startActivityForResult(emailIntentChooser, 0);
                }
            } catch (ActivityNotFoundException ex) {
                OnDotAppUtils.showMessage(getString(R.string.no_email_setup),
                        getContext(), false);
            }
        }
    }

    private void showMerchantHours() {
        if (enrichmentData != null && enrichmentData.getMerchant() != null &&
                enrichmentData.getMerchant().getHours() != null) {
            MerchantHour merchantHour = enrichmentData.getMerchant().getHours();
            dialogHelper.showHoursDialog(getContext(), merchantHour);
        }
    }

    private void openMerchantUrl() {
        if (enrichmentData != null && enrichmentData.getMerchant() != null &&
                enrichmentData.getMerchant().getUrl() != null) {
            try {
                Intent sIntent = new Intent(StringDecoder.decode("", 2989));
                String merchantUrl = enrichmentData.getMerchant().getUrl();
                // Prepend the scheme when the URL has none
                if (!merchantUrl.contains(StringDecoder.decode("", 53))) {
                    merchantUrl = StringDecoder.decode("", -11) + merchantUrl;
                }
                sIntent.setData(Uri.parse(merchantUrl));
                startActivity(sIntent);

            } catch (Exception e) {
                logger.logMessage(StringDecoder.decode("", 47 * 15),
                        e.toString());
            }
        }

    }

    /**
     * Works as a toggle: it collapses the amount section and restores the "more" label, or
     * otherwise expands through updateMoreDetails.
     */
    private void setupMoreLink() {
        if (amountLayout.getVisibility() == View.VISIBLE) {
            amountLayout.setVisibility(View.GONE);
            cardNumberView2.setText(getString(R.string.app_text_more));
            cardNumberView2.setContentDescription(getString(R.string.app_text_more_desc));
        } else {
            updateMoreDetails();
        }
    }


    private void refreshMap() {

        // The controller may not exist yet, so a refresh before it is created does nothing.
        if (mapController != null) {
            mapController.refresh();
        }
    }

    /**
     * Switches between map and street view. The button shows the thumbnail of the other mode, and
     * the FAB is hidden on entering street view. Any other view type is left unchanged.
     */
    private void updateMapView() {
        switch (mapController.getMapViewType()) {
            case STREET_VIEW:
                mapController.setMapViewType(MapController.MapViewType.MAP);
                expandIcon.setImageResource(R.drawable.streetview_thumb);
                break;
            case MAP:
                mapController.setMapViewType(MapController.MapViewType.STREET_VIEW);
                expandIcon.setImageResource(R.drawable.img_holder_map);
                setFabVisible(false);
                break;
            default:
                break;
        }
    }


    private boolean bindTransactionAmount() {
        boolean isSurchargeOrFeeVisible = false;
        DynamicAttribute amountAttribute = transaction.getTransactionAmountAttribute();
        if (amountAttribute != null) {
            amountLabel.setText(getTransactionTypeLabel());

            String amt = "0";

            // A null or empty value is shown as 0. The minus sign is removed so the amount is
            // always shown without a sign.
            if (transaction.getTransactionAmountAttribute().getValue() != null &&
                    transaction.getTransactionAmountAttribute().getValue().toString().length() > 0) {
                amt = transaction.getTransactionAmountAttribute().getValue().toString();
                amt = amt.replace("-", "");
            }

            // Double.parseDouble throws NumberFormatException if the value, once the minus sign is
            // removed, is not numeric.
            amountValue.setText(OnDotAppUtils.formatCurrency(getActivity(), Double.parseDouble(amt), currency));
            amountLabel.setVisibility(View.VISIBLE);
            amountValue.setVisibility(View.VISIBLE);
            isSurchargeOrFeeVisible = true;
        }
        return isSurchargeOrFeeVisible;

    }

    private void bindFeeAndSurcharge() {

        bindTransactionAmount();
        if (transaction.getFeeAttribute() != null) {
            if (transaction.getFeeAttribute().getValue() != null && transaction.getFeeAttribute().getValue().toString().length() > 0) {

                atmSurchargeTitle.setText(transaction.getFeeAttribute().getDisplayLabel());
                atmSurchargeValue.setText(OnDotAppUtils.formatCurrency(getActivity(), Double.parseDouble(transaction.getFeeAttribute().getValue().toString().replace("-", "")), currency));
                atmSurchargeTitle.setVisibility(View.VISIBLE);
                atmSurchargeValue.setVisibility(View.VISIBLE);

                // The U call is made only when a fee is shown and there is no surcharge row. It is
                // applied to the title and then to the value, each with a fresh clone of the
                // current constraints.
                if (transaction.getSurchangeAttribute() == null) {
                    ConstraintSet set = new ConstraintSet();
                    set.clone(additionalDetails);
                    set.setVerticalBias(R.id.tv_atm_surcharge_title_1, 0.0F);

                    set.applyTo(additionalDetails);
                    set = new ConstraintSet();
                    set.clone(additionalDetails);
                    set.setVerticalBias(R.id.tv_atm_surcharge_value_1, 0.0F);
                    set.applyTo(additionalDetails);

                }
            }
        }
        if (transaction.getSurchangeAttribute() != null) {
            if (transaction.getSurchangeAttribute().getValue() != null && transaction.getSurchangeAttribute().getValue().toString().length() > 0) {

                atmSurchargeTitle2.setText(transaction.getSurchangeAttribute().getDisplayLabel());
                amountView2.setText(OnDotAppUtils.formatCurrency(getActivity(), Double.parseDouble(transaction.getSurchangeAttribute().getValue().toString().replace("-", "")), currency));
                atmSurchargeTitle2.setVisibility(View.VISIBLE);
                amountView2.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Loads the detail views when the stored preference value is present and the host is a BaseActivity
     */
    public void checkAndLoadDetails() {

        SharedPreferences preferences = activity.getSharedPreferences(
                StringLookup.decode(104, "/%%)-!>=57\r810&\b7764;2++"), Context.MODE_PRIVATE);
        String token = preferences.getString(StringLookup.decode(5, "a\u007fiidch@d`dEc~"), "");

        // The default of "" counts as absent. The BaseActivity check guards the casts done in
        // loadDetailViews.
        if (!TextUtils.isEmpty(token) &&
                activity instanceof BaseActivity) {
            loadDetailViews();
        }
    }

    /**
     * Load transaction details and views
     */
    public void loadDetailViews() {

        // Groups are fetched when none are cached yet, or when the cached list is empty and a
        // transaction is present.
        if (dynamicLinks == null || (dynamicLinks.isEmpty() && transaction != null)) {

            dynamicLinks = ((BaseActivity) activity).getDynamicLinks(StringLookup.decode(3, "Omkmt"), StringLookup.decode(6, "VFOLU_^L@\\QRFZ[[IS]M[RPN"), transaction.getTransactionReferenceId());

        }
        // The limit decides which dynamic groups go into the content container and which go into
        // the bottom container.
        int minAttributesInDynamicSection = TransactionDetailUIHelper.getInstance().getMinAttributesInDynamicSection(dynamicLinks);
        if (dynamicLinks != null && !dynamicLinks.isEmpty()) {

            // Both containers are cleared first so that calling this again rebuilds the sections
            // instead of adding them a second time.
            contentContainer.removeAllViews();
            bottomContainer.removeAllViews();

            for (DynamicLinkGroup dynamicLinkGroup : dynamicLinks) {
                // static detail view
                if (dynamicLinkGroup != null) {

                    if (!dynamicLinkGroup.isEnabled()) {

                        String section = dynamicLinkGroup.getName();
                        String keyStr = TransactionDetailUIHelper.TRANSACTION_DETAIL_STATIC_SECTIONS.fromValue(section).name();
                        View statictView = viewsByKey.get(keyStr);

                        if (statictView != null && valuesByKey.get(keyStr) != null) {

                            // A view can have only one parent, and addView throws if it still has
                            // one, so the static view is detached first.
                            if (statictView.getParent() != null) {
                                ((ViewGroup) statictView.getParent()).removeView(statictView);
                            }
                            // Static views marked with section a go into the content container;
                            // every other value sends them to the bottom container.
                            if (valuesByKey.get(keyStr).equalsIgnoreCase(TransactionDetailUIHelper.TRANSACTION_DETAILS_VIEW_SECTION.a.name())) {
                                contentContainer.addView(statictView);

                            } else {
                                bottomContainer.addView(statictView);
                            }
                        }

                    } // dynamic link group
                    else {
                        // groups ordered below the limit go to the content container, the rest to the bottom container
                        if (dynamicLinkGroup.getCount() < minAttributesInDynamicSection) {

                            LinearLayout linearLayout = (LinearLayout) contentContainer;
                            LinkViewFactory.getInstance().addSection(((BaseActivity) activity), dynamicLinkGroup.getCount(), true,
                                    false, linearLayout, dynamicLinkGroup, ((BaseActivity) activity).linkActionListener);

                        } else {
                            // Bottom-container positions are shifted past the limit; for example,
                            // a limit of 3 and an order of 5 give position 1.
                            LinkViewFactory.getInstance().addSection(((BaseActivity) activity), dynamicLinkGroup.getCount() - minAttributesInDynamicSection - 1, true,
                                    false, (LinearLayout) bottomContainer, dynamicLinkGroup, ((BaseActivity) activity).linkActionListener);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onAttach(Context activity) {

        // If this throws NullPointerException, the exception is swallowed and activity keeps its
        // previous value, which may be null.
        try {
            super.onAttach(activity);
            this.activity = getActivity();

        } catch (NullPointerException e) {
        }
    }

    @Override
    public void onClick(View view) {
        try {
            if (view.getId() == R.id.ivStreetClick) {
                updateMapView();
            } else if (view.getId() == R.id.tvMoreDetails) {
                setupMoreLink();
            } else if (view.getId() == R.id.tvMapCall) {
                dialMerchantPhone();
            } else if (view.getId() == R.id.tvMapEmail) {
                emailMerchant();
            } else if (view.getId() == R.id.tvMapWebsite) {
                openMerchantUrl();
            } else if (view.getId() == R.id.tvMapHours) {
                showMerchantHours();
            } else if (view.getId() == R.id.tvAccurateYes) {
                loadTransactionData(true);
            } else if (view.getId() == R.id.tvAccurateNo) {
                loadTransactionData(false);
            } else if (view.getId() == R.id.floatingButtonMove) {
                refreshMap();
            } else if (view.getId() == R.id.tag_panel) {
                showTagPopup();
            } else if (view.getId() == R.id.memo_panel) {
                memoEditPanel.setVisibility(View.VISIBLE);
                memoDisplayPanel.setVisibility(View.GONE);
                showKeyboard(etMemo);
            } else if (view.getId() == R.id.feedback_img_arrow_right || view.getId() == R.id.feedback_row) {
                openCofDetails();
            }
        } catch (NullPointerException e) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            return inflater.inflate(R.layout.mcs_transaction_details_fragment_layout, container, false);
        } catch (NullPointerException e) {
            return null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MapController mapController = this.mapController;
        if (mapController != null) {
            mapController.getMapView().onDestroy();
        }
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            memoEditPanel.setVisibility(View.GONE);
            memoDisplayPanel.setVisibility(View.VISIBLE);
            String memo = etMemo.getText().toString();
            if (TextUtils.isEmpty(memo)) {
                tvAddMemo.setVisibility(View.VISIBLE);
            } else {
                tvAddMemo.setVisibility(View.GONE);
            }
            tvMemo.setText(memo);
            tvMemo.setVisibility(View.VISIBLE);
            if (getActivity() instanceof TransactionDetailActivity) {
                ((TransactionDetailActivity) getActivity()).saveMemo(memo);
            }
            hideKeyboard(getActivity());
        }
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            if (getActivity() instanceof TransactionDetailActivity) {
                // The last entry maps to option 0, the others are shifted by one
                if (position == 3) {
                    ((TransactionDetailActivity) getActivity()).onPopupItemSelected(0);
                } else {
                    ((TransactionDetailActivity) getActivity()).onPopupItemSelected(position + 1);
                }
                dropdownPopup.dismiss();
            }
        } catch (NullPointerException e) {
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        MapController mapController = this.mapController;
        if (mapController != null) {
            mapController.getMapView().onLowMemory();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MapController mapController = this.mapController;
        if (mapController != null) {
            mapController.getMapView().onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MapController mapController = this.mapController;
        if (mapController != null) {
            mapController.getMapView().onResume();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View rootView = getView();
        if (rootView == null) {
            logger.logMessage(StringDecoder.decode("", -40 - -4), StringDecoder.decode("", 47 + 30));
            return;
        }
        if (getArguments() == null) {
            logger.logMessage(StringDecoder.decode("", 49 - -31), StringDecoder.decode("", 13 + 22));
            return;
        }
        this.detailsContainer = view.findViewById(R.id.llDetailsContainer);
        this.contentContainer = view.findViewById(R.id.dynamic_top_section);
        this.bottomContainer = view.findViewById(R.id.dynamic_bottom_section);
        TransactionDetailUIHelper.getInstance().setupDynamicSections(activity, contentContainer, bottomContainer, viewsByKey, valuesByKey);

        if (getArguments().containsKey(StringDecoder.decode("", 63 * 7))) {
            currentPosition = getArguments().getInt(StringDecoder.decode("", 55 * 31));
            transaction = TransactionCache.getInstance().getTransaction(currentPosition);
            hasData = TransactionCache.getInstance().hasMore();

            if (transaction != null) {
                transactionController = new TransactionPayloadTask(transaction, this);
                enrichmentData = transaction.getEnrichmentData();
            }
        }
        if (transaction != null) {
            // Compare by transaction id or by reference id, depending on the cache mode
            boolean isCurrentTransaction = hasData
                    ? TransactionsCurrentValue.getSharedInstance().getCurrentTransactionId()
                    .equalsIgnoreCase(transaction.getTransactionId())
                    : TransactionsCurrentValue.getSharedInstance().getCurrentTransactionReferenceId()
                    .equalsIgnoreCase(transaction.getTransactionReferenceId());
            if (isCurrentTransaction) {
                PreferenceListStore prefList = PreferenceListStore.getInstance(getActivity());
                // Accurate data screen should be fetched only when real time
                // enrichment data is not present.
                if (prefList.isFeatureSupported(StringDecoder.decode("", 633 / 141)) && enrichmentData == null) {
                    accurateFlag = true;
                }
            }
        }
        showMapLocation();

        bindViews(getView());
        bindClickListeners();
        getCurrency();
        loadMerchantLogo();
        setContentVisible(accurateFlag);
        updateCofStatus();
        updateMerchantName();
        checkAndLoadDetails();
        updateAmount();
        updateAddress();

        updateTransactionType(accurateFlag);
        updateMerchantType(accurateFlag);
        updateStatus();
        updateTransactionDate(accurateFlag);
        bindFeeAndSurcharge();
        updateCardNumber(accurateFlag);
        updateAccountMask(accurateFlag);
        hideNoConnectionBanner();
        updateContactInfo();
        setUpMapController();
        hideMapLayouts();
        updateMemo();
        populateDetails2();
        updateContentDescription();
        hideFooterDivider();
    }
}
