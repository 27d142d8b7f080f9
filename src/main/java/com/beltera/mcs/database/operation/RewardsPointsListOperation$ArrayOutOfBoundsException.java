/*
 * Unchecked exception type with no fields, message or behavior of its own.
 */
package com.beltera.mcs.database.operation;

class RewardsPointsListOperation$ArrayOutOfBoundsException extends RuntimeException {
}
