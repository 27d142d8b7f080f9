/*
 * Plain RuntimeException subtype that declares no fields, constructors or methods.
 */
package com.beltera.mcs.dynamicworkflow.core;

class WorkFlowRouter$ArrayOutOfBoundsException extends RuntimeException {
}
