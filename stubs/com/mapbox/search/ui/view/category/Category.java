// Stand-in for the search UI's place category (the vendor's search UI is not served): a named kind
// of place. Its name is what the category sheet hands to android.location.Geocoder.
package com.mapbox.search.ui.view.category;

public class Category {
    private final String name;

    public Category(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
