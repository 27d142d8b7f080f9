/*
 * Empty serializable type used as the element type of the item lists in signature response
 * content.
 */
package com.beltera.mcs.dcs.cardissuance.data.model;

import java.io.Serializable;

public class SignatureItem implements Serializable {
}
