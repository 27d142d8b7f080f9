/*
 * Bare unchecked exception whose behaviour is entirely inherited from RuntimeException.
 */
package com.beltera.mcs.views.fragment;

class BaseFragment$IOException extends RuntimeException {
}
