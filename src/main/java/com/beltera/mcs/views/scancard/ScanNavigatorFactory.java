/*
 * Supplies the ScanNavigator implementation, returning null only if constructing ScanNavigatorImpl
 * throws the caught exception.
 */
package com.beltera.mcs.views.scancard;

class ScanNavigatorFactory {
    public ScanNavigatorFactory() {
    }

    public ScanNavigator createNavigator() {
        try {
            return new ScanNavigatorImpl();
        } catch (OCRFrameworkFactory$NullPointerException e) { }
        return null;
    }
}
