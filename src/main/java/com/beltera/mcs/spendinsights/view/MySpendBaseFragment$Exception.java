/*
 * An unchecked exception type that adds nothing to RuntimeException.
 */
package com.beltera.mcs.spendinsights.view;

class MySpendBaseFragment$Exception extends RuntimeException {
}
