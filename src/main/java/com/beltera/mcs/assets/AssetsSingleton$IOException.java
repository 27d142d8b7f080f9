/*
 * Declares an unchecked exception type with no fields or extra constructors.
 */
package com.beltera.mcs.assets;

class AssetsSingleton$IOException extends RuntimeException {
}
