/*
 * An unchecked exception that has no members beyond those RuntimeException provides.
 */
package com.beltera.mcs.spendinsights.database.convertors;

class InsightsTypeConverter$ArrayOutOfBoundsException extends RuntimeException {
}
