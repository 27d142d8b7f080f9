/*
 * Turns dynamic link data into Android views and places them into containers that callers supply.
 * addSection is the main path: for an enabled group it may build a header, builds one view per
 * link through buildLinkView, and wraps the link views and an optional separator in nested
 * vertical LinearLayouts. It then adds the result tagged with the group name. Those tags are what
 * removeTaggedViews later uses to clear generated views, while updateViewAttachment reuses a
 * view's tag to remember its index. containsLinkKey and findLink only search the group list.
 */
package com.beltera.mcs.views.dynamiclink.uicomponent;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.views.CardDetailFragmentActivity;
import com.beltera.mcs.views.dynamiclink.DynamicLink;
import com.beltera.mcs.views.dynamiclink.DynamicLinkGroup;
import com.beltera.mcs.views.dynamiclink.DynamicLinkHandler;
import com.beltera.mcs.views.primespot.PrimeSpotManager;
import com.beltera.mcs.widgets.CollapsibleHeaderView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class LinkViewFactory {
    public static LinkViewFactory instance;
    private String tag = StringLookup.lookup(3, "G}kgjajFbbf[fXp|wxpd");

    /**
     * Creates the shared instance lazily on the first call; there is no synchronization, and the
     * public constructor still allows separate instances.
     */
    public static LinkViewFactory getInstance() {
        if (instance == null) {
            instance = new LinkViewFactory();
        }
        return instance;
    }

    public LinkViewFactory() {
        DynamicLinkHandler.getInstance();

    }

    /**
     * Three link types, each compared case-insensitively with a decoded constant, become banners;
     * every other type goes to createLinkViewByType. A null link returns null, and a null link
     * type throws NullPointerException here, which the callers' catch blocks absorb.
     */
    public View buildLinkView(Context context, DynamicLink link, DynamicLinkActionListener onLinkActionListener) {
        View linkView = null;
        if (link != null) {
            if (link.getLinkType()
                    .equalsIgnoreCase(StringDecoder.decode(("Qu{xrjFjzrxr@1"), 114 + 33))) {
                linkView = createLinkView(context, onLinkActionListener, link);

            } else if (link.getLinkType()
                    .equalsIgnoreCase(StringDecoder.decode(("AekhbzVzjbhbP\""), 808 / 245))) {
                linkView = createLinkView(context, onLinkActionListener, link);

            } else if (link.getLinkType().equalsIgnoreCase(StringDecoder.decode(("!95#>2-"+ (char)25 +"?93"), 101 + 105))) {
                linkView = createLinkView(context, onLinkActionListener, link);
            } else {
                linkView = createLinkViewByType(context, onLinkActionListener, link);
            }
        }
        return linkView;
    }

    /**
     * The group's id serves as the label and its type as the header title. A collapsible header is
     * used only on the card detail screen with a non-empty id. Otherwise a plain header appears
     * when the type is non-empty, and null is returned when neither holds.
     */
    public View buildSectionView(Context context, boolean isDetailScreen, DynamicLinkGroup linkGroup) {
        View comp = null;
        String label = linkGroup.getId();
        String title = linkGroup.getType();
        if (!TextUtils.isEmpty(label) && isDetailScreen) {
            comp = buildCollapsibleHeader(context, linkGroup, title);
        } else if (title != null && !title.isEmpty()) {
            comp = buildHeaderView(context, title);
        }

        return comp;
    }

    /**
     * Returns null when the banner throws that exception, so callers must cope with a missing
     * view.
     */
    private View createLinkView(Context context, DynamicLinkActionListener onLinkActionListener, DynamicLink link) {
        try {
            return new DynamicLinkBanner(context, link, onLinkActionListener).inflateBanner();
        } catch (DynamicLinkUiHandler$ArrayOutOfBoundsException e) {
            return null;
        }
    }

    /**
     * Inflates without a parent, so the header gets layout params only from whatever container it
     * is added to later.
     */
    private View buildHeaderView(Context context, String title) {
        LayoutInflater inflater = LayoutInflater.from(context);

        int res = R.layout.dynamic_link_layout_header;

        TextView header = (TextView) inflater.inflate(res, null, false);
        header.setText(title);
        return header;
    }

    /**
     * Returns null for a null or empty title. The header carries the group name as its tag, which
     * makes it a target for removeTaggedViews, and it is pushed down by the section top margin.
     */
    private View buildCollapsibleHeader(Context context, DynamicLinkGroup group, String title) {
        CollapsibleHeaderView header = null;
        if (title != null && !title.isEmpty()) {
            header = new CollapsibleHeaderView(context);
            header.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            header.setTag(group.getName());
            header.setHeaderText(title);
            header.setContentDescription(title);

            int topMargin = (int) context.getResources().getDimension(R.dimen.section_margin_top);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, topMargin, 0, 0);
            header.setLayoutParams(lp);
        }
        return header;
    }

    /*
     *Tag is set during the creation of the link
     * View
     * @ARG - Container, ViewGroup
     */
    public void removeTaggedViews(LinearLayout container) {
        // Any non-null tag counts, including the group names and link display keys set in this
        // class.
        if ((container != null) && (container.getChildCount() > 0)) {
            for (int index = 0; index < container.getChildCount(); index++) {
                View tagged = (View) container.getChildAt(index);
                if (tagged.getTag() != null) {
                    container.removeView(tagged);
                    // Steps back after a removal because the next child has shifted into the
                    // current index. For children A (tagged), B (tagged) and C, index 0 removes A,
                    // then B, now at index 0, is removed, and C at index 0 is kept.
                    index--;
                }
            }
        }
    }

    /*
     * Add Link to destination
     */
    public View addLinkView(Context context, int position, LinearLayout container, DynamicLink link, DynamicLinkActionListener onLinkActionListener) {
        View linkView = null;

        /*
         * Creates a link instance
         * add it to the view hierarachy
         */
        if (link != null) {
            try {
                // If buildLinkView returns null, setTag throws NullPointerException, which the
                // catch swallows, and null is returned without adding anything. An out-of-range
                // position is swallowed the same way.
                linkView = getInstance().buildLinkView(context,
                        link, onLinkActionListener);
                // The display key tag lets removeTaggedViews find this view later.
                linkView.setTag(link.getLinkDisplayKey());
                container.addView(linkView, position, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } catch (Exception e) {
                String msg = e.getMessage();
            }
        }
        return linkView;
    }

    public void addLinkToRelativeLayout(Context context, int position, RelativeLayout rowLayout, DynamicLink dynamicLink, DynamicLinkActionListener dynamicListener) {
        View viewToAddAsOverlay = null;

        if (dynamicLink != null) {
            try {
                viewToAddAsOverlay = getInstance()
                        .createOverlayView(context, dynamicListener, dynamicLink);
                viewToAddAsOverlay.setTag(dynamicLink.getLinkDisplayKey());
                // The overlay fills the row in both directions, inset on each side by the dim_4dp
                // dimension, and is inserted at the given child index. Any failure, including a
                // null overlay, is swallowed.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                int sideMargin = (int) context.getResources().getDimension(R.dimen.dim_4dp);
                layoutParams.setMargins(sideMargin, 0, sideMargin, 0);
                rowLayout.addView(viewToAddAsOverlay, position, layoutParams);
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }

    /*
     * Add Section to destination
     */
    public void addSection(Context context, int position, boolean isCollapsible, boolean needBottomPadding, LinearLayout container, DynamicLinkGroup
            linkGroup, DynamicLinkActionListener onLinkClickListener) {
        try {
            if (linkGroup != null && linkGroup.isEnabled()) {
                View header = null;
                // No header is built when the id is null or equals a decoded constant; the links
                // are then laid out without a header.
                if (linkGroup.getId() != null && !linkGroup.getId().equalsIgnoreCase(StringDecoder.decode(("+3+$"), 47 * 43))) {
                    header = getInstance().buildSectionView(context, context instanceof CardDetailFragmentActivity, linkGroup);
                }
                // A group with no links, or whose link views all come back null, adds nothing, and
                // any header built above is discarded.
                if (linkGroup.getLinks() != null && linkGroup.getLinks().size() > 0) {
                    List<View> container_dlink = new ArrayList<>();
                    boolean hasVisibleLinks = false;
                    for (DynamicLink dl : linkGroup.getLinks()) {
                        // hasVisibleLinks becomes true if any link type contains either of two
                        // decoded substrings; it only decides whether the headerless layout gets a
                        // top margin.
                        if(dl.getLinkType().contains(StringDecoder.decode(("\u00133=:0$"), 55 * 55)) || dl.getLinkType().contains(StringDecoder.decode(("Gece|Os}"+ (char)127 +"p"), 23 * 45))) {
                            hasVisibleLinks = true;
                        }
                        View linkView = getInstance().buildLinkView(context, dl, onLinkClickListener);
                        if (linkView != null) {
                            // The accessibility description joins the link's first label, a
                            // decoded separator and the string resource named link.
                            linkView.setContentDescription(dl.getLinkLabel1() + StringDecoder.decode(("?.!"), 159) + context.getString(R.string.link));
                            container_dlink.add(linkView);
                        }
                    }
                    // Headerless layout: the links are wrapped with side margins and a top margin
                    // that is zero unless hasVisibleLinks is true. That block and an optional
                    // separator are then wrapped again with zero margins, which leaves the outer
                    // wrapper without layout params of its own.
                    if (container_dlink.size() > 0 && header == null) {
                        Resources resources = context.getResources();
                        int marginLeft = (int) resources.getDimension(R.dimen.section_margin_left);
                        int marginRight = (int) context.getResources().getDimension(R.dimen.section_margin_right);
                        int bottomMargin = 0;
                        int topMargin = 0;
                        if (hasVisibleLinks) {
                            topMargin = (int) context.getResources().getDimension(R.dimen.section_margin_top);
                        }
                        List<View> linksViews = new ArrayList<>();
                        View viewContainer = getInstance().wrapInLayout(context, container_dlink, marginLeft, topMargin, marginRight, bottomMargin);
                        linksViews.add(viewContainer);
                        if (needBottomPadding) {
                            linksViews.add(createSeparator(context));
                        }
                        viewContainer = wrapInLayout(context, linksViews, 0, 0, 0, 0);

                        viewContainer.setTag(linkGroup.getName());
                        // A group whose name matches this decoded constant is hidden, not skipped,
                        // when PrimeSpotManager already holds an entry for the group's label; it
                        // is still added to the container.
                        if (linkGroup.getName().equalsIgnoreCase(StringDecoder.decode(("c}|tx}oz@4(.&"+ (char)27 +"6#$< %%"), 55))) {
                            if(PrimeSpotManager.getInstance().getEntries().containsKey(linkGroup.getLabel())) {
                                viewContainer.setVisibility(View.GONE);
                            }

                        }
                        // position is used only for collapsible sections; otherwise the section is
                        // appended after the existing children.
                        if (isCollapsible) {
                            container.addView(viewContainer, position);
                        } else {
                            container.addView(viewContainer);
                        }
                    } else if (container_dlink.size() > 0 && header != null) {
                        List<View> linksViews = new ArrayList<>(); //ADD HEADER
                        linksViews.add(header);

                        View linkViewcontainer = getInstance().wrapInLayout(context, container_dlink, (int) context.getResources().getDimension(R.dimen.section_margin_left), (int) context.getResources().getDimension(R.dimen.section_margin_top), (int) context.getResources().getDimension(R.dimen.section_margin_right), (int) context.getResources().getDimension(R.dimen.dim_12dp));

                        // Only a CollapsibleHeaderView is given the link block; a plain header
                        // from buildHeaderView just sits above it.
                        if (header instanceof CollapsibleHeaderView) {
                            ((CollapsibleHeaderView) header).setCollapsibleContent(linkViewcontainer);
                        }

                        //ADD Link Container to list
                        linksViews.add(linkViewcontainer);

                        if (needBottomPadding) {
                            linksViews.add(createSeparator(context));
                        }

                        linkViewcontainer = wrapInLayout(context, linksViews, 0, 0, 0, 0);
                        // Tagging with the group name lets removeTaggedViews clear the section
                        // later.
                        linkViewcontainer.setTag(linkGroup.getName());

                        /* Add item to the view hierarchy */
                        if (isCollapsible) {
                            container.addView(linkViewcontainer, position, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        } else {
                            container.addView(linkViewcontainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        }
                        // Here the hide check comes after the add, with the same PrimeSpotManager
                        // label condition.
                        if (linkGroup.getName().equalsIgnoreCase(StringDecoder.decode(("\u007fih`lqcvL`|zrGj\u007fxhtqq"), 45 * 55))) {
                            if(PrimeSpotManager.getInstance().getEntries().containsKey(linkGroup.getLabel())) {
                                linkViewcontainer.setVisibility(View.GONE);
                            }

                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception abandons the rest silently; in the header layout, a failure at the
            // final name check comes after the section was already added.
            e.getMessage();
        }
    }

    /**
     * Builds a vertical LinearLayout holding the views in list order. Layout params with the
     * margins and vertical-centre gravity are set only when both side margins are positive, so
     * calls with zeros leave the params to the parent's addView defaults. A view that already has
     * a parent makes addView throw IllegalStateException, which is swallowed, and the container
     * returns with only the children added so far.
     */
    public View wrapInLayout(Context context, List<View> views, int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
        LinearLayout container = new LinearLayout(context);

        try {
            container.setOrientation(LinearLayout.VERTICAL);
            for (View child : views) {
                container.addView(child);
            }

            if ((leftMargin > 0) && (rightMargin > 0)) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                container.setLayoutParams(layoutParams);
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return container;
    }

    /**
     * Create a separator
     */
    public View createSeparator(Context context) {
        // Returns the inflated outer layout, not the inner separator view whose background is
        // recoloured.
        View layout = null;
        {
            LayoutInflater inflater = LayoutInflater.from(context);

            int res = R.layout.dynamic_link_list_separator_view;
            layout = inflater.inflate(res, null, false);
            View separator = layout.findViewById(R.id.dynamic_list_separator);
            separator.setBackgroundColor(ContextCompat.getColor(context, R.color.color_separator_line_background));
        }
        return layout;
    }

    /*
     * Search for section key and link key by group
     * */
    public boolean containsLinkKey(String groupName, List<DynamicLinkGroup> list) {
        boolean isContained = false;

        // A null or empty list counts as containing the key.
        if (list == null || list.isEmpty())
            isContained =  true;

        if(!isContained) {
            for (DynamicLinkGroup linkGroup : list) {
                // Both group names and link display keys are compared with groupName,
                // case-sensitively; a null group name or display key throws NullPointerException.
                if (linkGroup.getName().equals(groupName)) {
                    isContained = true;
                    break;
                }

                if (linkGroup.getLinks() == null || linkGroup.getLinks().isEmpty()) continue;

                for (DynamicLink link : linkGroup.getLinks()) {
                    if (link.getLinkDisplayKey().equals(groupName)) {

                        isContained = true;
                        // This break ends only the inner loop; the outer loop keeps scanning,
                        // which cannot change a result that is already true.
                        break;
                    }
                }
            }
        }

        return isContained;
    }

    /*
     * Search for a link by its display key within the named group
     */
    public DynamicLink findLink(String groupName, String groupDisplayKey, List<DynamicLinkGroup> dynamiclinks) {
        DynamicLink foundlink = null;

        if (dynamiclinks == null || dynamiclinks.isEmpty())
            return foundlink;

        for (final DynamicLinkGroup linkGroup : dynamiclinks) {
            // Only groups whose name equals groupName are searched; groups with null or empty link
            // lists are skipped.
            if (linkGroup.getName().equals(groupName)) {
                if (linkGroup.getLinks() == null || linkGroup.getLinks().isEmpty()) {
                    continue;
                }

                // For one decoded group name, the first link is returned whatever groupDisplayKey
                // is.
                if (!TextUtils.isEmpty(groupName) && groupName.equalsIgnoreCase(StringDecoder.decode(("fgulVkyxR}jse{|z"), 5))) {
                    return linkGroup.getLinks().get(0);

                } else {
                    for (DynamicLink link : linkGroup.getLinks()) {
                        // The break leaves only the inner loop, so if several groups share the
                        // name, a match in a later group replaces an earlier one; null is returned
                        // when none matches.
                        if (link.getLinkDisplayKey().equals(groupDisplayKey)) {
                            foundlink = link;
                            break;
                        }
                    }
                }
            }
        }
        return foundlink;
    }

    /*
     * Resets the attachment of a view to the parent view group
     * if attach, we check if the view is NOT attached
     * . Thus if it has been previously tagged with an index, we retrieve the int
     * . & use it to set the view in that view group position
     * if !attach and we check if the view IS attached, if so we tag the attached
     * view with the parent index to reference its position
     * . then remove from its position
     */
    public void updateViewAttachment(boolean attach, ViewGroup parent, View child) {
        // Detaching stores the child's index in its tag, which replaces any earlier tag such as a
        // display key. Reattaching needs an Integer tag. A tag of another type throws
        // ClassCastException, which is swallowed and leaves the tag in place. A stored index of 0
        // re-adds the view as the first child.
        try {

            if (!attach) { //Remove the view from the parent
                // The index is stored in the tag before detachView, because after removal
                // indexOfChild returns -1.
                if (parent.indexOfChild(child) >= 0) {
                    //If it is attached, tag it
                    child.setTag(parent.indexOfChild(child));
                    detachView(parent, child);
                }
            } else { //set it back to original position
                if (parent.indexOfChild(child) < 0) {
                    if (child.getTag() != null) {
                        // The tag is cleared before addView. If addView throws
                        // IndexOutOfBoundsException because the parent now has fewer children than
                        // the stored index, the index is lost and the view stays detached.
                        int positionIndex = (int) child.getTag();
                        child.setTag(null);
                        // A negative stored index is ignored and the view stays detached.
                        if (positionIndex >= 0) {
                            parent.addView(child, positionIndex);
                        }
                    }
                }
            }
        } catch (NullPointerException|IndexOutOfBoundsException|ClassCastException e) { }
    }

    /*
     * detaches a view from its parent
     */
    private void detachView(ViewGroup parent, View child) {
        try {
            parent.removeView(child);
        } catch (NullPointerException | IndexOutOfBoundsException e) {}
    }

    private View createLinkViewByType(Context context, DynamicLinkActionListener onLinkActionListener, DynamicLink link) {
        // A link type matching this lookup constant becomes a button; any other type becomes an
        // action row, so unknown types still produce a view.
        if (link.getLinkType().equalsIgnoreCase(StringLookup.lookup(4, "Hlhl{Vhd`i"))) {
            return new ButtonLinkView(context, link, onLinkActionListener).createView();
        } else {
            return new DynamicLinkActionRow(context, link, onLinkActionListener).inflateRow();
        }
    }

    /**
     * Returns null on that exception; addLinkToRelativeLayout then fails at setTag and adds
     * nothing.
     */
    private View createOverlayView(Context context, DynamicLinkActionListener onLinkActionListener, DynamicLink link) {
        try {
            return new ActivateCardOverlayView(context, link, onLinkActionListener).createView();
        } catch (DynamicLinkUiHandler$ArrayOutOfBoundsException e){
            return null;
        }
    }
}
