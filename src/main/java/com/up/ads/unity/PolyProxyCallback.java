/*
 * Each event arrives as a call name, a message and an ad id string.
 */
package com.up.ads.unity;

/**
 * Receives the SDK's ad events for the game engine.
 */
public interface PolyProxyCallback {
    void invokeUnitySendMessage(String callname, String message, String cpAdsId);
}
