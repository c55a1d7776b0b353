/*
 * InnerExitAdData keeps one listener for each exit screen it registers, returned by getListener.
 */
package com.up.ads.adapter.exit.inner;

/**
 * What the exit ad screen reports to the game.
 */
public interface InnerExitListener {
    void onShown();

    void onAdClicked();

    void onMoreClicked();

    void onExitConfirmed();

    void onExitCanceled();

    void onDestroyed();
}
