/*
 * Shows and edits one card's transaction alert or transaction control preferences; the mode intent
 * extra picks which. onCreate reads the card id and starts cursor loader 0. Its rows reach
 * onCursorLoadFinished, which unpacks each row and passes it to bindTransaction. That method sets
 * the on/off toggle, the per-type item states and the snapshot later compared on leave. initLayout
 * inflates the screen, reads the intent extras, loads the asset lists and builds the item list and
 * its adapter. Both the action button and the back path turn the enabled types into a bitmask:
 * saveChanges sends it through the controller, and the back path compares it with the snapshot
 * before leaving.
 */
package com.beltera.mcs.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.adapters.MerchantTransactionPreferenceAdapter;
import com.beltera.mcs.adapters.TransactionControlSettings;
import com.beltera.mcs.assets.AssetsManager;
import com.beltera.mcs.controller.ApiRequestController;
import com.beltera.mcs.controller.BaseActionController;
import com.beltera.mcs.database.CardsProvider;
import com.beltera.mcs.interfaces.DialogCallback;
import com.beltera.mcs.model.Help;
import com.beltera.mcs.utils.CommaJoiner;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.OnDotAppUtils;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TransactionAlertActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Column list for the cursor loader in onCreateLoader; onCursorLoadFinished reads each of
     * these twelve columns once per row, in its own order.
     */
    static final String[] PROJECTION;

    static {
        String[] strArr = null;
        try {
            // Each name comes from StringLookup by index, and the array order is the projection
            // order the cursor uses; if any lookup throws the caught exception, the whole array
            // stays null.
            strArr = new String[]{StringLookup.lookup(157, ""), StringLookup.lookup(4, ""), StringLookup.lookup(1881, ""), StringLookup.lookup(245, ""), StringLookup.lookup(611, ""), StringLookup.lookup(53, ""), StringLookup.lookup(-6, ""), StringLookup.lookup(145, ""), StringLookup.lookup(22, ""), StringLookup.lookup(-11, ""), StringLookup.lookup(59, ""), StringLookup.lookup(140, "")};
        } catch (TransactionAlertActivity$ArrayOutOfBoundsException e) {
        }
        // Assigned outside the try so the final static field gets exactly one value on every path,
        // either the twelve names or null.
        PROJECTION = strArr;
    }

    protected ListView itemList;
    /**
     * Created in initLayout over the items list; setItemsEnabled and applyItemStates call it, so
     * it must exist before either runs on a non-empty list.
     */
    private MerchantTransactionPreferenceAdapter adapter;
    /**
     * Display rows built by buildItems, one per raw item and in the same order before sorting;
     * setItemsEnabled indexes this list by the rawItems size, so the two sizes must stay equal.
     */
    private ArrayList<TransactionControlSettings> items = new ArrayList<>();
    private TextView transactionStatusTitle;
    private TextView alertDescription;
    /**
     * Raw maps returned by AssetsManager in loadCardItems; buildItems turns each into a
     * TransactionControlSettings.
     */
    private List<Object> rawItems;
    /**
     * Result of the card capability check in bindTransaction; in mode 6 it drives the alpha, the
     * enabled state of the toggle and action button, and whether the restricted-access intro
     * shows.
     */
    protected boolean enabled = false;
    protected TextView cardNumberText;
    // 5 shows transaction alerts, 6 transaction controls
    private int mode = 0;
    /**
     * Card identifier read from the intent in onCreate and again in initLayout; it is appended to
     * the loader selection and parsed as a BigInteger in saveChanges, so it must hold decimal
     * digits there.
     */
    private String cardId;
    /**
     * Set in initLayout only when the intent has the extra and its value is non-null; it is passed
     * to the AssetsManager lookups, the title lookup and getMapText.
     */
    private String accountId;
    /**
     * Second asset list, loaded in loadCardItems, that matchesCard hands to isFeatureSupported.
     */
    private List<Object> cardItems;
    protected TextView restrictedAccessIntro;
    /**
     * Root layout whose content description is rebuilt with the toggle state by
     * updateAccessibility and updateToggleAccessibility.
     */
    private RelativeLayout layoutContainer;
    /**
     * On/off switch for the whole feature; its checked state decides whether items are online and
     * whether a save sends a nonzero switch value.
     */
    protected ToggleButton toggleButton;

    /**
     * Comparator used by buildItems; it orders rows by ascending getType() by subtracting the two
     * values, so a negative result puts the first argument earlier.
     */
    private static int compareLinkOrder(TransactionControlSettings transactionC, TransactionControlSettings transactionL) {
        int i = 0;
        try {
            return transactionC.getType() - transactionL.getType();
        } catch (TransactionAlertActivity$ArrayOutOfBoundsException e) {
            return i;
        }
    }

    /**
     * Fills the card header from the card number (type), the account id and piiName title, then
     * the user-name flipper. The guard and step locals only choose between a branch that does the
     * work and one that leaves nulls; nothing from them outlives the call.
     */
    private void bindCardHeader(String accountId, String type, String piiName, String userName) {
        try {
            String str = "";
            if (type != null) {
                // Keep only the last four digits of the card number
                String lastDigits = type.replace(" ", "");
                // Spaces are removed first, so "4111 1111 1111 1234" becomes 16 digits and keeps
                // "1234". A string of five or fewer characters is kept whole, so "12345" stays
                // "12345".
                if (lastDigits.length() > 5) {
                    lastDigits = lastDigits.substring(lastDigits.length() - 4, lastDigits.length());
                }
                View view = this.cardNumberText;
                int parseInt = Integer.parseInt("");
                String flag = "";
                StringBuilder builder;
                String guard;
                int step;
                if (parseInt != 0) {
                    guard = "";
                    builder = null;
                    step = 9;
                } else {
                    builder = new StringBuilder();
                    step = 2;
                    guard = "";
                }
                String title;
                if (step != 0) {
                    // Title for the header, taken from AssetsManager by piiName and accountId; it
                    // starts both the spoken description and the visible text.
                    title = AssetsManager.getTitleValue(getApplicationContext(), piiName, accountId);
                    guard = "";
                    step = 0;
                } else {
                    step += 4;
                    title = null;
                }
                int placeholderText;
                Context context;
                if (Integer.parseInt(guard) != 0) {
                    step += 12;
                    placeholderText = 1;
                    context = null;
                } else {
                    // The spoken description is built as title, then the "ending in" placeholder
                    // string, then the digits, so screen readers hear the card's last digits after
                    // its title.
                    builder.append(title);
                    placeholderText = R.string.app_global_placeholderEndingIn_text;
                    step += 10;
                    context = this;
                    guard = "";
                }
                String spokenDigits;
                int step2;
                if (step != 0) {
                    builder.append(context.getString(placeholderText));
                    // CommaJoiner separates the digits with commas so each one is read on its own
                    // rather than as one number.
                    spokenDigits = CommaJoiner.toCommaSeparated(lastDigits);
                    guard = "";
                    step2 = 0;
                } else {
                    step2 = step + 9;
                    spokenDigits = null;
                }
                if (Integer.parseInt(guard) != 0) {
                    step2 += 13;
                    flag = guard;
                } else {
                    // The spoken form goes to the content description; the visible text below uses
                    // a different prefix string and the plain digits.
                    view.setContentDescription(builder.append(spokenDigits).toString());
                    step2 += 6;
                }
                TextView textView;
                StringBuilder append;
                int step3;
                if (step2 != 0) {
                    textView = this.cardNumberText;
                    append = new StringBuilder();
                    step3 = 0;
                } else {
                    step3 = step2 + 8;
                    textView = null;
                    append = null;
                    str = flag;
                }
                String title2;
                if (Integer.parseInt(str) != 0) {
                    step3 += 5;
                    title2 = null;
                } else {
                    // The title is fetched a second time for the visible text rather than reused
                    // from the spoken form.
                    title2 = AssetsManager.getTitleValue(getApplicationContext(), piiName, accountId);
                    step3 += 11;
                }
                int prefixText;
                Context prefixContext;
                if (step3 != 0) {
                    append.append(title2);
                    prefixText = R.string.app_card_number_prefix_text;
                    prefixContext = this;
                } else {
                    prefixText = 1;
                    prefixContext = null;
                }
                // Visible text is title, card number prefix string, then the last digits, set on
                // cardNumberText.
                textView.setText(append.append(prefixContext.getString(prefixText)).append(lastDigits).toString());
            }
            // Runs even when no card number was given, so the user-name flipper is filled on every
            // call that gets this far.
            OnDotAppUtils.setUserNames(this, userName, (ViewFlipper) findViewById(R.id.vfUserNames), null, true);
        } catch (TransactionAlertActivity$ArrayOutOfBoundsException e) {
        }
    }

    /**
     * Applies one loader row to the screen: header, toggle state, item states, snapshot and
     * capability gating. It needs the views found in initLayout. filterBitmap holds six row
     * values; in mode 5 slots 0, 1 and 4 are used, in other modes slots 2, 3 and 5.
     */
    @SuppressLint("RestrictedApi")
    public void bindTransaction(String accountId, String type, String piiName, String userName, String mac, int[] filterBitmap, String authControlBitmap) {
        int parseInt = Integer.parseInt("");
        int step = 13;
        String flag = "";
        String guard;
        int step1;
        if (parseInt != 0) {
            guard = "";
            step1 = 10;
        } else {
            // The snapshot is reset before anything is read, so a row with no usable bits leaves
            // originalChecked false and originalCount zero.
            this.originalChecked = false;
            step1 = 13;
            guard = "";
        }
        int step2;
        if (step1 != 0) {
            this.originalCount = 0;
            // Header binding runs before the toggle is touched, using the row's account, card
            // number, title name and user name rather than the intent values used by initLayout.
            bindCardHeader(accountId, type, piiName, userName);
            guard = "";
            step2 = 0;
        } else {
            step2 = step1 + 13;
        }
        int parseInt1 = Integer.parseInt(guard);
        boolean allowed = true;
        int step3;
        int capabilityRes;
        Resources resources;
        if (parseInt1 != 0) {
            step3 = step2 + 4;
            capabilityRes = 1;
            resources = null;
        } else {
            resources = getResources();
            // Outside mode 5 the capability mask comes from the auth-write resource integer and is
            // checked against slot 5 of the row.
            capabilityRes = R.integer.app_supportedfeature_AuthWriteCapabilityBitmap_value;
            step3 = step2 + 5;
        }
        int capability;
        int cardBits;
        if (step3 != 0) {
            capability = resources.getInteger(capabilityRes);
            cardBits = filterBitmap[5];
        } else {
            capability = 1;
            cardBits = 1;
        }
        // Mode 5 replaces both values: the alert-write resource integer and slot 4 of the row.
        if (this.mode == 5) {
            Resources appResources = getResources();
            capability = Integer.parseInt("") != 0 ? 1
                    : appResources.getInteger(R.integer.app_supportedfeature_AlertWriteCapabilityBitmap_value);
            cardBits = filterBitmap[4];
        }
        if (this.mode == 5) {
            int alertBits = filterBitmap[0];
            boolean signatureCapable;
            if (Integer.parseInt("") != 0) {
                signatureCapable = true;
            } else {
                // The toggle's initial state is bit 3 of slot 0, as OnDotApiUtils.isBitSet tests
                // it.
                signatureCapable = OnDotApiUtils.isBitSet(alertBits, 3);
            }
            ToggleButton toggleBtn = this.toggleButton;
            String guard2;
            int step4;
            if (Integer.parseInt("") != 0) {
                guard2 = "";
                step4 = 10;
            } else {
                // updateAccessibility reads the toggle, so it must run after setChecked to
                // describe the new state.
                toggleBtn.setChecked(signatureCapable);
                updateAccessibility();
                step4 = 13;
                guard2 = "";
            }
            if (step4 != 0) {
                // originalChecked and originalCount form the snapshot that onProgressChanged
                // compares against when the user leaves.
                this.originalChecked = signatureCapable;
                guard2 = "";
            }
            int count;
            TransactionAlertActivity activity;
            if (Integer.parseInt(guard2) != 0) {
                count = 1;
                activity = null;
            } else {
                count = filterBitmap[1];
                activity = this;
            }
            activity.originalCount = count;
            // Slot 1 is both the snapshot count and the mask that decides which item rows start
            // enabled.
            applyItemStates(filterBitmap[1]);
        } else {
            // Control mode reads the same shape from slots 2 and 3: bit 3 of slot 2 sets the
            // toggle, and slot 3 is the snapshot count and item mask.
            int alertBits = filterBitmap[2];
            int step4;
            boolean onLinePinCapable;
            String guard2;
            if (Integer.parseInt("") != 0) {
                guard2 = "";
                step4 = 13;
                onLinePinCapable = true;
            } else {
                onLinePinCapable = OnDotApiUtils.isBitSet(alertBits, 3);
                step4 = 10;
                guard2 = "";
            }
            ToggleButton toggleBtn;
            int step5;
            boolean offlinePinCapable;
            if (step4 != 0) {
                toggleBtn = this.toggleButton;
                guard2 = "";
                step5 = 0;
                offlinePinCapable = onLinePinCapable;
            } else {
                offlinePinCapable = true;
                step5 = step4 + 8;
                toggleBtn = null;
            }
            if (Integer.parseInt(guard2) != 0) {
                step5 += 15;
            } else {
                toggleBtn.setChecked(offlinePinCapable);
                updateAccessibility();
                step5 += 14;
                guard2 = "";
            }
            if (step5 != 0) {
                this.originalChecked = onLinePinCapable;
                guard2 = "";
            }
            int count;
            TransactionAlertActivity activity;
            if (Integer.parseInt(guard2) != 0) {
                count = 1;
                activity = null;
            } else {
                count = filterBitmap[3];
                activity = this;
            }
            activity.originalCount = count;
            applyItemStates(filterBitmap[3]);
        }
        int step6;
        String guard3;
        if (Integer.parseInt("") != 0) {
            guard3 = "";
            step6 = 9;
        } else {
            // Item rows are switched online or offline to match the toggle just set from the row.
            setItemsEnabled(this.toggleButton.isChecked());
            guard3 = "";
            step6 = 8;
        }
        CompoundButton toggleBtn;
        TransactionAlertActivity activity;
        int step7;
        if (step6 != 0) {
            toggleBtn = this.toggleButton;
            activity = this;
            guard3 = "";
            step7 = 0;
        } else {
            activity = null;
            step7 = step6 + 9;
            toggleBtn = null;
        }
        int step8;
        if (Integer.parseInt(guard3) != 0) {
            step8 = step7 + 5;
        } else {
            // The listener is attached after setChecked, so on the first bind the initial state
            // does not trigger updateToggleAccessibility or reveal the action button; on later
            // binds the listener is already attached.
            toggleBtn.setOnCheckedChangeListener(activity.checkedListener);
            step8 = step7 + 5;
            guard3 = "";
        }
        View introView;
        int step9;
        if (step8 != 0) {
            introView = this.restrictedAccessIntro;
            guard3 = "";
            step9 = 0;
        } else {
            step9 = step8 + 9;
            introView = null;
        }
        AppCompatActivity activity1;
        if (Integer.parseInt(guard3) != 0) {
            step9 += 9;
            activity1 = null;
        } else {
            // The restricted-access intro and the divider start hidden; mode 6 may show them again
            // below when the card lacks the capability.
            introView.setVisibility(View.GONE);
            step9 += 7;
            activity1 = this;
            guard3 = "";
        }
        View line;
        int step10;
        int lineVisibility;
        if (step9 != 0) {
            line = activity1.findViewById(R.id.line_1);
            guard3 = "";
            step10 = 0;
            // 8 is the value of View.GONE, the state applied to line_1 here.
            lineVisibility = 8;
        } else {
            step10 = step9 + 6;
            lineVisibility = 0;
            line = null;
        }
        int step11;
        TransactionAlertActivity activity2;
        if (Integer.parseInt(guard3) != 0) {
            step11 = step10 + 10;
            cardBits = 1;
            activity2 = null;
        } else {
            line.setVisibility(lineVisibility);
            step11 = step10 + 9;
            activity2 = this;
            guard3 = "";
        }
        String key;
        int keyIndex;
        if (step11 != 0) {
            key = "";
            keyIndex = 76;
            guard3 = "";
        } else {
            keyIndex = 0;
            capability = 1;
            key = null;
        }
        float alpha;
        // The card counts as capable when isFeatureSupported accepts the chosen bit slot and
        // capability mask against cardItems; the third argument comes from StringDecoder, not from
        // the mac parameter.
        if (activity2.matchesCard(cardBits, capability, StringDecoder.decode(key, Integer.parseInt(guard3) != 0 ? 1 : keyIndex + 1))) {
            this.enabled = true;
            alpha = 1.0F;
        } else {
            this.enabled = false;
            // A card without the capability is drawn at 40 percent opacity instead of full.
            alpha = 0.4F;
        }
        // Only control mode greys out and disables the controls; alert mode keeps them usable
        // whatever the capability result.
        if (this.mode == 6) {
            View actionView = this.actionButton;
            String guard4;
            int step12;
            TransactionAlertActivity activity3;
            if (Integer.parseInt("") != 0) {
                guard4 = "";
                step12 = 10;
                activity3 = null;
            } else {
                actionView.setAlpha(alpha);
                activity3 = this;
                guard4 = "";
                step12 = 5;
            }
            if (step12 != 0) {
                activity3.toggleButton.setAlpha(alpha);
                guard4 = "";
                step12 = 0;
            } else {
                step12 += 7;
            }
            View titleView;
            if (Integer.parseInt(guard4) != 0) {
                step12 += 8;
                alpha = 1.0F;
                titleView = null;
            } else {
                titleView = this.transactionStatusTitle;
                step12 += 12;
                guard4 = "";
            }
            View toggleView;
            int step13;
            if (step12 != 0) {
                titleView.setAlpha(alpha);
                toggleView = this.toggleButton;
                guard4 = "";
                step13 = 0;
            } else {
                step13 = step12 + 10;
                toggleView = null;
            }
            if (Integer.parseInt(guard4) != 0) {
                step13 += 13;
                flag = guard4;
            } else {
                // The toggle and action button are enabled only when the capability check passed,
                // so an incapable card cannot be switched or saved from here.
                toggleView.setEnabled(this.enabled);
                step13 += 14;
            }
            View btn;
            TransactionAlertActivity activity4;
            if (step13 != 0) {
                btn = this.actionButton;
                activity4 = this;
                flag = "";
            } else {
                btn = null;
                activity4 = null;
            }
            if (Integer.parseInt(flag) == 0) {
                btn.setEnabled(activity4.enabled);
            }
            // allowed is true here, so items go online only when the card is capable and the
            // toggle is on.
            setItemsEnabled(!this.enabled || !this.toggleButton.isChecked() ? false : allowed);
            // For an incapable card the intro and divider are shown and the action button is
            // hidden; for a capable one only the intro is hidden again.
            if (!this.enabled) {
                View intro = this.restrictedAccessIntro;
                AppCompatActivity activity5;
                if (Integer.parseInt("") != 0) {
                    activity5 = null;
                    step = 15;
                } else {
                    intro.setVisibility(View.VISIBLE);
                    activity5 = this;
                }
                (step != 0 ? activity5.findViewById(R.id.line_1) : null).setVisibility(View.VISIBLE);
                this.actionButton.setVisibility(View.GONE);
            } else {
                this.restrictedAccessIntro.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Wraps isFeatureSupported and answers false if it throws the caught exception, which leaves
     * the controls dimmed.
     */
    private boolean matchesCard(int cardBit, int bitmap, String mac) {
        try {
            return isFeatureSupported(this.cardItems, cardBit, bitmap, mac);
        } catch (TransactionAlertActivity$ArrayOutOfBoundsException e) {
            return false;
        }
    }

    /**
     * Attached to the toggle in bindTransaction; each user change goes to
     * updateToggleAccessibility.
     */
    @SuppressLint("RestrictedApi")
    CompoundButton.OnCheckedChangeListener checkedListener = (buttonView, isChecked) -> updateToggleAccessibility(buttonView, isChecked);

    /**
     * Reacts to a user flip of the toggle. It puts items online or offline, shows the action
     * button so the change can be saved, and rebuilds focus order and the container description.
     * Unlike updateAccessibility, it leaves the toggle's own content description alone.
     */
    private void updateToggleAccessibility(CompoundButton buttonView, boolean isChecked) {
        Context context = this;
        String str = "";
        int parseInt = Integer.parseInt("");
        String descriptionText = null;
        Button actionButton;
        if (parseInt != 0) {
            actionButton = null;
        } else {
            // Items follow the new state before the action button appears, so the list and the
            // save control never disagree.
            setItemsEnabled(isChecked);
            actionButton = this.actionButton;
        }
        int step = 0;
        // The action button is shown on every flip, including when the toggle is turned back to
        // its original state.
        actionButton.setVisibility(View.VISIBLE);
        String suffix = "";
        int step2 = 3;
        String flag = "";
        if (isChecked) {
            View list = this.itemList;
            TransactionAlertActivity activity;
            String guard;
            int step3;
            if (Integer.parseInt("") != 0) {
                step3 = 5;
                guard = "";
                activity = null;
            } else {
                // When on, the list comes after the toggle in accessibility traversal and becomes
                // focusable and important, so screen readers reach the items.
                list.setAccessibilityTraversalAfter(R.id.transactionStatus);
                step3 = 10;
                activity = this;
                guard = "";
            }
            int checkedText = 1;
            if (step3 != 0) {
                activity.itemList.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                guard = "";
                step3 = 0;
            } else {
                step3 += 9;
            }
            View list1;
            boolean focusable;
            if (Integer.parseInt(guard) != 0) {
                step3 += 12;
                list1 = null;
                focusable = false;
            } else {
                list1 = this.itemList;
                step3 += 4;
                guard = "";
                focusable = true;
            }
            View container;
            if (step3 != 0) {
                list1.setFocusable(focusable);
                container = this.layoutContainer;
                guard = "";
                step3 = 0;
            } else {
                step3 += 8;
                container = null;
            }
            StringBuilder stringBuilder;
            if (Integer.parseInt(guard) != 0) {
                step3 += 14;
                stringBuilder = null;
            } else {
                stringBuilder = new StringBuilder();
                step3 += 6;
                guard = "";
            }
            CharSequence text;
            if (step3 != 0) {
                text = this.transactionStatusTitle.getText();
                guard = "";
                step3 = 0;
            } else {
                step3 += 15;
                text = null;
            }
            TransactionAlertActivity activity1;
            if (Integer.parseInt(guard) != 0) {
                step3 += 13;
                activity1 = null;
                flag = guard;
            } else {
                stringBuilder.append(text.toString());
                step3 += 6;
                activity1 = this;
            }
            String description;
            if (step3 != 0) {
                description = activity1.alertDescription.getText().toString();
            } else {
                step = step3 + 8;
                description = null;
                str = flag;
            }
            if (Integer.parseInt(str) != 0) {
                step += 14;
                suffix = description;
            } else {
                stringBuilder.append(description);
                step += 3;
            }
            if (step != 0) {
                stringBuilder.append(suffix);
                checkedText = R.string.toggle_checked;
            } else {
                context = null;
            }
            // Container description is title, description, an empty suffix, then the "checked"
            // string.
            container.setContentDescription(stringBuilder.append(context.getString(checkedText)));
        } else {
            View actionView = this.actionButton;
            String guard;
            TransactionAlertActivity activity;
            if (Integer.parseInt("") != 0) {
                step2 = 7;
                guard = "";
                activity = null;
            } else {
                // When off, the action button follows the toggle in traversal and the list is
                // hidden from accessibility and unfocusable, so disabled items are skipped.
                actionView.setAccessibilityTraversalAfter(R.id.transactionStatus);
                activity = this;
                guard = "";
            }
            if (step2 != 0) {
                activity.itemList.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                guard = "";
                step2 = 0;
            } else {
                step2 += 15;
            }
            View list;
            if (Integer.parseInt(guard) != 0) {
                step2 += 11;
                list = null;
            } else {
                list = this.itemList;
                step2 += 12;
                guard = "";
            }
            View container;
            if (step2 != 0) {
                list.setFocusable(false);
                container = this.layoutContainer;
                guard = "";
                step2 = 0;
            } else {
                step2 += 14;
                container = null;
            }
            StringBuilder stringBuilder;
            if (Integer.parseInt(guard) != 0) {
                step2 += 12;
                stringBuilder = null;
            } else {
                stringBuilder = new StringBuilder();
                step2 += 4;
                guard = "";
            }
            CharSequence text;
            if (step2 != 0) {
                text = this.transactionStatusTitle.getText();
                guard = "";
            } else {
                step = step2 + 12;
                text = null;
            }
            TransactionAlertActivity activity1;
            if (Integer.parseInt(guard) != 0) {
                step += 15;
                activity1 = null;
                flag = guard;
            } else {
                stringBuilder.append(text.toString());
                step += 14;
                activity1 = this;
            }
            if (step != 0) {
                descriptionText = activity1.alertDescription.getText().toString();
            } else {
                str = flag;
            }
            if (Integer.parseInt(str) != 0) {
                suffix = descriptionText;
            } else {
                stringBuilder.append(descriptionText);
            }
            // Same description as the checked case but ending with the "unchecked" string.
            container.setContentDescription(stringBuilder.append(suffix).append(getString(R.string.toggle_unchecked)));
        }
    }

    /**
     * Handles loader 0 only and calls bindTransaction once per row; with several rows the last one
     * leaves the final state. Each value read is parked in value or intValue and moved into its
     * named local when the next column is read.
     */
    @Override
    public void onCursorLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        super.onCursorLoadFinished(loader, cursor);
        // A null cursor or another loader id leaves the screen as initLayout set it.
        if (cursor != null && loader.getId() == 0) {
            while (cursor.moveToNext()) {
                // Columns are read one after another and shifted into place
                String value = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("", 3)));
                String str = "";
                int parseInt = Integer.parseInt("");
                String flag = "";
                String accountId;
                int step;
                String guard;
                if (parseInt != 0) {
                    step = 11;
                    guard = "";
                    accountId = null;
                } else {
                    // The first column becomes accountId, the second type (the card number), the
                    // third piiName, and the fourth stays in value and is passed on as the mac
                    // argument.
                    String next = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("", 81)));
                    accountId = value;
                    value = next;
                    guard = "";
                    step = 4;
                }
                String type;
                if (step != 0) {
                    String next = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("", 225)));
                    type = value;
                    guard = "";
                    value = next;
                    step = 0;
                } else {
                    step += 4;
                    type = null;
                }
                String piiName;
                if (Integer.parseInt(guard) != 0) {
                    step += 7;
                    piiName = null;
                } else {
                    String next = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("", 345)));
                    step += 8;
                    piiName = value;
                    value = next;
                    guard = "";
                }
                int intValue;
                if (step != 0) {
                    // The integer columns start here: this one becomes bit0, and each later read
                    // shifts the previous one into bit1, bit2, bit3 and bit4.
                    intValue = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("", -4)));
                    guard = "";
                    step = 0;
                } else {
                    step += 10;
                    intValue = 1;
                    value = null;
                }
                int bit0;
                if (Integer.parseInt(guard) != 0) {
                    step += 14;
                    bit0 = 1;
                } else {
                    int next = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("", 25)));
                    step += 6;
                    guard = "";
                    bit0 = intValue;
                    intValue = next;
                }
                int bit1;
                if (step != 0) {
                    int next = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("", 285)));
                    guard = "";
                    step = 0;
                    bit1 = intValue;
                    intValue = next;
                } else {
                    step += 15;
                    bit1 = 1;
                }
                int bit2;
                if (Integer.parseInt(guard) != 0) {
                    step += 15;
                    bit2 = 1;
                } else {
                    int next = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("", 50)));
                    step += 7;
                    guard = "";
                    bit2 = intValue;
                    intValue = next;
                }
                int bit3;
                if (step != 0) {
                    int next = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("", 793)));
                    guard = "";
                    step = 0;
                    bit3 = intValue;
                    intValue = next;
                } else {
                    step += 12;
                    bit3 = 1;
                }
                int bit4;
                if (Integer.parseInt(guard) != 0) {
                    step += 13;
                    bit4 = 1;
                } else {
                    int next = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("", 1269)));
                    step += 14;
                    guard = "";
                    bit4 = intValue;
                    intValue = next;
                }
                String userName;
                if (step != 0) {
                    // The remaining two string columns become userName and authControlBitmap;
                    // intValue still holds the sixth integer column.
                    userName = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("", 357)));
                    guard = "";
                    step = 0;
                } else {
                    step += 6;
                    intValue = 1;
                    userName = null;
                }
                String authControlBitmap;
                if (Integer.parseInt(guard) != 0) {
                    step += 9;
                    authControlBitmap = userName;
                    userName = null;
                } else {
                    authControlBitmap = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("", 67)));
                    step += 9;
                    guard = "";
                }
                int[] filterBitmap;
                if (step != 0) {
                    // Six slots: bit0 to bit4 in order, then the last integer column in slot 5,
                    // matching the indexes bindTransaction reads.
                    filterBitmap = new int[6];
                    step = 0;
                    guard = "";
                } else {
                    step += 7;
                    filterBitmap = null;
                    authControlBitmap = null;
                }
                if (Integer.parseInt(guard) != 0) {
                    step += 8;
                    filterBitmap = null;
                } else {
                    filterBitmap[0] = bit0;
                    step += 6;
                    guard = "";
                }
                if (step != 0) {
                    filterBitmap[1] = bit1;
                    guard = "";
                    step = 0;
                } else {
                    step += 12;
                }
                if (Integer.parseInt(guard) != 0) {
                    step += 14;
                    flag = guard;
                } else {
                    filterBitmap[2] = bit2;
                    step += 9;
                }
                int step2;
                if (step != 0) {
                    filterBitmap[3] = bit3;
                    step2 = 0;
                } else {
                    step2 = step + 6;
                    str = flag;
                }
                if (Integer.parseInt(str) != 0) {
                    step2 += 10;
                } else {
                    filterBitmap[4] = bit4;
                    step2 += 15;
                }
                if (step2 != 0) {
                    filterBitmap[5] = intValue;
                }
                // Every value read above goes to bindTransaction, which picks the slots for the
                // current mode.
                bindTransaction(accountId, type, piiName, userName, value, filterBitmap, authControlBitmap);
            }
        }
    }

    /**
     * Rebuilds items from rawItems: type id, name and an optional description per raw map, then a
     * sort by getType(). The list instance is kept and refilled rather than replaced unless it is
     * null.
     */
    private void buildItems() {
        if (items == null) {
            items = new ArrayList<>();
        }
        // Clearing first makes a repeat call replace the rows instead of adding duplicates.
        items.clear();
        List<Object> list = rawItems;
        if (list != null && !list.isEmpty()) {
            for (Object item : rawItems) {
                int parseInt = Integer.parseInt("");
                String str = "";
                ArrayList<TransactionControlSettings> target = null;
                String guard;
                HashMap<?, ?> hashMap;
                int step;
                if (parseInt != 0) {
                    step = 8;
                    guard = "";
                    hashMap = null;
                } else {
                    // Each raw item is cast to a HashMap; its values are read by decoded keys.
                    hashMap = (HashMap<?, ?>) item;
                    guard = "";
                    step = 11;
                }
                Object typeValue;
                if (step != 0) {
                    typeValue = hashMap.get(StringDecoder.decode("", 4));
                    guard = "";
                    step = 0;
                } else {
                    step += 14;
                    typeValue = null;
                    hashMap = null;
                }
                int typeId;
                if (Integer.parseInt(guard) != 0) {
                    step += 5;
                    str = guard;
                    typeId = 1;
                } else {
                    // The type value is turned into a string and parsed as a decimal int; a value
                    // that is not a decimal integer makes parseInt throw and ends the rebuild.
                    typeId = Integer.parseInt(typeValue.toString());
                    step += 14;
                }
                Object nameValue;
                if (step != 0) {
                    nameValue = hashMap.get(StringDecoder.decode("", 6));
                    str = "";
                } else {
                    nameValue = null;
                }
                String name;
                String id;
                if (Integer.parseInt(str) != 0) {
                    name = null;
                    id = null;
                } else {
                    // The name is required; id starts empty and stays empty unless the map has the
                    // checked key.
                    name = nameValue.toString();
                    id = "";
                }
                // Presence is tested under one key and the text is read from another; if the
                // second is missing, toString on null throws.
                if (hashMap.get(StringDecoder.decode("", 5)) != null) {
                    id = hashMap.get(StringDecoder.decode("", 1575)).toString();
                }
                // A non-empty id gets the formatted configurable description appended: the alerts
                // format by default, the controls format outside mode 5, each with the item name
                // as the single argument.
                if (!TextUtils.isEmpty(id)) {
                    int alertsDescription = R.string.app_transactionAlerts_configurableDescription_string;
                    int step2;
                    String format;
                    Object[] args;
                    if (Integer.parseInt("") != 0) {
                        step2 = 12;
                        format = null;
                        args = null;
                    } else {
                        format = getString(alertsDescription);
                        args = new Object[1];
                        step2 = 5;
                    }
                    if (step2 != 0) {
                        args[0] = name;
                    }
                    String description = String.format(format, args);
                    if (this.mode != 5) {
                        int controlsDescription = R.string.app_transactionControls_configurableDescription_string;
                        String format2;
                        Object[] args2;
                        if (Integer.parseInt("") != 0) {
                            format2 = null;
                            args2 = null;
                        } else {
                            format2 = getString(controlsDescription);
                            args2 = new Object[1];
                        }
                        args2[0] = name;
                        description = String.format(format2, args2);
                    }
                    StringBuilder builder = new StringBuilder();
                    String separator;
                    if (Integer.parseInt("") != 0) {
                        separator = null;
                    } else {
                        builder.append(id);
                        separator = "";
                    }
                    // The result is the id text, an empty separator, then the description, so "X"
                    // with name "Y" becomes "X" followed by the formatted sentence about "Y".
                    id = builder.append(separator).append(description).toString();
                }
                // One settings row per raw item, in raw order until the sort.
                TransactionControlSettings setting = new TransactionControlSettings(typeId, name, id);
                if (Integer.parseInt("") != 0) {
                    setting = null;
                } else {
                    target = items;
                }
                target.add(setting);
            }
        }
        // Sorting happens after the loop, so rows are ordered by getType() while setItemsEnabled
        // still walks them by index.
        Collections.sort(items, (transactionC, transactionL) -> compareLinkOrder(transactionC, transactionL));
    }

    /**
     * Sends one request through the controller: a command string from StringLookup and the map the
     * controller makes from cardId. The controller is created on first use.
     */
    @Override
    public void loadSettings() {
        TransactionAlertActivity transactionAlertActivity = this;
        if (this.controller == null) {
            this.controller = new ApiRequestController(this, this);
        }
        BaseActionController requestController = this.controller;
        String str = "";
        int step;
        int lookupIndex;
        String guard;
        if (Integer.parseInt("") != 0) {
            step = 5;
            lookupIndex = 1;
            guard = "";
        } else {
            lookupIndex = 55;
            step = 14;
            guard = "";
        }
        BaseActionController mapController = null;
        String command;
        if (step != 0) {
            command = StringLookup.lookup(lookupIndex, "");
        } else {
            str = guard;
            command = null;
        }
        if (Integer.parseInt(str) != 0) {
            transactionAlertActivity = null;
        } else {
            mapController = this.controller;
        }
        // nullToEmptyMap is called on the controller with the card id; its result is the request
        // payload.
        requestController.handleAction(command, mapController.nullToEmptyMap(transactionAlertActivity.cardId));
    }

    /**
     * Builds the screen: inflates and installs the layout, reads mode and card data from the
     * intent, finds the views, sets texts and help id by mode, then loads asset lists, builds
     * items and adapter, sets traversal order and fills the header. The order matters: accountId
     * before loadCardItems, loadCardItems before buildItems, and the adapter before
     * setItemsEnabled.
     */
    @Override
    @SuppressLint("RestrictedApi")
    public void initLayout() {
        TransactionAlertActivity activity = this;
        int parseInt = Integer.parseInt("");
        String str = "";
        int step;
        int serviceIndex;
        String guard;
        if (parseInt != 0) {
            guard = "";
            step = 14;
            serviceIndex = 1;
        } else {
            serviceIndex = 131;
            step = 6;
            guard = "";
        }
        Object systemService;
        if (step != 0) {
            // The inflater is obtained by a decoded system service name and cast to
            // LayoutInflater.
            systemService = getSystemService(StringDecoder.decode("", serviceIndex));
            guard = "";
            step = 0;
        } else {
            step += 11;
            systemService = null;
        }
        View contentView;
        if (Integer.parseInt(guard) != 0) {
            step += 11;
            contentView = null;
        } else {
            contentView = ((LayoutInflater) systemService).inflate(R.layout.layout_transaction_preference, null);
            step += 10;
            guard = "";
        }
        int step2;
        if (step != 0) {
            // replaceContent receives the inflated view before any findViewById call below, so
            // those lookups find views from this layout.
            replaceContent(contentView);
            guard = "";
            step2 = 0;
        } else {
            step2 = step + 14;
        }
        Intent intent;
        TransactionAlertActivity activity1;
        if (Integer.parseInt(guard) != 0) {
            step2 += 10;
            intent = null;
            activity1 = null;
        } else {
            intent = getIntent();
            step2 += 11;
            activity1 = activity;
            guard = "";
        }
        String modeKey;
        int left;
        int right;
        int step3;
        if (step2 != 0) {
            modeKey = "";
            left = -28;
            right = -5;
            step3 = 0;
            guard = "";
        } else {
            left = 0;
            right = 0;
            step3 = step2 + 15;
            modeKey = null;
        }
        int step4;
        if (Integer.parseInt(guard) != 0) {
            step4 = step3 + 15;
        } else {
            modeKey = StringDecoder.decode(modeKey, left - right);
            step4 = step3 + 10;
            guard = "";
        }
        int step5;
        if (step4 != 0) {
            // The mode extra defaults to 5 when absent, so a plain launch shows alerts.
            activity1.mode = intent.getIntExtra(modeKey, 5);
            guard = "";
            step5 = 0;
        } else {
            step5 = step4 + 14;
        }
        Intent cardIntent;
        TransactionAlertActivity activity2;
        if (Integer.parseInt(guard) != 0) {
            step5 += 9;
            cardIntent = null;
            activity2 = null;
        } else {
            cardIntent = getIntent();
            step5 += 13;
            activity2 = activity;
            guard = "";
        }
        String cardKey;
        int factor;
        int multiplier;
        int step6;
        if (step5 != 0) {
            cardKey = "";
            guard = "";
            factor = 13;
            multiplier = 5;
            step6 = 0;
        } else {
            multiplier = 1;
            factor = 0;
            step6 = step5 + 13;
            cardKey = null;
        }
        int step7;
        if (Integer.parseInt(guard) != 0) {
            step7 = step6 + 13;
        } else {
            cardKey = StringDecoder.decode(cardKey, multiplier * factor);
            step7 = step6 + 2;
            guard = "";
        }
        int step8;
        if (step7 != 0) {
            // cardId is read again here, overwriting the value from onCreate with the same extra.
            activity2.cardId = cardIntent.getStringExtra(cardKey);
            guard = "";
            step8 = 0;
        } else {
            step8 = step7 + 15;
        }
        int step9;
        Intent accountIntent;
        String accountKey;
        if (Integer.parseInt(guard) != 0) {
            step9 = step8 + 10;
            accountIntent = null;
            accountKey = null;
        } else {
            accountIntent = getIntent();
            step9 = step8 + 4;
            accountKey = "";
        }
        // accountId is set only when the extra exists and its string value is non-null; otherwise
        // it keeps its earlier value, null on a fresh activity.
        boolean hasExtra = accountIntent.hasExtra(StringDecoder.decode(accountKey, step9 != 0 ? 1653 : 1));
        int divisor = 256;
        if (hasExtra) {
            Intent extrasIntent = getIntent();
            int dividend;
            int divisor1;
            String key;
            if (Integer.parseInt("") != 0) {
                dividend = 256;
                divisor1 = 256;
                key = null;
            } else {
                key = "";
                dividend = 697;
                divisor1 = 147;
            }
            if (extrasIntent.getStringExtra(StringDecoder.decode(key, dividend / divisor1)) != null) {
                int dividend1;
                Intent valueIntent;
                String key1;
                if (Integer.parseInt("") != 0) {
                    dividend1 = 256;
                    valueIntent = null;
                    key1 = null;
                } else {
                    valueIntent = getIntent();
                    key1 = "";
                    dividend1 = 621;
                }
                this.accountId = valueIntent.getStringExtra(StringDecoder.decode(key1, dividend1 / 161));
            }
        }
        Intent numberIntent = getIntent();
        int step10;
        String numberKey;
        int left1;
        int right1;
        String guard1;
        if (Integer.parseInt("") != 0) {
            guard1 = "";
            step10 = 10;
            numberKey = null;
            left1 = 0;
            right1 = 0;
        } else {
            numberKey = "";
            left1 = -32;
            right1 = -24;
            step10 = 6;
            guard1 = "";
        }
        int step11;
        if (step10 != 0) {
            numberKey = StringDecoder.decode(numberKey, left1 - right1);
            guard1 = "";
            step11 = 0;
        } else {
            step11 = step10 + 12;
        }
        int step12;
        String cardNumber;
        Activity activity3;
        if (Integer.parseInt(guard1) != 0) {
            step12 = step11 + 13;
            cardNumber = null;
            activity3 = null;
        } else {
            // The card number, user names and card title read here are used only for the header at
            // the end of this method.
            cardNumber = numberIntent.getStringExtra(numberKey);
            step12 = step11 + 6;
            activity3 = activity;
            guard1 = "";
        }
        int step13;
        Intent userIntent;
        String userKey;
        if (step12 != 0) {
            userIntent = activity3.getIntent();
            guard1 = "";
            step13 = 0;
            divisor = 478;
            userKey = "";
        } else {
            step13 = step12 + 14;
            userIntent = null;
            userKey = null;
        }
        if (Integer.parseInt(guard1) != 0) {
            step13 += 14;
        } else {
            userKey = StringDecoder.decode(userKey, divisor / 89);
            step13 += 10;
            guard1 = "";
        }
        String userNames;
        int step14;
        if (step13 != 0) {
            userNames = userIntent.getStringExtra(userKey);
            guard1 = "";
            step14 = 0;
        } else {
            step14 = step13 + 8;
            userNames = null;
        }
        String titleKey;
        Intent titleIntent;
        if (Integer.parseInt(guard1) != 0) {
            step14 += 7;
            titleKey = null;
            titleIntent = null;
        } else {
            titleIntent = getIntent();
            step14 += 7;
            guard1 = "";
            titleKey = "";
        }
        int titleIndex;
        int step15;
        if (step14 != 0) {
            titleIndex = -22;
            guard1 = "";
            step15 = 0;
        } else {
            step15 = step14 + 6;
            titleIndex = 1;
        }
        String cardTitle;
        if (Integer.parseInt(guard1) != 0) {
            step15 += 10;
            cardTitle = null;
        } else {
            cardTitle = titleIntent.getStringExtra(StringDecoder.decode(titleKey, titleIndex));
            step15 += 9;
            guard1 = "";
        }
        TransactionAlertActivity activity4;
        AppCompatActivity activity5;
        int step16;
        if (step15 != 0) {
            activity4 = activity;
            activity5 = activity4;
            guard1 = "";
            step16 = 0;
        } else {
            step16 = step15 + 8;
            cardTitle = null;
            activity4 = null;
            activity5 = null;
        }
        TextView statusTitleView;
        if (Integer.parseInt(guard1) != 0) {
            step16 += 7;
            statusTitleView = null;
        } else {
            // The status title, description text and restricted-access intro are found and kept in
            // fields for the bind and accessibility methods.
            statusTitleView = (TextView) activity5.findViewById(R.id.transaction_status_title);
            step16 += 15;
            guard1 = "";
        }
        TransactionAlertActivity activity6;
        int step17;
        if (step16 != 0) {
            activity4.transactionStatusTitle = statusTitleView;
            activity6 = activity;
            activity4 = activity6;
            guard1 = "";
            step17 = 0;
        } else {
            step17 = step16 + 7;
            activity6 = null;
        }
        TextView descriptionView;
        if (Integer.parseInt(guard1) != 0) {
            step17 += 15;
            descriptionView = null;
        } else {
            descriptionView = (TextView) activity6.findViewById(R.id.transaction_alert_desc);
            step17 += 9;
            guard1 = "";
        }
        TransactionAlertActivity activity7;
        if (step17 != 0) {
            activity4.alertDescription = descriptionView;
            activity7 = activity;
            activity4 = activity7;
            guard1 = "";
        } else {
            activity7 = null;
        }
        activity4.restrictedAccessIntro = Integer.parseInt(guard1) != 0 ? null
                : (TextView) activity7.findViewById(R.id.restricted_access_intro);
        // Control mode shows the control title, control description, title bar text and help id;
        // any other mode shows the alert versions.
        if (this.mode == 6) {
            TextView statusTitle = this.transactionStatusTitle;
            String guard2;
            int step18;
            TransactionAlertActivity titleActivity;
            if (Integer.parseInt("") != 0) {
                guard2 = "";
                step18 = 4;
                titleActivity = null;
            } else {
                statusTitle.setText(R.string.select_transaction_control);
                titleActivity = activity;
                step18 = 6;
                guard2 = "";
            }
            if (step18 != 0) {
                titleActivity.alertDescription.setText(R.string.app_preference_transactionControlDesc_text);
                guard2 = "";
                step18 = 0;
            } else {
                step18 += 12;
            }
            int step19;
            boolean secondOption;
            BaseActivity baseActivity;
            if (Integer.parseInt(guard2) != 0) {
                step19 = step18 + 5;
                secondOption = false;
                baseActivity = null;
            } else {
                step19 = step18 + 15;
                baseActivity = activity;
                secondOption = true;
                guard2 = "";
            }
            int transactionControl;
            Context context;
            boolean thirdOption;
            if (step19 != 0) {
                transactionControl = R.string.transaction_control;
                context = activity;
                guard2 = "";
                thirdOption = false;
            } else {
                thirdOption = true;
                transactionControl = 1;
                secondOption = true;
                context = null;
            }
            Help help;
            if (Integer.parseInt(guard2) != 0) {
                help = null;
            } else {
                baseActivity.configureTitleBar(true, secondOption, thirdOption, context.getString(transactionControl));
                help = Help.getSharedInstance();
            }
            // The help operation id is set on the shared Help instance, so it is replaced each
            // time this screen lays out.
            help.setOpId(getString(R.string.helpid_control_transaction_prefernce));
        } else {
            TextView description = this.alertDescription;
            String guard2;
            int step18;
            BaseActivity baseActivity;
            if (Integer.parseInt("") != 0) {
                guard2 = "";
                step18 = 15;
                baseActivity = null;
            } else {
                description.setText(R.string.app_preference_transactionAlertDesc_text);
                baseActivity = activity;
                guard2 = "";
                step18 = 4;
            }
            boolean thirdOption;
            String title;
            if (Integer.parseInt(step18 != 0 ? "" : guard2) != 0) {
                thirdOption = true;
                title = null;
            } else {
                title = getString(R.string.transaction_alert);
                thirdOption = false;
            }
            // Alert mode passes true for both leading title-bar flags and false for the third,
            // with the alert title.
            baseActivity.configureTitleBar(true, true, thirdOption, title);
            Help.getSharedInstance().setOpId(getString(R.string.helpid_alert_transaction_prefernce));
        }
        // The logo is hidden, made unfocusable, unclickable and unimportant for accessibility so
        // it is skipped by touch and screen readers.
        ImageView logo = this.logoImage;
        int step20;
        BaseActivity baseActivity1;
        String guard3;
        if (Integer.parseInt("") != 0) {
            guard3 = "";
            step20 = 10;
            baseActivity1 = null;
        } else {
            logo.setVisibility(View.GONE);
            baseActivity1 = activity;
            guard3 = "";
            step20 = 2;
        }
        if (step20 != 0) {
            baseActivity1.logoImage.setFocusable(false);
            guard3 = "";
            step20 = 0;
        } else {
            step20 += 11;
        }
        int step21;
        View logoView;
        if (Integer.parseInt(guard3) != 0) {
            step21 = step20 + 8;
            logoView = null;
        } else {
            logoView = this.logoImage;
            step21 = step20 + 15;
            guard3 = "";
        }
        int step22;
        if (step21 != 0) {
            logoView.setClickable(false);
            logoView = this.logoImage;
            guard3 = "";
            step22 = 0;
        } else {
            step22 = step21 + 8;
        }
        TransactionAlertActivity activity8;
        if (Integer.parseInt(guard3) != 0) {
            step22 += 9;
            activity8 = null;
        } else {
            logoView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            step22 += 5;
            activity8 = activity;
            guard3 = "";
        }
        View layoutView;
        int step23;
        if (step22 != 0) {
            layoutView = findViewById(R.id.layout);
            guard3 = "";
            step23 = 0;
        } else {
            step23 = step22 + 14;
            layoutView = null;
        }
        int step24;
        if (Integer.parseInt(guard3) != 0) {
            step24 = step23 + 13;
        } else {
            activity8.layoutContainer = (RelativeLayout) layoutView;
            step24 = step23 + 10;
            activity8 = activity;
            guard3 = "";
        }
        View statusView;
        int step25;
        if (step24 != 0) {
            statusView = findViewById(R.id.transactionStatus);
            guard3 = "";
            step25 = 0;
        } else {
            step25 = step24 + 14;
            statusView = null;
        }
        int step26;
        if (Integer.parseInt(guard3) != 0) {
            step26 = step25 + 8;
        } else {
            activity8.toggleButton = (ToggleButton) statusView;
            step26 = step25 + 4;
            activity8 = activity;
            guard3 = "";
        }
        int step27;
        if (step26 != 0) {
            // The toggle starts off; bindTransaction sets its real state when a row arrives.
            activity8.toggleButton.setChecked(false);
            guard3 = "";
            step27 = 0;
        } else {
            step27 = step26 + 9;
        }
        int step28;
        int listId;
        TransactionAlertActivity activity9;
        AppCompatActivity activity10;
        if (Integer.parseInt(guard3) != 0) {
            step28 = step27 + 15;
            listId = 1;
            activity9 = null;
            activity10 = null;
        } else {
            listId = R.id.transaction_alert_items;
            step28 = step27 + 8;
            activity9 = activity;
            activity10 = activity9;
            guard3 = "";
        }
        int step29;
        if (step28 != 0) {
            activity9.itemList = (ListView) activity10.findViewById(listId);
            guard3 = "";
            step29 = 0;
        } else {
            step29 = step28 + 6;
        }
        int step30;
        int numberId;
        TransactionAlertActivity activity11;
        AppCompatActivity activity12;
        if (Integer.parseInt(guard3) != 0) {
            step30 = step29 + 15;
            numberId = 1;
            activity11 = null;
            activity12 = null;
        } else {
            numberId = R.id.txtCardNumber;
            step30 = step29 + 14;
            activity11 = activity;
            activity12 = activity11;
            guard3 = "";
        }
        int step31;
        if (step30 != 0) {
            activity11.cardNumberText = (TextView) activity12.findViewById(numberId);
            guard3 = "";
            step31 = 0;
        } else {
            step31 = step30 + 5;
        }
        int step32;
        View titleBarView;
        if (Integer.parseInt(guard3) != 0) {
            step32 = step31 + 5;
            titleBarView = null;
        } else {
            titleBarView = findViewById(R.id.titlebar_text);
            step32 = step31 + 13;
            guard3 = "";
        }
        View titleBarText;
        TransactionAlertActivity activity13;
        int step33;
        if (step32 != 0) {
            titleBarText = (TextView) titleBarView;
            activity13 = activity;
            guard3 = "";
            step33 = 0;
        } else {
            step33 = step32 + 4;
            titleBarText = null;
            activity13 = null;
        }
        int step34;
        Button fab;
        if (Integer.parseInt(guard3) != 0) {
            step34 = step33 + 15;
            fab = null;
        } else {
            // Accessibility is set up for the unchecked toggle before any data loads.
            activity13.updateAccessibility();
            fab = this.actionButton;
            step34 = step33 + 10;
            guard3 = "";
        }
        BaseActivity baseActivity2;
        int step35;
        if (step34 != 0) {
            fab.setVisibility(View.VISIBLE);
            baseActivity2 = activity;
            guard3 = "";
            step35 = 0;
        } else {
            step35 = step34 + 14;
            baseActivity2 = null;
        }
        if (Integer.parseInt(guard3) != 0) {
            step35 += 7;
        } else {
            // The action button is shown and wired to onClick, which saves without forcing.
            baseActivity2.actionButton.setOnClickListener(this);
            step35 += 6;
            guard3 = "";
        }
        TransactionAlertActivity activity14;
        int step36;
        if (step35 != 0) {
            // Loads rawItems and cardItems with the accountId read above; buildItems depends on
            // rawItems being present.
            loadCardItems();
            activity14 = activity;
            guard3 = "";
            step36 = 0;
        } else {
            step36 = step35 + 15;
            activity14 = null;
        }
        int step37;
        MerchantTransactionPreferenceAdapter newAdapter;
        if (Integer.parseInt(guard3) != 0) {
            step37 = step36 + 10;
            newAdapter = null;
        } else {
            activity14.buildItems();
            // The adapter receives the items list built just before; false is its second
            // constructor argument.
            newAdapter = new MerchantTransactionPreferenceAdapter(this, false, this.items);
            step37 = step36 + 6;
            guard3 = "";
            activity14 = activity;
        }
        ListView list;
        int step38;
        if (step37 != 0) {
            activity14.adapter = newAdapter;
            list = this.itemList;
            guard3 = "";
            step38 = 0;
        } else {
            step38 = step37 + 10;
            list = null;
        }
        int step39;
        if (Integer.parseInt(guard3) != 0) {
            step39 = step38 + 14;
        } else {
            list.setAdapter(this.adapter);
            step39 = step38 + 14;
            guard3 = "";
        }
        if (step39 != 0) {
            // Items start offline until a row sets the toggle; this needs the adapter set on the
            // line above whenever rawItems is non-empty.
            setItemsEnabled(false);
            guard3 = "";
            step39 = 0;
        } else {
            step39 += 9;
        }
        int anchorId;
        View header;
        if (Integer.parseInt(guard3) != 0) {
            step39 += 11;
            anchorId = 1;
            str = guard3;
            header = null;
        } else {
            header = this.logoImage;
            anchorId = R.id.titlebar_text;
            step39 += 13;
        }
        int step40;
        if (step39 != 0) {
            // Traversal places the logo after the title text and before the user-name flipper, and
            // the title text after the action button.
            header.setAccessibilityTraversalAfter(anchorId);
            header = this.logoImage;
            str = "";
            step40 = 0;
        } else {
            step40 = step39 + 5;
        }
        int step41;
        if (Integer.parseInt(str) != 0) {
            step41 = step40 + 4;
        } else {
            header.setAccessibilityTraversalBefore(R.id.vfUserNames);
            titleBarText.setAccessibilityTraversalAfter(R.id.action_button);
            step41 = step40 + 5;
        }
        String account;
        if (step41 != 0) {
            account = this.accountId;
        } else {
            activity = null;
            account = null;
        }
        // The header is filled from the intent values; bindTransaction fills it again from the
        // database row.
        activity.bindCardHeader(account, cardNumber, cardTitle, userNames);
    }

    /**
     * Fills rawItems and cardItems from AssetsManager by category and group strings from
     * StringLookup plus accountId. rawItems feeds buildItems and setItemsEnabled; cardItems feeds
     * the capability check in matchesCard.
     */
    public void loadCardItems() {
        AssetsManager nfcPreferenceCardList = AssetsManager.getInstance();
        String str = "";
        int parseInt = Integer.parseInt("");
        String flag = "";
        int divisor = 0;
        String fallback = null;
        int index;
        Context context;
        String guard;
        int step;
        if (parseInt != 0) {
            guard = "";
            step = 6;
            index = 0;
            context = null;
        } else {
            context = getApplicationContext();
            index = -54;
            step = 13;
            guard = "";
        }
        int groupIndex = 1;
        String key;
        if (step != 0) {
            index -= 50;
            key = "";
            guard = "";
            step = 0;
        } else {
            step += 14;
            index = 1;
            key = null;
        }
        int parseInt1 = Integer.parseInt(guard);
        int numerator = 256;
        String category;
        int groupValue;
        if (parseInt1 != 0) {
            step += 13;
            category = null;
            groupValue = 256;
        } else {
            // The category index for the first list comes from a constant minus 50, and the group
            // index from an integer division.
            category = StringLookup.lookup(index, key);
            step += 15;
            groupValue = 1137;
            guard = "";
        }
        String groupKey;
        if (step != 0) {
            groupIndex = groupValue / 218;
            groupKey = "";
            guard = "";
            step = 0;
        } else {
            step += 7;
            groupKey = null;
        }
        String group;
        TransactionAlertActivity activity;
        if (Integer.parseInt(guard) != 0) {
            step += 6;
            group = null;
            activity = null;
        } else {
            group = StringLookup.lookup(groupIndex, groupKey);
            step += 3;
            activity = this;
            guard = "";
        }
        if (step != 0) {
            // rawItems is replaced here; items is not rebuilt until buildItems runs.
            this.rawItems = nfcPreferenceCardList.getList(context, category, group, activity.accountId);
            guard = "";
            step = 0;
        } else {
            step += 4;
        }
        AssetsManager cardAssets;
        TransactionAlertActivity activity1;
        TransactionAlertActivity activity2;
        if (Integer.parseInt(guard) != 0) {
            step += 8;
            cardAssets = null;
            activity1 = null;
            activity2 = null;
        } else {
            cardAssets = AssetsManager.getInstance();
            step += 15;
            activity1 = this;
            activity2 = activity1;
            guard = "";
        }
        Context applicationContext;
        int dividend;
        int divisor1;
        if (step != 0) {
            applicationContext = activity1.getApplicationContext();
            dividend = 617;
            divisor1 = 145;
            guard = "";
            step = 0;
        } else {
            step += 4;
            applicationContext = null;
            dividend = 256;
            divisor1 = 256;
        }
        String cardCategory;
        if (Integer.parseInt(guard) != 0) {
            step += 15;
            cardCategory = null;
            flag = guard;
        } else {
            cardCategory = StringLookup.lookup(dividend / divisor1, "");
            step += 8;
        }
        if (step != 0) {
            numerator = 151;
            divisor = 41;
        } else {
            str = flag;
        }
        // The group argument is a StringLookup string unless the guard branch takes over, in which
        // case fallback, null, is passed.
        activity2.cardItems = cardAssets.getList(applicationContext, cardCategory,
                Integer.parseInt(str) == 0 ? StringLookup.lookup(numerator / divisor, "") : fallback, this.accountId);
    }

    /**
     * Sets accessibility from the toggle's current state without changing items or the action
     * button. It mirrors updateToggleAccessibility and also gives the toggle a description equal
     * to the status title. Called after setChecked in initLayout and bindTransaction.
     */
    public void updateAccessibility() {
        TransactionAlertActivity activity = this;
        boolean checked = this.toggleButton.isChecked();
        String suffix = "";
        int step = 11;
        int stateText = 1;
        String flag = "";
        int step2 = 0;
        String guard = "";
        View toggle = null;
        // When checked, the list follows the toggle in traversal, is important and focusable, and
        // the container description ends with the "checked" string.
        if (checked) {
            View list = this.itemList;
            TransactionAlertActivity activity1;
            if (Integer.parseInt("") != 0) {
                activity1 = null;
            } else {
                list.setAccessibilityTraversalAfter(R.id.transactionStatus);
                activity1 = this;
            }
            activity1.itemList.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            boolean focusable;
            View list1;
            String guard1;
            if (Integer.parseInt("") != 0) {
                focusable = false;
                guard1 = "";
                list1 = null;
            } else {
                list1 = this.itemList;
                focusable = true;
                guard1 = "";
                step = 14;
            }
            View container;
            if (step != 0) {
                list1.setFocusable(focusable);
                container = this.layoutContainer;
                step = 0;
                guard1 = "";
            } else {
                step += 13;
                container = null;
            }
            StringBuilder stringBuilder;
            if (Integer.parseInt(guard1) != 0) {
                step += 5;
                stringBuilder = null;
            } else {
                stringBuilder = new StringBuilder();
                step += 13;
                guard1 = "";
            }
            CharSequence charSequence;
            if (step != 0) {
                charSequence = this.transactionStatusTitle.getText();
                step = 0;
                guard1 = "";
            } else {
                step += 12;
                charSequence = null;
            }
            TransactionAlertActivity activity2;
            if (Integer.parseInt(guard1) != 0) {
                step += 14;
                activity2 = null;
            } else {
                stringBuilder.append(charSequence.toString());
                step += 4;
                activity2 = this;
                guard1 = "";
            }
            String description;
            int step3;
            if (step != 0) {
                description = activity2.alertDescription.getText().toString();
                step3 = 0;
                guard1 = "";
            } else {
                step3 = step + 14;
                description = null;
            }
            if (Integer.parseInt(guard1) != 0) {
                step3 += 8;
                suffix = description;
                flag = guard1;
            } else {
                stringBuilder.append(description);
                step3 += 14;
            }
            Context context;
            if (step3 != 0) {
                stringBuilder.append(suffix);
                stateText = R.string.toggle_checked;
                context = this;
            } else {
                step2 = step3 + 15;
                guard = flag;
                context = null;
            }
            if (Integer.parseInt(guard) != 0) {
                step2 += 12;
            } else {
                container.setContentDescription(stringBuilder.append(context.getString(stateText)));
                step2 += 10;
            }
            if (step2 != 0) {
                toggle = this.toggleButton;
            } else {
                activity = null;
            }
            // The toggle's own description is the status title text, the same in both states; the
            // state is spoken from the container.
            toggle.setContentDescription(activity.transactionStatusTitle.getText().toString());
        } else {
            // When unchecked, the action button follows the toggle, the list is hidden from
            // accessibility and unfocusable, and the description ends with "unchecked".
            View actionView = this.actionButton;
            TransactionAlertActivity activity1;
            int step3;
            String guard1;
            if (Integer.parseInt("") != 0) {
                step3 = 15;
                guard1 = "";
                activity1 = null;
            } else {
                actionView.setAccessibilityTraversalAfter(R.id.transactionStatus);
                activity1 = this;
                guard1 = "";
                step3 = 7;
            }
            if (step3 != 0) {
                activity1.itemList.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                step3 = 0;
                guard1 = "";
            } else {
                step3 += 4;
            }
            View list;
            if (Integer.parseInt(guard1) != 0) {
                step3 += 11;
                list = null;
            } else {
                list = this.itemList;
                step3 += 8;
                guard1 = "";
            }
            View container;
            if (step3 != 0) {
                list.setFocusable(false);
                container = this.layoutContainer;
                step3 = 0;
                guard1 = "";
            } else {
                step3 += 10;
                container = null;
            }
            StringBuilder stringBuilder;
            if (Integer.parseInt(guard1) != 0) {
                step3 += 15;
                stringBuilder = null;
            } else {
                stringBuilder = new StringBuilder();
                step3 += 4;
                guard1 = "";
            }
            CharSequence charSequence;
            if (step3 != 0) {
                charSequence = this.transactionStatusTitle.getText();
                step3 = 0;
                guard1 = "";
            } else {
                step3 += 5;
                charSequence = null;
            }
            TransactionAlertActivity activity2;
            if (Integer.parseInt(guard1) != 0) {
                step3 += 8;
                activity2 = null;
            } else {
                stringBuilder.append(charSequence.toString());
                step3 += 8;
                activity2 = this;
                guard1 = "";
            }
            String description;
            if (step3 != 0) {
                description = activity2.alertDescription.getText().toString();
                step3 = 0;
                guard1 = "";
            } else {
                step3 += 5;
                description = null;
            }
            if (Integer.parseInt(guard1) != 0) {
                step3 += 15;
                suffix = description;
                flag = guard1;
            } else {
                stringBuilder.append(description);
                step3 += 3;
            }
            Context context;
            if (step3 != 0) {
                stringBuilder.append(suffix);
                stateText = R.string.toggle_unchecked;
                context = this;
            } else {
                step2 = step3 + 10;
                guard = flag;
                context = null;
            }
            if (Integer.parseInt(guard) != 0) {
                step2 += 4;
            } else {
                container.setContentDescription(stringBuilder.append(context.getString(stateText)));
                step2 += 7;
            }
            if (step2 != 0) {
                toggle = this.toggleButton;
            } else {
                activity = null;
            }
            toggle.setContentDescription(activity.transactionStatusTitle.getText().toString());
        }
    }

    /**
     * Marks each item enabled when its type id bit is set in count, as OnDotApiUtils.isBitSet
     * tests it, then refreshes the adapter. Every row is disabled first, so bits not in count
     * clear earlier selections. Called from bindTransaction with the row's count slot.
     */
    public void applyItemStates(int count) {
        ArrayList<TransactionControlSettings> list = this.items;
        BaseActivity baseActivity = null;
        if (list != null && !list.isEmpty()) {
            for (int index = 0; index < this.items.size(); index++) {
                ArrayList<TransactionControlSettings> settingsList = this.items;
                int step;
                TransactionControlSettings setting;
                String guard;
                if (Integer.parseInt("") != 0) {
                    step = 5;
                    setting = null;
                    guard = "";
                } else {
                    setting = settingsList.get(index);
                    guard = "";
                    step = 2;
                }
                int bits;
                if (step != 0) {
                    // Disabling first means a count of zero leaves every row disabled.
                    setting.setEnabled(false);
                    bits = count;
                    guard = "";
                } else {
                    bits = 1;
                }
                ArrayList<TransactionControlSettings> lookupList;
                int position;
                if (Integer.parseInt(guard) != 0) {
                    lookupList = null;
                    position = 1;
                } else {
                    lookupList = this.items;
                    position = index;
                }
                // The test uses getTypeId(), while the sort in buildItems uses getType().
                if (OnDotApiUtils.isBitSet(bits, lookupList.get(position).getTypeId())) {
                    this.items.get(index).setEnabled(true);
                }
            }
            // notifyDataSetChanged runs only when there are items; the adapter must exist by then.
            this.adapter.notifyDataSetChanged();
        }
        // The logo is hidden and removed from focus and accessibility again after each state
        // change.
        ImageView logo = this.logoImage;
        int step2;
        if (Integer.parseInt("") != 0) {
            step2 = 13;
        } else {
            logo.setVisibility(View.GONE);
            step2 = 9;
            baseActivity = this;
        }
        if (step2 != 0) {
            baseActivity.logoImage.setFocusable(false);
        }
        this.logoImage.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    /**
     * Back goes through onProgressChanged with false, so leaving can stop for an unsaved-changes
     * dialog; the base handling is not called here.
     */
    @Override
    public void onBackPressed() {
        try {
            onProgressChanged(false);
        } catch (TransactionAlertActivity$ArrayOutOfBoundsException e) {
        }
    }

    /**
     * Only the action button saves, and without force, so an empty selection with the toggle on is
     * refused.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.action_button) {
            saveChanges(false);
        }
    }

    /**
     * Marks the screen loaded, reads the card id extra and starts loader 0. The id must be set
     * before the loader runs because onCreateLoader appends it to the selection.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        BaseActivity baseActivity = this;
        super.onCreate(savedInstanceState);
        String str = "";
        int parseInt = Integer.parseInt("");
        String flag = "";
        int step;
        String guard;
        if (parseInt != 0) {
            guard = "";
            step = 9;
        } else {
            this.isLoaded = true;
            guard = "";
            step = 12;
        }
        int[] iArr = null;
        TransactionAlertActivity myActivity;
        Intent intent;
        if (step != 0) {
            intent = getIntent();
            myActivity = this;
            guard = "";
            step = 0;
        } else {
            step += 8;
            intent = null;
            myActivity = null;
        }
        int left;
        int right;
        String key;
        if (Integer.parseInt(guard) != 0) {
            step += 12;
            left = 0;
            right = 0;
            flag = guard;
            key = null;
        } else {
            step += 13;
            key = "";
            left = 69;
            right = -43;
        }
        int step2;
        if (step != 0) {
            key = StringDecoder.decode(key, left + right);
            step2 = 0;
        } else {
            step2 = step + 12;
            str = flag;
        }
        if (Integer.parseInt(str) != 0) {
            step2 += 6;
            baseActivity = myActivity;
        } else {
            myActivity.cardId = intent.getStringExtra(key);
            step2 += 9;
        }
        if (step2 != 0) {
            iArr = new int[1];
        }
        // The loader id array holds only 0, the id that onCreateLoader and onCursorLoadFinished
        // handle.
        iArr[0] = 0;
        baseActivity.initLoaders(iArr);
    }

    /**
     * Only id 0 gets a loader; any other id, or the caught exception, returns null.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        if (i == 0) {
            try {
                // Queries CardsProvider with PROJECTION and a selection built by appending cardId
                // to a decoded prefix and an empty suffix, with no selection args or sort order.
                return new CursorLoader(this, CardsProvider.CONTENT_URI, PROJECTION, new StringBuilder().append(StringDecoder.decode("", 3)).append(this.cardId).append("").toString(), null, null);
            } catch (TransactionAlertActivity$ArrayOutOfBoundsException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Handles controller replies. A null map is ignored, and special commands are left to
     * handleSpecialCommand. Otherwise the nested info map goes to handleResult, and a reply whose
     * command matches the decoded key with code 4 also shows the partial-success page.
     */
    @Override
    public void onData(Map<String, Object> inputMap) {
        if (inputMap != null) {
            Map<String, Object> theInfo;
            int intValue;
            String stringMap = getMapString(inputMap);
            // handleSpecialCommand returning true means the reply was consumed and nothing else
            // runs.
            if (!handleSpecialCommand(stringMap)) {
                theInfo = extractNestedMap(inputMap);
                if (theInfo != null) {
                    intValue = getIntValue(theInfo);
                    if (Integer.parseInt("") != 0) {
                        intValue = 1;
                    } else {
                        handleResult(theInfo, intValue);
                    }
                    // The partial-success page is shown after handleResult, so with code 4 both
                    // may act on the same reply.
                    if (stringMap.equalsIgnoreCase(StringDecoder.decode("", 6)) && intValue == 4) {
                        showPage(getApplicationContext().getString(R.string.app_partial_success_cardlist), true);
                    }
                }
            }
        }
    }

    /**
     * Acts on a reply code and returns the reply text, which onData does not use. Codes -1 and 2
     * show the text as a page when it is not empty; 0 either continues a pending back press or
     * sets result 111 and closes. Other codes do nothing.
     */
    private String handleResult(Map<String, Object> theInfo, int replyCode) {
        String keyV = getMapText(theInfo, this.accountId);
        if (replyCode == -1 || replyCode == 2) {
            if (keyV.length() > 0) {
                showPage(keyV, false);
            }
        } else if (replyCode == 0) {
            // isBusy comes from onProgressChanged, so a save started from the leave dialog resumes
            // the back flow instead of finishing with a result.
            if (this.isBusy) {
                handleBackPress(this.isBusy);
            } else {
                setResult(111);
                finish();
            }
        }
        return keyV;
    }

    /**
     * The raw loader object is cast to Cursor and handed to onCursorLoadFinished; the caught
     * exception is swallowed.
     */
    @Override
    public void onLoadFinished(Loader loader, Object obj) {
        try {
            onCursorLoadFinished(loader, (Cursor) obj);
        } catch (TransactionAlertActivity$ArrayOutOfBoundsException e) {
        }
    }

    /**
     * Nothing holds the cursor after onCursorLoadFinished, so a reset needs no cleanup.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    /**
     * Asks the base class to move default focus after 1000 milliseconds.
     */
    @Override
    public void onPostResume() {
        try {
            super.onPostResume();
            super.scheduleFocusDefault(1000L);
        } catch (TransactionAlertActivity$ArrayOutOfBoundsException e) {
        }
    }

    /**
     * onPostResume is also invoked here directly, so the delayed focus request is made from resume
     * as well as from the framework callback.
     */
    @Override
    public void onResume() {
        try {
            super.onResume();
            onPostResume();
        } catch (TransactionAlertActivity$ArrayOutOfBoundsException e) {
        }
    }

    /**
     * Runs on leave. It stores isBusy and builds newCount from the enabled items, then compares it
     * and the toggle with the snapshot. Any difference shows a confirm dialog or saves; otherwise
     * handleBackPress runs. Each early branch returns, so handleBackPress is reached only when
     * nothing changed.
     */
    @Override
    public void onProgressChanged(boolean isBusy) {
        String str = "";
        int parseInt = Integer.parseInt("");
        int step = 0;
        int buttonText = 1;
        int newCount;
        if (parseInt != 0) {
            newCount = 1;
        } else {
            this.isBusy = isBusy;
            newCount = 0;
        }
        // newCount adds sumPowersOfTwo of each enabled item's type id, the same mask saveChanges
        // sends.
        Iterator<TransactionControlSettings> it = this.items.iterator();
        String text;
        while (true) {
            boolean hasNext = it.hasNext();
            int[] iArr = null;
            text = null;
            if (!hasNext) {
                break;
            }
            TransactionControlSettings choice = it.next();
            if (choice.isEnabled()) {
                if (Integer.parseInt("") == 0) {
                    iArr = new int[1];
                }
                iArr[0] = choice.getTypeId();
                newCount += OnDotApiUtils.sumPowersOfTwo(iArr);
            }
        }
        boolean checked = this.toggleButton.isChecked();
        int step2 = 6;
        String flag = "";
        // Ask before leaving when the switch or the selected types changed
        if (checked) {
            // With the toggle on and the switch changed, an empty selection goes straight to
            // saveChanges(false), which then refuses and asks for one type.
            if (this.originalChecked != this.toggleButton.isChecked()) {
                if (newCount == 0) {
                    saveChanges(false);
                } else {
                    int step3;
                    int appName;
                    DialogCallback callback;
                    Context context;
                    if (Integer.parseInt("") != 0) {
                        flag = "";
                        step3 = 14;
                        appName = 1;
                        callback = null;
                        context = null;
                    } else {
                        callback = this.discardListener;
                        appName = R.string.app_appName_value;
                        step3 = 5;
                        context = this;
                    }
                    String title;
                    int confirmChangesSave;
                    Context context1;
                    if (step3 != 0) {
                        title = context.getString(appName);
                        confirmChangesSave = R.string.confirm_changes_save;
                        context1 = this;
                    } else {
                        confirmChangesSave = 1;
                        title = null;
                        context1 = null;
                        str = flag;
                    }
                    Context context2;
                    if (Integer.parseInt(str) != 0) {
                        context2 = null;
                    } else {
                        text = context1.getString(confirmChangesSave);
                        buttonText = R.string.app_global_yes_text;
                        context2 = this;
                    }
                    // The confirm dialog uses the app name as title and yes/no buttons;
                    // discardListener decides what each answer does.
                    showAlertDialog(callback, title, text, context2.getString(buttonText), getString(R.string.app_global_no_text), null);
                }
                return;
            }
            // With the switch unchanged, only a different selection mask triggers the same
            // save-or-confirm choice.
            if (this.originalCount != newCount) {
                if (newCount == 0) {
                    saveChanges(false);
                } else {
                    int appName;
                    DialogCallback callback;
                    Context context;
                    if (Integer.parseInt("") != 0) {
                        step2 = 4;
                        flag = "";
                        appName = 1;
                        callback = null;
                        context = null;
                    } else {
                        callback = this.discardListener;
                        appName = R.string.app_appName_value;
                        context = this;
                    }
                    String title;
                    int confirmChangesSave;
                    Context context1;
                    if (step2 != 0) {
                        title = context.getString(appName);
                        confirmChangesSave = R.string.confirm_changes_save;
                        context1 = this;
                    } else {
                        confirmChangesSave = 1;
                        title = null;
                        context1 = null;
                        str = flag;
                    }
                    Context context2;
                    if (Integer.parseInt(str) != 0) {
                        context2 = null;
                    } else {
                        text = context1.getString(confirmChangesSave);
                        buttonText = R.string.app_global_yes_text;
                        context2 = this;
                    }
                    showAlertDialog(callback, title, text, context2.getString(buttonText), getString(R.string.app_global_no_text), null);
                }
                return;
            }
        } else if (this.originalChecked != this.toggleButton.isChecked()) {
            // With the toggle off, any switch change asks for confirmation; the selection mask is
            // not compared here.
            int appName;
            DialogCallback callback;
            Context context;
            if (Integer.parseInt("") != 0) {
                flag = "";
                appName = 1;
                callback = null;
                context = null;
            } else {
                callback = this.discardListener;
                appName = R.string.app_appName_value;
                step2 = 7;
                context = this;
            }
            String title;
            int confirmChangesSave;
            Context context1;
            if (step2 != 0) {
                title = context.getString(appName);
                confirmChangesSave = R.string.confirm_changes_save;
                context1 = this;
            } else {
                step = step2 + 12;
                confirmChangesSave = 1;
                title = null;
                context1 = null;
                str = flag;
            }
            int yesText;
            String message;
            Context context2;
            if (Integer.parseInt(str) != 0) {
                step += 11;
                yesText = 1;
                message = null;
                context2 = null;
            } else {
                message = context1.getString(confirmChangesSave);
                yesText = R.string.app_global_yes_text;
                step += 3;
                context2 = this;
            }
            Context context3;
            if (step != 0) {
                text = context2.getString(yesText);
                buttonText = R.string.app_global_no_text;
                context3 = this;
            } else {
                context3 = null;
            }
            showAlertDialog(callback, title, message, text, context3.getString(buttonText), null);
            return;
        }
        // Reached only when neither the switch nor the mask differs from the snapshot.
        handleBackPress(isBusy);
    }

    /**
     * Callback for the unsaved-changes dialog shown by onProgressChanged.
     */
    DialogCallback discardListener = new DialogCallback() {
        // Yes saves with force, so even an empty selection is sent. The back flow continues here
        // only when isBusy is set; otherwise it waits for the reply handled in handleResult.
        @Override
        public void onConfirm() {
            TransactionAlertActivity.this.saveChanges(true);
            BaseActivity baseActivity = TransactionAlertActivity.this;
            boolean busy = baseActivity.isBusy;
            if (busy) {
                baseActivity.handleBackPress(busy);
            }
        }

        // No drops the changes and continues the back flow with the stored busy flag.
        @Override
        public void onCancel() {
            try {
                BaseActivity baseActivity = TransactionAlertActivity.this;
                baseActivity.handleBackPress(baseActivity.isBusy);
            } catch (TransactionAlertActivity$ArrayOutOfBoundsException e) {
            }
        }
    };
    /**
     * Toggle state from the last bound row, compared in onProgressChanged.
     */
    boolean originalChecked = false;
    /**
     * Item mask from the last bound row, compared with the recomputed mask in onProgressChanged.
     */
    int originalCount = 0;

    /**
     * Sends the current switch state and item mask for cardId through the controller. The mask is
     * built as in onProgressChanged, and the switch value is sumPowersOfTwo of {3} when on and 0
     * when off. force skips the rule that an enabled switch needs at least one type.
     */
    public void saveChanges(boolean force) {
        if (this.controller == null) {
            this.controller = new ApiRequestController(this, this);
        }
        Iterator<TransactionControlSettings> it = this.items.iterator();
        int step = 0;
        int newCount = 0;
        String str;
        while (true) {
            boolean hasNext = it.hasNext();
            int[] iArr = null;
            str = null;
            if (!hasNext) {
                break;
            }
            TransactionControlSettings settings = it.next();
            if (settings.isEnabled()) {
                if (Integer.parseInt("") == 0) {
                    iArr = new int[1];
                }
                iArr[0] = settings.getTypeId();
                newCount += OnDotApiUtils.sumPowersOfTwo(iArr);
            }
        }
        boolean isAlertToggleChecked = this.toggleButton.isChecked();
        int step2 = 6;
        int newAlertButton;
        if (isAlertToggleChecked) {
            int[] alertBits = new int[1];
            int position;
            int bit;
            int[] target;
            if (Integer.parseInt("") != 0) {
                position = 1;
                bit = 1;
                target = null;
            } else {
                target = alertBits;
                position = 0;
                bit = 3;
            }
            target[position] = bit;
            newAlertButton = OnDotApiUtils.sumPowersOfTwo(alertBits);
            // With the switch on, no selected types and no force, a mode-specific message is shown
            // and nothing is sent.
            if (newCount == 0 && !force) {
                String alertMessage = getString(R.string.app_alertpreferene_enableAtleastOneTransactionType_text);
                String message = this.mode == 6 ? getString(R.string.app_controlpreferene_enableAtleastOneTransactionType_text)
                        : alertMessage;
                showAlertDialog(null,
                        Integer.parseInt("") == 0 ? getString(R.string.app_appName_value) : str, message,
                        getString(R.string.app_global_ok_text), null, null);
                return;
            }
        } else {
            newAlertButton = 0;
        }
        Map<String, Object> reqMap = new HashMap<>();
        if (Integer.parseInt("") != 0) {
            reqMap = null;
        } else {
            // cardId is sent as a BigInteger, so a null or non-numeric id throws here before any
            // request.
            reqMap.put(StringDecoder.decode("", 133), new BigInteger(this.cardId));
        }
        int currentMode = this.mode;
        String flag = "";
        // Control mode tags the request with sumPowersOfTwo of {6} and puts switch and mask in a
        // nested map; alert mode uses {5} and its own keys.
        if (currentMode == 6) {
            reqMap.put(StringDecoder.decode("", 5), OnDotApiUtils.sumPowersOfTwo(new int[]{6}));
            int step3;
            String guard;
            Map<String, Object> webAuthPayload;
            if (Integer.parseInt("") != 0) {
                step3 = 9;
                guard = "";
                webAuthPayload = null;
            } else {
                webAuthPayload = new HashMap<>();
                guard = "";
                step3 = 2;
            }
            if (step3 != 0) {
                webAuthPayload.put(StringDecoder.decode("", 5), OnDotApiUtils.sumPowersOfTwo(new int[]{3}));
                guard = "";
            } else {
                step = step3 + 6;
                webAuthPayload = null;
            }
            if (Integer.parseInt(guard) != 0) {
                step += 13;
            } else {
                webAuthPayload.put(StringDecoder.decode("", 6), newAlertButton);
                step += 2;
            }
            if (step != 0) {
                webAuthPayload.put(StringDecoder.decode("", -72), newCount);
            }
            reqMap.put(StringDecoder.decode("", 4), webAuthPayload);
        } else {
            reqMap.put(StringDecoder.decode("", 25), OnDotApiUtils.sumPowersOfTwo(new int[]{5}));
            Map<String, Object> rfccPayload;
            if (Integer.parseInt("") != 0) {
                step2 = 14;
                flag = "";
                rfccPayload = null;
            } else {
                rfccPayload = new HashMap<>();
            }
            if (step2 != 0) {
                rfccPayload.put(StringDecoder.decode("", 5), OnDotApiUtils.sumPowersOfTwo(new int[]{3}));
                flag = "";
            } else {
                step = step2 + 10;
                rfccPayload = null;
            }
            if (Integer.parseInt(flag) != 0) {
                step += 13;
            } else {
                rfccPayload.put(StringDecoder.decode("", 5), newAlertButton);
                step += 8;
            }
            if (step != 0) {
                rfccPayload.put(StringDecoder.decode("", 3), newCount);
            }
            reqMap.put(StringDecoder.decode("", 731), rfccPayload);
        }
        BaseActionController requestController = this.controller;
        int dividend;
        int divisor;
        if (Integer.parseInt("") != 0) {
            dividend = 256;
            divisor = 256;
        } else {
            str = "";
            dividend = 827;
            divisor = 203;
        }
        // The command string is decoded from an index given as an integer division, then the map
        // goes to handleAction; the reply comes back through onData.
        requestController.handleAction(StringDecoder.decode(str, dividend / divisor), reqMap);
    }

    /**
     * Puts every item online or offline and tells the adapter, then hides the logo again. The loop
     * bound is the size of rawItems while the rows come from items, so the two lists must have
     * equal length. Turning items off also marks each one allowed.
     */
    public void setItemsEnabled(boolean isChecked) {
        List<Object> list = this.rawItems;
        BaseActivity baseActivity = null;
        if (list != null && !list.isEmpty()) {
            for (int index = 0; index < this.rawItems.size(); index++) {
                ArrayList<TransactionControlSettings> settingsList = this.items;
                (Integer.parseInt("") != 0 ? null : settingsList.get(index)).setOnline(isChecked);
                // setAllowed(true) runs only when turning off; turning on leaves each row's
                // allowed flag as it was.
                if (!isChecked) {
                    this.items.get(index).setAllowed(true);
                }
            }
            // The adapter is told the same state and refreshed only when there are raw items, so
            // with an empty list it may be null.
            this.adapter.setEnabled(isChecked);
            this.adapter.notifyDataSetChanged();
        }
        // As in applyItemStates, the logo is hidden and removed from focus and accessibility after
        // every change.
        ImageView logo = this.logoImage;
        int step;
        if (Integer.parseInt("") != 0) {
            step = 6;
        } else {
            logo.setVisibility(View.GONE);
            step = 15;
            baseActivity = this;
        }
        if (step != 0) {
            baseActivity.logoImage.setFocusable(false);
        }
        this.logoImage.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
    }
}
