/*
 * Accepts two untyped values whose meaning each caller defines.
 */
package com.beltera.mcs.interfaces;

public interface BiConsumer2 {
    void accept(Object first, Object second);
}
