/*
 * Gives a display-only view of a field's text in which each position whose mask character is '*'
 * shows '*', while every other position shows the typed character. getTransformation returns a
 * CharSequence that reads the live source on each call, so no copy is kept and the stored text is
 * never changed. The mask is read through the static getMask accessor.
 */
package com.beltera.mcs.dcs.cardissuance.views.utils;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

public class MaskingTransformationMethod implements TransformationMethod {
    private final String mask;

    public MaskingTransformationMethod(String input) {
        this.mask = input;
    }

    public static String getMask(MaskingTransformationMethod h) {
        return h.mask;
    }

    @Override
    public CharSequence getTransformation(final CharSequence source, View view) {
        try {
            return new CharSequence() {
                @Override
                public char charAt(int index) {
                    try {
                        // With mask "XX**" and source "1234", indices 0 and 1 give '1' and '2',
                        // and indices 2 and 3 give '*'. The mask must be at least as long as the
                        // text for every index to be read.
                        char maskChar = MaskingTransformationMethod.getMask(MaskingTransformationMethod.this).charAt(index);
                        if (maskChar == '*') {
                            return maskChar;
                        } else {
                            return source.charAt(index);
                        }
                    }
                    catch (PresentationMaskingMethod$NullPointerException e){
                        //ignore
                    }

                    // Reached only when the catch block above runs, and it yields the zero
                    // character.
                    return (char)0;
                }

                @Override
                public int length() {
                    try {
                        return source.length();
                    }
                    catch (PresentationMaskingMethod$NullPointerException e){
                        //ignore
                    }

                    return 0;
                }

                @Override
                public CharSequence subSequence(int start, int end) {
                    try {
                        return source.subSequence(start, end);
                    }
                    catch (PresentationMaskingMethod$NullPointerException e){
                        //ignore
                    }

                    return null;
                }
            };
        }
        catch (PresentationMaskingMethod$NullPointerException e){
            //ignore
        }

        return null;
    }

    @Override
    public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect) {

    }
}
