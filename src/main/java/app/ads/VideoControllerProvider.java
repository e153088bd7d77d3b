/*
 * Interface for an object that returns an AdVideoController when asked for one.
 */
package app.ads;

import adclient.AdVideoController;

public interface VideoControllerProvider {
    AdVideoController getVideoController();
}
