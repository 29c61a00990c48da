// Stand-in for the Mapbox maps SDK's OfflineManager (the served SDK keeps regions in its native database): creates,
// lists and deletes offline regions, kept in a JSON file of the app's files folder across restarts. Callbacks run
// at once, on the caller's thread.
package com.mapbox.mapboxsdk.offline;

import android.content.Context;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.mapbox.mapboxsdk.geometry.LatLngBounds;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class OfflineManager {
    private static OfflineManager instance;
    private final Context context;
    private final File file;

    private OfflineManager(Context context) {
        this.context = context;
        this.file = new File(context.getFilesDir(), "mapbox-offline-regions.json");
    }

    public static synchronized OfflineManager getInstance(@NonNull Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.context != appContext) {
            instance = new OfflineManager(appContext);
        }
        return instance;
    }

    public void listOfflineRegions(@NonNull ListOfflineRegionsCallback callback) {
        try {
            JSONArray stored = read();
            OfflineRegion[] regions = new OfflineRegion[stored.length()];
            for (int i = 0; i < stored.length(); i++) {
                JSONObject region = stored.getJSONObject(i);
                JSONObject definition = region.getJSONObject("definition");
                // Every region comes back with an OfflineTilePyramidRegionDefinition, whatever
                // definition created it, and only its style, bounds, zooms and pixel ratio
                // survive, while the SDK keeps the definition as created, geometry definitions
                // included.
                regions[i] = new OfflineRegion(this, region.getLong("id"), new OfflineTilePyramidRegionDefinition(
                        definition.getString("styleURL"),
                        LatLngBounds.from(definition.getDouble("north"), definition.getDouble("east"),
                                definition.getDouble("south"), definition.getDouble("west")),
                        definition.getDouble("minZoom"), definition.getDouble("maxZoom"),
                        (float) definition.getDouble("pixelRatio")),
                        Base64.decode(region.getString("metadata"), Base64.NO_WRAP));
            }
            callback.onList(regions);
        } catch (IOException | JSONException e) {
            callback.onError(e.getMessage());
        }
    }

    public void createOfflineRegion(@NonNull OfflineRegionDefinition definition, @NonNull byte[] metadata,
                                    @NonNull CreateOfflineRegionCallback callback) {
        try {
            JSONArray stored = read();
            long id = 1;
            for (int i = 0; i < stored.length(); i++) {
                id = Math.max(id, stored.getJSONObject(i).getLong("id") + 1);
            }
            LatLngBounds bounds = definition.getBounds();
            stored.put(new JSONObject().put("id", id).put("metadata", Base64.encodeToString(metadata, Base64.NO_WRAP))
                    .put("definition", new JSONObject().put("styleURL", definition.getStyleURL())
                            .put("north", bounds.getLatNorth()).put("east", bounds.getLonEast())
                            .put("south", bounds.getLatSouth()).put("west", bounds.getLonWest())
                            .put("minZoom", definition.getMinZoom()).put("maxZoom", definition.getMaxZoom())
                            .put("pixelRatio", definition.getPixelRatio())));
            write(stored);
            callback.onCreate(new OfflineRegion(this, id, definition, metadata));
        } catch (IOException | JSONException e) {
            callback.onError(e.getMessage());
        }
    }

    void remove(OfflineRegion region) throws IOException, JSONException {
        JSONArray stored = read();
        JSONArray kept = new JSONArray();
        for (int i = 0; i < stored.length(); i++) {
            if (stored.getJSONObject(i).getLong("id") != region.getID()) {
                kept.put(stored.getJSONObject(i));
            }
        }
        write(kept);
    }

    private JSONArray read() throws IOException, JSONException {
        return file.exists() ? new JSONArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8))
                : new JSONArray();
    }

    private void write(JSONArray regions) throws IOException {
        Files.write(file.toPath(), regions.toString().getBytes(StandardCharsets.UTF_8));
    }

    public interface ListOfflineRegionsCallback {
        void onList(OfflineRegion[] offlineRegions);

        void onError(String error);
    }

    public interface CreateOfflineRegionCallback {
        void onCreate(OfflineRegion offlineRegion);

        void onError(String error);
    }
}
