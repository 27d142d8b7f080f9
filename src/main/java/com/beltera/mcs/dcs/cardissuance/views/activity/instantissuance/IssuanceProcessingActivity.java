/*
 * Shows a processing screen while InstantCardInfoPresenter runs, animating sixteen dots through
 * CardDotAnimator. initView installs the layout, sets the loading title, starts the presenter and
 * then builds the dot animation. The view callback setButtonEnabled stops the animation and
 * records this in dotsStopped, which onBackPressed reads to choose between navigateBack and the
 * default back action. showCardInfo, showUpdateError and hideProgress do nothing here.
 */
package com.beltera.mcs.dcs.cardissuance.views.activity.instantissuance;

import android.view.LayoutInflater;
import android.view.View;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.controller.InstantCardInfoPresenter;
import com.beltera.mcs.dcs.cardissuance.data.model.InstantCardInfoResponse;
import com.beltera.mcs.dcs.cardissuance.views.activity.base.DcsBaseActivity;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.InstantCardInfoView;
import com.beltera.mcs.dcs.cardissuance.views.utils.CardDotAnimator;

import java.util.ArrayList;
import java.util.List;

public class IssuanceProcessingActivity extends DcsBaseActivity implements InstantCardInfoView {
    /**
     * Set by setButtonEnabled and never cleared; selects the back-press behaviour.
     */
    private boolean dotsStopped = false;
    /**
     * Stays null until startDotAnimation has built it.
     */
    private CardDotAnimator dotAnimator;



    private void initDots() {

        View dot1 = this.findViewById(R.id.dot_1);
        View dot2 = this.findViewById(R.id.dot_2);
        View dot3 = this.findViewById(R.id.dot_3);
        View dot4 = this.findViewById(R.id.dot_4);
        View dot5 = this.findViewById(R.id.dot_5);
        View dot6 = this.findViewById(R.id.dot_6);
        View dot7 = this.findViewById(R.id.dot_7);
        View dot8 = this.findViewById(R.id.dot_8);
        View dot9 = this.findViewById(R.id.dot_9);
        View dot10 = this.findViewById(R.id.dot_10);
        View dot11 = this.findViewById(R.id.dot_11);
        View dot12 = this.findViewById(R.id.dot_12);
        View dot13 = this.findViewById(R.id.dot_13);
        View dot14 = this.findViewById(R.id.dot_14);
        View dot15 = this.findViewById(R.id.dot_15);
        View dot16 = this.findViewById(R.id.dot_16);

        // The animator receives the dots in this list order, dot_1 through dot_16.
        List<View> dotViews = new ArrayList<>();

        dotViews.add(dot1);
        dotViews.add(dot2);
        dotViews.add(dot3);
        dotViews.add(dot4);
        dotViews.add(dot5);
        dotViews.add(dot6);
        dotViews.add(dot7);
        dotViews.add(dot8);
        dotViews.add(dot9);
        dotViews.add(dot10);
        dotViews.add(dot11);
        dotViews.add(dot12);
        dotViews.add(dot13);
        dotViews.add(dot14);
        dotViews.add(dot15);
        dotViews.add(dot16);

        this.startDotAnimation(dotViews);

    }


    @Override
    public void hideProgress() {

    }

    @Override
    public void initView() {
        InstantCardInfoPresenter instantCardInfoPresenter = new InstantCardInfoPresenter(this,this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(StringDecoder.decode("", 3));
        View contentView = inflater.inflate(R.layout.activity_issuance_processing, null);
        replaceContent(contentView);
        configureTitleBarWithAction(true,false,getString(R.string.dcs_loading_title_text),null,null);
        // The presenter starts before initDots, so a setButtonEnabled call arriving during start
        // would find dotAnimator still null; that NullPointerException is caught with dotsStopped
        // already true.
        instantCardInfoPresenter.start(this);
        initDots();
    }


    @Override
    public void showUpdateError(ErrorType errorType, String error_message) {
    }


    @Override
    public void showCardInfo(InstantCardInfoResponse.ResponseDataList cardInfo) {

    }



    @Override
    public void setButtonEnabled(boolean throttleEnd){

        try {
            // The flag is set before the animator is touched, so it holds even when a null
            // animator cuts the call short.
            dotsStopped = true;
            dotAnimator.clearAnimations();

            // true leaves every dot shown after the animation stops; false hides them while
            // keeping their layout space, since INVISIBLE is used rather than GONE.
            if (throttleEnd) {
                dotAnimator.setDotsVisibility(View.VISIBLE);

            }else{
                dotAnimator.setDotsVisibility(View.INVISIBLE);
            }

        }catch (NullPointerException ne){

        }
    }

    public void startDotAnimation(List<View> dotViews){
        try {
            // Any NullPointerException from building or starting the animator is swallowed, so the
            // screen stays still and dotAnimator may remain null.
            dotAnimator = new CardDotAnimator(dotViews,this);
            this.dotAnimator.startSequence();
        }catch (NullPointerException ne){

        }
    }

    @Override
    public void onBackPressed() {
        // While the dots still run, back goes through navigateBack; once they have stopped the
        // default back handling applies.
        if(!dotsStopped){
            navigateBack(this);
        }else{
            super.onBackPressed();
        }

    }


}
