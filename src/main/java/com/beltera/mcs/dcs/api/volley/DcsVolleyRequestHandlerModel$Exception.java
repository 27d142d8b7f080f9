/*
 * Package-private RuntimeException subclass that declares no fields or methods.
 */
package com.beltera.mcs.dcs.api.volley;

class DcsVolleyRequestHandlerModel$Exception extends RuntimeException {
}
