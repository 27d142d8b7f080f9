/*
 * Builds a tappable banner view for a dynamic link and picks one of two layouts by the link type
 * that isBannerLink tests. inflateBanner sets the title label. For the banner layout only, it also
 * fills a primary and a secondary text taken from the link's third and fourth labels, so the
 * link's second label is never shown. Views are kept in fields so setLabels can update them after
 * inflation, and clicks pass the link and this banner object to the listener.
 */
package com.beltera.mcs.views.dynamiclink.uicomponent;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.beltera.mcs.ImageLoaderProvider;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.dynamiclink.DynamicLink;
import com.squareup.picasso.Callback;

public class DynamicLinkBanner {

    DynamicLink link;
    Context context;
    DynamicLinkActionListener listener;


    //view
    RelativeLayout bannerLayout;
    TextView label;
    TextView primaryText;
    TextView secondaryText;


    public DynamicLinkBanner(Context context, DynamicLink link, DynamicLinkActionListener listener) {
        this.context = context;
        this.link = link;
        this.listener = listener;
    }

    public View inflateBanner() {

        LayoutInflater inflater = (LayoutInflater) ((Activity) context).getLayoutInflater();
        bannerLayout = (RelativeLayout) inflater.inflate(R.layout.dynamic_link_banner_2_view, null);
        // The default layout is inflated first and then replaced, not reused, when the link is a
        // banner link. isBannerLink returns false for a null link.
        if (isBannerLink())
            bannerLayout = (RelativeLayout) inflater.inflate(R.layout.dynamic_link_banner_view, null);
        // The icon stays hidden until the success callback in loadIcon shows it.
        ImageView imageView = bannerLayout.findViewById(R.id.icon_link);
        imageView.setVisibility(View.GONE);
        label = bannerLayout.findViewById(R.id.tv_label);
        String icunurl = "";
        String label1Text = "";
        String label2Text = "";
        String label3Text = "";
        boolean isGreyIcon = false;
        if (link != null) {
            icunurl = link.getLinkIcon();
            label1Text = link.getLinkLabel1();
            // The local names are shifted: label2Text holds link label 3 and label3Text holds link
            // label 4.
            label2Text = link.getLinkLabel3();
            label3Text = link.getLinkLabel4();
            isGreyIcon = link.isGreyIcon();
        }

        if (!TextUtils.isEmpty(icunurl))
            loadIcon(icunurl, isGreyIcon, imageView);

        // With a null link the title is set to an empty string.
        label.setText(label1Text);

        // only for banner_view
        if (isBannerLink()) {
            primaryText = bannerLayout.findViewById(R.id.tv_primary_text);
            secondaryText = bannerLayout.findViewById(R.id.tv_secondary_text);
            // An empty value leaves the layout's own text in place, and the secondary text is made
            // visible only when it has content.
            if (!TextUtils.isEmpty(label2Text))
                primaryText.setText(label2Text);
            if (!TextUtils.isEmpty(label3Text)) {
                secondaryText.setText(label3Text);
                secondaryText.setVisibility(View.VISIBLE);
            }
        }

        bannerLayout.setOnClickListener(this::onBannerClicked);

        return bannerLayout;
    }

    private void onBannerClicked(View view) {
        try {
            // The listener receives this banner object, not the clicked View, as its second
            // argument.
            listener.onLinkAction(link, this);
        } catch (DynamicLinkBannerPanelComponent$ParseException e) {
        }
    }

    /**
     * Call this after inflateBanner. For a non-banner link, primaryText and secondaryText are
     * still null, so label2 and label3 are ignored. A null argument keeps the current text, and
     * when all three are empty the banner is hidden.
     */
    public void setLabels(String label1, String label2, String label3) {

        if (this.label != null && label1 != null)
            this.label.setText(label1);
        if (this.primaryText != null && label2 != null)
            this.primaryText.setText(label2);
        if (this.secondaryText != null && label3 != null)
            this.secondaryText.setText(label3);

        if (TextUtils.isEmpty(label1) && TextUtils.isEmpty(label2) && TextUtils.isEmpty(label3))
            this.bannerLayout.setVisibility(View.GONE);
    }

    private void loadIcon(String iconUrl, boolean isGreyIcon, ImageView imageView) {
        String URL = "";
        // An icon path that does not start with the decoded prefix gets the app base URL put in
        // front of it. Any other path is used unchanged.
        if (!iconUrl.startsWith(StringLookup.decode(-27, "-238"))) {
            URL = OnDotAppUtils.getBaseUrl(context) + iconUrl;
        } else
            URL = iconUrl;
        ImageLoaderProvider.getInstance().getPicasso().load(URL)
                .into(imageView, new Callback() {
                    @Override
                    public void onSuccess() {
                        // If the icon is marked grey, SRC_IN tinting replaces the colour of every
                        // opaque pixel with the app icon colour.
                        imageView.setVisibility(View.VISIBLE);
                        if (isGreyIcon)
                            imageView.setColorFilter(ContextCompat.getColor(context, R.color.color_app_icon_image), PorterDuff.Mode.SRC_IN);
                    }

                    @Override
                    public void onError(Exception e) {
                        try {
                            imageView.setVisibility(View.GONE);
                        } catch (DynamicLinkBannerPanelComponent$ParseException exception) {

                        }
                    }
                });
    }

    /**
     * Returns false for a null link. Otherwise it compares the link type to a decoded constant,
     * ignoring case.
     */
    private boolean isBannerLink() {
        boolean isBannerLink = false;
        try {
            if (link != null)
                isBannerLink = link.getLinkType().equalsIgnoreCase(StringDecoder.decode("Ccmj`tXxhdn`R?", 513));
        } catch (DynamicLinkBannerPanelComponent$ParseException e) {
        }

        return isBannerLink;
    }


}
