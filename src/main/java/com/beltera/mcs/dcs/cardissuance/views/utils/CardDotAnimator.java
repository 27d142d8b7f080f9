/*
 * Drives a looping "filling card" indicator: sixteen dot views fade in one after another, and once
 * the last is shown all are hidden and the run begins again. startSequence loads one fade-in
 * animation per dot and links them through end listeners, so each animation's end starts the next
 * dot's animation. The animation fields are shared between startSequence, which creates them, and
 * clearAnimations, which detaches their listeners. startSequence must run before clearAnimations,
 * because the fields stay null until then. The dot list must hold at least sixteen views.
 */
package com.beltera.mcs.dcs.cardissuance.views.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;

import com.beltera.mcs.R;

import java.util.List;

/**
 * Holds no timer or handler; the loop keeps going only because each animation's end listener
 * starts the next one, so removing the listeners is what stops it.
 */
public class CardDotAnimator {

    /**
     * Dots in display order: index 0 is animated first and index 15 last. Indexes 0 to 15 are read
     * directly, so a shorter list makes List.get throw IndexOutOfBoundsException partway through a
     * round.
     */
    List<View> dotViews;

    /**
     * Used only to load the fade-in animation resource in startSequence.
     */
    Context context;

    /**
     * One animation per dot: field N runs on dot index N-1. Each is null until startSequence first
     * assigns it, and replaced with a new instance on every round.
     */
    Animation dotFadeInAnimation1;

    Animation dotFadeInAnimation2;

    Animation dotFadeInAnimation3;

    Animation dotFadeInAnimation4;

    Animation dotFadeInAnimation5;

    Animation dotFadeInAnimation6;

    Animation dotFadeInAnimation7;

    Animation dotFadeInAnimation8;

    Animation dotFadeInAnimation9;

    Animation dotFadeInAnimation10;

    Animation dotFadeInAnimation11;

    Animation dotFadeInAnimation12;

    Animation dotFadeInAnimation13;

    Animation dotFadeInAnimation14;

    Animation dotFadeInAnimation15;

    Animation dotFadeInAnimation16;


    /**
     * Stops the loop by taking away the hand-off between dots, then removes whatever animation
     * each dot is still running. The dots keep their current visibility, so dots already shown
     * stay shown.
     */
    public void clearAnimations(){

        // Listeners are dropped before the views' animations are cleared, so no end callback can
        // start the next dot or restart the round while the animations are being cleared.
        dotFadeInAnimation1.setAnimationListener(null);
        dotFadeInAnimation2.setAnimationListener(null);
        dotFadeInAnimation3.setAnimationListener(null);
        dotFadeInAnimation4.setAnimationListener(null);
        dotFadeInAnimation5.setAnimationListener(null);
        dotFadeInAnimation6.setAnimationListener(null);
        dotFadeInAnimation7.setAnimationListener(null);
        dotFadeInAnimation8.setAnimationListener(null);
        dotFadeInAnimation9.setAnimationListener(null);
        dotFadeInAnimation10.setAnimationListener(null);
        dotFadeInAnimation11.setAnimationListener(null);
        dotFadeInAnimation12.setAnimationListener(null);
        dotFadeInAnimation13.setAnimationListener(null);
        dotFadeInAnimation14.setAnimationListener(null);
        dotFadeInAnimation15.setAnimationListener(null);
        dotFadeInAnimation16.setAnimationListener(null);

        // Walks the whole list, so any views beyond the sixteenth are cleared too.
        for(View view : dotViews){
            view.clearAnimation();
        }

    }


    /**
     * Starts one round and sets it up to repeat for as long as the listeners stay attached. Each
     * call builds sixteen new Animation objects from the same resource, so no animation instance
     * is reused across rounds.
     */
    public void startSequence() {

		/*
		One fade-in animation per dot; each one's end shows its dot and
		starts the next, and the last one hides all dots and starts over
		*/
        dotFadeInAnimation1 = AnimationUtils.loadAnimation(context,
                R.anim.fade_in_card_dot);
        dotFadeInAnimation2 = AnimationUtils.loadAnimation(context,
                R.anim.fade_in_card_dot);
        dotFadeInAnimation3 = AnimationUtils.loadAnimation(context,
                R.anim.fade_in_card_dot);
        dotFadeInAnimation4 = AnimationUtils.loadAnimation(context,
                R.anim.fade_in_card_dot);
        dotFadeInAnimation5 = AnimationUtils.loadAnimation(context,
                R.anim.fade_in_card_dot);
        dotFadeInAnimation6 = AnimationUtils.loadAnimation(context,
                R.anim.fade_in_card_dot);
        dotFadeInAnimation7 = AnimationUtils.loadAnimation(context,
                R.anim.fade_in_card_dot);
        dotFadeInAnimation8 = AnimationUtils.loadAnimation(context,
                R.anim.fade_in_card_dot);
        dotFadeInAnimation9 = AnimationUtils.loadAnimation(context,
                R.anim.fade_in_card_dot);
        dotFadeInAnimation10 = AnimationUtils.loadAnimation(context,
                R.anim.fade_in_card_dot);
        dotFadeInAnimation11 = AnimationUtils.loadAnimation(context,
                R.anim.fade_in_card_dot);
        dotFadeInAnimation12 = AnimationUtils.loadAnimation(context,
                R.anim.fade_in_card_dot);
        dotFadeInAnimation13 = AnimationUtils.loadAnimation(context,
                R.anim.fade_in_card_dot);
        dotFadeInAnimation14 = AnimationUtils.loadAnimation(context,
                R.anim.fade_in_card_dot);
        dotFadeInAnimation15 = AnimationUtils.loadAnimation(context,
                R.anim.fade_in_card_dot);
        dotFadeInAnimation16 = AnimationUtils.loadAnimation(context,
                R.anim.fade_in_card_dot);


        // Only dot 0 is started here; every later dot is started from the end listener of the dot
        // before it.
        dotViews.get(0).startAnimation(dotFadeInAnimation1);
        // The listeners are what keep the round going: animation k, on dot k-1, ends by making
        // that dot visible and starting animation k+1 on dot k. For example, when animation 5
        // ends, dot 4 is shown and dot 5 begins animation 6.
        dotFadeInAnimation1.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                // The dot is set visible before its animation is cleared, so it stays on screen
                // after the animation is removed.
                dotViews.get(0).setVisibility(View.VISIBLE);
                // Removes the finished animation from the dot; from then on its visibility alone
                // decides whether it is shown.
                dotViews.get(0).clearAnimation();
                // Hands off to the next dot; this call is the only link between dot 0 and dot 1.
                dotViews.get(1).startAnimation(dotFadeInAnimation2);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {

            }

        });


        dotFadeInAnimation2.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                dotViews.get(1).setVisibility(View.VISIBLE);
                dotViews.get(1).clearAnimation();
                dotViews.get(2).startAnimation(dotFadeInAnimation3);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {

            }

        });


        dotFadeInAnimation3.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                dotViews.get(2).setVisibility(View.VISIBLE);
                dotViews.get(2).clearAnimation();
                dotViews.get(3).startAnimation(dotFadeInAnimation4);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {

            }

        });


        dotFadeInAnimation4.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                dotViews.get(3).setVisibility(View.VISIBLE);
                dotViews.get(3).clearAnimation();
                dotViews.get(4).startAnimation(dotFadeInAnimation5);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {

            }

        });


        dotFadeInAnimation5.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                dotViews.get(4).setVisibility(View.VISIBLE);
                dotViews.get(4).clearAnimation();
                dotViews.get(5).startAnimation(dotFadeInAnimation6);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {

            }

        });


        dotFadeInAnimation6.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                dotViews.get(5).setVisibility(View.VISIBLE);
                dotViews.get(5).clearAnimation();
                dotViews.get(6).startAnimation(dotFadeInAnimation7);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {

            }

        });


        dotFadeInAnimation7.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                dotViews.get(6).setVisibility(View.VISIBLE);
                dotViews.get(6).clearAnimation();
                dotViews.get(7).startAnimation(dotFadeInAnimation8);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {

            }

        });


        dotFadeInAnimation8.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                dotViews.get(7).setVisibility(View.VISIBLE);
                dotViews.get(7).clearAnimation();
                dotViews.get(8).startAnimation(dotFadeInAnimation9);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {

            }

        });


        dotFadeInAnimation9.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                dotViews.get(8).setVisibility(View.VISIBLE);
                dotViews.get(8).clearAnimation();
                dotViews.get(9).startAnimation(dotFadeInAnimation10);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {

            }

        });


        dotFadeInAnimation10.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                dotViews.get(9).setVisibility(View.VISIBLE);
                dotViews.get(9).clearAnimation();
                dotViews.get(10).startAnimation(dotFadeInAnimation11);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {

            }

        });


        dotFadeInAnimation11.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                dotViews.get(10).setVisibility(View.VISIBLE);
                dotViews.get(10).clearAnimation();
                dotViews.get(11).startAnimation(dotFadeInAnimation12);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {

            }

        });


        dotFadeInAnimation12.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                dotViews.get(11).setVisibility(View.VISIBLE);
                dotViews.get(11).clearAnimation();
                dotViews.get(12).startAnimation(dotFadeInAnimation13);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {

            }

        });


        dotFadeInAnimation13.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                // Same hand-off as the other steps, placed in a try block. If an exception of the
                // caught type is thrown before startAnimation, it is swallowed, dot 13 never
                // starts and the round stops here.
                try {
                    dotViews.get(12).setVisibility(View.VISIBLE);
                    dotViews.get(12).clearAnimation();
                    dotViews.get(13).startAnimation(dotFadeInAnimation14);
                } catch (DcsCardDotAnimationUtils$Exception e) {
                    // do nothing
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {

            }

        });


        dotFadeInAnimation14.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                dotViews.get(13).setVisibility(View.VISIBLE);
                dotViews.get(13).clearAnimation();
                dotViews.get(14).startAnimation(dotFadeInAnimation15);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {

            }

        });


        dotFadeInAnimation15.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                dotViews.get(14).setVisibility(View.VISIBLE);
                dotViews.get(14).clearAnimation();
                dotViews.get(15).startAnimation(dotFadeInAnimation16);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {

            }

        });


        // The last link of the round: instead of handing off to another dot, its listener resets
        // all the dots and starts the round again.
        dotFadeInAnimation16.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                // Dot 15 is briefly made visible like the others, but it is hidden again in the
                // next step along with every other dot.
                dotViews.get(15).setVisibility(View.VISIBLE);
                dotViews.get(15).clearAnimation();

                // Hides every dot, so the new round begins from an empty row of dots.
                setDotsVisibility(View.INVISIBLE);
                // Begins the next round with newly loaded animations. The call comes from an end
                // callback rather than directly from startSequence, so each round's call returns
                // long before it starts the next.
                startSequence();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {

            }

        });

    }

    /**
     * Applies one visibility value to every dot in the list, including any beyond the sixteen that
     * are animated; an empty list leaves nothing changed. The loop calls it with INVISIBLE at the
     * end of each round.
     */
    public void setDotsVisibility(int visibility){
        try{
            // The loop sits inside a try block, so an exception of the caught type ends it early;
            // dots already set keep the new value and the rest keep the old one.
            for (View view : dotViews) {
                view.setVisibility(visibility);
            }
        }catch (DcsCardDotAnimationUtils$Exception e){

        }
    }

    /**
     * Nothing is animated until startSequence is called.
     */
    public CardDotAnimator(List<View> dotViews, Context context){
        // The caller's list is kept by reference rather than copied, so later changes to it affect
        // which views each round animates.
        this.dotViews = dotViews;
        this.context = context;
    }

}
