/*
 * Implements LoadedAd by holding the event hub, response and response info in final fields set
 * once by the constructor. Each getter returns its field as stored, so the three references never
 * change after construction, and null arguments are kept as null.
 */
package unnamed;

public final class LoadedInterstitialAd implements LoadedAd {
    private final AdEventHub eventHub;
    private final AdResponse adResponse;
    private final ResponseInfo responseInfo;

    public LoadedInterstitialAd(AdEventHub eventHub, AdResponse adResponse, ResponseInfo responseInfo) {
        this.eventHub = eventHub;
        this.adResponse = adResponse;
        this.responseInfo = responseInfo;
    }

    @Override
    public AdEventHub getEventHub() {
        return eventHub;
    }

    @Override
    public AdResponse getAdResponse() {
        return adResponse;
    }

    @Override
    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }
}
