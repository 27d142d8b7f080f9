/*
 * Package-private unchecked exception with only the default constructor, so it carries no message
 * or cause.
 */
package com.beltera.mcs.views.dynamiclink;

class DynamicLinkAssetHandler$ParseException extends RuntimeException {
}
