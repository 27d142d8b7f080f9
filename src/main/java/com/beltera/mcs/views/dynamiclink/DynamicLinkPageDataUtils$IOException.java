/*
 * Declares an unchecked exception type with no fields or behavior.
 */
package com.beltera.mcs.views.dynamiclink;

class DynamicLinkPageDataUtils$IOException extends RuntimeException {
}
