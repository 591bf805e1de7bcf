/*
 * Callbacks for the stages of an ad's life, each given the controller involved; errors also carry
 * a code and message.
 */
package ru.lorrodex.ad.listeners;

import ru.lorrodex.ad.AdController;

public interface AdListener {
    void OnAdLoaded(AdController controller);
    void OnAdShowed(AdController controller);
    void OnAdClosed(AdController controller);
    void OnAdCompleted(AdController controller);
    void OnAdClicked(AdController controller);
    void OnAdError(AdController controller, int errorCode, String errorMessage);
}
