package com.beltera.mcs.views.transaction;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.model.OndotTransaction;
import com.beltera.mcs.model.transactionenrichment.EnrichmentData;
import com.beltera.mcs.views.dynamiclink.DynamicLinkGroup;
import com.beltera.mcs.views.transaction.controller.MapController;
import com.beltera.mcs.views.transaction.controller.TransactionPayloadTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TransactionDetailFragment extends Fragment implements
		MapController.MapListener, View.OnClickListener, TransactionPayloadTask.PayloadCallback, MapController.MarkerListener,
		AdapterView.OnItemClickListener, TextView.OnEditorActionListener{
	private AppLogger logger;
	private OndotTransaction transaction;
	private EnrichmentData enrichmentData;
	private ViewGroup bottomContainer;
	private ViewGroup contentContainer;
	private LinearLayout contentLayout;
	private ProgressBar loadingBar;
	private Activity activity;
	private PopupWindow dropdownPopup;
	protected MapController mapController;
	private TextView amountView2;
	private TextView addressView2;
	private TextView dateLayout;
	private Map<String, View> viewsByKey = new HashMap<>();
	private Map<String, String> valuesByKey = new HashMap<>();
	private LinearLayout dateView;
	private LinearLayout addressLayout;
	private LinearLayout detailsContainer;

	private TextView cardNumber;
	private String currency;
	private List<DynamicLinkGroup> dynamicLinks = null;
	LinkedHashMap<String, String> detailRows = new LinkedHashMap<>();


	private void showTagPopup()
	{
		String[] tagArray = activity.getResources().getStringArray(R.array.array_item_tags);

		List<String> adapterData = new ArrayList<>(Arrays.asList(tagArray));
		adapterData.remove( 0 );
		if( transaction.gettag() != null  && !transaction.gettag().isEmpty() &&Integer.parseInt(  transaction.gettag() ) > 0 )
		adapterData.add( activity.getResources().getString( R.string.remove_tag ) );

		TagListAdapter adapter = new TagListAdapter( getActivity(),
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
}
