// Stand-in for the search SDK's result record (not served): a found place's name and coordinate.
package com.mapbox.search.result;

import com.mapbox.geojson.Point;

public class SearchResult {
    private final String name;
    private final Point coordinate;

    public SearchResult(String name, Point coordinate) {
        this.name = name;
        this.coordinate = coordinate;
    }

    public String getName() {
        return name;
    }

    public Point getCoordinate() {
        return coordinate;
    }
}
