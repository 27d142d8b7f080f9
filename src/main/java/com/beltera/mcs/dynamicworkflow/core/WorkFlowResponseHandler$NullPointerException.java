/*
 * Unchecked exception with no members beyond those inherited from RuntimeException.
 */
package com.beltera.mcs.dynamicworkflow.core;

class WorkFlowResponseHandler$NullPointerException extends RuntimeException {
}
