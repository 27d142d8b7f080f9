package com.beltera.mcs.push.delegates;

/**
 * Receives the push events that the host hands over to the push handler.
 */
public interface PushDelegate {
}
