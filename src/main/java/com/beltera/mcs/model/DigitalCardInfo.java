/*
 * A Serializable class with no fields or methods of its own.
 */
package com.beltera.mcs.model;

import java.io.Serializable;

public class DigitalCardInfo implements Serializable {
}
