/*
 * Wraps a nested unchecked exception type that declares no members.
 */
package com.beltera.mcs.views.cardonfile;

class RecentTransactionRecyclerAdapter {

    public static class NullPointerException extends RuntimeException {
    }
}
