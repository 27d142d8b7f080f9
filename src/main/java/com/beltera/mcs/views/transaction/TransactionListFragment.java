/*
 * Shows one page of transaction or fee rows in a ListView and opens a detail screen when a
 * transaction row is tapped. The owner creates it with newInstance, which stores the list type and
 * the card-label flag in the arguments that onCreate reads back. After onCreateView has built the
 * views, the owner calls setTransactions; that call switches the empty-state panel and hands the
 * rows to the inner adapter. The adapter draws each ViewComponent according to its kind, and
 * scrolling is passed to TransactionListScrollListener, which reports ranges to the listener set
 * through setListener.
 */
package com.beltera.mcs.views.transaction;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.R;
import com.beltera.mcs.assets.AssetsManager;
import com.beltera.mcs.constants.ViewConstants;
import com.beltera.mcs.dynamicworkflow.views.widgets.TransactionView;
import com.beltera.mcs.model.FeesTransaction;
import com.beltera.mcs.model.OndotTransaction;
import com.beltera.mcs.model.TransactionsCurrentValue;
import com.beltera.mcs.utils.CommaJoiner;
import com.beltera.mcs.utils.DateUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.BaseActivity;
import com.beltera.mcs.views.TransactionActivity;
import com.beltera.mcs.views.TransactionDetailActivity;
import com.beltera.mcs.views.ViewComponent;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.text.WordUtils;

public class TransactionListFragment extends Fragment implements AdapterView.OnItemClickListener {
  /**
   * Panel shown instead of the list when there are no rows; it stays null until onCreateView runs,
   * and updateEmptyState returns early while it is null.
   */
  private View              emptyView;
  private TransactionTypePagerAdapter.TransactionTypeListener listener;
  private boolean           showCardType = false;
  private TextView          titleView, descriptionView;
  /**
   * Type 1 is the transaction list; only that type gets row clicks and uses the transaction filter
   * flag, while any other value uses the fee filter flag.
   */
  private int               listType = 1;

  ArrayList<ViewComponent>    transactions;
  ListView                 listView;
  ListAdapter              adapter;

  /**
   * Static accessor so the scroll listener can read the listener without a public getter.
   */
  public static TransactionTypePagerAdapter.TransactionTypeListener getListener(TransactionListFragment fragment) {
    return fragment.listener;
  }

  /**
   * Read by the adapter to decide whether card type labels are drawn on transaction rows.
   */
  public static boolean isShowCardType(TransactionListFragment fragment) {
    return fragment.showCardType;
  }

  /**
   * Creates list fragment instance based on list type
   * @param listType list type (1 for the transaction list)
   * @param showPandingCardLabel true means show the card type label of each transaction
   * @return new fragment instance
   */
  public static TransactionListFragment newInstance(int listType, boolean showPandingCardLabel) {
    TransactionListFragment fragment = new TransactionListFragment();
    Bundle args                      = new Bundle();

    args.putInt(com.beltera.mcs.StringLookup.a(5, ""), listType);
    args.putBoolean(com.beltera.mcs.StringLookup.a(2021, ""), showPandingCardLabel);
    fragment.setArguments(args);

    return fragment;
  }

  /**
   * Returns a copy of the filter ids, or null when none are set, so the extra handed to the detail
   * screen does not share the ViewConstants list.
   */
  private ArrayList<String> getSelectedIds() {
    ArrayList<String> selectedIds = null;
    if (ViewConstants.getFilterIds() != null) {
      selectedIds = new ArrayList<>(ViewConstants.getFilterIds());
    }
    return selectedIds;
  }

  /**
   * Shows the empty panel with text for the current state, or hides it when rows exist.
   */
  public void updateEmptyState(boolean isListEmpty) {
    try {
      if (emptyView == null) {
        return;
      }

      String backupMessage = null;
      if (isListEmpty) {
        emptyView.setVisibility(View.VISIBLE);
        // A search state is chosen when the shared filter flag for this list type is on, so an
        // empty result reads as "no matches" rather than "no records".
        boolean isSearch = (getListType() == 1)
          ? TransactionsCurrentValue.getSharedInstance().isFilteringTransaction()
          : TransactionsCurrentValue.getSharedInstance().isFilteringFee();

        if (isSearch) {
          backupMessage = AssetsManager.getInstance().getJoinedText(
            MCSApplicationInstance.getContext().getApplicationContext(),
            com.beltera.mcs.StringLookup.a(103, ""), null);
          // Falls back to the bundled string when the asset text is empty or equals the generic
          // error text, so that text is never shown as the description.
          if (TextUtils.isEmpty(backupMessage) || this.getString(R.string.app_global_something_went_wrong_text).equalsIgnoreCase(backupMessage)) {
            backupMessage = this.getString(R.string.transaction_no_records_search_description);
          }
          titleView.setText(R.string.transaction_no_records_search_title);
        } else {
          backupMessage = AssetsManager.getInstance().getJoinedText(
            MCSApplicationInstance.getContext().getApplicationContext(),
            com.beltera.mcs.StringLookup.a(-21, ""), null);
          if (TextUtils.isEmpty(backupMessage) || this.getString(R.string.app_global_something_went_wrong_text).equalsIgnoreCase(backupMessage)) {
            backupMessage = this.getString(R.string.transaction_no_records_transaction_description);
          }
          titleView.setText(R.string.transaction_no_records_transaction_title);
        }
        descriptionView.setText(backupMessage);
      } else {
        emptyView.setVisibility(View.GONE);
      }
    } catch (TransactionsListsFragment$Exception ex) {
    }
  }

  public int getListType() {
    return listType;
  }

  /**
   * Must be called after onCreateView, because it uses listView, and with an ArrayList, because of
   * the cast; an empty list shows the empty panel.
   */
  public void setTransactions(List<ViewComponent> transactions) {
    this.transactions = (ArrayList<ViewComponent>) transactions;
    updateEmptyState(transactions.isEmpty());
    ((TransactionListAdapter) listView.getAdapter()).setItems(transactions);
  }

  public void setListener(TransactionTypePagerAdapter.TransactionTypeListener listener) {
    try {
      this.listener = listener;
    } catch (TransactionsListsFragment$Exception ex) {
    }
  }

  /**
   * Reads back the list type and card-label flag; with no arguments the defaults of type 1 and
   * false stay in place.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (getArguments() != null) {
      listType     = getArguments().getInt(com.beltera.mcs.StringLookup.a(45, ""));
      showCardType = getArguments().getBoolean(com.beltera.mcs.StringLookup.a(1305, ""), false);
    }
  }

  /**
   * Inflates the layout, finds the empty-panel text views, and attaches an adapter with an empty
   * list so the ListView has rows to draw before setTransactions runs.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.layout_transaction_list_items, container, false);

    // no transaction view
    emptyView        = rootView.findViewById(R.id.layout_no_transaction_found);
    titleView        = emptyView.findViewById(R.id.text_page_title);
    descriptionView  = emptyView.findViewById(R.id.text_page_description);

    listView = rootView.findViewById(R.id.translistview);
    if (1 == getListType()) {
      listView.setOnItemClickListener(this);
      // Clears the shared selection only for the transaction list, so each new type-1 view starts
      // with nothing selected.
      ViewConstants.getSelection().clear();
    }

    // Hides the empty panel at start, so it only appears once setTransactions reports an empty
    // list.
    updateEmptyState(false);
    transactions = new ArrayList<>();
    adapter      = new TransactionListAdapter(getContext(), transactions);
    listView.setAdapter(adapter);
    // The ListView itself is skipped by accessibility; each row carries its own content
    // description built in getView.
    listView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

    listView.setOnScrollListener(new TransactionListScrollListener(this));

    return rootView;
  }

  public class TransactionListAdapter extends BaseAdapter {
    Context                  context;
    List<ViewComponent> items;

    /**
     * A null list is replaced by an empty one, so getCount and getView never see null from this
     * path.
     */
    public void setItems(List<ViewComponent> transactions) {
      items = (transactions == null) ? new ArrayList<ViewComponent>() : transactions;
      notifyDataSetChanged();
    }

    /**
     * Returns an empty string for an empty status or for any of the four excluded values.
     * Otherwise it maps the status through OnDotAppUtils.getResourceString with the transaction
     * group id, and a null or empty result also becomes an empty string.
     */
    public String formatValue(String str, String transGroupId) {
      if (!TextUtils.isEmpty(str) && !str.equalsIgnoreCase(com.beltera.mcs.StringDecoder.a("", 825)) &&
          !str.equalsIgnoreCase(com.beltera.mcs.StringDecoder.a("", 5)) &&
          !str.equalsIgnoreCase(com.beltera.mcs.StringDecoder.a("", 6)) &&
          !str.equalsIgnoreCase(com.beltera.mcs.StringDecoder.a("", 102))) {
        str = OnDotAppUtils.getResourceString(getActivity(), str,
                com.beltera.mcs.StringDecoder.a("", 3),
                com.beltera.mcs.StringDecoder.a("", -11), transGroupId);

        return (TextUtils.isEmpty(str)) ? "" : str;
      } else {
        return "";
      }
    }

    public TransactionListAdapter(Context context, List<ViewComponent> items) {
      this.context    = context;
      this.items      = items;
      LayoutInflater inflater = (LayoutInflater) context.getSystemService(com.beltera.mcs.StringDecoder.a("", 133));
    }

    @Override
    public int getCount() {
      try {
        return items.size();
      } catch (TransactionsListsFragment$Exception ex) {
        return 0;
      }
    }

    /**
     * getItem and getItemId return fixed values; onItemClick finds the transaction through the
     * view tag instead.
     */
    @Override
    public Object getItem(int position) {
      return null;
    }

    @Override
    public long getItemId(int position) {
      return 0;
    }

    /**
     * Draws one row according to the component's kind. Components whose isVisible() is true come
     * back as their own HeaderItem view, and those whose isLoaded() is true as their own
     * DividerItem view. Fee and transaction items get a new TransactionView on each call, with
     * convertView not reused.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
      ViewComponent cmp = items.get(position);
      View divider;
      if(cmp.isVisible()){
        divider = ((TransactionActivity.HeaderItem)cmp).getView();
        // Removes click and long-click handling so this row does not react to taps or offer click
        // actions.
        divider.setOnClickListener(null);
        divider.setOnLongClickListener(null);
        divider.setClickable(false);
        divider.setLongClickable(false);

        ViewCompat.setAccessibilityDelegate(divider, new AccessibilityDelegateCompat(){
          @Override
          public void onPopulateAccessibilityEvent(View v, AccessibilityEvent event) {
            try
            {
              // Marks the view as not clickable again each time an accessibility event is filled
              // in.
              v.setClickable(false);
            } catch (TransactionsListsFragment$TransactionListAdaptor$ParseException ex) {
            }
          }
        });

        return divider;
      }

      if (cmp.isLoaded()) {
        return ((TransactionActivity.DividerItem)cmp).getView();
      }

      convertView = new TransactionView(this.context);
      convertView.setPadding(20, 0, 0, 0);
      final ShimmerFrameLayout cl              = convertView.findViewById(R.id.shimmer_icon_container);
      final ImageView          img             = convertView.findViewById(R.id.merchant_icon);
      final TextView           txtTitle        = convertView.findViewById(R.id.txtTitle);
      final TextView           txtTransType    = convertView.findViewById(R.id.txtTxnType);
      final TextView           txtAmount       = convertView.findViewById(R.id.txtAmount);
      final ImageView          arrowIndicator  = convertView.findViewById(R.id.arrow_group_indicator);
      final String             defaultCurrency = TransactionListFragment.this.getResources().getString(R.string.default_currency);
      final TextView           txtStatus       = convertView.findViewById(R.id.txtAmountStatus);
      final TextView           updateTime      = convertView.findViewById(R.id.txtTxnTime);
      // One-element array so the status text chosen in the transaction branch is kept for the
      // row's content description.
      final String[]           status          = {""};


      // Fee rows show the amount in the default currency and a two-line title, and hide status,
      // card type, the icon area and the arrow.
      if (cmp instanceof TransactionActivity.FeeItem) {
        TransactionActivity.FeeItem feeItem = (TransactionActivity.FeeItem) cmp;

        TransactionDetailFormatter.showAmount(MCSApplicationInstance.getContext().getApplicationContext(), txtAmount, "" + feeItem.getTransaction().getAmount(), defaultCurrency);

        txtTitle.setText(WordUtils.capitalizeFully(feeItem.getTransaction().getTransactionDescription()));
        txtTitle.setMaxLines(2);
        txtTitle.setLines(2);
        txtTitle.setSingleLine(false);

        txtStatus.setVisibility(View.GONE);
        txtTransType.setVisibility(View.GONE);

        cl.setVisibility(View.GONE);
        arrowIndicator.setVisibility(View.INVISIBLE);

        // If the fee date cannot be converted, any exception hides the time view instead of
        // failing the row.
        try{
          FeesTransaction feesTransaction = feeItem.getTransaction();
          String transactionDate = feesTransaction.getTransactionDate();

          String fromFormat = com.beltera.mcs.StringLookup.a(-4, "");
          String toFormat   = com.beltera.mcs.StringLookup.a(85, "");
          String transTime  = DateUtils.convertDateFormat(transactionDate, fromFormat, toFormat);

          updateTime.setText(transTime);
          updateTime.setVisibility(View.VISIBLE);
        }catch(Exception e){
          updateTime.setVisibility(View.GONE);
        }

      } else if (cmp instanceof TransactionActivity.TransactionItem) {
        // Transaction rows start the shimmer over the merchant-type icon while a logo may still
        // load.
        TransactionActivity.TransactionItem transactionItem = (TransactionActivity.TransactionItem) cmp;

        Drawable d = OnDotAppUtils.getMerchantIcon(this.context, transactionItem.getTransaction().getMerchantType(), transactionItem.getTransaction().gettranType());
        img.setImageDrawable(d);
        cl.startShimmer();
        // The enrichment merchant name takes precedence over the plain merchant field; if both are
        // null, the title is left unset.
        if (transactionItem.getTransaction().getEnrichmentData() != null &&
                transactionItem.getTransaction().getEnrichmentData().getMerchant() != null &&
                transactionItem.getTransaction().getEnrichmentData().getMerchant().getName() != null) {
          txtTitle.setText(WordUtils.capitalizeFully(transactionItem.getTransaction().getEnrichmentData().getMerchant().getName()));
        } else if (transactionItem.getTransaction().getTransMerchant() != null) {
          txtTitle.setText(WordUtils.capitalizeFully(transactionItem.getTransaction().getTransMerchant()));
        }

        String timeFormat = com.beltera.mcs.StringLookup.a(451, "");
        String transTime = DateUtils.formatDate(transactionItem.getTransaction().getTransDate(), timeFormat);
        updateTime.setText(transTime);
        updateTime.setVisibility(View.VISIBLE);


        // The card label is only shown when the fragment flag is on and the label is non-empty.
        if (TransactionListFragment.isShowCardType(TransactionListFragment.this)
                && transactionItem.getTransaction().getCardTypeLabel() != null
                && !transactionItem.getTransaction().getCardTypeLabel().equalsIgnoreCase("")) {
          txtTransType.setVisibility(View.VISIBLE);
          txtTransType.setText(transactionItem.getTransaction().getCardTypeLabel());

          // Splits the label at the first '*', keeping the star in the first part, so "Debit
          // *1234" gives "Debit *" and "1234". With no star, indexOf returns -1, the first part is
          // empty and the second is the whole label.
          String cardLabelShort = transactionItem.getTransaction().getCardTypeLabel().
                  substring(0, transactionItem.getTransaction().getCardTypeLabel().indexOf('*') + 1);
          String cardLabel = transactionItem.getTransaction().getCardTypeLabel().
                  substring(transactionItem.getTransaction().getCardTypeLabel().indexOf('*') + 1, transactionItem.getTransaction().getCardTypeLabel().length());
          txtTransType.setContentDescription(cardLabelShort.replace("", this.context.getString(R.string.card_number_masked_accessibility)) + CommaJoiner.toCommaSeparated(cardLabel) + com.beltera.mcs.StringLookup.a(665, ""));
        } else {
          txtTransType.setVisibility(View.GONE);
        }

        if (transactionItem.getTransaction().gettransStatus() != null) {
          status[0] = formatValue(transactionItem.getTransaction().gettransStatus(), transactionItem.getTransaction().getTransactionGroupId());
        }
        // A non-disputable transaction with disputable info that is non-empty and not the N/A text
        // shows that info instead of its formatted status.
        if (!transactionItem.getTransaction().isDisputable() && !TextUtils.isEmpty(transactionItem.getTransaction().getDisputableInfo())
                && !transactionItem.getTransaction().getDisputableInfo().equalsIgnoreCase(TransactionListFragment.this.getString(R.string.app_text_na))) {
          txtStatus.setText(transactionItem.getTransaction().getDisputableInfo());
          txtStatus.setVisibility(View.VISIBLE);
        } else {
          if (!TextUtils.isEmpty(status[0])) {
            txtStatus.setText(status[0]);
            txtStatus.setVisibility(View.VISIBLE);
          } else {
            txtStatus.setVisibility(View.GONE);
          }
        }

        // Uses the transaction currency when it is non-empty; otherwise it uses the default
        // currency.
        String strCurrency = (transactionItem.getTransaction().gettranCurrency() != null && transactionItem.getTransaction().gettranCurrency().length() > 0)
          ? transactionItem.getTransaction().gettranCurrency() : defaultCurrency;
        TransactionDetailFormatter.showAmount(MCSApplicationInstance.getContext().getApplicationContext(), txtAmount, transactionItem.getTransaction().gettransAmount(), strCurrency);
        // The spoken description joins title, status, amount, zero-based position and item count,
        // so screen readers hear the row in one phrase.
        convertView.setContentDescription(txtTitle.getText() + com.beltera.mcs.StringLookup.a(112, "") + status[0] +
                com.beltera.mcs.StringLookup.a(96, "") + txtAmount.getText() + com.beltera.mcs.StringLookup.a(105, "") +
                position + com.beltera.mcs.StringLookup.a(5, "") + items.size());
        // This tag is what onItemClick uses to find the transaction for the tapped row.
        convertView.setTag(R.string.PARAM_2, transactionItem.getTransaction());

        String logoURL = null;
        if (transactionItem.getTransaction().getEnrichmentData() != null
                && transactionItem.getTransaction().getEnrichmentData().getMerchant() != null
                && transactionItem.getTransaction().getEnrichmentData().getMerchant().getLogoURL() != null) {
          logoURL = transactionItem.getTransaction().getEnrichmentData().getMerchant().getLogoURL();
        }
        // Without a logo URL, the shimmer stops at once and the merchant-type icon stays.
        if (logoURL == null) {
          cl.stopShimmer();
          cl.setShimmer(null);
        } else {
          // Picasso shows the merchant-type icon while loading. Success stops the shimmer if it is
          // running, and an error stops it and sets a background color.
          Picasso.get().load(logoURL).placeholder(d).into(img, new com.squareup.picasso.Callback() {
            @Override
            public void onSuccess() {
              if(cl.isShimmerStarted()) {
                cl.stopShimmer();
                cl.setShimmer(null);
              }
            }

            @Override
            public void onError(Exception e) {
              cl.stopShimmer();
              cl.setShimmer(null);
              cl.setBackgroundColor(Color.parseColor(com.beltera.mcs.StringDecoder.a("", 4)));
            }
          });
        }
      } else {
         // Other component kinds only have a visible shimmer cleared, and the new row is returned
         // without data.
         if (cl.isShimmerVisible()) {
            cl.setShimmer(null);
         }
      }
      return convertView;
    }
  }

  /**
   * Opens TransactionDetailActivity only for views that carry the transaction tag. It passes the
   * reference id and the date, and while the transaction filter is on it also passes the selected
   * filter ids.
   */
  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    if (view != null && view.getTag(R.string.PARAM_2) != null) {
      Intent tranDetailIntent = new Intent(getActivity(), TransactionDetailActivity.class);

      OndotTransaction tran = (OndotTransaction) view.getTag(R.string.PARAM_2);
      tranDetailIntent.putExtra(com.beltera.mcs.StringLookup.a(3, ""), tran.getTransactionReferenceId());
      tranDetailIntent.putExtra(com.beltera.mcs.StringLookup.a(-82, ""), tran.getTransDate());
      tranDetailIntent.putExtra(com.beltera.mcs.StringLookup.a(177, ""), com.beltera.mcs.StringLookup.a(2623, ""));

      if (getListType() == 1 &&
              TransactionsCurrentValue.getSharedInstance().isFilteringTransaction()) {
        tranDetailIntent.putExtra(com.beltera.mcs.StringLookup.a(1395, ""), getSelectedIds());
        tranDetailIntent.putExtra(com.beltera.mcs.StringLookup.a(-36, ""), false);
      }
      startActivity(tranDetailIntent);
    }
  }
}
