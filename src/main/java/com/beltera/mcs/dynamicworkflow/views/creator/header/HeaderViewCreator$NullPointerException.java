/*
 * Package-private unchecked exception with no members beyond RuntimeException.
 */
package com.beltera.mcs.dynamicworkflow.views.creator.header;

class HeaderViewCreator$NullPointerException extends RuntimeException {
}
