/*
 * Unchecked exception type adding nothing to RuntimeException: no fields, constructors or methods.
 */
package com.beltera.mcs.dynamicworkflow.core;

class WorkFlowIntent$ArrayOutOfBoundsException extends RuntimeException {
}
