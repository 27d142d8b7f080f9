/*
 * Decides which card-control sections of a card screen are shown, using one shared instance that
 * keeps the activity and root view given to attachViews. Most bind methods first hide a section
 * and make it visible only when the card's dynamic links contain a key and a feature, capability
 * or click-to-call check passes. They then pass a second link-key result, with both layouts, to
 * LinkViewFactory.updateViewAttachment. Feature checks query PreferenceListStore and
 * SupportedFeatureStore through the stored activity, and capability checks test named bits in the
 * card's read-capability integers. bindControlPreference calls findViewById on the stored view and
 * the feature checks pass the stored activity, so attachViews has to run before them.
 */
package com.beltera.mcs.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.model.clicktocall.ClickToCallModel;
import com.beltera.mcs.views.clicktocall.ClickToCallManager;
import com.beltera.mcs.views.dynamiclink.uicomponent.LinkViewFactory;
import com.beltera.mcs.views.travelplan.TravelPlanItem;
import com.beltera.mcs.views.travelplan.TravelPlanManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shared across callers through getInstance; each attachViews call replaces its two fields, so
 * binds act on whichever screen was attached last.
 */
public class CardControlHelper
{
    /**
     * Created on the first getInstance call and never reset by this class.
     */
    private static CardControlHelper instance;

    /**
     * Context for the preference and feature stores, the click-to-call checks and string
     * resources; null until attachViews runs.
     */
    private Activity activity;

    /**
     * Root view searched by bindControlPreference for its icon and title; null until attachViews
     * runs.
     */
    private View view;

    /**
     * Synchronized so that two threads making the first call cannot each create an instance.
     */
    public static synchronized CardControlHelper getInstance()
    {
        if (instance == null)
        {
            instance = new CardControlHelper();
        }

        return instance;
    }

    /**
     * Only stores the two references, which the singleton keeps until the next call replaces them.
     */
    public void attachViews(final Activity activity, final View view)
    {
        try
        {
            this.activity = activity;
            this.view = view;
        }
        catch (ManageCardUiHelper$NullPointerException npe)
        {
        }

    }

    /**
     * Shown when the link key is present and isPrimaryOk accepts the card's primary value, then
     * hidden again when a preference is unsupported and the card has no travel records.
     */
    public void bindTravelPlanSection(final Context context, final OndotCard card, final LinearLayout itemsSection, final LinearLayout section)
    {
        section.setVisibility(View.GONE);

        if (LinkViewFactory.getInstance().containsLinkKey(StringLookup.decode(119, ""), card.getDynamicLinks()))
        {
            if (isPrimaryOk(card.getPrimary()))
            {
                section.setVisibility(View.VISIBLE);
            }
        }

        ArrayList<TravelPlanItem> travelItems = new ArrayList<>();
        // Fills travelItems with the card's stored records; this has to run before the emptiness
        // check below reads the list.
        TravelPlanManager.queryTravelRecords(context, card.getcardId(), travelItems, false);

        // This step can only hide: with the preference unsupported and zero records a visible
        // section is hidden again, while a single record keeps it as it was.
        if (PreferenceListStore.getInstance(activity).isFeatureSupported(StringLookup.decode(28, "")) == false && travelItems.isEmpty())
        {
            section.setVisibility(View.GONE);
        }

        // The attachment decision comes from a second link-key lookup, not from the visibility set
        // above.
        LinkViewFactory.getInstance().updateViewAttachment(LinkViewFactory.getInstance().containsLinkKey(StringLookup.decode(5, ""), card.getDynamicLinks()), itemsSection, section);
    }

    /**
     * Shown only when the link key is present and hasAlertFeature passes both of its store checks.
     */
    public void bindDynamicLinkSection(final OndotCard card, final LinearLayout itemsSection, final LinearLayout section)
    {
        section.setVisibility(View.GONE);

        if (LinkViewFactory.getInstance().containsLinkKey(StringDecoder.decode("", 2583), card.getDynamicLinks()))
        {
            if (hasAlertFeature())
            {
                section.setVisibility(View.VISIBLE);
            }
        }

        LinkViewFactory.getInstance().updateViewAttachment(LinkViewFactory.getInstance().containsLinkKey(StringDecoder.decode("", 58), card.getDynamicLinks()), itemsSection, section);
    }

    /**
     * Besides visibility, picks the icon and title of the preference row from which capability
     * groups the card matches.
     */
    public void bindControlPreference(final OndotCard card, final LinearLayout itemsSection, final LinearLayout section, final List<Object> capabilities)
    {
        ImageView controls = (ImageView) view.findViewById(R.id.card_control_preferences_icon);
        TextView controlText = (TextView) view.findViewById(R.id.control_preference_title);

        // Hidden by default, and the icon and texts are set to the combined controls-and-alerts
        // defaults so every path below leaves them defined.
        section.setVisibility(View.GONE);

        controls.setImageResource(R.drawable.control_preference_icon);
        controlText.setText(activity.getString(R.string.app_cards_controlsAndAlertPreference_text));
        controlText.setContentDescription(activity.getString(R.string.app_cards_controlsAndAlertPreference_content_description));

        if (LinkViewFactory.getInstance().containsLinkKey(StringDecoder.decode("", -76), card.getDynamicLinks()))
        {
            if (hasCapability(card, capabilities))
            {
                section.setVisibility(View.VISIBLE);

                // With an alert bit matched, the auth-bit check below decides: both matching keeps
                // the combined defaults, alert-only switches to the alert icon and texts.
                if (matchesAlertCapability(card.getAlertReadCapability(), capabilities, StringDecoder.decode("", -5), StringDecoder.decode("", 46), StringDecoder.decode("", -22), StringDecoder.decode("", 6), StringDecoder.decode("", 103), StringDecoder.decode("", 13), StringDecoder.decode("", 77)))
                {
                    // The empty branch keeps the combined default icon and texts.
                    if (matchesAlertCapability(card.getAuthReadCapability(), capabilities, StringDecoder.decode("", 150), StringDecoder.decode("", 215), StringDecoder.decode("", 6), StringDecoder.decode("", 123), StringDecoder.decode("", 180), StringDecoder.decode("", 43), StringDecoder.decode("", 63)))
                    {

                    }
                    else
                    {
                        controls.setImageResource(R.drawable.alert_prefernce_icon);
                        controlText.setText(activity.getString(R.string.app_cards_card_control_text));
                        controlText.setContentDescription(activity.getString(R.string.app_cards_alertsPreference_content_description));
                    }
                }
                else
                {
                    // No listed alert bit matched: the title and description switch to the
                    // controls-only texts while the icon stays the default one.
                    controls.setImageResource(R.drawable.control_preference_icon);
                    controlText.setText(activity.getString(R.string.app_cards_controlsPreference_text));
                    controlText.setContentDescription(activity.getString(R.string.app_cards_controlsPreference_content_description));
                }
            }
        }

        LinkViewFactory.getInstance().updateViewAttachment(LinkViewFactory.getInstance().containsLinkKey(StringDecoder.decode("", 97), card.getDynamicLinks()), itemsSection, section);
    }

    /**
     * Shown only when the link key is present and hasSecondaryFeature passes.
     */
    public void bindSectionWithLinks(final LinearLayout itemsSection, final LinearLayout section, final OndotCard card)
    {
        section.setVisibility(View.GONE);

        if (LinkViewFactory.getInstance().containsLinkKey(StringDecoder.decode("", 833), card.getDynamicLinks()))
        {
            if (hasSecondaryFeature())
            {
                section.setVisibility(View.VISIBLE);
            }
        }

        LinkViewFactory.getInstance().updateViewAttachment(LinkViewFactory.getInstance().containsLinkKey(StringDecoder.decode("", 4), card.getDynamicLinks()), itemsSection, section);
    }

    /**
     * Shows the section when the link key is present and either the card-controls click-to-call
     * entry is fully available or the notification feature entry exists on its own.
     */
    public void bindClickToCallControls(OndotCard card, List<ClickToCallModel> clickToCallModel, LinearLayout itemsSection, LinearLayout section)
    {
        section.setVisibility(View.GONE);

        // Picks from the given list the model that belongs to this card id.
        ClickToCallModel model = ClickToCallManager.getInstance().getCardModel(card.getcardId(), clickToCallModel);
        boolean isNotificationOn = ClickToCallManager.getInstance().isFeatureEnabled(activity, ClickToCallManager.FEATURE_TYPE.CARD_CONTROLS);
        boolean hasNotification = ClickToCallManager.getInstance().isFeatureAvailable(activity, null, ClickToCallManager.FEATURE_TYPE.CARD_CONTROLS);
        // Needs the feature enabled, reported available and card-controls details present on the
        // model; any one missing makes it false.
        boolean available = isNotificationOn && hasNotification && ClickToCallManager.getInstance().getFeatureDetails(model, ClickToCallManager.FEATURE_TYPE.CARD_CONTROLS) != null;

        if (LinkViewFactory.getInstance().containsLinkKey(StringDecoder.decode("", 4), card.getDynamicLinks()))
        {
            if (available || hasNotificationFeature())
            {
                section.setVisibility(View.VISIBLE);
            }
        }

        LinkViewFactory.getInstance().updateViewAttachment(LinkViewFactory.getInstance().containsLinkKey(StringDecoder.decode("", 56), card.getDynamicLinks()), itemsSection, section);

    }

    /**
     * Unlike the other binds, it never hides first and never calls updateViewAttachment: without
     * the link key the section keeps whatever visibility it had; with it, isPrimary true hides and
     * false shows.
     */
    public void bindFlaggedSection(final OndotCard card, final LinearLayout itemsSection, final LinearLayout section, final boolean isPrimary)
    {
        if (LinkViewFactory.getInstance().containsLinkKey(StringDecoder.decode("", 4), card.getDynamicLinks()))
        {
            if (isPrimary)
            {
                section.setVisibility(View.GONE);
            }
            else
            {
                section.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shown when the link key is present and isClickToCallAvailable accepts the model found for
     * this card id.
     */
    public void bindClickToCallSection(OndotCard card, List<ClickToCallModel> clickToCallModel, LinearLayout itemsSection, LinearLayout section)
    {
        section.setVisibility(View.GONE);

        ClickToCallModel model = ClickToCallManager.getInstance().getCardModel(card.getcardId(), clickToCallModel);

        if (LinkViewFactory.getInstance().containsLinkKey(StringLookup.decode(-13, ""), card.getDynamicLinks()))
        {
            if (isClickToCallAvailable(model))
            {
                section.setVisibility(View.VISIBLE);
            }
        }

        LinkViewFactory.getInstance().updateViewAttachment(LinkViewFactory.getInstance().containsLinkKey(StringLookup.decode(50, ""), card.getDynamicLinks()), itemsSection, section);
    }

    /**
     * Shown when the link key is present and canShowForFlag accepts isPrimary, so a true flag
     * always leaves it hidden.
     */
    public void bindPermittedSection(final OndotCard card, final LinearLayout itemsSection, final LinearLayout section, final boolean isPrimary)
    {
        section.setVisibility(View.GONE);

        if (LinkViewFactory.getInstance().containsLinkKey(StringDecoder.decode("", 675), card.getDynamicLinks()))
        {
            if (canShowForFlag(isPrimary))
            {
                section.setVisibility(View.VISIBLE);
            }
        }

        LinkViewFactory.getInstance().updateViewAttachment(LinkViewFactory.getInstance().containsLinkKey(StringDecoder.decode("", 369), card.getDynamicLinks()), itemsSection, section);
    }

    /**
     * Needs only the link key and the card's own eligibility flag; no store or activity check is
     * involved.
     */
    public void bindPayPalSection(OndotCard card, final LinearLayout itemsSection, final LinearLayout section)
    {
        section.setVisibility(View.GONE);

        if (LinkViewFactory.getInstance().containsLinkKey(StringLookup.decode(39, ""), card.getDynamicLinks())
                && card.isPayPalEligible())
        {
            section.setVisibility(View.VISIBLE);
        }

        LinkViewFactory.getInstance().updateViewAttachment(LinkViewFactory.getInstance().containsLinkKey(StringLookup.decode(795, ""), card.getDynamicLinks()), itemsSection, section);
    }

    /**
     * checks alert capability for display
     *
     * @param alertBits    - cardVO bit value
     * @param capabilities - capabilities
     * @param bits         - the list of bits to check
     * @return - boolean value
     */
    private static boolean matchesAlertCapability(int alertBits, final List<Object> capabilities, final String... bits)
    {
        // Exceptions of the caught type are swallowed and the method returns false.
        try
        {
            // setup HashMap to store bit values/weights
            HashMap<String, Integer> values = new HashMap<String, Integer>();

            // A null or empty list skips the lookup and returns false.
            if (capabilities != null && !capabilities.isEmpty())
            {
                for (Object c : capabilities)
                {
                    // Every entry must be a Map with string keys; any other type raises
                    // ClassCastException, which this catch does not handle.
                    @SuppressWarnings("unchecked")
                    final Map<String, Object> capability = (Map<String, Object>) c;

                    if (capability.get(StringLookup.decode(220, "")).toString().contains(""))
                    {
                        Object tempObjValue = capability.get(StringLookup.decode(-46, ""));
                        // The value is read through its string form as a double and truncated, so
                        // 3.0 becomes 3 and 3.7 also becomes 3.
                        int tempIntValue = (int) Double.parseDouble(tempObjValue.toString());
                        // A name that appears twice keeps the later entry's value, since put
                        // overwrites.
                        values.put(capability.get(StringLookup.decode(1989, "")).toString(), tempIntValue);
                    }
                    else
                    {
                        values.put(capability.get(StringLookup.decode(5, "")).toString(), Integer.valueOf(capability.get(StringLookup.decode(-77, "")).toString()));
                    }
                }

                // Names are tried in argument order and the first set bit wins; names with no map
                // entry are skipped, so if none is defined the result is false.
                for (String s : bits)
                {
                    if (values.get(s) == null)
                    {
                        continue; // bit not defined here
                    }

                    // The mapped value is passed to OnDotApiUtils.isBitSet as the bit to test
                    // against alertBits.
                    if (OnDotApiUtils.isBitSet(alertBits, values.get(s)))
                    {
                        return true; // bit is found
                    }
                }

                return false;
            }
        }
        catch (ManageCardUiHelper$NullPointerException e)
        {

        }

        return false;
    }

    /**
     * True when any one of seven checks passes for this card; an exception of the caught type
     * yields false.
     */
    public boolean isCardVisible(OndotCard card, List<Object> capabilities, List<ClickToCallModel> clickToCallModel)
    {
        try
        {
            OndotCard ondotCard = card;
            final String cardId = ondotCard.getcardId();

            // Evaluation stops at the first true, so later checks, including the click-to-call
            // lookups, run only when the earlier ones fail.
            if (hasCapability(card, capabilities) || hasNotificationFeature() || isBillingEnabled() || hasAlertFeature() || isPrimaryOk(card.getPrimary()) || hasClickToCall(cardId, clickToCallModel) || hasSecondaryFeature())
            {
                return true;
            }
        }
        catch (ManageCardUiHelper$NullPointerException npe)
        {

        }

        return false;
    }

    /**
     * Needs both a supported-feature entry and the preference enabled; either missing gives false.
     */
    private boolean isBillingEnabled()
    {
        return SupportedFeatureStore.getInstance(activity).hasFeatureEntry(StringDecoder.decode("", 819)) && PreferenceListStore.getInstance(activity).isFeatureSupported(StringDecoder.decode("", 32));
    }

    /**
     * Looks up the card's model once and accepts it for either the card-controls or the
     * click-to-call feature type.
     */
    private boolean hasClickToCall(final String cardId, List<ClickToCallModel> clickToCallModel)
    {
        ClickToCallModel model = ClickToCallManager.getInstance().getCardModel(cardId, clickToCallModel);
        return (isClickToCallFeatureOn(model) || isClickToCallAvailable(model));
    }

    private boolean isClickToCallFeatureOn(ClickToCallModel model)
    {
        boolean isNotificationOn = ClickToCallManager.getInstance().isFeatureEnabled(activity, ClickToCallManager.FEATURE_TYPE.CARD_CONTROLS);
        // isNotificationOn is tested first, so isFeatureAvailable is queried only when the feature
        // is enabled.
        boolean hasNotification = isNotificationOn && ClickToCallManager.getInstance().isFeatureAvailable(activity, null, ClickToCallManager.FEATURE_TYPE.CARD_CONTROLS);

        return isNotificationOn && hasNotification && ClickToCallManager.getInstance().getFeatureDetails(model, ClickToCallManager.FEATURE_TYPE.CARD_CONTROLS) != null;
    }

    /**
     * Same three-part test as isClickToCallFeatureOn, but for the click-to-call feature type; a
     * null details result for the model gives false.
     */
    private boolean isClickToCallAvailable(ClickToCallModel model)
    {
        return ClickToCallManager.getInstance().isFeatureEnabled(activity, ClickToCallManager.FEATURE_TYPE.CLICK_TO_CALL) && ClickToCallManager.getInstance().isFeatureAvailable(activity, null, ClickToCallManager.FEATURE_TYPE.CLICK_TO_CALL) && ClickToCallManager.getInstance().getFeatureDetails(model, ClickToCallManager.FEATURE_TYPE.CLICK_TO_CALL) != null;
    }

    /**
     * Auth-read bits are tried before alert-read bits, each against its own list of capability
     * names; a match in either returns true, and an exception of the caught type gives false.
     */
    private boolean hasCapability(OndotCard card, List<Object> capabilities)
    {
        try
        {
            // authorized bits
            if (matchesAlertCapability(card.getAuthReadCapability(), capabilities, StringLookup.decode(4, ""), StringLookup.decode(5, ""), StringLookup.decode(-57, ""), StringLookup.decode(127, ""), StringLookup.decode(793, ""), StringLookup.decode(205, ""), StringLookup.decode(98, "")))
            {
                return true;
            }

            // alert bits
            if (matchesAlertCapability(card.getAlertReadCapability(), capabilities, StringLookup.decode(2107, ""), StringLookup.decode(97, ""), StringLookup.decode(-24, ""), StringLookup.decode(39, ""), StringLookup.decode(165, ""), StringLookup.decode(28, ""), StringLookup.decode(77, "")))
            {
                return true;
            }
        }
        catch (ManageCardUiHelper$NullPointerException npe)
        {

        }

        return false;
    }

    /**
     * Both the supported-feature entry and the preference must be present.
     */
    private boolean hasAlertFeature()
    {
        return SupportedFeatureStore.getInstance(activity).hasFeatureEntry(StringLookup.decode(25, "")) && PreferenceListStore.getInstance(activity).isFeatureSupported(StringLookup.decode(24, ""));
    }

    /**
     * Unlike the other feature checks, only the supported-feature entry is consulted, with no
     * preference check.
     */
    private boolean hasNotificationFeature()
    {
        return SupportedFeatureStore.getInstance(activity).hasFeatureEntry(StringDecoder.decode("", 6));
    }

    /**
     * The preference is checked first; the feature store is queried only when it is supported.
     */
    private boolean hasSecondaryFeature()
    {
        return PreferenceListStore.getInstance(activity).isFeatureSupported(StringLookup.decode(4, "")) && SupportedFeatureStore.getInstance(activity).hasFeatureEntry(StringLookup.decode(45, ""));
    }

    /**
     * Checks whether the flagged section may be shown.
     *
     * @param isPrimary - when true, the section is never shown
     * @return - true when the flag is not set and both feature checks pass
     */
    public boolean canShowForFlag(final boolean isPrimary)
    {
        if (!isPrimary)
        {
            // The preference is checked first, and a failure returns before the feature store is
            // queried.
            if (!PreferenceListStore.getInstance(activity).isFeatureSupported(StringDecoder.decode("", -40)))
            {
                return false;
            }

            if (!SupportedFeatureStore.getInstance(activity).hasFeatureEntry(StringDecoder.decode("", 93)))
            {
                return false;
            }

            return true;
        }

        return false;
    }

    private boolean isPrimaryOk(int isPrimary)
    {
        // True only when the preference is supported and the value is 0 or 1, so 2 or -1 gives
        // false.
        return ((PreferenceListStore.getInstance(activity).isFeatureSupported(StringDecoder.decode("", 151))) && (isPrimary == 0 || isPrimary == 1));
    }

    /**
     * True when the card is eligible or canShowForFlag accepts isPrimary; eligibility is tested
     * first, and an exception of the caught type yields false.
     */
    public boolean shouldShow(OndotCard card, boolean isPrimary)
    {
        try
        {
            if (card.isPayPalEligible() || canShowForFlag(isPrimary))
            {
                return true;
            }
        }
        catch (ManageCardUiHelper$NullPointerException npe)
        {

        }

        return false;
    }
}
