/*
 * Unchecked exception with no members beyond those inherited from RuntimeException.
 */
package com.beltera.mcs.dcs.cardissuance.views.fragment.dynamicform;

class DynamicFormFragment$Exception extends RuntimeException {
}
