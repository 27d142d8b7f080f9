package com.beltera.mcs.widgets.creditscoreprogressbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Bar that fills up to the credit score on the score range, counting up to it; the listener gets
 * each value on the way so a label can follow the bar.
 */
public class CreditScoreProgressIndicator extends ProgressBar {

    /** Lowest score of the range. */
    public static final int MIN_SCORE = 300;
    /** Highest score of the range. */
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
        setMax(MAX_SCORE - MIN_SCORE);
    }

    public void setCreditScoreChangeListener(CreditScoreChangeListener listener) {
        this.creditScoreChangeListener = listener;
    }

    /** Fills the bar up to the score; the trend since the last refresh is read out with it. */
    public void setScore(int score, String trend) {
        int target = Math.max(MIN_SCORE, Math.min(MAX_SCORE, score));
        setContentDescription(trend == null ? String.valueOf(score) : score + " " + trend);
        ValueAnimator animator = ValueAnimator.ofInt(MIN_SCORE, target);
        animator.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            setProgress(value - MIN_SCORE);
            if (creditScoreChangeListener != null) {
                creditScoreChangeListener.onCreditScoreChanged(value == target ? score : value);
            }
        });
        animator.start();
    }
}
