/*
 * Shows a card screen: initView inflates the layout, passes the intent's string extra to
 * handleServerResponse and fills the name and address fields from the card info held by
 * DcsManager. The continue button shows the loading view and starts a journey through
 * CardIssuanceManager with this activity as listener, and onLoadingComplete then closes the
 * screen. The contact-us link opens ContactUs, and part of its text is colored as a link only when
 * getContactNumber yields a non-empty number, read from the assets map or else the bundled string
 * resource.
 */
package com.beltera.mcs.dcs.cardissuance.views.activity.instantissuance;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.assets.AssetsManager;
import com.beltera.mcs.dcs.cardissuance.data.model.InstantCardInfoResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.UserDetails;
import com.beltera.mcs.dcs.cardissuance.manager.CardIssuanceManager;
import com.beltera.mcs.dcs.cardissuance.manager.DcsManager;
import com.beltera.mcs.dcs.cardissuance.views.activity.base.DcsBaseActivity;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.CardActivityListener;
import com.beltera.mcs.views.ContactUs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GetPlasticCardActivity  extends DcsBaseActivity implements View.OnClickListener, CardActivityListener {


    /**
     * Recolors the first occurrence of linkStr in the view's current text with the theme's
     * hyperlink color and replaces the text with the spanned copy; the end is start plus linkStr's
     * length, so for text "Call us now" and linkStr "us" the span covers characters 5 to 7.
     */
    private void highlightLink(String linkStr, TextView textView) {
        CharSequence text = textView.getText();
        SpannableString spannableString = new SpannableString(text.toString());
        spannableString.setSpan(new ForegroundColorSpan(resolveHyperlinkColor(R.attr.color_attr_app_hyperlink)), text.toString().indexOf(linkStr), text.toString().indexOf(linkStr)+linkStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }



    // Looks up the contact number of the default group in the assets, falling back to the bundled one.
    private String getContactNumber() {

        String strAppDefaultGroupId = getString(R.string.app_default_group_id);
        AssetsManager assetsManager = AssetsManager.getInstance();

        // The lookup is keyed by the default group id from resources; a null map leaves the
        // bundled number as the result.
        Map<String, Object> map = assetsManager.getMap(GetPlasticCardActivity.this, StringLookup.decode(3, ""), StringLookup.decode(387, ""), strAppDefaultGroupId);
        String contactNumber = getString(R.string.contact_no);
        if(map != null && map.containsKey(StringLookup.decode(273, "")) && map.get(StringLookup.decode(3591, "")) != null){

            // Only the first element of the list value is consulted, and the casts assume the map
            // holds a list of hash maps.
            HashMap defaultGroupHashMap = (HashMap) ((ArrayList) map.get(StringLookup.decode(66, ""))).get(0);
            if(defaultGroupHashMap !=null){
                if (defaultGroupHashMap.containsKey(StringLookup.decode(125, "")) && defaultGroupHashMap.get(StringLookup.decode(3, "")) != null) {
                    // Replaces the resource fallback with the stored value's string form.
                    contactNumber=defaultGroupHashMap.get(StringLookup.decode(39, "")).toString();
                }
            }
        }
        return contactNumber;
    }





    private void fillUserDetails() {
        TextView  txtTitle = (TextView)this.findViewById(R.id.first_name);
        TextView  txtSubtitle = (TextView)this.findViewById(R.id.last_name);
        TextView txtAddress1=(TextView)this.findViewById(R.id.add_line_1);
        TextView txtCity=(TextView)this.findViewById(R.id.city);
        TextView txtState=(TextView)this.findViewById(R.id.state);
        TextView txtZip=(TextView)this.findViewById(R.id.zip_code);

        TextView txtContactUsLink = (TextView)this.findViewById(R.id.contact_us_link);

        // Card info comes from the DcsManager singleton; when it is null every field keeps the
        // layout's own text.
        InstantCardInfoResponse.ResponseDataList data = DcsManager.getInstance().getCardInfo();
        if(data != null) {
            UserDetails  linkedUserDetails = data.getUserDetails();
            // TextUtils.isEmpty treats null as empty, so each field is set only for a non-empty
            // value and otherwise keeps its layout default.
            if (!TextUtils.isEmpty(linkedUserDetails.getFirstName())) txtTitle.setText(linkedUserDetails.getFirstName());
            if (!TextUtils.isEmpty(linkedUserDetails.getLastName())) txtSubtitle.setText(linkedUserDetails.getLastName());
            if (!TextUtils.isEmpty(linkedUserDetails.getAddress())) txtAddress1.setText(linkedUserDetails.getAddress());
            if (!TextUtils.isEmpty(linkedUserDetails.getCity())) txtCity.setText(linkedUserDetails.getCity()+"");
            if (!TextUtils.isEmpty(linkedUserDetails.getState())) txtState.setText(linkedUserDetails.getState());
            if (!TextUtils.isEmpty(linkedUserDetails.getZip())) txtZip.setText(linkedUserDetails.getZip());

        }
        txtContactUsLink.setOnClickListener(this);
        // Appends a suffix and the localized link word to the visible text so accessibility
        // services announce the view as a link.
        txtContactUsLink.setContentDescription(txtContactUsLink.getText()+StringDecoder.decode("",4)+getString(R.string.link));
        String contactNumber = getContactNumber();
        // Only the presence of a number decides the highlighting; the number itself is not put
        // into the text here.
        if(contactNumber !=null && !TextUtils.isEmpty(contactNumber))
            highlightLink(StringDecoder.decode("", -30), txtContactUsLink);
    }


    /**
     * Nothing to do on this screen when the card is cleared.
     */
    public void onCardCleared() {
    }

    @Override
    public void initView() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(StringLookup.decode(3, ""));
        View contentView = inflater.inflate(R.layout.plastic_card, null);
        Intent intent = getIntent();
        String stringExtra = intent.getStringExtra(StringLookup.decode(24, ""));
        // The content must be swapped in before the findViewById calls below, since the button and
        // fields live in this inflated layout.
        replaceContent(contentView);
        // The intent's extra goes to the base class's response handling with the discard popup
        // hidden.
        handleServerResponse(stringExtra,DCS_DISCARD_POPUP.HIDE);
        setLoading(true);
        Button btnContinue = (Button)this.findViewById(R.id.continue_button);
        btnContinue.setOnClickListener(this);
        fillUserDetails();
    }

    @Override
    public void onClick(android.view.View v) {
        if (v.getId() == R.id.continue_button) {
            showDcsLoadingView(this);
            // This activity is both context and CardActivityListener, so the manager reports back
            // through onLoadingComplete or onCardCleared.
            CardIssuanceManager.getInstance().startJourney(this,this);
        } else if (v.getId() == R.id.contact_us_link) {
            startActivity(new Intent(this, ContactUs.class));
        }

    }

    @Override
    public void onLoadingComplete() {
        // Ends the screen once the journey reports that loading is done.
        finishScreen();
    }


}
