/*
 * Builds a tappable row view for a DynamicLink: createView inflates the row layout, hides the
 * icon, shows whichever of the link's two labels is non-empty and sends taps to the listener. The
 * context passed to the constructor must be an Activity, because createView casts it to get the
 * inflater.
 */
package com.beltera.mcs.views.dynamiclink.uicomponent;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltera.mcs.R;
import com.beltera.mcs.views.dynamiclink.DynamicLink;

public class ButtonLinkView {
    Context context;
    DynamicLinkActionListener listener;
    DynamicLink dynamicLink;
    RelativeLayout rootLayout;
    TextView label1,label2;

    public View createView(){
        // A Context that is not an Activity makes this cast throw ClassCastException.
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        rootLayout = (RelativeLayout) inflater.inflate(R.layout.dynamic_link_bold_action_row, null);
        ImageView  iconLink  = rootLayout.findViewById(R.id.icon_link);
        iconLink.setVisibility(View.GONE);

        LinearLayout rightView = rootLayout.findViewById(R.id.right_view);
        label1 = rootLayout.findViewById(R.id.tv_label_1);
        label2 =  rootLayout.findViewById(R.id.tv_label_2);

        String linkLabel1 = null;
        String linkLabel2 = null;
        // With a null link both labels keep the visibility and text the layout gives them.
        if(dynamicLink!=null) {
            linkLabel1 = dynamicLink.getLinkLabel1();
            linkLabel2 = dynamicLink.getLinkLabel2();
        }
        // A label is shown only when its text is non-null and non-empty, so an empty string
        // behaves like a missing one.
        if(linkLabel1!=null && !linkLabel1.isEmpty()) {
            label1.setVisibility(View.VISIBLE);
            label1.setText(linkLabel1);
        }
        if(linkLabel2!=null && !linkLabel2.isEmpty()) {
            label2.setVisibility(View.VISIBLE);
            label2.setText(linkLabel2);
        }

        rightView.setVisibility(View.VISIBLE);
        // The whole row is the tap target, not just the labels or the right-hand view.
        rootLayout.setOnClickListener(v -> onClick(v));

        return rootLayout;
    }



    /**
     * Hands the link and this row object to the listener so it can tell which row was tapped.
     */
    private void onClick(View v){
        try {
            listener.onLinkAction(dynamicLink,this);
        }catch (Exception e){

        }
    }
    public ButtonLinkView(Context ctx, DynamicLink dlink, DynamicLinkActionListener listener){
        this.context = ctx;
        this.dynamicLink = dlink;
        this.listener  = listener;

    }


}
