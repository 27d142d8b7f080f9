/*
 * An unchecked exception type with no members beyond RuntimeException.
 */
package com.beltera.mcs.spendinsights.view;

class MySpendViewPager$ArrayOutOfBoundsException extends RuntimeException {
}
