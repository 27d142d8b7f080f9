/*
 * Unchecked exception type; callers need not declare it in throws clauses.
 */
package com.beltera.mcs.dcs.api.volley;

class DcsVolleyRequestBody$ArrayOutOfBoundsException extends RuntimeException {
}
