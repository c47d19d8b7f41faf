/*
 * Builds, once per process, the ExoPlayer download and offline-playback pieces, which share one
 * cache and one database. getInstance keeps a single instance that holds the first Context passed
 * in. The download manager, tracker, cache, database provider and directory are each created on
 * first use and then reused. getDownloadManager and getDownloadTracker trigger
 * initDownloadManager, which merges legacy action files into the download index before building
 * the manager over it. buildDataSourceFactory gives players a view of that same cache, with the
 * network as fallback.
 */
package com.it.tv.live.streaming.activity;

import android.annotation.SuppressLint;
import android.content.Context;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.database.DatabaseProvider;
import com.google.android.exoplayer2.database.ExoDatabaseProvider;
import com.google.android.exoplayer2.offline.ActionFileUpgradeUtil;
import com.google.android.exoplayer2.offline.DefaultDownloadIndex;
import com.google.android.exoplayer2.offline.DefaultDownloaderFactory;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.FileDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Log;
import com.google.android.exoplayer2.util.Util;
import com.it.tv.live.streaming.exoplayer2.DownloadTracker;

import java.io.File;
import java.io.IOException;

public class VideoDownloadManager {
    private static final String TAG = "DemoApplication";
    protected String userAgent;
    /**
     * Holds a Context for the life of the process; later getInstance calls ignore their argument.
     */
    @SuppressLint("StaticFieldLeak")
    private static VideoDownloadManager INSTANCE;

    private static final String DOWNLOAD_CONTENT_DIRECTORY = "downloads";
    private static final String DOWNLOAD_ACTION_FILE = "actions";
    private static final String DOWNLOAD_TRACKER_ACTION_FILE = "tracked_actions";


    private Context context = null;
    private VideoDownloadManager(){
    }
    private VideoDownloadManager(Context context){
        this.context = context;
        userAgent = Util.getUserAgent(context, "ExoPlayer2DownloadManager");
    }
    public static VideoDownloadManager getInstance(Context context){
        // The outer null test skips locking once the instance exists; the inner test stops two
        // threads that both saw null from each building an instance.
        if(INSTANCE == null){
            synchronized (VideoDownloadManager.class){
                if(INSTANCE == null){
                    INSTANCE = new VideoDownloadManager(context);
                }
            }
        }
        return INSTANCE;
    }
    private DownloadManager downloadManager;
    private DownloadTracker downloadTracker;
    private DatabaseProvider databaseProvider;
    private Cache downloadCache;
    private File downloadDirectory;


    public DataSource.Factory buildDataSourceFactory() {
        DefaultDataSourceFactory upstreamFactory =
                new DefaultDataSourceFactory(context, buildHttpDataSourceFactory());
        // Reads check the download cache first and fall back to the default source, which reaches
        // the network through the HTTP factory.
        return buildReadOnlyCacheDataSource(upstreamFactory, getDownloadCache());
    }


    public HttpDataSource.Factory buildHttpDataSourceFactory() {
        return new DefaultHttpDataSourceFactory(userAgent);
    }

    /** Returns whether extension renderers should be used. */
    public boolean useExtensionRenderers() {
        return false;
    }
    public RenderersFactory buildRenderersFactory(boolean preferExtensionRenderers) {
        // Because useExtensionRenderers returns false, buildRenderersFactory(true) and
        // buildRenderersFactory(false) both give EXTENSION_RENDERER_MODE_OFF; PREFER or ON apply
        // only if it returns true.
        @DefaultRenderersFactory.ExtensionRendererMode
        int extensionRendererMode =
                useExtensionRenderers()
                        ? (preferExtensionRenderers
                        ? DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER
                        : DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON)
                        : DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF;
        return new DefaultRenderersFactory(context).setExtensionRendererMode(extensionRendererMode);
    }

    public DownloadManager getDownloadManager() {
        initDownloadManager();
        return downloadManager;
    }

    public DownloadTracker getDownloadTracker() {
        initDownloadManager();
        return downloadTracker;
    }

    /**
     * Only one SimpleCache may use a directory at a time, so it is built once and shared by
     * downloads and playback. NoOpCacheEvictor means stored media is never evicted to free space.
     */
    protected synchronized Cache getDownloadCache() {
        if (downloadCache == null) {
            File downloadContentDirectory = new File(getDownloadDirectory(), DOWNLOAD_CONTENT_DIRECTORY);
            downloadCache =
                    new SimpleCache(
                            downloadContentDirectory, new NoOpCacheEvictor(), getDatabaseProvider());
        }
        return downloadCache;
    }

    /**
     * Synchronized on the same instance as getDownloadCache, so every lazy field, including the
     * database provider and directory reached only from these paths, is built under one lock.
     */
    private synchronized void initDownloadManager() {
        if (downloadManager == null) {
            DefaultDownloadIndex downloadIndex = new DefaultDownloadIndex(getDatabaseProvider());
            // Legacy files are merged before DownloadManager is built, so it starts from an index
            // that already holds them; entries from the tracker's file are marked completed.
            upgradeActionFile(DOWNLOAD_ACTION_FILE, downloadIndex, /* addNewDownloadsAsCompleted= */ false);
            upgradeActionFile(
                    DOWNLOAD_TRACKER_ACTION_FILE, downloadIndex, /* addNewDownloadsAsCompleted= */ true);
            // Downloads write into the same cache and fetch from the HTTP factory, so finished
            // downloads are what buildDataSourceFactory later reads.
            CacheDataSource.Factory cacheDataSourceFactory = new CacheDataSource.Factory()
                    .setCache(getDownloadCache()).setUpstreamDataSourceFactory(buildHttpDataSourceFactory());
            downloadManager =
                    new DownloadManager(
                            context, downloadIndex, new DefaultDownloaderFactory(cacheDataSourceFactory));
            downloadTracker = new DownloadTracker(context, buildDataSourceFactory(), downloadManager);
        }
    }

    private void upgradeActionFile(
            String fileName, DefaultDownloadIndex downloadIndex, boolean addNewDownloadsAsCompleted) {
        try {
            // With deleteOnFailure true, an unreadable legacy file is removed rather than tried
            // again on later starts. An IOException is only logged, and setup continues.
            ActionFileUpgradeUtil.upgradeAndDelete(
                    new File(getDownloadDirectory(), fileName),
                    /* downloadIdProvider= */ null,
                    downloadIndex,
                    /* deleteOnFailure= */ true,
                    addNewDownloadsAsCompleted);
        } catch (IOException e) {
            Log.e(TAG, "Failed to upgrade action file: " + fileName, e);
        }
    }

    private DatabaseProvider getDatabaseProvider() {
        if (databaseProvider == null) {
            databaseProvider = new ExoDatabaseProvider(context);
        }
        return databaseProvider;
    }

    private File getDownloadDirectory() {
        if (downloadDirectory == null) {
            // External app storage is preferred; when getExternalFilesDir returns null because it
            // is unavailable, internal storage is used.
            downloadDirectory = context.getExternalFilesDir(null);
            if (downloadDirectory == null) {
                downloadDirectory = context.getFilesDir();
            }
        }
        return downloadDirectory;
    }

    protected static CacheDataSourceFactory buildReadOnlyCacheDataSource(
            DataSource.Factory upstreamFactory, Cache cache) {
        // FLAG_IGNORE_CACHE_ON_ERROR sends reads upstream when the cache fails, and the null write
        // sink means nothing read this way is stored in the cache.
        return new CacheDataSourceFactory(
                cache,
                upstreamFactory,
                new FileDataSourceFactory(),
                /* cacheWriteDataSinkFactory= */ null,
                CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR,
                /* eventListener= */ null);
    }
}
