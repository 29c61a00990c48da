// Stand-in for the Mapbox maps SDK's style Source (the served SDK needs a native renderer): a source's id.
package com.mapbox.mapboxsdk.style.sources;

public class Source {
    private final String id;

    public Source(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
