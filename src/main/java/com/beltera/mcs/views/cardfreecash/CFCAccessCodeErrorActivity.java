/*
 * Shows an error screen for a card-free cash access code, with retry and cancel buttons and a
 * three-item bottom bar. initLayout inflates the layout, swaps it into the base content, wires
 * both buttons, builds the bottom bar items, then sets up an untitled title bar. Retry ends the
 * screen with RESULT_OK and cancel ends it without calling setResult. Bottom bar taps go from
 * handleClick to dispatchClick, which branches on each item's integer tag: one asks before opening
 * an external browser, one finishes, one shows a single tip.
 */
package com.beltera.mcs.views.cardfreecash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.interfaces.DialogCallback;
import com.beltera.mcs.model.Tip;
import com.beltera.mcs.model.cfc.CardFreeCashStatus;
import com.beltera.mcs.views.BaseActivity;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class CFCAccessCodeErrorActivity extends BaseActivity
        implements View.OnClickListener {

    private LinearLayout bottomBar;

    /**
     * Every value goes in under a key produced by StringDecoder, so any reader of these extras has
     * to use the same keys.
     */
    public static Intent createIntent(Context context, String message, String transactionId, CardFreeCashStatus cardFreeCashStatus) {
        Intent intent = new Intent(context, CFCAccessCodeErrorActivity.class);
        intent.putExtra(StringDecoder.decode("", 109), message);
        intent.putExtra(StringDecoder.decode("", 6), transactionId);
        intent.putExtra(StringDecoder.decode("", 10), cardFreeCashStatus);
        return intent;
    }

    @Override
    public void onPrepareContent() { }

    @Override
    public void initLayout() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(StringLookup.lookup(4, ""));
        View v = inflater.inflate(R.layout.activity_cfc_access_code_error, null);
        replaceContent(v);

        // setupViews runs after replaceContent because it looks its buttons and bar up by id in
        // the newly inflated layout.
        setupViews();
        configureTitleBar(false, false, false, "");
    }

    public void setupViews() {
        Button retryButton = findViewById(R.id.button_retry);
        retryButton.setOnClickListener(this);

        Button cancel = findViewById(R.id.button_cancel);
        cancel.setOnClickListener(this);

        // bottomBar is assigned before addBottomBarButtons, which adds children to it and would
        // fail on a null field.
        bottomBar = findViewById(R.id.layout_bottom_bar);
        addBottomBarButtons();
    }

    private void addBottomBarButtons() {
        // The ids 0, 1 and 2 become view tags that dispatchClick compares against, so reordering
        // or renumbering these calls changes which action each item triggers.
        bottomBar.addView(createBottomBarItem(0, getString(R.string.cfc_access_code_error_find_atm_button_text), R.drawable.info_icon));
        bottomBar.addView(createBottomBarItem(1, getString(R.string.cfc_access_code_error_get_new_code_button_text), R.drawable.ic_cfc_getcode));
        bottomBar.addView(createBottomBarItem(2, getString(R.string.cfc_access_code_error_need_help_button_text), R.drawable.help_icon));
    }

    private View createBottomBarItem(int id, String title, int resId) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(StringDecoder.decode("", 513));
        View generation_cat_item = inflater.inflate(R.layout.item_landingpage_bottom_bar, null);
        generation_cat_item.setTag(id);
        // Equal weight of 1 lets the three items share the bar's space evenly.
        generation_cat_item.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, 1f));

        ImageView icon = generation_cat_item.findViewById(R.id.icon);
        icon.setImageDrawable(ContextCompat.getDrawable(this, resId));

        TextView name = generation_cat_item.findViewById(R.id.title);
        TextViewCompat.setTextAppearance(name, R.style.menu_text_gray);
        name.setText(title);
        name.setSelected(true);

        // The lambda hands the item itself to handleClick, so the tag is always read from the bar
        // item rather than from whatever view was clicked.
        generation_cat_item.setOnClickListener(view -> handleClick(generation_cat_item, view));
        // Uses the same title as the accessibility label, so screen readers announce the visible
        // text.
        generation_cat_item.setContentDescription(title);

        return generation_cat_item;
    }

    private void openWebsite() {
        // If no installed app handles this action and URI, startActivity throws
        // ActivityNotFoundException.
        Intent gotoBrowser = new Intent(StringDecoder.decode("", 1403), Uri.parse(StringDecoder.decode("", 5)));
        startActivity(gotoBrowser);
    }

    private void showExternalSiteDialog() {
        DialogCallback confirmListener = new DialogCallback() {
            @Override
            public void onConfirm() {
                openWebsite();
            }
        };

        // Only the confirm path opens the browser; dismissing through the cancel text leaves the
        // user on this screen.
        showAlertDialog(confirmListener,
                getString(R.string.app_appName_value),
                getString(R.string.cfc_alert_message_opening_external_website),
                getString(R.string.app_global_ok_text),
                getString(R.string.app_global_cancel_text), null);
    }

    private void setResultAndFinish() {
        // The caller receives RESULT_OK together with an Intent that carries no extras.
        int result = Activity.RESULT_OK;
        Intent data = new Intent();
        setResult(result, data);
        finish();
    }

    private void showTellMeMore(){
        // showTips takes a list, so the single tell-me-more tip is wrapped in a one-element list.
        ArrayList<Tip> list = new ArrayList<>();
        list.add(new Tip(getString(R.string.cfc_tell_me_more_title),
                        getString(R.string.cfc_tell_me_more_description)
        ));
        showTips(list);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.button_retry) {
            setResultAndFinish();
        } else if (view.getId() == R.id.button_cancel) {
            // Cancel finishes without calling setResult, unlike retry.
            finish();
        }
    }

    private void handleClick(View imageView, View view) {
        dispatchClick(imageView);
    }

    private void dispatchClick(View v) {
        // The cast unboxes an Integer tag, so a view without one would throw here.
        int generationCatID = (int) v.getTag();

        // A tag other than 0, 1 or 2 falls through every branch and the click does nothing.
        if (generationCatID == 0) /* Find ATM */ {
            showExternalSiteDialog();
        } else if (generationCatID == 1) /* Get New Code */ {
            finish();
        } else if (generationCatID == 2) /* Need Help */ {
            showTellMeMore();
        }
    }
}
