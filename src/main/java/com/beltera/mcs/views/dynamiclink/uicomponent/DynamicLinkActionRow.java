/*
 * Builds one tappable row view for a dynamic link. inflateRow inflates the row layout, fills up to
 * four labels, a numeric badge and an optional remote icon from the link, and wires row clicks to
 * the listener. The views it finds are kept in fields so that setLabels can replace their text
 * later, which means inflateRow must run first. The row shows a right-hand view when the third and
 * fourth labels are both empty, and otherwise a description block that shows those labels.
 */
package com.beltera.mcs.views.dynamiclink.uicomponent;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.beltera.mcs.ImageLoaderProvider;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.dynamiclink.DynamicLink;
import com.squareup.picasso.Callback;

public class DynamicLinkActionRow {

    DynamicLink link;
    Context context;
    DynamicLinkActionListener listener;

    //view
    RelativeLayout rowLayout;
    /**
     * These views stay null until inflateRow has run, so setLabels checks each one before use.
     */
    TextView primaryLabel;
    TextView secondaryLabel;
    TextView tertiaryLabel;
    TextView quaternaryLabel;
    TextView badgeView;

    public DynamicLinkActionRow(Context context, DynamicLink link, DynamicLinkActionListener listener) {
        this.context = context;
        this.link = link;
        this.listener = listener;
    }

    /**
     * The context is cast to Activity to get its inflater, so any other kind of context throws
     * ClassCastException. Because the layout is inflated with a null parent, the caller must add
     * the returned view to a container itself.
     */
    public View inflateRow() {

        LayoutInflater inflater = (LayoutInflater) ((Activity) context).getLayoutInflater();
        rowLayout = (RelativeLayout) inflater.inflate(R.layout.dynamic_link_action_row, null);

        ImageView imageView = rowLayout.findViewById(R.id.icon_link);
        // The icon stays hidden until the success callback in loadIcon shows it, so a missing or
        // failed icon leaves no empty space.
        imageView.setVisibility(View.GONE);
        LinearLayout labelContainer = rowLayout.findViewById(R.id.layoutDescription);
        primaryLabel = rowLayout.findViewById(R.id.tv_label_1);
        secondaryLabel = rowLayout.findViewById(R.id.tv_label_2);
        tertiaryLabel = rowLayout.findViewById(R.id.tv_label_3);
        quaternaryLabel = rowLayout.findViewById(R.id.tv_label_4);
        badgeView = rowLayout.findViewById(R.id.badge_update_count);
        LinearLayout rightView = rowLayout.findViewById(R.id.right_view);

        String icunurl = "";
        String label1Text = "";
        String label2Text = "";
        String label3Text = "";
        String label4Text = "";
        String badgeCount = "";
        boolean isGreyIcon = false;
        if (link != null) {
            icunurl = link.getLinkIcon();
            label1Text = link.getLinkLabel1();
            label2Text = link.getLinkLabel2();
            label3Text = link.getLinkLabel3();
            label4Text = link.getLinkLabel4();
            badgeCount = link.getBadgeCount();
            isGreyIcon = link.isGreyIcon();
        }

        if (!TextUtils.isEmpty(icunurl))
            loadIcon(icunurl, isGreyIcon, imageView);

        if (label1Text != null && !label1Text.isEmpty()) {
            primaryLabel.setVisibility(View.VISIBLE);
            primaryLabel.setText(label1Text);

            // This line is reached only with a non-null link, because a null link leaves
            // label1Text empty. The primary label turns bold when the link type matches this
            // decoded constant, ignoring case.
            if (link.getLinkType().equalsIgnoreCase(StringDecoder.decode("IoiczUicaj", 5))) {
                primaryLabel.setTextAppearance(R.style.text_medium_bold);
            }
        }
        int count = 0;
        if (label2Text != null && !label2Text.isEmpty()) {
            secondaryLabel.setVisibility(View.VISIBLE);
            secondaryLabel.setText(label2Text);
        }

        // The badge appears only for a positive whole number. For example, "3" shows 3 and "007"
        // shows 7, while "0", "-2" or "abc" leave it hidden; "abc" is logged first and then
        // treated as 0.
        if (badgeView != null && !TextUtils.isEmpty(badgeCount)) {
            try {
                count = Integer.parseInt(badgeCount);
            } catch (NumberFormatException e) {
                new AppLogger().logDebug(StringDecoder.decode("daqPnm~", 387), e.getMessage());
                count = 0;
            }
            if (count > 0) {
                badgeView.setVisibility(View.VISIBLE);
                badgeView.setText("" + count);
            }
        }

        if (hasOnlyTwoLabels()) { // no third or fourth label: show the right view instead of the description block
            labelContainer.setVisibility(View.GONE);
            rightView.setVisibility(View.VISIBLE);
        } else {
            // This branch runs when either of the last two labels has text, and also when link is
            // null, because hasOnlyTwoLabels then returns false.
            labelContainer.setVisibility(View.VISIBLE);
            rightView.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(label3Text)) {
                tertiaryLabel.setVisibility(View.VISIBLE);
                tertiaryLabel.setText(label3Text);
            }
            if (!TextUtils.isEmpty(label4Text)) {
                quaternaryLabel.setVisibility(View.VISIBLE);
                quaternaryLabel.setText(label4Text);
            }

        }
        rowLayout.setOnClickListener(this::onRowClicked);

        return rowLayout;
    }

    private boolean hasOnlyTwoLabels() {
        // A null link counts as not having only two labels, which steers inflateRow to the
        // description block.
        return (link != null ? TextUtils.isEmpty(link.getLinkLabel3()) && TextUtils.isEmpty(link.getLinkLabel4()) : false);
    }

    private void onRowClicked(View view) {
        try {
            // The listener receives this row object as the clicked view, not the Android View that
            // was tapped.
            listener.onLinkAction(link, this);
        } catch (DynamicLinkActionRowComponent$NullPointerException e) {
        }
    }

    /**
     * Call this only after inflateRow. A null argument keeps that label's current text. When all
     * four labels are null or empty, the row is hidden through rowLayout, which is still null
     * before inflation. The badge is only ever made visible here and never hidden, so passing "0"
     * later leaves an earlier count showing.
     */
    public void setLabels(String label1, String label2, String label3, String label4, String badgeCount) {

        if (this.primaryLabel != null && label1 != null)
            this.primaryLabel.setText(label1);
        if (this.secondaryLabel != null && label2 != null)
            this.secondaryLabel.setText(label2);
        if (this.tertiaryLabel != null && label3 != null)
            this.tertiaryLabel.setText(label3);
        if (this.quaternaryLabel != null && label4 != null)
            this.quaternaryLabel.setText(label4);
        if (TextUtils.isEmpty(label1) && TextUtils.isEmpty(label2) && TextUtils.isEmpty(label3) && TextUtils.isEmpty(label4))
            this.rowLayout.setVisibility(View.GONE);

        if (badgeView != null && !TextUtils.isEmpty(badgeCount)) {
            int count = 0;
            try {
                count = Integer.parseInt(badgeCount);
            } catch (NumberFormatException e) {
                new AppLogger().logDebug(StringLookup.decode(3, "vtagsm"), e.getMessage());
                count = 0;
            }
            if (count > 0) {
                this.badgeView.setVisibility(View.VISIBLE);
                this.badgeView.setText("" + count);
            }
        }
    }

    private void loadIcon(String iconUrl, boolean isGreyIcon, ImageView imageView) {
        String URL = "";
        // A path that does not start with the decoded prefix is treated as relative and joined to
        // the app base URL, so "/icons/a.png" becomes the base URL followed by "/icons/a.png". Any
        // other path is used as it is.
        if (!iconUrl.startsWith(StringLookup.decode(22, "~cli"))) {
            URL = OnDotAppUtils.getBaseUrl(context) + iconUrl;
        } else
            URL = iconUrl;
        ImageLoaderProvider.getInstance().getPicasso().load(URL)
                .into(imageView, new Callback() {
                    @Override
                    public void onSuccess() {
                        // This runs when the Picasso load completes. SRC_IN tinting repaints every
                        // opaque pixel in the app icon colour and keeps the icon's shape.
                        imageView.setVisibility(View.VISIBLE);
                        if (isGreyIcon)
                            imageView.setColorFilter(ContextCompat.getColor(context, R.color.color_app_icon_image), PorterDuff.Mode.SRC_IN);
                    }

                    @Override
                    public void onError(Exception e) {
                        try {
                            // On failure the icon stays gone, so the row lays out without it.
                            imageView.setVisibility(View.GONE);
                        } catch (DynamicLinkActionRowComponent$NullPointerException exception) {
                        }
                    }
                });
    }


}
