/*
 * Builds the front face of one card in the card-detail carousel. The constructor inflates a
 * ViewFlipper layout and picks card art, bank logo and ribbon from AssetsManager by the card's
 * group id. It then fills in the number, expiry and user names and builds an accessibility
 * description on frontLayout. Next it asks the host, either a CardDetailFragmentActivity or the
 * current CardDetailFragment, whether the card is blocked or can be activated. From that answer it
 * shows an activation link, a clickable activate overlay or an inactive overlay. The description
 * keeps growing by appending: first the status, then any later call to setPageDescription adds the
 * page position.
 */
package com.beltera.mcs.views.carddetail;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.content.res.ResourcesCompat;

import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.R;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.api.ApiClient;
import com.beltera.mcs.assets.AssetsManager;
import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.utils.CommaJoiner;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.BaseActivity;
import com.beltera.mcs.views.CardDetailFragmentActivity;
import com.beltera.mcs.views.dynamiclink.DynamicLink;
import com.beltera.mcs.views.dynamiclink.uicomponent.LinkViewFactory;
import com.beltera.mcs.views.fragment.CardDetailFragment;
import com.beltera.mcs.widgets.RoundedCardImage;

import java.io.File;

public class CardDetailCardView {
    private View view;
    /**
     * True once any card-art bitmap has been placed; it controls the download and default-image
     * fallback.
     */
    private boolean imageSet = false;
    /**
     * Front face (flipper child 0); every content-description append targets it.
     */
    private LinearLayout frontLayout;

    public View getView() {
        return this.view;
    }

    /**
     * Kept for loadBitmap and setPageDescription; loadBitmap needs it to be an Activity.
     */
    private Context context;

    public CardDetailCardView(Context context, final OndotCard card) {
        this.context = context;
        this.view = ((LayoutInflater) context.getSystemService(StringLookup.decode(153, "u{bshj@iodoeqcu"))).inflate(R.layout.card_detail_front_layout, null);
        this.view.setTag(card);
        ViewFlipper viewFlipper = (ViewFlipper) view.findViewById(R.id.flipCardView);
        // Child 0 is taken as the front even when showNext below makes the other child visible.
        this.frontLayout = (LinearLayout) viewFlipper.getChildAt(0);
        RelativeLayout layout_card_inactive_overlay = (RelativeLayout) this.frontLayout.findViewById(R.id.layout_card_inactive_overlay);
        final TextView text_inactive_card_status = (TextView) this.frontLayout.findViewById(R.id.text_inactive_card_status);
        final TextView text_activate_card_status = (TextView) this.frontLayout.findViewById(R.id.text_activate_card_status);
        if (card.isFliped())
            viewFlipper.showNext();


        // A subfolder of the app files dir named by the app-name string; it is used only to check
        // whether a card image is already cached.
        File cacheDirectory = new File(context.getFilesDir(), context.getResources().getString(R.string.app_appName_value));
        imageSet = false;
        String imageFileName = "";
        Bitmap bitmap = null;
        RoundedCardImage cardImage = (RoundedCardImage) this.view.findViewById(R.id.img_card_front);
        cardImage.setBorderForImage(context);
        ImageView issuerLogo = (ImageView) this.view.findViewById(R.id.issuer_logo);
        String groupId = card.getCardGroupId();
        // Art is chosen in three steps: a BIN-specific name, then a card-type name, then the
        // default front image.
        if (!TextUtils.isEmpty(card.getCardBinId())) {
            String tempImage = String.format(context.getString(R.string.app_cards_cardImageFrontBin_value), card.getCardBinId());
            String temp = AssetsManager.getInstance().getStringWithPrefix(context, tempImage, groupId);
            if (temp != null && !temp.equalsIgnoreCase("")) {
                imageFileName = AssetsManager.getInstance().getStringWithPrefix(context, tempImage, groupId);
                bitmap = loadBitmap(imageFileName);
                if (cardImage != null && bitmap != null) {
                    imageSet = true;
                    cardImage.setImageBitmap(bitmap);
                }
            }
        }
        // The type step runs only if no BIN file name resolved. A BIN name that resolves but whose
        // bitmap fails to load skips this step and goes straight to the fallback below.
        if (TextUtils.isEmpty(imageFileName)) {
            if (card.getcardType() != null && !card.getcardType().equalsIgnoreCase("")) {
                String tempImage = String.format(context.getString(R.string.app_cards_cardImageFrontType_value), card.getcardType());
                String temp = AssetsManager.getInstance().getStringWithPrefix(context, tempImage, groupId);
                if (temp != null && !temp.equalsIgnoreCase("")) {
                    imageFileName = AssetsManager.getInstance().getStringWithPrefix(context, tempImage, groupId);
                    bitmap = loadBitmap(imageFileName);
                    if (cardImage != null && bitmap != null) {
                        imageSet = true;
                        cardImage.setImageBitmap(bitmap);
                    }
                }
            }
        }
        if (!imageSet) {
            // When a resolved name had no bitmap and is not in the cache, a fetch is dispatched
            // for it, while the default front image is shown meanwhile.
            if (!imageFileName.isEmpty() && !isCachedFile(cacheDirectory, imageFileName))
                ApiClient.getInstance().dispatch(StringLookup.decode(24, "zk{uxtpx_hobc`u"), context, null, imageFileName, null);

            String temp = context.getString(R.string.app_cards_cardImageFront_value);
            imageFileName = AssetsManager.getInstance().getStringWithPrefix(context, temp, groupId);
            bitmap = loadBitmap(imageFileName);
            if (cardImage != null && bitmap != null) {
                imageSet = true;
                cardImage.setImageBitmap(bitmap);
            }
        }
        String bankLogoFileName = context.getString(R.string.app_cards_cardBankLogo_value);
        bankLogoFileName = AssetsManager.getInstance().getStringWithPrefix(context, bankLogoFileName, groupId);
        Bitmap bankLogo = loadBitmap(bankLogoFileName);
        // The issuer logo is set only when some card art loaded, so a missing card image also
        // leaves the logo unset.
        if (bitmap != null && bankLogo != null)
            issuerLogo.setImageBitmap(bankLogo);

        FrameLayout ribbonContainer = (FrameLayout) this.view.findViewById(R.id.digital_card_ribbon_container);
        String cardInstrumentTypeCode = null;
        if (card.getCardInstrumentTypeCode() != null) {
            // The instrument code maps to a label through assets; a null or empty label hides the
            // ribbon.
            String ribbonLabel = AssetsManager.lookupValue(context, card.getCardInstrumentTypeCode(), groupId);
            cardInstrumentTypeCode = ribbonLabel;
            if (ribbonLabel == null || TextUtils.isEmpty(cardInstrumentTypeCode)) {
                ribbonContainer.setVisibility(View.GONE);
            } else {
                ribbonContainer.setVisibility(View.VISIBLE);
                ((TextView) view.findViewById(R.id.digital_card_ribbon_label)).setText(cardInstrumentTypeCode);
            }
        } else {
            ribbonContainer.setVisibility(View.GONE);
        }

        TextView card_number_text = (TextView) this.frontLayout.findViewById(R.id.card_no);
        TextView card_valid_thru_text = (TextView) this.frontLayout.findViewById(R.id.card_valid_thru_text);
        TextView card_validity = (TextView) this.frontLayout.findViewById(R.id.card_validity);

        Typeface typefaceCardNumber = ResourcesCompat.getFont(context, R.font.roboto);

        card_number_text.setTypeface(typefaceCardNumber);
        card_number_text.setShadowLayer(1, -3, 3, Color.BLACK);
        if (card.getCrdNo() != null) {
            String originalCardNumber = card.getCrdNo();
            // Each X in the stored number becomes the mask-dot string, while the visible digits
            // stay as they are.
            String mainCardNumber = originalCardNumber.replace("X", context.getString(R.string.dcs_card_mask_dot));
            card_number_text.setLetterSpacing(0.13f);
            card_number_text.setText(mainCardNumber);
            // user name, card type and the last four digits of the card number
            String userName = card.getcardUserName();
            String cardType = AssetsManager.getTitleValue(context, card.getcardType(), card.getCardGroupId());
            // The description joins user name, apostrophe text, card type, the masked-number
            // phrase and the last four digits run through CommaJoiner. substring(length - 4)
            // throws if the masked number is shorter than four characters.
            String fullText = String.format("%s%s %s %s%s%s%s",
                    userName, context.getString(R.string.apostrophe_for_text), cardType, context.getString(R.string.card_number_masked_accessibility), StringLookup.decode(69, "kf"), String.format("%s", CommaJoiner.toCommaSeparated(mainCardNumber.substring(mainCardNumber.length() - 4))), StringLookup.decode(75, "el"));

            frontLayout.setContentDescription(fullText);
        }


        if (card.getcardExp() != null) {
            card_validity.setTypeface(typefaceCardNumber);
            card_validity.setShadowLayer(1, -3, 3, Color.BLACK);
            card_validity.setText(card.getcardExp());

            card_valid_thru_text.setTypeface(typefaceCardNumber);
            card_valid_thru_text.setShadowLayer(1, -3, 3, Color.BLACK);
        }

        OnDotAppUtils.setUserNames(context, card.getcardUserName(), (ViewFlipper) this.frontLayout.findViewById(R.id.vfUserNames), typefaceCardNumber, false);
        // Empty default so the equalsIgnoreCase check below cannot hit null.
        String cardStateCommonCode = "";
        if (card.getCardStateCommonCode() != null)
            cardStateCommonCode = card.getCardStateCommonCode();

        boolean shouldShowActivationOption = false;
        boolean isCardActivble = false;

        // If the context is neither host type, both flags stay false and only the link or state
        // code can choose the first branch.
        if (context instanceof CardDetailFragmentActivity) {
            isCardActivble = ((CardDetailFragmentActivity) context).isBlocked(card);
            shouldShowActivationOption = ((CardDetailFragmentActivity) context).isActivatable(card);
        } else if (MCSApplicationInstance.current() instanceof CardDetailFragment) {
            shouldShowActivationOption = ((CardDetailFragment) MCSApplicationInstance.current()).isActivatable(card);
            isCardActivble = ((CardDetailFragment) MCSApplicationInstance.current()).isBlocked(card);
        }

        // Looks up an activation dynamic link among the card's links by a decoded name; null means
        // there is no link.
        DynamicLink activateLink = LinkViewFactory.getInstance().findLink(StringLookup.decode(10, "ij~iQnbeM`qvb~ww"), "", card.getDynamicLinks());

        boolean showActivationLink = (activateLink != null);

        // The first branch is chosen if the card is blocked, has an activation link or matches the
        // decoded state code. Otherwise the card is treated as inactive. A state-code match with
        // no link and not blocked shows no overlay at all.
        if (isCardActivble || showActivationLink || cardStateCommonCode.equalsIgnoreCase(StringLookup.decode(5, "des"))) {
            // The link is placed (position argument 3) in card_layout_2 only when the host does
            // not offer its own activation option; its listener comes from the host fragment.
            if (showActivationLink && !shouldShowActivationOption) {
                if (context instanceof CardDetailFragmentActivity) {
                    RelativeLayout card_layout2 = (RelativeLayout) this.frontLayout.findViewById(R.id.card_layout_2);
                    LinkViewFactory.getInstance().addLinkToRelativeLayout(context, 3, card_layout2, activateLink, ((CardDetailFragmentActivity) context).getCardDetailFragment().dynamicLinkListener);
                    frontLayout.setContentDescription(frontLayout.getContentDescription() + StringLookup.decode(3, "-$") + context.getString(R.string.app_cards_cardStatus_text) + StringLookup.decode(2109, "3>") + text_activate_card_status.getText());
                } else if (MCSApplicationInstance.current() instanceof CardDetailFragment) {
                    RelativeLayout card_layout2 = (RelativeLayout) this.frontLayout.findViewById(R.id.card_layout_2);
                    LinkViewFactory.getInstance().addLinkToRelativeLayout(context, 3, card_layout2, activateLink, ((CardDetailFragment) MCSApplicationInstance.current()).dynamicLinkListener);
                    frontLayout.setContentDescription(frontLayout.getContentDescription() + StringLookup.decode(945, "?2") + context.getString(R.string.app_cards_cardStatus_text) + StringLookup.decode(3, "-$") + text_activate_card_status.getText());
                }
            } else if (context instanceof CardDetailFragmentActivity && (isCardActivble)) {
                // Blocked card inside the activity: the overlay and activate label appear, and
                // tapping the label asks the activity to activate.
                layout_card_inactive_overlay.setVisibility(View.VISIBLE);
                text_activate_card_status.setVisibility(View.VISIBLE);
                frontLayout.setContentDescription(frontLayout.getContentDescription() + StringLookup.decode(5, "+&") + context.getString(R.string.app_cards_cardStatus_text) + StringLookup.decode(4, "*%") + text_activate_card_status.getText());
                text_activate_card_status.setOnClickListener(view -> {
                    openCardDetailActivity(context, card, view);
                });
            } else if (MCSApplicationInstance.current() instanceof CardDetailFragment && (isCardActivble)) {
                layout_card_inactive_overlay.setVisibility(View.VISIBLE);
                text_activate_card_status.setVisibility(View.VISIBLE);
                frontLayout.setContentDescription(frontLayout.getContentDescription() + StringLookup.decode(1525, "{v") + context.getString(R.string.app_cards_cardStatus_text) + StringLookup.decode(15, "!0") + text_activate_card_status.getText());
                text_activate_card_status.setOnClickListener(view -> {
                    openCardDetailFragment(card, view);
                });
            }
        } else {
            // Inactive cards show the overlay with the card's state text if present, otherwise the
            // layout's default text.
            layout_card_inactive_overlay.setVisibility(View.VISIBLE);
            text_inactive_card_status.setVisibility(View.VISIBLE);


            if (card.getcardState() != null) {
                text_inactive_card_status.setText(card.getcardState());
            }

            frontLayout.setContentDescription(frontLayout.getContentDescription() + StringLookup.decode(4, "*%") + context.getString(R.string.app_cards_cardStatus_text) + StringLookup.decode(10, "$+") + text_inactive_card_status.getText());
        }
    }

    /**
     * Assumes the context is a CardDetailFragmentActivity; the view argument is not used.
     */
    private static void openCardDetailActivity(Context context, OndotCard card, View view) {
        try {
            CardDetailFragmentActivity cardDetailFragmentActivity = ((CardDetailFragmentActivity) context);
            cardDetailFragmentActivity.onActivateCardClicked(card);
        } catch (CardDetailView.ParseException parseException) {

        }

    }

    /**
     * Relies on MCSApplicationInstance.current() still being a CardDetailFragment at click time,
     * not only at construction.
     */
    private static void openCardDetailFragment(OndotCard card, View view) {

        try {
            CardDetailFragment cardDetailFragment = ((CardDetailFragment) MCSApplicationInstance.current());
            cardDetailFragment.onActivateCardClicked(card);
        } catch (CardDetailView.ParseException parseException) {

        }
    }

    /**
     * A BaseActivity loads through its own method; any other context is cast to Activity for the
     * static cached loader, so a non-Activity context throws ClassCastException. Null means the
     * image was not available.
     */
    private Bitmap loadBitmap(String bitmapFileName) {
        try {
            Bitmap bitmap = null;
            if (context instanceof BaseActivity)
                bitmap = ((BaseActivity) context).loadBitmap(bitmapFileName);
            else
                bitmap = BaseActivity.loadCachedBitmap(bitmapFileName, (Activity) context);
            return bitmap;
        } catch (CardDetailView.ParseException exception) {
        }
        return null;
    }

    // cached files are stored under the hash code of their name
    private boolean isCachedFile(File cacheDirectory, String filename) {
        // Returns false for a null directory or name. For example, the name "a" has hashCode 97,
        // so the method checks for a file named "97"; negative hash codes give names like "-5".
        if (cacheDirectory != null && filename != null) {
            int imageFileHashCode = filename.hashCode();
            File file = new File(cacheDirectory, String.valueOf(imageFileHashCode));
            return file.exists();
        }
        return false;
    }

    /**
     * pageNum is zero-based: pageNum 0 with totalNumPages 3 appends "1", the "of" string and then
     * 3. Each call appends again to the current description rather than replacing the earlier page
     * text.
     */
    public void setPageDescription(int pageNum, int totalNumPages) {
        String pageDescription = frontLayout.getContentDescription() +
                StringLookup.decode(31 * 59, "+&") +
                StringLookup.decode(-114, "mnbu<3") +
                (pageNum + 1) +
                " " + context.getString(R.string.of_for_page_indicator) +
                totalNumPages;
        frontLayout.setContentDescription(pageDescription);
    }
}
