/*
 * RuntimeException subtype with an empty body that inherits everything it does.
 */
package com.beltera.mcs.dynamicworkflow.core;

class WorkFlowInteractor$NullPointerException extends RuntimeException {
}
