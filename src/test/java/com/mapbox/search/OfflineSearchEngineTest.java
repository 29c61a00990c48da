/*
 * Runs OfflineSearchEngineImpl end to end against a temporary tile folder. setUp writes two
 * one-degree dataset tiles, and each test builds one or more engines over that folder, calls an
 * operation and blocks on an Outcome that records whichever callback fires. Loading a group at a
 * point gives the tile whose square holds that point, copied under tilegroups/<group>. Because
 * every engine reads the same folder, a group loaded by one engine is seen by the next, so most
 * tests load a group before listing, querying, removing or restarting.
 */
package com.mapbox.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mapbox.common.TileRegionLoadProgress;
import com.mapbox.common.TileStore;
import com.mapbox.geojson.Point;
import com.mapbox.search.internal.bindgen.CoreSearchEngine;
import com.mapbox.search.internal.bindgen.CoreTileLoader;
import com.mapbox.search.internal.bindgen.TileLoaderOptions;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class OfflineSearchEngineTest {
    /**
     * Runs each delivery on the thread that hands it over, so the test waits on the Outcome's
     * latch and not on an executor.
     */
    private static final Executor DIRECT = Runnable::run;
    /**
     * One address at (0.5, 0.5), inside tile a's square from 0 to 1 but not tile b's from 10 to
     * 11; it is ASCII, so length() equals its UTF-8 byte count.
     */
    private static final String ADDRESSES = "{\"type\":\"FeatureCollection\",\"features\":[{\"type\":\"Feature\","
            + "\"geometry\":{\"type\":\"Point\",\"coordinates\":[0.5,0.5]},\"properties\":{\"name\":\"1 Main St\"}}]}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private File store;

    /**
     * One object serves every callback type the engine takes, so any operation is awaited the same
     * way; the first callback releases the latch, and later ones only overwrite the fields.
     */
    static class Outcome<T> implements CompletionCallback<T>, OfflineSearchEngine.AddRegionCallback,
            OfflineSearchEngine.EngineReadyCallback {
        final CountDownLatch done = new CountDownLatch(1);
        /**
         * Volatile because callbacks may write from the engine's thread while the test thread
         * reads; typed Object so onAdded and onEngineReady can store values that are not T.
         */
        volatile Object result;
        volatile Exception error;

        @Override public void onComplete(T result) { this.result = result; done.countDown(); }
        /**
         * AddRegionCallback carries no value, so Unit.INSTANCE marks success and lets value() hand
         * it back as a Unit.
         */
        @Override public void onAdded() { result = Unit.INSTANCE; done.countDown(); }
        @Override public void onEngineReady(List<OfflineTileRegion> regions) { result = regions; done.countDown(); }
        @Override public void onError(Exception e) { error = e; done.countDown(); }

        Outcome<T> await() throws InterruptedException {
            // A callback that never comes fails the test after ten seconds instead of hanging it.
            assertTrue(done.await(10, TimeUnit.SECONDS));
            return this;
        }

        @SuppressWarnings("unchecked")
        T value() throws InterruptedException {
            await();
            // For calls expected to succeed: any error fails the test before the unchecked cast.
            assertNull(error);
            return (T) result;
        }

        String message() throws InterruptedException {
            await();
            // The reverse of value(): a recorded result fails the test.
            assertNull(result);
            return error.getMessage();
        }
    }

    @Before
    public void setUp() throws IOException {
        store = folder.newFolder("store");
        // Tile a covers 0..1 and tile b covers 10..11, so a point on either diagonal picks only
        // one of them.
        tile("a", 0, ADDRESSES);
        tile("b", 10, ADDRESSES);
    }

    /** A dataset tile: a one-degree square at (lng, lng) with one address file. */
    private void tile(String name, int lng, String addresses) throws IOException {
        // Tiles sit under addresses/1/<name>, matching the two strings passed to TileLoaderOptions
        // in engine().
        File tile = new File(store, "addresses/1/" + name);
        tile.mkdirs();
        // For lng 10, e is 11 and the ring runs (10,10), (11,10), (11,11), (10,11) and back to
        // (10,10), closed as GeoJSON polygons require.
        int e = lng + 1;
        write(new File(tile, "boundary.geojson"), "{\"type\":\"Polygon\",\"coordinates\":[[[" + lng + "," + lng + "],["
                + e + "," + lng + "],[" + e + "," + e + "],[" + lng + "," + e + "],[" + lng + "," + lng + "]]]}");
        write(new File(tile, "addresses.geojson"), addresses);
    }

    private static void write(File file, String text) throws IOException {
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    private static ExecutorService thread() {
        // Daemon threads let the JVM exit even though no test shuts its executors down, and each
        // engine() call makes a new one.
        return Executors.newSingleThreadExecutor(r -> {
            Thread thread = new Thread(r);
            thread.setDaemon(true);
            return thread;
        });
    }

    private OfflineSearchEngine engine(ExecutorService engineExecutor) {
        // Every engine reads the same store folder, so one engine sees groups that another loaded
        // earlier.
        return new OfflineSearchEngineImpl(new CoreSearchEngine(),
                new CoreTileLoader(new TileStore(store), new TileLoaderOptions("addresses", "1")), engineExecutor);
    }

    private OfflineSearchEngine engine() {
        return engine(thread());
    }

    private List<OfflineTileRegion> load(OfflineSearchEngine engine, String group, double lng) throws InterruptedException {
        Outcome<List<OfflineTileRegion>> loaded = new Outcome<>();
        engine.loadTileGroup(group, Point.fromLngLat(lng, lng), DIRECT, progress -> { }, loaded);
        return loaded.value();
    }

    private static OfflineTileRegion region(File tile, String group) {
        // Expected region for a tile copied into a group, with one address file and the boundary;
        // the remaining constructor arguments are left at 0 and null.
        return new OfflineTileRegion(group, Collections.singletonList(new File(tile, "addresses.geojson").getPath()),
                new File(tile, "boundary.geojson").getPath(), 0, 0, 0, null);
    }

    @Test
    public void loadingAGroupCopiesItsTilesAndAddsThemToTheIndex() throws Exception {
        List<TileRegionLoadProgress> progress = Collections.synchronizedList(new ArrayList<>());
        Outcome<List<OfflineTileRegion>> loaded = new Outcome<>();
        engine().loadTileGroup("g1", Point.fromLngLat(0.5, 0.5), DIRECT, progress::add, loaded);

        // Only tile a's square holds (0.5, 0.5), so g1 gets one region, copied from addresses/1/a
        // to tilegroups/g1/a.
        assertEquals(Collections.singletonList(region(new File(store, "tilegroups/g1/a"), "g1")), loaded.value());
        TileRegionLoadProgress last = progress.get(progress.size() - 1);
        // Two resources: the tile's boundary file and its one address file.
        assertEquals(2, last.getCompletedResourceCount());
        assertEquals(2, last.getRequiredResourceCount());

        // Tile c has a valid boundary around (20.5, 20.5) but an address file that will not parse,
        // so the copy succeeds and the indexing fails.
        tile("c", 20, "not json");
        Outcome<List<OfflineTileRegion>> broken = new Outcome<>();
        engine().loadTileGroup("g2", Point.fromLngLat(20.5, 20.5), DIRECT, p -> { }, broken);
        // The outer message is the engine's own, and the cause carries the index's list of failed
        // tiles.
        assertEquals("Tiles was loaded but unable to add them to search index", broken.message());
        assertTrue(broken.error.getCause().getMessage().startsWith("Not all tiles have been added, failed:"));
    }

    @Test
    public void listingReturnsTheRegionsOfEveryGroupOrOfOne() throws Exception {
        OfflineSearchEngine engine = engine();
        Outcome<List<OfflineTileRegion>> none = new Outcome<>();
        // With no group loaded, the unfiltered listing is an empty list, not an error.
        engine.getTileRegions(DIRECT, none);
        assertEquals(Collections.emptyList(), none.value());

        load(engine, "g1", 0.5);
        load(engine, "g2", 10.5);
        Outcome<List<OfflineTileRegion>> all = new Outcome<>();
        engine.getTileRegions(DIRECT, all);
        // The lists are compared in order, so the engine must list g1's region before g2's.
        assertEquals(Arrays.asList(region(new File(store, "tilegroups/g1/a"), "g1"),
                region(new File(store, "tilegroups/g2/b"), "g2")), all.value());

        Outcome<List<OfflineTileRegion>> one = new Outcome<>();
        engine.getTileRegions("g2", DIRECT, one);
        assertEquals(Collections.singletonList(region(new File(store, "tilegroups/g2/b"), "g2")), one.value());
        Outcome<List<OfflineTileRegion>> unknown = new Outcome<>();
        engine.getTileRegions("g3", DIRECT, unknown);
        // An unknown group is an error, unlike the unfiltered call on an empty store.
        assertEquals("Unable to load tile regions for g3 group: No tile group g3", unknown.message());
    }

    @Test
    public void groupInfoComesBackAndAnUnknownGroupReportsItsError() throws Exception {
        OfflineSearchEngine engine = engine();
        load(engine, "g1", 0.5);

        Outcome<OfflineTileRegion> info = new Outcome<>();
        engine.getGroupInfo("g1", DIRECT, info);
        OfflineTileRegion region = info.value();
        assertEquals("g1", region.getGroup());
        assertEquals(2, region.getRequiredResourceCount());
        assertEquals(2, region.getCompletedResourceCount());
        // The size is the boundary file's bytes plus the address file's bytes; ADDRESSES is ASCII,
        // so its char count is its byte count.
        long size = new File(store, "addresses/1/a/boundary.geojson").length() + ADDRESSES.length();
        assertEquals(size, region.getCompletedResourceSize());
        assertTrue(region.getExpires().getTime() > System.currentTimeMillis());

        Outcome<OfflineTileRegion> unknown = new Outcome<>();
        engine.getGroupInfo("g9", DIRECT, unknown);
        assertEquals("Unable to load group info for g9 group: No tile group g9", unknown.message());
    }

    @Test
    public void removingAGroupRemovesItsTiles() throws Exception {
        OfflineSearchEngine engine = engine();
        load(engine, "g1", 0.5);

        Outcome<Unit> removed = new Outcome<>();
        engine.removeTileGroup("g1", DIRECT, removed);
        assertEquals(Unit.INSTANCE, removed.value());
        // Removal deletes the group's folder under tilegroups as well as its index entry, so the
        // listing is empty again.
        assertFalse(new File(store, "tilegroups/g1").exists());
        Outcome<List<OfflineTileRegion>> all = new Outcome<>();
        engine.getTileRegions(DIRECT, all);
        assertEquals(Collections.emptyList(), all.value());

        Outcome<Unit> again = new Outcome<>();
        engine.removeTileGroup("g1", DIRECT, again);
        // A second removal finds no group and reports an error, not a no-op.
        assertEquals("Unable to remove tiles for g1 group: No tile group g1", again.message());
    }

    @Test
    public void aRegionWhoseFilesAreMissingIsRefused() throws Exception {
        OfflineSearchEngine engine = engine();
        String path = new File(store, "addresses/1/a").getPath();

        Outcome<Unit> added = new Outcome<>();
        engine.addOfflineRegion(path, Collections.singletonList("addresses.geojson"), "boundary.geojson", DIRECT, added);
        assertEquals(Unit.INSTANCE, added.value());

        Outcome<Unit> missing = new Outcome<>();
        // more.geojson does not exist, so the whole region is refused even though
        // addresses.geojson exists.
        engine.addOfflineRegion(path, Arrays.asList("addresses.geojson", "more.geojson"), "boundary.geojson", DIRECT, missing);
        assertEquals("Unable to add offline region. Check that all specified files exist and accessible.", missing.message());
    }

    @Test
    public void callbacksWaitingForTheEngineRunOnceItIsReady() throws Exception {
        // A separate engine loads g1 first, so tilegroups/g1/a is already on disk when the next
        // engine starts.
        load(engine(), "g1", 0.5);
        ExecutorService engineExecutor = thread();
        CountDownLatch gate = new CountDownLatch(1);
        // Holds the single engine thread until the gate opens; the test relies on the next
        // engine's startup being queued on this executor, so that startup cannot finish while
        // readiness is checked.
        engineExecutor.execute(() -> {
            try {
                gate.await();
            } catch (InterruptedException ignored) {
            }
        });
        OfflineSearchEngine engine = engine(engineExecutor);

        Outcome<Object> waiting = new Outcome<>();
        engine.addEngineReadyCallback(DIRECT, waiting);
        // 200 ms without a callback shows it is held while the engine thread is blocked.
        assertFalse(waiting.done.await(200, TimeUnit.MILLISECONDS));
        gate.countDown();
        List<OfflineTileRegion> expected = Collections.singletonList(region(new File(store, "tilegroups/g1/a"), "g1"));
        // On startup the engine reports the groups already on disk, here g1 with tile a.
        assertEquals(expected, waiting.await().result);

        Outcome<Object> late = new Outcome<>();
        engine.addEngineReadyCallback(DIRECT, late);
        // Once the engine is ready, a new callback is answered inside addEngineReadyCallback
        // itself through DIRECT, so the latch is already at zero.
        assertEquals(0, late.done.getCount());
        assertEquals(expected, late.result);

        // Removing the copied tile's boundary makes the next engine's startup fail to index it,
        // and that failure reaches ready callbacks through onError.
        new File(store, "tilegroups/g1/a/boundary.geojson").delete();
        Outcome<Object> failed = new Outcome<>();
        engine().addEngineReadyCallback(DIRECT, failed);
        assertTrue(failed.message().startsWith("Not all tiles have been added, failed:"));
    }

    @Test
    public void aCancelledTaskDeliversNothing() throws Exception {
        OfflineSearchEngine engine = engine();
        load(engine, "g1", 0.5);

        // An executor that only queues deliveries lets the test hold a finished result back until
        // after cancel.
        LinkedBlockingQueue<Runnable> deliveries = new LinkedBlockingQueue<>();
        Outcome<OfflineTileRegion> info = new Outcome<>();
        AsyncOperationTask task = engine.getGroupInfo("g1", deliveries::add, info);
        // Waits until the engine finishes the query and hands over its delivery.
        Runnable delivery = deliveries.poll(10, TimeUnit.SECONDS);
        task.cancel();
        // Running the delivery after cancel must not reach the callback, so the latch stays at
        // one.
        delivery.run();
        assertTrue(task.isCancelled());
        assertEquals(1, info.done.getCount());
    }
}
