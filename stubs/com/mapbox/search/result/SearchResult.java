// Stand-in for the search SDK's result record (not served): a found place's coordinate.
package com.mapbox.search.result;

import com.mapbox.geojson.Point;

public class SearchResult {
    private final Point coordinate;

    public SearchResult(Point coordinate) {
        this.coordinate = coordinate;
    }

    public Point getCoordinate() {
        return coordinate;
    }
}
