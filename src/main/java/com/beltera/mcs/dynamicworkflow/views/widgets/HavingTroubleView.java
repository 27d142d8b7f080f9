/*
 * Underlined text link that reports taps to a LinkClickListener. setValue sets the text and the
 * content description together. On a tap the link type sent is HAVING_TROUBLE, unless
 * setOtherLinkType was turned on and the view's tag holds a StateParameterModel; in that case the
 * type is looked up from that model's key.
 */
package com.beltera.mcs.dynamicworkflow.views.widgets;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.beltera.mcs.dynamicworkflow.common.constant.LinkType;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.clickableviews.LinkClickableView;
import com.beltera.mcs.dynamicworkflow.views.widgets.core.FormWidget;
import com.beltera.mcs.dynamicworkflow.views.widgets.listener.LinkClickListener;

public class HavingTroubleView extends AppCompatTextView implements FormWidget, LinkClickableView {

    private LinkClickListener linkClickListener;
    private boolean otherLinkType;

    public HavingTroubleView(Context context) {
        super(context);
        // OR-ing into the current flags adds the underline and keeps any paint flags already set.
        setPaintFlags(getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        setOnClickListener(this::onLinkClicked);
    }

    public void setValue(String text) {
        setText(text);
        setContentDescription(text);
    }

    public void setOtherLinkType(boolean otherLinkType) {
        this.otherLinkType = otherLinkType;
    }

    @Override
    public void setLinkViewClickListener(LinkClickListener listener) {
        this.linkClickListener = listener;
    }

    /**
     * Nothing happens until a listener is set, and the listener always gets a null Bundle.
     */
    private void onLinkClicked(View view) {
        if (linkClickListener == null) {
            return;
        }
        LinkType linkType = LinkType.HAVING_TROUBLE;
        // Both conditions must hold: if the flag is on but the tag is not a StateParameterModel,
        // the default HAVING_TROUBLE type is still sent.
        if (otherLinkType && getTag() instanceof StateParameterModel) {
            linkType = LinkType.get(((StateParameterModel) getTag()).getStateParamKey());
        }
        linkClickListener.onLinkClicked(view, linkType, null);
    }

    @Override
    public View getView() {
        return this;
    }
}
