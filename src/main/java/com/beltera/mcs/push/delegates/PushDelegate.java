/*
 * An empty public interface that declares no methods, so implementing it adds no obligations.
 */
package com.beltera.mcs.push.delegates;

public interface PushDelegate {
}
