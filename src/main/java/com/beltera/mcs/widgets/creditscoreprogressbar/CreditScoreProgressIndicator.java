/*
 * A horizontal progress bar showing a credit score between 300 and 850. Each setScore call
 * animates from the minimum up to the score and reports every animated value to an optional
 * listener.
 */
package com.beltera.mcs.widgets.creditscoreprogressbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class CreditScoreProgressIndicator extends ProgressBar {

    public static final int MIN_SCORE = 300;
    public static final int MAX_SCORE = 850;

    public interface CreditScoreChangeListener {
        void onCreditScoreChanged(int score);
    }

    private CreditScoreChangeListener creditScoreChangeListener;

    public CreditScoreProgressIndicator(Context context) {
        this(context, null);
    }

    public CreditScoreProgressIndicator(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        // The bar runs from 0 to 550; a score is stored as its distance above MIN_SCORE, so 700
        // shows as progress 400.
        setMax(MAX_SCORE - MIN_SCORE);
    }

    public void setCreditScoreChangeListener(CreditScoreChangeListener listener) {
        this.creditScoreChangeListener = listener;
    }

    public void setScore(int score, String trend) {
        // The clamp applies only to the bar; the description keeps the raw score, so setScore(900,
        // "up") fills the bar and reads "900 up".
        int target = Math.max(MIN_SCORE, Math.min(MAX_SCORE, score));
        setContentDescription(trend == null ? String.valueOf(score) : score + " " + trend);
        ValueAnimator animator = ValueAnimator.ofInt(MIN_SCORE, target);
        animator.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            setProgress(value - MIN_SCORE);
            if (creditScoreChangeListener != null) {
                // The final frame reports the raw score instead of the clamped target, so a caller
                // passing 900 receives 900; earlier frames report the animated value.
                creditScoreChangeListener.onCreditScoreChanged(value == target ? score : value);
            }
        });
        animator.start();
    }
}
