/*
 * Activity screen that lists the user's cards and, when the portfolio feature is on, their
 * accounts, each with a checkbox that marks it as managed. Loader 0 reads accounts and loader 1
 * reads cards from content providers into the accounts and cards lists, and each result calls
 * rebuildList, which hands a fresh row list to AccountListAdapter. Checkbox changes go through
 * setManagedState, which undoes them until dataReady is set by onUpdateComplete or onError. The
 * save button calls submitManagedState, which either offers to unsubscribe or sends the selection
 * through the controller. Replies come back through onData and handleActionResult, and after one
 * particular action succeeds, refreshPending makes the next account store update open the landing
 * page.
 */
package com.beltera.mcs.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.api.ApiClient;
import com.beltera.mcs.assets.AssetsManager;
import com.beltera.mcs.controller.ApiRequestController;
import com.beltera.mcs.database.AccountProvider;
import com.beltera.mcs.database.CardsProvider;
import com.beltera.mcs.interfaces.DialogCallback;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.model.OndotAccount;
import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.sdk.CardAppSDK;
import com.beltera.mcs.sdk.CardAppScreenParams;
import com.beltera.mcs.utils.CommaJoiner;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.PreferenceListStore;
import com.beltera.mcs.utils.landingpagedecider.LandingPageDecider;
import com.beltera.mcs.views.customruntimeviews.OndotBrandedCheckBox;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccountManagement extends BaseActivity implements View.OnClickListener {

	/**
	 * Column projections for the two cursor loaders: accountProjection goes with loader 0 and
	 * cardProjection with loader 1 in onCreateLoader. Both are built once in the static block; a
	 * field left unassigned there stays null, and a null projection makes a content provider query
	 * return all columns.
	 */
	static String[] accountProjection;
    static String[] cardProjection;

    static {
        try {
            accountProjection = new String[]{
                    StringLookup.decode(6, ""), StringLookup.decode(1155, ""), StringLookup.decode(6, ""), StringLookup.decode(493, ""), StringLookup.decode(1085, ""),
                    StringLookup.decode(49, ""), StringLookup.decode(107, ""), StringLookup.decode(212, ""), StringLookup.decode(34, ""), StringLookup.decode(3, "")
            };

            cardProjection = new String[]{
                    StringLookup.decode(1927, ""), StringLookup.decode(225, ""), StringLookup.decode(49, ""), StringLookup.decode(405, ""),
                    StringLookup.decode(-24, ""), StringLookup.decode(1081, ""), StringLookup.decode(75, "")
            };
        } catch (AccountManagementException e) { /* ignore */ }
    }

    /**
     * Non-interactive section title row in the list, built from the given text and context.
     */
    public class HeaderItem
    extends
        AbstractViewComponent
    {
        public HeaderItem(String text, Context context)
        {
            super (text, context);
            // Marks this component as a header in the base class state.
            isHeader = true;
        }

        @Override
        public void setCancelled(boolean cancel)
        {
            try
            {
                super.setCancelled (cancel);
            }
            catch (AccountManagementException e)
            {
            }
        }

        /**
         * Inflates the header layout with no parent and returns only its inner title TextView, not
         * the inflated root, so the root layout's parameters are never applied.
         */
        @Override
        public View getView()
        {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(StringLookup.decode(203, ""));
            View view = inflater.inflate(R.layout.textview_list_header, null);
            TextView textView = (TextView)view.findViewById(R.id.title);
            textView.setText(getTitle());
            return textView;
        }
    }

    /**
     * ListView adapter over the row component list. It builds a new view for every non-null row
     * and never reuses convertView, and it has no real item objects or ids: getItem returns null
     * and getItemId returns 0 for every position.
     */
    public class AccountListAdapter
        extends BaseAdapter
    {
        List<ViewComponent> items;

        /**
         * Click handler for account rows: flips the row's checkbox, found by getRowCheckBox,
         * through setManagedState so the dataReady gate still applies.
         */
        private void toggleRowChecked(View view)
        {
            CompoundButton checkbox = getRowCheckBox ((ViewGroup)view, true);
            if (checkbox != null)
                setManagedState (checkbox, !checkbox.isChecked());
        }

        /**
         * Only swaps the reference; the caller must call notifyDataSetChanged afterwards, as
         * rebuildList does.
         */
        public void setItems(List<ViewComponent> value)
        {
            try
            {
                items = value;
            }
            catch (AccountManagementException e)
            {
            }
        }

        /**
         * Chooses one of three row views. A cancelled item gets its getView() row, which
         * addAddCardItem uses for the add-card row, and has click and long-click removed from the
         * root so only its icon reacts. A visible item gets the card row, and any other item gets
         * the account row.
         */
        private View createItemView(AccountItem accountItem)
        {
            View cancelledView;

            if (accountItem.isCancelled())
            {
                cancelledView = accountItem.getView();
                cancelledView.setOnClickListener(null);
                cancelledView.setOnLongClickListener(null);
                cancelledView.setLongClickable(false);
                return cancelledView;
            }

            if (accountItem.isVisible())
            {
                cancelledView = accountItem.buildCardView();
                cancelledView.setOnClickListener ((view) -> { toggleRowCheckedAlt (view); });
            }
            else
            {
                cancelledView = accountItem.buildAccountView();
                cancelledView.setOnClickListener ((view) -> { toggleRowChecked (view); });
            }

            return cancelledView;
        }

        /**
         * Same toggle as toggleRowChecked, attached to rows built by buildCardView.
         */
        private void toggleRowCheckedAlt(View view)
        {
            CompoundButton checkbox = getRowCheckBox((ViewGroup)view, true);
            if (checkbox != null) {
                setManagedState(checkbox, !checkbox.isChecked());
            }
        }

        /**
         * The context argument is not kept; only the list reference is stored.
         */
        public AccountListAdapter(Context context, List<ViewComponent> items)
        {
            this.items = items;
        }

        @Override
        public int getCount()
        {
            try
            {
                return items.size();
            }
            catch (AccountManagementException e)
            {
            }
            return 0;
        }

        /**
         * Always null, so nothing can fetch row objects through the adapter; rows are reached by
         * position in items.
         */
        @Override
        public Object getItem(int position)
        {
            return null;
        }

        /**
         * Always 0, so rows have no distinct ids.
         */
        @Override
        public long getItemId(int position)
        {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // convertView is returned unchanged only when the item at this position is null.
            View view = convertView;
            ViewComponent item = items.get(position);
            if (item != null)
            {
                // Selected items are treated as headers and cast to HeaderItem; all others are
                // cast to AccountItem.
                if (item.isSelected())
                {
                    view = ((HeaderItem)item).getView();
                    view.setOnClickListener(null);
                    view.setOnLongClickListener(null);
                    view.setLongClickable(false);
                    // Header rows must not be announced as clickable
                    ViewCompat.setAccessibilityDelegate (view, new AccessibilityDelegateCompat() {
                        // In Android, setOnClickListener(null) still sets the view clickable, so
                        // clickable is cleared again whenever an accessibility event is populated
                        // for this header.
                        @Override
                        public void onPopulateAccessibilityEvent(View hostView, AccessibilityEvent accessibilityEvent)
                        {
                            try
                            {
                                hostView.setClickable (false);
                            }
                            catch (AccountManageAdapterNullPointerException e)
                            {
                            }
                        }
                    });
                }
                else
                {
                    view = createItemView((AccountItem)item); 
                }
            }
            return view;
        }
    }

    /**
     * One list row holding either an account or a card. setAccount and setCard set isCardItem to
     * say which. It can build the account row, the card row, or the add-card row through getView.
     */
    public class AccountItem
        extends
            AbstractViewComponent
    {
        private OndotAccount account;
        private OndotCard card;

        /**
         * Checked-change handler for card rows: stores the state, then rebuilds the spoken
         * descriptions from the checkbox's new state.
         */
        private void updateRowAccessibility(View view, CompoundButton buttonView, boolean isChecked)
        {
            setManagedState(buttonView, isChecked);
            updateCardAccessibility(view);
        }

        public void setCard(OndotCard value)
        {
            try
            {
                card = value;
                isCardItem = true;
            }
            catch (AccountManagementException e)
            {
            }
        }

        public OndotAccount getAccount()
        {
            return account;
        }

        /**
         * Builds an account row from the shared portfolio row layout. The icon is chosen by
         * comparing the account type text with two looked-up values; if both matched, the second
         * assignment would win. The labels show the type and number, and the checkbox is tagged
         * with the account model.
         */
        public View buildAccountView()
        {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(StringDecoder.decode("", (57 * 47)));
            View view = inflater.inflate(R.layout.row_manage_portfolio, null);
            view.findViewById(R.id.card_icon).setVisibility(View.VISIBLE);
            ImageView imageIcon = ((ImageView)view.findViewById(R.id.imgaccount));
            imageIcon.setVisibility(View.VISIBLE);

            String actType = getAccount().getactType();
            // actType here is the display string that readAccounts resolved through
            // getResourceString, not the raw cursor value.
            if (actType.equalsIgnoreCase(StringDecoder.decode("", (1540 / 224))))
                imageIcon.setImageResource(R.drawable.account_type_checking_icon);

            if (getAccount().getactType().equalsIgnoreCase(StringDecoder.decode("", (45 * 21))))
                imageIcon.setImageResource(R.drawable.account_type_saving_icon);

            ((TextView)view.findViewById(R.id.label)).setVisibility(View.VISIBLE);
            ((TextView)view.findViewById(R.id.label)).setText(getAccount().getactType());
            ((TextView)view.findViewById(R.id.label2)).setVisibility(View.VISIBLE);
            ((TextView)view.findViewById(R.id.label2)).setText(getAccount().getactNumber());
            OndotBrandedCheckBox checkbox = ((OndotBrandedCheckBox)view.findViewById(R.id.checkbox));
            // setManagedState reads this tag to decide whether to write the state to a card or an
            // account.
            checkbox.setTag(getAccount());
            // The initial state is set before the listener is attached, so loading a row does not
            // go through setManagedState, which would undo it before dataReady.
            checkbox.setChecked(getAccount().getManaged());
            updateAccessibility(view);
            checkbox.setOnCheckedChangeListener ((buttonView, isChecked) -> { onAccountCheckedChanged (view, buttonView, isChecked); });
            return view;
        }

        public OndotCard getCard()
        {
            return card;
        }

        /**
         * Builds a card row: the user names go into a ViewFlipper, the card icon is shown, and
         * label2 gets a title, a number prefix and the card number cut to its last four digits.
         * The checkbox is tagged with the card model and can also be toggled from the right-hand
         * layout.
         */
        public View buildCardView()
        {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(StringLookup.decode(783, ""));
            View view = inflater.inflate(R.layout.row_manage_portfolio, null);
            ViewFlipper userNames = (ViewFlipper)view.findViewById(R.id.vfUserNames);
            userNames.setVisibility(View.VISIBLE);
            OnDotAppUtils.setUserNames (context, card.getcardUserName(), userNames, null, true);
            view.findViewById(R.id.card_icon).setVisibility(View.VISIBLE);
            ((ImageView)view.findViewById(R.id.imgcard)).setVisibility(View.VISIBLE);
            TextView textView = (TextView)view.findViewById(R.id.label2);
            textView.setVisibility(View.VISIBLE);

            String cardNumber = getCard().getCrdNo();
            if (cardNumber != null)
            {
                // Only the last four digits are shown
                if (cardNumber != null && cardNumber.length() > 5)
                    cardNumber = cardNumber.substring (cardNumber.length() - 4, cardNumber.length());

                StringBuilder titleBuilder = new StringBuilder();
                titleBuilder.append (AssetsManager.getTitleValue (getApplicationContext(), getCard().getcardType(), getCard().getCardGroupId()));
                titleBuilder.append (getString(R.string.app_card_number_prefix_text));
                titleBuilder.append (cardNumber);
                String label = titleBuilder.toString();
                textView.setText (label);
                // The spoken description takes the label without its last four characters, looked
                // up again through getTitleValue, and adds the digits passed through
                // CommaJoiner.toCommaSeparated. updateCardAccessibility reads this description, so
                // it has to be set before that call.
                textView.setContentDescription (AssetsManager.getTitleValue (getApplicationContext(), label.substring(0, label.length() - 4), getCard().getCardGroupId()) + CommaJoiner.toCommaSeparated (cardNumber));
            }
            OndotBrandedCheckBox checkbox = ((OndotBrandedCheckBox)view.findViewById(R.id.checkbox));
            checkbox.setTag(getCard());
            checkbox.setChecked(getCard().getManaged());
            updateCardAccessibility(view);
            // The listener is attached after the initial setChecked, so filling the row does not
            // fire updateRowAccessibility.
            checkbox.setOnCheckedChangeListener ((buttonView, isChecked) -> { updateRowAccessibility (view, buttonView, isChecked); });
            (view.findViewById(R.id.layout_right)).setOnClickListener ((v)-> { onCheckboxRowClick(checkbox, v); });
            return view;
        }

        /**
         * Passes both flags straight to the base class; rebuildList and addAddCardItem choose the
         * values for cards, accounts and the add-card row.
         */
        private AccountItem(Context context, boolean cancelled, boolean visible)
        {
            super (context, cancelled, visible);
        }

        public void setAccount (OndotAccount value)
        {
            try
            {
                account = value;
                isCardItem = false;
            }
            catch (AccountManagementException e) { }
        }

        /**
         * Spoken description for an account row: the type label, the masked-number phrase, the
         * last four characters of label2, a looked-up separator, and one of two looked-up state
         * words chosen by whether the checkbox is checked. label2 must hold at least four
         * characters.
         */
        public void updateAccessibility(View view)
        {
            try
            {
                OndotBrandedCheckBox checkbox = (OndotBrandedCheckBox)view.findViewById(R.id.checkbox);
                TextView labelSuffix = (TextView)view.findViewById(R.id.label2);
                TextView labelPrefix = (TextView)view.findViewById(R.id.label);
                String result = StringDecoder.decode("", 89);
                if (checkbox.isChecked())
                    result = StringDecoder.decode("", 138);
                view.setContentDescription (labelPrefix.getText().toString() + " " + getString(R.string.account_number_masked_accessibility) + " " + CommaJoiner.toCommaSeparated (labelSuffix.getText().toString().substring (labelSuffix.getText().length() - 4, labelSuffix.getText().length())) + StringDecoder.decode("", 27) + result + "");
            }
            catch (AccountManagementException e)
            {
            }
        }

        /**
         * The registrationStarted flag makes repeated taps open registration only once; nothing in
         * this class clears it again.
         */
        private void onAddCardClick(View view)
        {
            if (registrationStarted == true)
                return;
            registrationStarted = true;
            openUserRegistration();
        }

        /**
         * Flips the given checkbox through setManagedState so the same gate and model update apply
         * as for a direct tap.
         */
        private void onCheckboxRowClick(OndotBrandedCheckBox checkboxCard, View view)
        {
            setManagedState (checkboxCard, !checkboxCard.isChecked());
        }

        /**
         * Checked-change handler for account rows: stores the state, then rebuilds the row
         * description.
         */
        private void onAccountCheckedChanged(View view, CompoundButton buttonView, boolean isChecked)
        {
            setManagedState(buttonView, isChecked);
            updateAccessibility(view);
        }

        /**
         * Card row description: user name, label2's content description from buildCardView, a
         * looked-up separator and one of two state words chosen by the checkbox. The row and the
         * checkbox get the same text, except that each uses a different separator key and the
         * checkbox text has no trailing empty string.
         */
        public void updateCardAccessibility(View view)
        {
            OndotBrandedCheckBox checkbox = ((OndotBrandedCheckBox)view.findViewById(R.id.checkbox));
            TextView labelSuffix = (TextView)view.findViewById(R.id.label2);
            String result = StringDecoder.decode("", 1071);
            if (checkbox.isChecked())
                result = StringDecoder.decode("", 115);
            view.setContentDescription(card.getcardUserName() + " " + labelSuffix.getContentDescription() + StringDecoder.decode("", 1485) + result + "");
            checkbox.setContentDescription(card.getcardUserName() + " " + labelSuffix.getContentDescription() + StringDecoder.decode("", 61) + result);
        }

        /**
         * Builds the add-card row. Only its icon has a click handler, which opens user
         * registration through onAddCardClick, and the icon gets its own spoken label.
         */
        @Override
        public View getView()
        {
            try 
            {
                LayoutInflater inflater = (LayoutInflater)context.getSystemService(StringLookup.decode(4, ""));
                View view = inflater.inflate(R.layout.row_add_card, null);
                View iconAdd = view.findViewById(R.id.add_card_icon);
                iconAdd.setOnClickListener ((v) -> { onAddCardClick (v); });
                (view.findViewById(R.id.add_card_icon)).setContentDescription(AccountManagement.this.getText(R.string.addcard_button_accessibility));
                return view;
            }
            catch (AccountManagementException e)
            {
            }
            return null;
        }
    }

	/**
	 * Confirmation handler for the unsubscribe dialog shown by submitSelection. On confirm it
	 * sends one action with an empty parameter map through the controller, and the result comes
	 * back through handleActionResult.
	 */
	DialogCallback unsubscribeCallback = new DialogCallback ()
    {
        private void unsubscribe()
        {
            HashMap<String, Object> params = new HashMap<String, Object>();
            AccountManagement.this.controller.handleAction (StringLookup.decode(67, ""), params);
        }

		@Override
		public void onConfirm ()
		{
			unsubscribe();
		}
		
	};
 
    /**
     * Set in setupViews and always an AccountListAdapter, which rebuildList relies on when it
     * casts.
     */
    private ListAdapter listAdapter;
    private ArrayList<ViewComponent> listItems;
    /**
     * Set when the account store update arrives, or at once in requestData when the portfolio is
     * off; together with cardUpdateReceived it sets dataReady.
     */
    private boolean accountUpdateReceived;
    private boolean cardUpdateReceived;
    /**
     * Gate for setManagedState: false from setupViews until both store updates arrive or onError
     * runs. Nothing in this class sets it back to false afterwards.
     */
    private boolean dataReady;
    /**
     * Reentrancy guard: while setManagedState undoes a change, the checked-change callback that
     * setChecked fires again must not undo it a second time.
     */
    private boolean revertingCheck;
    private TextView subLabel;
    private ArrayList<OndotAccount> accounts = new ArrayList<OndotAccount> ();
    private ArrayList<OndotCard> cards = new ArrayList<OndotCard> ();
    /**
     * Set after one particular action succeeds. While it is true, card cursor results are ignored
     * and the next account store update opens the landing page. submitSelection clears it before
     * sending the card action.
     */
    private boolean refreshPending = false;

    /**
     * Handles one action reply in order. An errorCode of 4 on one action shows a partial-success
     * page, and handling continues. Special commands stop here. Any nonzero code dismisses the
     * dialog. One action clears the fingerprint tokens and broadcasts. Codes -1 and 2 show the
     * message if it is non-empty. A successful reply to one particular action marks refreshPending
     * and requests a refresh.
     */
    public void handleActionResult(String actionName, int errorCode, String message) {
        try {
            boolean isRefreshAction = actionName.equalsIgnoreCase(StringLookup.decode(-25, ""));
            if (isRefreshAction && errorCode == 4)
                showPage(getApplicationContext().getString(R.string.app_partial_success_cardlist), true);

            if (handleSpecialCommand(actionName))
                return;

            if (errorCode != 0)
                dismissDialog();

            if (actionName.equalsIgnoreCase(StringLookup.decode(2365, ""))) {
                MCSUserModel.getSharedInstance(getApplicationContext()).setFingerPrintAuthToken(null);
                MCSUserModel.getSharedInstance(getApplicationContext()).setFingerPrintForSub(null);
                Intent unsubscribeIntent = new Intent(StringLookup.decode(-21, ""));
                unsubscribeIntent.putExtra(StringLookup.decode(585, ""), true);
                unsubscribeIntent.setPackage(getPackageName());
                // setPackage limits delivery to this app, and the permission argument limits it
                // further to receivers that hold that permission.
                sendBroadcast(unsubscribeIntent, getPackageName() + StringLookup.decode(59, ""));
                return;
            }

            if (errorCode == -1 || errorCode == 2) {
                if (message.length() > 0)
                    showPage(message, false);
                return;
            }

            String cardsActionName = StringLookup.decode(1037, "");
            if ((cardsActionName.equalsIgnoreCase(actionName)) && (errorCode == 0)) {
                refreshPending = true;
                // The controller is created on demand here as well, since this reply path can run
                // before requestData or submitManagedState has made one.
                if (controller == null)
                    controller = new ApiRequestController(this, this);
                controller.handleAction(StringLookup.decode(99, ""), null);
            }
        } catch (AccountManagementException e) { /* ignore */ }
    }

    /**
     * Leaves this screen for the page that LandingPageDecider chose. In SDK navigation the decider
     * launches it with screen parameters; otherwise the home intent is started. In both cases a
     * flag is true only when the target is ALTERNATE, and finish removes this screen.
     */
    private void navigateNext(LandingPageDecider.NextPage target, boolean showCelebDialog) {
        try {
            dismissDialog();

            if (OnDotAppUtils.isSdkNavigation(this) && CardAppSDK.isNavigationSupported()) {
                CardAppScreenParams params = new CardAppScreenParams(1);
                boolean fadeTransition = (target != LandingPageDecider.NextPage.ALTERNATE) ? false : true;
                params.addParams(StringDecoder.decode("", 36), fadeTransition);
                params.addParams(StringDecoder.decode("", -21), Boolean.TRUE);
                LandingPageDecider.launch(params);
            } else {
                Intent intent = OnDotAppUtils.getHomeIntent(this);
                // FLAG_ACTIVITY_CLEAR_TOP removes any activities that sit above an existing home
                // activity in the task.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra(StringDecoder.decode("", 885), (target != LandingPageDecider.NextPage.ALTERNATE) ? false : true);
                intent.putExtra(StringDecoder.decode("", 1813), true);
                startActivity(intent);
            }
            finish();
        } catch (AccountManagementException e) { /* ignore */ }
    }

    /**
     * Routes cursor results by loader id, 0 for accounts and 1 for cards. Card results are dropped
     * while refreshPending is set, so the list keeps its current card states until the landing
     * page opens.
     */
    @Override
    public void onCursorLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        try {
            super.onCursorLoadFinished(loader, cursor);
            if (cursor != null) {
                int loaderId = loader.getId();
                if (loaderId == 0)
                    readAccounts(cursor);
                else if ((loaderId == 1) && !refreshPending)
                    readCards(cards, cursor);
            }
        } catch (AccountManagementException e) { /* ignore */ }
    }

    /**
     * Rebuilds the accounts list in place from every cursor row and then calls rebuildList. A row
     * is added only when accounts are not disabled and the feature check passes. When they are
     * disabled or the check fails, the list stays empty but the screen is still rebuilt.
     */
    private void readAccounts(Cursor cursor) {
        if (accounts == null)
            accounts = new ArrayList<OndotAccount>();
        accounts.clear();

        while (cursor.moveToNext()) {
            String accountId = cursor.getString(cursor.getColumnIndex(StringLookup.decode(5, "")));
            String accountNumber = cursor.getString(cursor.getColumnIndex(StringLookup.decode(3, "")));
            String accountTypeValue = cursor.getString(cursor.getColumnIndex(StringLookup.decode(2279, "")));
            String accountStateValue = cursor.getString(cursor.getColumnIndex(StringLookup.decode(2695, "")));
            String currencyCode = cursor.getString(cursor.getColumnIndex(StringLookup.decode(183, "")));
            String accountHolderName = cursor.getString(cursor.getColumnIndex(StringLookup.decode(72, "")));
            String accountName = cursor.getString(cursor.getColumnIndex(StringLookup.decode(23, "")));
            String groupId = cursor.getString(cursor.getColumnIndex(StringLookup.decode(861, "")));
            // Type and state are turned into display strings from resources, keyed by the group
            // id, before they are stored.
            String accountType = OnDotAppUtils.getResourceString(getApplicationContext(), accountTypeValue, StringLookup.decode(43, ""), StringLookup.decode(42, ""), groupId);
            String managedValue = cursor.getString(cursor.getColumnIndex(StringLookup.decode(89, "")));
            boolean isManaged = false;
            // Boolean.parseBoolean gives true only for "true" in any case, so null, "1" or "yes"
            // all leave the account unmanaged.
            if (managedValue != null)
                isManaged = Boolean.parseBoolean (managedValue);
            String accountState = OnDotAppUtils.getResourceString(getApplicationContext(), accountStateValue, StringLookup.decode(135, ""), StringLookup.decode(160, ""), groupId);
            String currencySymbol = OnDotAppUtils.getCurrencySymbol(getApplicationContext(), currencyCode, groupId);
            // Balance and the fixed fields below come from this method, not from the cursor: an
            // empty issuer and current balance, disabled flags, and Long.MIN_VALUE as the last
            // update time.
            String accountBalance = StringLookup.decode(25 - 26, "");

            OndotAccount account = new OndotAccount();
            account.init();
            account.setAccountReferenceId(accountId);
            account.setactName(accountName);
            account.setactState(accountState);
            account.setactNumber(accountNumber);
            account.setIssuerName("");
            account.setactType(accountType);
            account.setactHolderName(accountHolderName);
            account.setAccountBalance(accountBalance);
            account.setCurrentBalance("");
            account.setCurrencySymbol(currencySymbol);
            account.setisActEnabled(false);
            account.setAlertEnabled(false);
            account.setLastUpdateTime(Long.MIN_VALUE);
            account.setActGroupId(groupId);
            account.setManaged(isManaged);

            if (!OnDotAppUtils.isAccountsDisabled(this) && PreferenceListStore.getInstance(this).isFeatureSupported(StringLookup.decode(37, "")))
                accounts.add(account);
        }
        rebuildList();
    }

    /**
     * Clears the given list in place, fills it with one card model per cursor row, and calls
     * rebuildList. The on/off value comes from a lookup rather than the cursor, and the managed
     * flag follows the same parseBoolean rule as accounts.
     */
    private void readCards(ArrayList<OndotCard> cardsList, Cursor cursor) {
        ArrayList<OndotCard> list = cardsList;
        if (list == null)
            list = new ArrayList<OndotCard>();
        list.clear();

        while (cursor.moveToNext()) {
            String cardId = cursor.getString(cursor.getColumnIndex(StringLookup.decode(153, "")));
            String cardNumber = cursor.getString(cursor.getColumnIndex(StringLookup.decode(3, "")));
            String userName = cursor.getString(cursor.getColumnIndex(StringLookup.decode(49, "")));
            String isOn = StringLookup.decode(17 * 21, "");
            String managedValue = cursor.getString(cursor.getColumnIndex(StringLookup.decode(77, "")));
            // A missing managed value counts as unmanaged.
            boolean isManaged = (managedValue != null) ? Boolean.parseBoolean (managedValue) : false;
            String cardType = cursor.getString(cursor.getColumnIndex(StringLookup.decode(1435, "")));
            String cardGroupId = cursor.getString(cursor.getColumnIndex(StringLookup.decode(483, "")));
            OndotCard card = new OndotCard();
            card.setcardId(cardId);
            card.init();
            card.setCardNumber(cardNumber);
            card.setcardType(cardType);
            card.setcardUserName(userName);
            card.setIsCardOn(isOn);
            card.setManaged(isManaged);
            card.setCardGroupId(cardGroupId);
            list.add(card);
        }
        rebuildList();
    }

        /**
         * Asks LandingPageDecider for the next page and forwards its answer to navigateNext.
         */
        private void openLandingPage2() {
            try {
                LandingPageDecider decider = LandingPageDecider.create(ApiClient.getInstance());
                decider.decide(this, false, (page, showCelebDialog) -> {
                    navigateNext(page, showCelebDialog);
                });
            } catch (AccountManagementException e) { /* ignore */ }
        }

    /**
     * Shows the save button and banner, then picks the subtitle. With the portfolio on: no cards
     * and no accounts hides everything, cards only shows the cards text, accounts only the
     * accounts text, and both the combined text. With it off: any card shows the cards text,
     * otherwise everything is hidden.
     */
    @SuppressLint("RestrictedApi")
	private void updateEmptyState(Button fab, TextView subLabel) {
        fab.setVisibility(View.VISIBLE);
        View topBannerLayout = findViewById(R.id.topBannerLayout);
		topBannerLayout.setVisibility(View.VISIBLE);

        if (isPortfolioEnabled() == true) {
            if (cards.isEmpty() && accounts.isEmpty()) {
                hideEmptyState(fab, subLabel);
            } else if (!cards.isEmpty() && accounts.isEmpty()) {
                String text = getString(R.string.app_manageportfolio_selectCardsSubTitle_text);
                subLabel.setText(text);
            } else if (cards.isEmpty()) {
                String text = getString(R.string.app_manageportfolio_selectAccountsSubTitle_text);
                subLabel.setText(text);
            } else {
                String text = getString(R.string.app_manageportfolio_selectCardsAccountsSubTitle_text);
                subLabel.setText(text);
            }
        } else if (!cards.isEmpty()) {
            String text = getString(R.string.app_manageportfolio_selectCardsSubTitle_text);
            subLabel.setText(text);
        } else {
            hideEmptyState(fab, subLabel);
        }
    }

    /**
     * Hides the banner and save button and empties the subtitle, used when there is nothing to
     * manage.
     */
    private void hideEmptyState(Button fab, TextView subLabel) {
		View topBannerLayout = findViewById(R.id.topBannerLayout);
		topBannerLayout.setVisibility(View.GONE);
        subLabel.setText("");
        fab.setVisibility(View.GONE);
    }

    /**
     * Appends the add-card row when that feature is available; its visible flag is true only when
     * the accounts list is null or empty. Without the feature, an empty cards list removes the
     * given header, which rebuildList passes as the Cards header, so no empty Cards section is
     * left.
     */
    private void addAddCardItem(ArrayList<OndotAccount> itemList, ArrayList<ViewComponent> viewList, ViewComponent itemC) {
        // The string passed in is the same resource that isAddCardItem compares against, so this
        // check comes down to the feature lookup.
        if (isAddCardItem(getString(R.string.menu_add_card))) {
            AccountItem it = (itemList == null || itemList.isEmpty()) ? new AccountItem(this, false, true) : new AccountItem(this, false, false);
            it.setCancelled(true);
            viewList.add (it);
        } else {
            try {
                if (cards != null && cards.isEmpty())
                    viewList.remove (itemC);
            } catch (Exception e) {
                logger.error(StringDecoder.decode("", 62 + 57), e.getMessage());
            }
        }
    }

    /**
     * Decides what the save button does. If every card and account is unmanaged, for example 2
     * cards both unchecked and 0 accounts (2<=2 and 0<=0), or both id lists are empty, it offers
     * to unsubscribe instead. It does so only outside companion and restricted mode; there, the
     * selection is submitted.
     */
    public void submitSelection(ArrayList<Object> cardReferenceIdList, ArrayList<Object> accountReferenceIdList, int unmanagedCardsNo, int unmanagedAccountsNo, Map<String, Object> map1, Map<String, Object> map2) {
        // Nothing left managed: ask whether to unsubscribe instead
        if (cards.size() <= unmanagedCardsNo && this.accounts != null && this.accounts.size() <= unmanagedAccountsNo && !BaseActivity.companionApp && !OnDotAppUtils.isRestrictedMode()) {
            String crash = getString(R.string.app_appName_value);
            String message = getString(R.string.app_manageportfolio_unsubscribeUser_text);
            String positiveButton = getString(R.string.app_manageportfolio_unsubscribe_text);
            String negativeButton = getString(R.string.app_global_cancel_text);
            showAlertDialog(unsubscribeCallback, crash, message, positiveButton, negativeButton, null);
        } else if (cardReferenceIdList.isEmpty() && accountReferenceIdList.isEmpty() && !BaseActivity.companionApp && !OnDotAppUtils.isRestrictedMode()) {
            String crash = getString(R.string.app_appName_value);
            String message = getString(R.string.app_manageportfolio_unsubscribeUser_text);
            String positiveButton = getString(R.string.app_manageportfolio_unsubscribe_text);
            String negativeButton = getString(R.string.app_global_cancel_text);
            showAlertDialog(unsubscribeCallback, crash, message, positiveButton, negativeButton, null);
        } else {
            // Only non-empty lists are sent. Each id list travels under a looked-up key in its own
            // map, and finishSubmission then runs whether or not anything was sent.
            if (!cards.isEmpty()) {
                // Cleared before the card action so that card cursor results are handled again
                // until a later reply sets it.
                refreshPending = false;
                map1.put(StringDecoder.decode("", 207), cardReferenceIdList);
                controller.handleAction(StringDecoder.decode("", (577 / 162)), (map1));
            }
            if (accounts != null && !accounts.isEmpty()) {
                map2.put(StringDecoder.decode("", 2961), accountReferenceIdList);
                controller.handleAction(StringDecoder.decode("", (13 * 23)), map2);
            }
            finishSubmission(this);
        }
    }

    /**
     * Before dataReady, a change is undone. For example, a tap checks the box (isChecked true),
     * this calls setChecked(false) with revertingCheck set, the listener fires again and returns
     * early, and the box ends unchecked. After dataReady, the state is applied to the box and
     * written to the tagged card or account model.
     */
    private void setManagedState(CompoundButton checkbox, boolean isChecked)
    {
        if (!dataReady)
        {
            if (!revertingCheck)
            {
                revertingCheck = true;
                checkbox.setChecked (!isChecked);
                revertingCheck = false;
            }
            return;
        }

        checkbox.setChecked (isChecked);
        Object tag = checkbox.getTag();
        if (tag instanceof OndotCard)
            ((OndotCard) tag).setManaged (isChecked);
        else
            ((OndotAccount) tag).setManaged (isChecked);
    }

    /**
     * False in restricted mode; otherwise the portfolio feature flag from PreferenceListStore.
     */
    private boolean  isPortfolioEnabled ()
    {
        boolean result = false;
        try
        {
            if (!OnDotAppUtils.isRestrictedMode())
            {
                PreferenceListStore store = PreferenceListStore.getInstance (this);
                result = store.isFeatureSupported(StringDecoder.decode("", (25 + 5)));
            }
        }
        catch (AccountManagementException e)
        {
        }
        return result;
    }

    /**
     * Rebuilds all rows in the same list object the adapter got in setupViews, so setupViews must
     * run before any loader result. The order is the Cards header, one row per card, the add-card
     * row or header removal, then the Accounts header and rows when the portfolio is on and
     * accounts exist.
     */
    @SuppressLint("RestrictedApi")
	private void rebuildList()
    {
        if (listItems == null)
            listItems = new ArrayList<ViewComponent>();
        listItems.clear();

        //header
        HeaderItem header = new HeaderItem(getString(R.string.app_global_cardsTitle_text), this);
        listItems.add(header);

        //cards
        if (cards != null && !cards.isEmpty())
        {
            int i = 0;
            for (OndotCard card : cards)
            {
                boolean hasPadding = true;
                // Only the last card loses its padding, and only when no add-card row follows it.
                // With 3 cards and no add-card feature, the third row is built with false.
                if (i == (cards.size() - 1) && !isAddCardItem(getString(R.string.menu_add_card)))
                    hasPadding = false;

                AccountItem item = new AccountItem (this, true, hasPadding);
                item.setCard (card);
                listItems.add (item);
                ++i;
            }
        }
        addAddCardItem(accounts, listItems, header);

        if (isPortfolioEnabled() == true)
        {
            //accounts
            if (accounts != null && !accounts.isEmpty())
            {
                HeaderItem header1 = new HeaderItem(getString(R.string.app_global_accountsTitle_text), this);
                listItems.add(header1);
                for (OndotAccount account : accounts)
                {
                    AccountItem item = new AccountItem (this, false, true);
                    item.setAccount (account);
                    listItems.add(item);
                }
            }
        }
        // The banner and subtitle are updated before the adapter is told to redraw.
        updateEmptyState(actionButton, subLabel);
        ((AccountListAdapter)listAdapter).setItems(listItems);
        ((AccountListAdapter)listAdapter).notifyDataSetChanged();
    }
	
	/**
	 * True when the text matches the add-card menu string and the add-card feature is supported.
	 */
	public boolean isAddCardItem(String str)
	{
		return str.equalsIgnoreCase(getString(R.string.menu_add_card)) 
				&& PreferenceListStore.getInstance(getApplicationContext()).isFeatureSupported(StringLookup.decode((192 / 42), ""));
	}
	
	/**
	 * Always sends the first request. The second is sent only when the portfolio is on; otherwise
	 * accountUpdateReceived is set at once, so dataReady then waits only for the card store
	 * update.
	 */
	@Override
	public void requestData()
	{
        if (controller == null)
            controller = new ApiRequestController(this, this);
        controller.handleAction(StringDecoder.decode("", (59 - (-61))), null);

		if (isPortfolioEnabled() == false)
        {
            accountUpdateReceived = true;
        }
        else
        {
            controller.handleAction(StringDecoder.decode("", (33 * 59)), null);
        }
	}
	
	/**
	 * Inflates the portfolio layout into the base content area and sets up the title bar and the
	 * action button as the save button. It sets the accessibility traversal order for the title
	 * bar and banner, attaches the adapter to an empty list, and holds checkbox changes back until
	 * data is ready.
	 */
	@SuppressLint("RestrictedApi")
	@Override
	public void setupViews()
	{
		LayoutInflater inflater = (LayoutInflater)getSystemService(StringLookup.decode(5, ""));
		View view = inflater.inflate(R.layout.layout_manage_portfolio, null);
        replaceContent(view);
		configureTitleBar(true, true, false, getString(R.string.menu_show_hide_cards));
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setOnClickListener(this);
        actionButton.setContentDescription(getText(R.string.save_button_accessibility));
        ListView listView = (ListView)findViewById(R.id.manage_list);
        subLabel = (TextView)findViewById(R.id.sub_label);
        View topBanner = findViewById(R.id.topBannerLayout);
        titleText.setAccessibilityTraversalAfter (R.id.titlebar_text);
        ((RelativeLayout)topBanner).setAccessibilityTraversalAfter(R.id.titlebar_icon_left);
        ((ImageView)findViewById(R.id.titlebar_icon_left)).setAccessibilityTraversalAfter(R.id.titlebar_text);
        listItems = new ArrayList<ViewComponent>();
        listAdapter = new AccountListAdapter(this, listItems);
        listView.setAdapter(listAdapter);
        listView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        dataReady = false;
        ((TextView)findViewById(R.id.titlebar_text)).setAccessibilityTraversalAfter(R.id.action_button);
    }

    /**
     * Opens user registration through the helper from getDcsHelper with request code 0, passing
     * one looked-up extra.
     */
    public void openUserRegistration()
    {
        try
        {
            Intent intent = new Intent(this, UserRegistrationActivity.class);
            intent.putExtra(StringLookup.decode(173, ""), StringLookup.decode(90, ""));
            getDcsHelper().launch(intent, 0, this);
        }
        catch (AccountManagementException e)
        {
        }
    }
	
	/**
	 * Only the action button is handled; it submits the current checkbox states.
	 */
	@Override
	public void onClick(View view)
	{
		if (view.getId() == R.id.action_button)
            submitManagedState();
	}

    /**
     * Builds one map per card and per account holding its reference id and managed flag, and
     * counts how many are unmanaged; submitSelection compares these counts with the list sizes.
     * Accounts are read only under the same disabled-and-feature check that readAccounts uses. The
     * two outer maps are passed empty for submitSelection to fill.
     */
    private void submitManagedState()
    {
        ArrayList<Object> cardReferenceIdList = new ArrayList<Object>();
        HashMap<String, Object> cardReferenceIds = new HashMap<String, Object>();
        ArrayList<Object> accountReferenceIdList = new ArrayList<Object>();
        HashMap<String, Object> accountReferenceIds = new HashMap<String, Object>();
        int unmanagedCardsNo = 0;
        int unmanagedAccountsNo = 0;

        if (controller == null)
            controller = new ApiRequestController(this, this);

        if (cards != null && !cards.isEmpty())
        {
            for (OndotCard card : cards)
            {
                HashMap<String, Object> cardIdMap = new HashMap<String, Object>();
                cardIdMap.put(StringDecoder.decode("", 3), card.getcardId());
                cardIdMap.put(StringDecoder.decode("", 3), card.getManaged());
                cardReferenceIdList.add(cardIdMap);
                if (!card.getManaged())
                    ++unmanagedCardsNo;
            }
        }

        if (!OnDotAppUtils.isAccountsDisabled(this) &&
            PreferenceListStore.getInstance(this).isFeatureSupported(StringDecoder.decode("", (347 / 102)))) {
            if (accounts != null && !accounts.isEmpty()) {
                for (OndotAccount account : accounts) {
                    HashMap<String, Object> accountIdMap = new HashMap<String, Object>();
                    accountIdMap.put(StringDecoder.decode("", 2109), account.getAccountReferenceId());
                    accountIdMap.put(StringDecoder.decode("", 103), account.getManaged());
                    accountReferenceIdList.add(accountIdMap);
                    if (!account.getManaged())
                        ++unmanagedAccountsNo;
                }
            }
        }
        submitSelection(cardReferenceIdList, accountReferenceIdList, unmanagedCardsNo, unmanagedAccountsNo, cardReferenceIds, accountReferenceIds);
    }
	/**
	 * Starts loaders 0 and 1, the ids that onCreateLoader and onCursorLoadFinished route on.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
	    super.onCreate(savedInstanceState);
		int[] ids = new int[2];
		ids[0] = 0;
		ids[1] = 1;
		initLoaders (ids);
	}
	
	/**
	 * Loader 0 queries the account provider and loader 1 the card provider, each with its
	 * projection and no selection or sort order. Any other id gets null.
	 */
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args)
	{
		try
		{
            if (id == 0)
            {
                return new CursorLoader(this, AccountProvider.CONTENT_URI, accountProjection, null, null, null);
            }
            else if (id == 1)
            {
                return new CursorLoader(this, CardsProvider.CONTENT_URI, cardProjection, null, null, null);
            }
		}
		catch (AccountManagementException e)
		{
		}		
		return null;
	}


    /**
     * Nothing is held from the cursors, so there is nothing to release on reset.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> arg0) {
    }

    /**
     * Ignores replies whose outer map or nested map is null. Otherwise it reads the error code
     * from the nested map and the text (defaulting to the default group id) and action name from
     * the outer map, then passes them on as the action name, code and message.
     */
    @Override
    public void onData (Map<String, Object> responseData)
    {
        if (responseData == null)
            return;
        Map<String, Object> data = extractNestedMap (responseData);
        if (data == null)
            return;
        int errorCode = getIntValue (data);
        String groupId = getMapText (responseData, getResources().getString (R.string.app_default_group_id));
        String actionName = getMapString (responseData);
        handleActionResult (actionName, errorCode, groupId);
    }

    /**
     * Also sets dataReady on error, so the checkboxes become editable even if the store updates
     * never finish.
     */
    @Override
    public void onError()
    {
        try
        {
            super.onError();
            dataReady = true;
        }
        catch (AccountManagementException e)
        {
        }
    }
	
	/**
	 * Unchecked entry point for loader results; it treats the result as a Cursor and reuses
	 * onCursorLoadFinished.
	 */
	@Override
    public void onLoadFinished(Loader loader, Object obj)
    {
        try
        {
            onCursorLoadFinished (loader, (Cursor)obj);
        }
        catch (AccountManagementException e)
        {
        }
    }

    @Override
    public void onPostResume()
    {
        try
        {
            super.onPostResume();
            // Default focus is set after a 1000 ms delay.
            super.scheduleFocusDefault(1000L);
        }
        catch (AccountManagementException e)
        {
        }
    }

    /**
     * Records which of the two stores finished updating. An account store update while
     * refreshPending is set opens the landing page. Once both flags are true, dataReady is set,
     * and neither flag is cleared here.
     */
    @Override
    public void onUpdateComplete (String storeId)
    {
        super.onUpdateComplete (storeId);
        if (storeId == null)
            return;
        if (storeId.equalsIgnoreCase(StringDecoder.decode("", 41)))
            cardUpdateReceived = true;
        else if (storeId.equalsIgnoreCase(StringDecoder.decode("", 78)))
        {
            accountUpdateReceived = true;
            if (refreshPending == true)
                openLandingPage2();
        }
        if (cardUpdateReceived == true && accountUpdateReceived == true)        
            dataReady = true;
    }

    /**
     * Private runtime exception types caught by the try blocks in this class.
     */
    private static class AccountManagementException extends RuntimeException {
    }

    private static class AccountManageAdapterNullPointerException extends RuntimeException {
    }
}
