// Stand-in for the native search core (not served): its offline index. addOfflineRegion reads a region's
// boundary (a GeoJSON geometry) and address files (GeoJSON feature collections) into the index.
package com.mapbox.search.internal.bindgen;

import androidx.annotation.NonNull;

import com.mapbox.bindgen.Expected;
import com.mapbox.bindgen.None;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.gson.GeometryGeoJson;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CoreSearchEngine {
    // The addresses of each added region, by its boundary file.
    private final Map<String, List<Feature>> index = new HashMap<>();

    /**
     * The file names are relative to path. A missing or unreadable file gives an empty error, as the
     * core names no file; contents that are not GeoJSON give an error that says why.
     */
    @NonNull
    public synchronized Expected<String, None> addOfflineRegion(@NonNull String path, @NonNull List<String> mapsFileNames,
                                                                @NonNull String boundaryFileName) {
        File boundary = new File(path + boundaryFileName);
        List<File> maps = new ArrayList<>();
        for (String name : mapsFileNames) {
            maps.add(new File(path + name));
        }
        if (!readable(boundary) || !maps.stream().allMatch(CoreSearchEngine::readable)) {
            return Expected.error("");
        }
        try {
            GeometryGeoJson.fromJson(CoreTileLoader.read(boundary));
            List<Feature> addresses = new ArrayList<>();
            for (File map : maps) {
                List<Feature> features = FeatureCollection.fromJson(CoreTileLoader.read(map)).features();
                if (features != null) {
                    addresses.addAll(features);
                }
            }
            index.put(boundary.getPath(), addresses);
            return Expected.value(None.getInstance());
        } catch (IOException | RuntimeException e) {
            return Expected.error("Invalid region data: " + e.getMessage());
        }
    }

    private static boolean readable(File file) {
        return file.isFile() && file.canRead();
    }
}
