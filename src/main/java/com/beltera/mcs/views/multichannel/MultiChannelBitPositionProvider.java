/*
 * A lazily built, process-wide holder for the primary and secondary bit positions, each read once
 * from an integer resource. Only the context of the first getInstance call is read, and later
 * contexts are ignored. The method is synchronized, so concurrent first calls still build a single
 * instance.
 */
package com.beltera.mcs.views.multichannel;

import android.content.Context;

import com.beltera.mcs.R;

public class MultiChannelBitPositionProvider {

    private static MultiChannelBitPositionProvider instance;

    private final int primaryPosition;
    private final int secondaryPosition;

    private MultiChannelBitPositionProvider(Context context) {
        primaryPosition = context.getResources().getInteger(R.integer.app_multichannel_primaryBitPosition_value);
        secondaryPosition = context.getResources().getInteger(R.integer.app_multichannel_secondaryBitPosition_value);
    }

    public static synchronized MultiChannelBitPositionProvider getInstance(Context context) {
        if (instance == null) {
            instance = new MultiChannelBitPositionProvider(context);
        }
        return instance;
    }

    public int getPrimaryPosition() {
        return primaryPosition;
    }

    public int getSecondaryPosition() {
        return secondaryPosition;
    }
}
