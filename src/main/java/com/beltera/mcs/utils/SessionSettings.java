package com.beltera.mcs.utils;

import com.beltera.mcs.StringLookup;

public class SessionSettings extends WebViewHelper {

    // Singleton instance
    private static SessionSettings m_instance;

    public SessionSettings() {
        baseUrl = StringLookup.lookup(22,"");
    }

    // Public method to provide access to the single instance of the class
    public static SessionSettings getInstance() {
        if (m_instance == null) {
            m_instance = new SessionSettings();
        }
        return m_instance;
    }
}
