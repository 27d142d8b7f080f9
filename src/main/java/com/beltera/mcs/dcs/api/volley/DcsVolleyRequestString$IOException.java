/*
 * Unchecked exception, despite its name, since it extends RuntimeException directly.
 */
package com.beltera.mcs.dcs.api.volley;

class DcsVolleyRequestString$IOException extends RuntimeException {
}
