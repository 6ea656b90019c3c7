/*
 * A read-only view of a loaded ad, with three getters and no setters.
 */
package unnamed;

/**
 * A loaded ad with its event hub, its response and the response's info.
 */
public interface LoadedAd {
    AdEventHub getEventHub();

    AdResponse getAdResponse();

    ResponseInfo getResponseInfo();
}
