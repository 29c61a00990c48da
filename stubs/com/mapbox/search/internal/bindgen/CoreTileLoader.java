// Stand-in for the native search core behind TileLoader (not served). Tile groups are folders in the tile
// store's folder. A tile is a folder holding boundary.geojson (a GeoJSON geometry) and its address files.
// Loading a group copies the tiles of <store>/<dataset>/<version>/ whose boundary overlaps the group's
// boundary to <store>/tilegroups/<group>/ and writes the group's info there. The work runs on one worker
// thread, as the native loader's does; results come through the callbacks.
package com.mapbox.search.internal.bindgen;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mapbox.bindgen.Expected;
import com.mapbox.bindgen.None;
import com.mapbox.common.Cancelable;
import com.mapbox.common.TileStore;
import com.mapbox.geojson.Geometry;
import com.mapbox.geojson.gson.GeometryGeoJson;
import com.mapbox.turf.TurfMeasurement;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

/**
 * Runs every call on one daemon worker thread, so calls are served in the order they were made,
 * and each callback fires on that thread rather than the caller's. Every call but listGroups
 * delivers an Expected, and any IOException or runtime exception becomes an error holding its
 * message. A group's group.properties is written only after all its files are copied, so until
 * then listGroups skips the group and getGroupInfo, getGroupTiles and removeGroup reject it.
 * Cancel is checked only before each file copy, and then the partial group is deleted, so a cancel
 * that comes after the last copy has no effect. updateGroup always throws here.
 */
public class CoreTileLoader implements TileLoaderInterface {
    private static final String BOUNDARY = "boundary.geojson";
    private static final String INFO = "group.properties";
    // A loaded group is good for 30 days.
    private static final long KEEP_MILLIS = 30L * 24 * 60 * 60 * 1000;

    private interface Work<V> {
        V run() throws IOException;
    }

    @NonNull
    private final File source;
    @NonNull
    private final File groups;
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "tile-loader");
        thread.setDaemon(true);
        return thread;
    });

    public CoreTileLoader(@NonNull TileStore store, @NonNull TileLoaderOptions options) {
        source = new File(new File(store.getFolder(), options.getDataset()), options.getVersion());
        groups = new File(store.getFolder(), "tilegroups");
    }

    @Override
    public void getGroupInfo(@NonNull String groupId, @Nullable TileLoaderInfoCallback callback) {
        submit(() -> {
            Properties info = readInfo(groupId);
            return new TileGroupInfo(groupId, Long.parseLong(info.getProperty("required")),
                    Long.parseLong(info.getProperty("completed")), Long.parseLong(info.getProperty("size")),
                    new Date(Long.parseLong(info.getProperty("expires"))));
        }, result -> {
            if (callback != null) callback.run(result);
        });
    }

    @Override
    public void getGroupTiles(@NonNull String groupId, @Nullable TileLoaderCallback callback) {
        submit(() -> {
            readInfo(groupId);
            return tiles(new File(groups, groupId));
        }, result -> {
            if (callback != null) callback.run(result);
        });
    }

    @Override
    public void listGroups(@Nullable TileLoaderListCallback callback) {
        worker.execute(() -> {
            List<String> names = new ArrayList<>();
            for (File group : sorted(groups.listFiles(f -> new File(f, INFO).isFile()))) {
                names.add(group.getName());
            }
            if (callback != null) callback.run(names);
        });
    }

    @NonNull
    @Override
    public Cancelable loadGroup(@NonNull String groupId, @NonNull Geometry boundary, @Nullable TileLoaderCallback callback) {
        return loadGroup(groupId, boundary, null, callback);
    }

    @NonNull
    @Override
    public Cancelable loadGroup(@NonNull String groupId, @NonNull Geometry boundary,
                                @Nullable TileLoaderProgressCallback progressCallback, @Nullable TileLoaderCallback callback) {
        AtomicBoolean canceled = new AtomicBoolean();
        submit(() -> load(groupId, boundary, progressCallback, canceled), result -> {
            if (callback != null) callback.run(result);
        });
        return () -> canceled.set(true);
    }

    @Override
    public void removeGroup(@NonNull String groupId, @Nullable TileLoaderRemoveCallback callback) {
        submit(() -> {
            readInfo(groupId);
            deleteTree(new File(groups, groupId));
            return None.getInstance();
        }, result -> {
            if (callback != null) callback.run(result);
        });
    }

    // Nothing in the app or the engine updates a group; the interface still declares it.
    @NonNull
    @Override
    public Cancelable updateGroup(@NonNull String groupId, @Nullable TileLoaderProgressCallback progressCallback,
                                  @Nullable TileLoaderCallback callback) {
        throw new UnsupportedOperationException("updateGroup");
    }

    private <V> void submit(Work<V> work, Consumer<Expected<String, V>> deliver) {
        worker.execute(() -> {
            Expected<String, V> result;
            try {
                result = Expected.value(work.run());
            } catch (IOException | RuntimeException e) {
                result = Expected.error(String.valueOf(e.getMessage()));
            }
            deliver.accept(result);
        });
    }

    private List<TileGroupData> load(String groupId, Geometry boundary, @Nullable TileLoaderProgressCallback progress,
                                     AtomicBoolean canceled) throws IOException {
        File[] candidates = source.listFiles(File::isDirectory);
        if (candidates == null) {
            throw new IOException("No tiles at " + source);
        }
        double[] area = TurfMeasurement.bbox(boundary);
        List<File> files = new ArrayList<>();
        for (File tile : sorted(candidates)) {
            double[] box = TurfMeasurement.bbox(GeometryGeoJson.fromJson(read(new File(tile, BOUNDARY))));
            if (box[0] <= area[2] && area[0] <= box[2] && box[1] <= area[3] && area[1] <= box[3]) {
                files.addAll(sorted(tile.listFiles(File::isFile)));
            }
        }
        File group = new File(groups, groupId);
        deleteTree(group);
        long completed = 0;
        long size = 0;
        for (File file : files) {
            if (canceled.get()) {
                deleteTree(group);
                throw new IOException("Loading of " + groupId + " was canceled");
            }
            File copy = new File(group, file.getParentFile().getName() + File.separator + file.getName());
            copy.getParentFile().mkdirs();
            Files.copy(file.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
            completed++;
            size += file.length();
            if (progress != null) {
                progress.run(new TileGroupLoadProgress(completed, size, 0, files.size(), completed, size));
            }
        }
        group.mkdirs();
        Properties info = new Properties();
        info.setProperty("required", String.valueOf(files.size()));
        info.setProperty("completed", String.valueOf(completed));
        info.setProperty("size", String.valueOf(size));
        info.setProperty("expires", String.valueOf(System.currentTimeMillis() + KEEP_MILLIS));
        try (OutputStream out = new FileOutputStream(new File(group, INFO))) {
            info.store(out, null);
        }
        return tiles(group);
    }

    private Properties readInfo(String groupId) throws IOException {
        File file = new File(new File(groups, groupId), INFO);
        if (!file.isFile()) {
            throw new IOException("No tile group " + groupId);
        }
        Properties info = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            info.load(in);
        }
        return info;
    }

    private static List<TileGroupData> tiles(File group) {
        List<TileGroupData> tiles = new ArrayList<>();
        for (File tile : sorted(group.listFiles(File::isDirectory))) {
            List<String> addresses = new ArrayList<>();
            for (File file : sorted(tile.listFiles(f -> f.isFile() && !f.getName().equals(BOUNDARY)))) {
                addresses.add(file.getPath());
            }
            tiles.add(new TileGroupData(new File(tile, BOUNDARY).getPath(), addresses));
        }
        return tiles;
    }

    private static List<File> sorted(@Nullable File[] files) {
        List<File> list = files == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(files));
        list.sort(null);
        return list;
    }

    static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private static void deleteTree(File file) throws IOException {
        for (File child : sorted(file.listFiles())) {
            deleteTree(child);
        }
        if (file.exists() && !file.delete()) {
            throw new IOException("Unable to delete " + file);
        }
    }
}
