// Stand-in for Google Mobile Ads' doubleclick PublisherAdRequest. Here: an empty request; there
// is no ad server, so every load fails with no fill.
package com.google.android.gms.ads.doubleclick;

public final class PublisherAdRequest {

    private PublisherAdRequest() {
    }

    public static final class Builder {

        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
