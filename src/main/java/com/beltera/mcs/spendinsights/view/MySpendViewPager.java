/*
 * A ViewPager whose touch hooks return false unless pagingEnabled is true. An exception of the
 * caught type raised during the superclass's touch handling is swallowed and the event is reported
 * as unhandled.
 */
package com.beltera.mcs.spendinsights.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class MySpendViewPager extends ViewPager {

    private Boolean pagingEnabled = true;

    public MySpendViewPager(Context context) {
        super(context);
    }

    public MySpendViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        try {
            // The && short-circuits, so when paging is disabled the superclass never sees the
            // event and cannot start a drag.
            return pagingEnabled && super.onInterceptTouchEvent(motionEvent);

        } catch (MySpendViewPager$ArrayOutOfBoundsException e) {
            return false;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        try {
            // This applies the same gate as interception, so disabled paging also ignores direct
            // touches on the pager.
            return pagingEnabled && super.onTouchEvent(motionEvent);

        } catch (MySpendViewPager$ArrayOutOfBoundsException e) {
            return false;
        }
    }

}
