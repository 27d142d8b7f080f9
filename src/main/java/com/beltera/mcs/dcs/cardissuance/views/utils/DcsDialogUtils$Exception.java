/*
 * Unchecked exception with no members beyond those inherited from RuntimeException.
 */
package com.beltera.mcs.dcs.cardissuance.views.utils;

class DcsDialogUtils$Exception extends RuntimeException {
}
