/*
 * Unchecked exception type that adds no state or behaviour to RuntimeException.
 */
package com.beltera.mcs.dynamicworkflow.core.model;

class WorkFlowConfig$ParseException extends RuntimeException {
}
