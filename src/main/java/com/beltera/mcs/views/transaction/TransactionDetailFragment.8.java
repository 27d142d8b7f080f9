package com.beltera.mcs.views.transaction;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.model.OndotTransaction;
import com.beltera.mcs.model.transactionenrichment.CofStatus;
import com.beltera.mcs.model.transactionenrichment.EnrichmentData;
import com.beltera.mcs.model.transactionenrichment.MerchantHour;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.BaseActivity;
import com.beltera.mcs.views.TransactionDetailActivity;
import com.beltera.mcs.views.cardonfile.COFMerchantDetailsActivity;
import com.beltera.mcs.views.transaction.controller.MapController;
import com.beltera.mcs.views.transaction.controller.TransactionPayloadTask;
import java.util.Arrays;
import java.util.List;

public class TransactionDetailFragment extends Fragment implements
    MapController.MapStatusListener, View.OnClickListener, TransactionPayloadTask.PayloadCallback,
    MapController.MapEventListener, AdapterView.OnItemClickListener, TextView.OnEditorActionListener {

  private ConstraintLayout headerLayout;
  private RelativeLayout footerLayout;

  private AppLogger logger;
  private Activity activity;
  private OndotTransaction transaction;
  private EnrichmentData enrichmentData;
  protected MapController mapController;
  private TextView merchantName;
  private TextView merchantAmount;
  private TextView dateText;
  private TextView timeText;
  private TextView merchantLocation;
  private TextView cardNumberView;

  private TextView emailView;
  private TextView cardNumberView2;
  private EditText etMemo;
  private TextView hoursView;
  private LinearLayout detailsContainer;
  private FloatingActionButton directionsButton;
  private RelativeLayout cofLayout;
  private ImageView expandIcon;
  private ImageView feedbackArrowIcon;
  private TextView cofLabel;
  private LinearLayout addressLayout;
  private TextView addressLabel;
  private LinearLayout emailLayout;
  private RelativeLayout emailPanel;
  private RelativeLayout actionRowLayout;
  private NestedScrollView scrollView;

  TransactionDetailFormatter dialogHelper = new TransactionDetailFormatter();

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

      mapController = new MapController(footerLayout,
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
          ((BaseActivity) getActivity()).getDcsHelper().launchForResult(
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
      dialogHelper.showHours(getContext(), merchantHour);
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

}
