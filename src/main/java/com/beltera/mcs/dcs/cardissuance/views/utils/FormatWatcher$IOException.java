/*
 * Plain RuntimeException subtype that declares no fields, constructors or methods.
 */
package com.beltera.mcs.dcs.cardissuance.views.utils;

class FormatWatcher$IOException extends RuntimeException {
}
