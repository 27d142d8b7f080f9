/*
 * Holds one tab's fragment class, title, int flag and argument Bundle, set once in the constructor
 * and read back through getters.
 */
package com.banking.bankinglibrary.adapters;

import android.os.Bundle;

public class TabInfo {
    private final Class<?> fragmentClass;
    private final String title;
    private final int flag;
    /**
     * Kept as the caller's own Bundle instance, so later edits to it show through getArguments.
     */
    private final Bundle arguments;

    public TabInfo(Class<?> fragmentClass, String title, int flag, Bundle arguments) {
        this.fragmentClass = fragmentClass;
        this.title = title;
        this.flag = flag;
        this.arguments = arguments;
    }

    public Class<?> getFragmentClass() {
        return fragmentClass;
    }

    public String getTitle() {
        return title;
    }

    public int getFlag() {
        return flag;
    }

    public Bundle getArguments() {
        return arguments;
    }
}
