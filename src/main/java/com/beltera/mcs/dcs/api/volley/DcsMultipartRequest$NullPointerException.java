/*
 * Package-private unchecked exception with no members beyond RuntimeException's.
 */
package com.beltera.mcs.dcs.api.volley;

class DcsMultipartRequest$NullPointerException extends RuntimeException {
}
