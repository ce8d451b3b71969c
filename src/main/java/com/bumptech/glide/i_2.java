/*
 * One class plays five roles, chosen by the constructor and recorded in a, and reuses the fields
 * c, d and e for different objects in each role. In the registry role, get() builds the result
 * through MergedLibraryInternals.m and uses b to refuse reentry. In the cache-editor role, e()
 * hands out the dirty file for the entry being edited, and d() ends the edit through completeEdit.
 * In the connectivity role, a() records whether a network is active and registers r_2 as the
 * callback, and b() unregisters it. In the two speech roles, each listener callback is turned into
 * a coded message on a main-looper handler, and c() ends the session on the last result or on an
 * error.
 */
package com.bumptech.glide;

import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import androidx.tracing.Trace;

import com.bumptech.glide.manager.o_2;
import com.bumptech.glide.manager.p_2;
import com.bumptech.glide.manager.r_2;
import com.iflytek.cloud.IdentityListener;
import com.iflytek.cloud.IdentityResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.TranscripterListener;
import com.iflytek.cloud.TranscripterResult;
import com.iflytek.cloud.msc.mfv.z235z;
import com.iflytek.cloud.msc.util.FileUtil;
import com.iflytek.cloud.msc.util.log.DebugLog;

import diskcache.CacheEntry;
import diskcache.LruFileCache;
import messaging.CallbackHandler;
import modules.ModuleOptions;
import provider.ValueSupplier;
import speech.IdentityVerifier;
import speech.Transcriber;
import support.ServiceSupplier;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class i_2 implements ValueSupplier, p_2, TranscripterListener, IdentityListener {
    // Role chosen by the constructor: 0 registry supplier, 1 cache editor,
    // 2 connectivity monitor, 3 transcription listener, 4 identity listener.
    public int a;
    /**
     * Holds the ModuleOptions, the LruFileCache, the r_2 network callback, the Transcriber or the
     * IdentityVerifier, depending on the role.
     */
    public final Object e;
    /**
     * Holds the b_2 owner, the CacheEntry being edited, the o_2 listener or the client speech
     * listener.
     */
    public Object c;

    /**
     * The registry role sets this only while get() runs, to catch reentry. The connectivity role
     * stores in it whether a network was active when a() ran.
     */
    public boolean b;
    /**
     * Holds the module list, the per-value written flags, the connectivity supplier or the message
     * handler.
     */
    public final Object d;

    public i_2(b_2 owner, ArrayList list, ModuleOptions options) {
        this.a = 0;
        this.c = owner;
        this.d = list;
        this.e = options;
    }

    /**
     * The int argument is ignored, and construction is identical to the two-argument form.
     */
    public i_2(LruFileCache cache, CacheEntry entry, int dummy) {
        this(cache, entry);
    }

    public i_2(LruFileCache cache, CacheEntry entry) {
        this.a = 1;
        this.e = cache;
        this.c = entry;
        // Only an entry that has never been readable gets one written flag per value. A readable
        // entry gets null, so e() never touches the array.
        this.d = entry.readable ? null : new boolean[cache.valueCount];
    }

    public i_2(ServiceSupplier supplier, o_2 listener) {
        this.a = 2;
        this.e = new r_2(this);
        this.d = supplier;
        this.c = listener;
    }

    public i_2(Transcriber transcriber, TranscripterListener transcripterListener) {
        this.a = 3;
        this.e = transcriber;
        this.c = null;
        this.b = false;
        // Callbacks are queued as messages on the main thread's looper rather than handled on the
        // calling thread.
        this.d = new CallbackHandler(this, Looper.getMainLooper(), 5);
        // c is cleared above and then set here, so it ends up holding the client listener.
        this.c = transcripterListener;
    }

    public i_2(IdentityVerifier verifier, IdentityListener identityListener) {
        this.a = 4;
        this.e = verifier;
        this.c = null;
        this.b = false;
        this.d = new CallbackHandler(this, Looper.getMainLooper(), 11);
        this.c = identityListener;
    }

    @Override
    public final Object get() {
        // A nested call made while b is set means module code asked for the registry during its
        // own construction.
        if (b) {
            throw new IllegalStateException("Recursive Registry initialization! In your AppGlideModule and LibraryGlideModules, Make sure you're using the provided Registry rather calling glide.getRegistry()!");
        }
        Trace.beginSection("Glide registry");
        b = true;
        try {
            return MergedLibraryInternals.m((b_2) this.c, (List) this.d);
        } finally {
            b = false;
            Trace.endSection();
        }
    }

    public final void d() throws IOException {
        // Passing false to completeEdit ends this edit as unsuccessful.
        LruFileCache.completeEdit((LruFileCache) this.e, this, false);
    }

    public final File e() {
        // The cache lock guards currentEditor and the dirty files, which the cache itself also
        // changes.
        synchronized ((LruFileCache) this.e) {
            Object entry = this.c;
            int dummy = 0;
            // If the entry now has a different editor or none at all, this editor is stale and may
            // not write.
            if (((CacheEntry) entry).currentEditor != this) {
                throw new IllegalStateException();
            }
            // Only value 0 is ever marked as written or returned by this method.
            if (!((CacheEntry) entry).readable) {
                ((boolean[]) this.d)[dummy] = true;
            }
            File file = ((CacheEntry) entry).dirtyFiles[dummy];
            ((LruFileCache) this.e).directory.mkdirs();
            return file;
        }
    }

    @Override
    public final boolean a() {
        Object supplier = this.d;
        // The current state is read before registering, so b is correct even before the callback
        // first fires.
        this.b = ((ConnectivityManager) ((ValueSupplier) supplier).get()).getActiveNetwork() != null;
        try {
            ((ConnectivityManager) ((ValueSupplier) supplier).get()).registerDefaultNetworkCallback((ConnectivityManager.NetworkCallback) this.e);
            return true;
        } catch (RuntimeException e) {
            Log.isLoggable("ConnectivityMonitor", 5);
            return false;
        }
    }

    @Override
    public final void b() {
        ((ConnectivityManager) ((ValueSupplier) this.d).get()).unregisterNetworkCallback((ConnectivityManager.NetworkCallback) this.e);
    }

    @Override
    public final void onBeginOfSpeech() {
        DebugLog.LogD("onBeginOfSpeech");
        Object handler = this.d;
        // The message codes are 2 for speech begin, 3 for speech end, 1 for volume, 4 for a
        // result, 6 for an event and 0 for an error.
        int what = 2;
        int arg1 = 0;
        int arg2 = 0;
        Object obj = null;
        ((Handler) handler).sendMessage(((Handler) handler).obtainMessage(what, arg1, arg2, obj));
    }

    @Override
    public final void onEndOfSpeech() {
        Object handler = this.d;
        ((Handler) handler).sendMessage(((Handler) handler).obtainMessage(3, 0, 0, null));
    }

    @Override
    public final void onError(SpeechError speechError) {
        int flag = this.a;
        Object handler = this.d;
        switch (flag) {
            case 3:
                // The session is ended before the error is posted, so the listener sees the error
                // only after cleanup.
                c();
                ((Handler) handler).sendMessage(((Handler) handler).obtainMessage(0, speechError));
                return;
            default:
                c();
                ((Handler) handler).sendMessage(((Handler) handler).obtainMessage(0, speechError));
                return;
        }
    }

    @Override
    public final void onEvent(int i, int i2, int i3, Bundle bundle) {
        Object handler = this.d;
        int flag = this.a;
        switch (flag) {
            case 3:
                // The raw event fields travel inside an inner Message placed in obj, while the
                // outer message is always code 6.
                Message msg1 = new Message();
                msg1.what = i;
                msg1.arg1 = i2;
                msg1.arg2 = i3;
                msg1.obj = bundle;
                ((Handler) handler).sendMessage(((Handler) handler).obtainMessage(6, 0, 0, msg1));
                return;
            default:
                Message msg2 = new Message();
                msg2.what = i;
                msg2.arg1 = i2;
                msg2.arg2 = i3;
                msg2.obj = bundle;
                ((Handler) handler).sendMessage(((Handler) handler).obtainMessage(6, 0, 0, msg2));
                return;
        }
    }

    @Override
    public final void onResult(IdentityResult identityResult, boolean z) {
        int arg1 = 0;
        // A last result (z true) ends the session first and posts arg1 1. Any other result posts
        // arg1 0 and keeps the session open.
        if (z) {
            c();
        }
        Object handler = this.d;
        int discriminator = 1;
        if (!z) {
            discriminator = arg1;
        }
        ((Handler) handler).sendMessage(((Handler) handler).obtainMessage(4, discriminator, 0, identityResult));
    }

    @Override
    public final void onVolumeChanged(int i, byte[] bArr) {
        Object handler = this.d;
        ((Handler) handler).sendMessage(((Handler) handler).obtainMessage(1, i, 0, bArr));
    }

    @Override
    public final void onResult(TranscripterResult transcripterResult, boolean z) {
        int arg1 = 0;
        // This follows the same rule as the identity result: z true calls c() and sends code 4
        // with arg1 1.
        if (z) {
            c();
        }
        Object handler = this.d;
        int discriminator = 1;
        if (!z) {
            discriminator = arg1;
        }
        ((Handler) handler).sendMessage(((Handler) handler).obtainMessage(4, discriminator, 0, transcripterResult));
    }

    // Ends the current speech session; the identity role first writes each buffered queue to the file named by its key.
    public final void c() {
        // Role 3 ends the transcriber session, and any other role is treated as the identity
        // verifier.
        switch (this.a) {
            case 3:
                Transcriber transcriber = (Transcriber) this.e;
                MergedLibraryInternals.f(Transcriber.getSession(transcriber), transcriber.sessionParams, null);
                break;
            default:
                IdentityVerifier verifier = (IdentityVerifier) this.e;
                z235z speechManager = (z235z) IdentityVerifier.getEngine(verifier);
                // The map's keys serve as file names, and each value is the queue of buffered data
                // that gets saved under that name.
                HashMap queues = speechManager.a().a;
                for (String key : (Set<String>) queues.keySet()) {
                    FileUtil.saveFile((ConcurrentLinkedQueue) queues.get(key), key);
                }
                MergedLibraryInternals.f(IdentityVerifier.getSession(verifier), verifier.sessionParams, null);
                break;
        }
    }
}
