/*
 * Gathers static helpers of two kinds: connectivity and audio-focus utilities that log through
 * iFlytek's DebugLog, and m(), which fills a fresh registry for a Glide builder with its default
 * decoders, encoders, loaders and transcoders. The network helpers all read Android's
 * ConnectivityManager: e names the connection type, g reduces that to a Wi-Fi yes or no, b gives
 * the mobile subtype, and c throws a SpeechError when nothing is connected or connecting. d
 * requests transient music-stream focus and f abandons focus for the listener it is given, so f
 * undoes d only when passed the same listener. m() uses only the builder's pools and context, and
 * passes the registry to the manifest modules last. q chooses the size hint for the picker's
 * image.
 */
package com.bumptech.glide;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.bumptech.glide.integration.webp.WebpGlideModule;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.msc.util.log.DebugLog;
import com.tornerex.diantu.ui.imagepicker.bean.ImageItem;
import com.tornerex.diantu.ui.imagepicker.presenter.IPickerPresenter;
import com.tornerex.diantu.ui.imagepicker.widget.cropimage.CropImageView;

import i1.h0_2;
import i1.k0_2;
import i1.n_2;
import i1.p_2;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.List;

import l1.a0_2;
import l1.g0_2;
import l1.o_2;
import l1.r_2;

/**
 * The parts of d_2 that are Glide and iFlytek MSC library code, not the app's: the registry builder
 * m(), the MSC network and audio-focus helpers b..g, the picker display helper q and the executor
 * fields e and f. R8 had merged them into d_2; they use R8-renamed library classes that no artifact
 * has, so this class stays out of the build (the README's left-out list) while d_2 keeps the app's helpers.
 */
public abstract class MergedLibraryInternals {

    public static final v1.e_2 e = new v1.e_2(0);

    public static final v1.e_2 f = new v1.e_2(1);

    /**
     * Answers "none" for a Wi-Fi network; otherwise it answers the subtype name and number joined
     * by ";". Any exception also answers "none".
     */
    public static String b(NetworkInfo networkinfo) {
        try {

            if (networkinfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return "none";
            }

            // The + "" turns a null subtype name into the text "null" rather than failing.
            String subType = networkinfo.getSubtypeName() + "";
            subType += ";" + networkinfo.getSubtype();

            return subType;

        } catch (Exception e) {
            DebugLog.LogD(e.toString());
            return "none";
        }
    }

    /**
     * Returns quietly when the context is null, or when the permission check throws a
     * SecurityException. It throws only once every listed network has been seen and none is
     * connected or connecting.
     */
    public static void c(Context context) throws SpeechError {

        if (null == context) {
            return;
        }

        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        try {
            NetworkInfo[] NetworkInfos = connectivity.getAllNetworkInfo();
            if (null != NetworkInfos && NetworkInfos.length > 0) {
                for (NetworkInfo info : NetworkInfos) {
                    // A null entry in the array returns as if a network were up, so the
                    // SpeechError below is never reached in that case.
                    if (null == info || info.isConnectedOrConnecting()) {
                        return;
                    }
                }
            }
        } catch (SecurityException e) {
            DebugLog.LogD("check network failed: " + e.getLocalizedMessage());
            return;
        }

        // Reached both when every network is down and when the array is null or empty.
        throw new SpeechError(20001);
    }

    /**
     * Does nothing unless isOpen is true. Any exception from the audio service is swallowed, so a
     * failed request is silent.
     */
    public static void d(Context context, Boolean isOpen, g3.c focusListener) {
        if (isOpen) {
            try {
                DebugLog.LogD("start request music_stream focus");
                AudioManager mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                mAudioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            } catch (Exception e) {
            }
        }

    }

    /**
     * Maps a network to a short type name. Wi-Fi gives "wifi". Otherwise the extra info is
     * lowercased and some known prefixes are collapsed, while any other text comes back unchanged.
     * For example, "CMWAP:GPRS" becomes "cmwap:gprs", which starts with "cmwap" and so answers
     * "cmwap". An unknown "internet" comes back as "internet".
     */
    public static String e(NetworkInfo networkinfo) {

        try {

            if (networkinfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return "wifi";
            }
            // A null extra info throws here, which the catch below turns into "none"; the isEmpty
            // test only catches an empty string.
            String extraInfo = networkinfo.getExtraInfo().toLowerCase();
            if (TextUtils.isEmpty(extraInfo)) {
                return "none";
            }

            // "3gwap" and "uniwap" both map to "uniwap". The tests run in order, so the first
            // prefix that matches decides.
            if (extraInfo.startsWith("3gwap") || extraInfo.startsWith("uniwap")) {
                extraInfo = "uniwap";
            } else if (extraInfo.startsWith("cmwap")) {
                extraInfo = "cmwap";
            } else if (extraInfo.startsWith("ctwap")) {
                extraInfo = "ctwap";
            } else if (extraInfo.startsWith("ctnet")) {
                extraInfo = "ctnet";
            }

            return extraInfo;

        } catch (Exception e) {
            DebugLog.LogD(e.toString());
            return "none";
        }
    }

    /**
     * Mirror of d: when isOpen is true it abandons focus for this listener and swallows any
     * exception.
     */
    public static void f(Context context, Boolean isOpen, g3.c focusListener) {
        if (isOpen) {
            try {
                DebugLog.LogD("start abandon audio focus");
                AudioManager mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                mAudioManager.abandonAudioFocus(focusListener);
            } catch (Exception e) {
            }
        }
    }

    /**
     * True only when there is an active network that e names "wifi". A null context or no active
     * network leaves network as "", which gives false.
     */
    public static boolean g(Context context) {
        NetworkInfo netInfo = null;
        if (context != null) {
            ConnectivityManager manager = null;

            manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            netInfo = manager.getActiveNetworkInfo();

        }

        String network = "";

        if (netInfo != null) {
            network = e(netInfo);
        }

        return "wifi".equals(network);
    }

    /**
     * Reads the bitmap pool, array pool and Glide context from the builder, then registers
     * everything in a fixed order. Pairs added earlier come before later ones for the same source
     * and result classes, so moving a call can change which component is tried first for that
     * pair. Returns the filled registry.
     */
    public static h_2 m(b_2 builder, List manifestModules) {

        f1.d_2 bitmapPool = builder.a;
        f1.h_2 arrayPool = builder.d;

        f_2 glideContext = builder.c;
        Context context = glideContext.getApplicationContext();
        g_2 glideExperiments = glideContext.h;

        final h_2 registry = new h_2();


        l1.k_2 defaultImageHeaderParser = new l1.k_2();
        // The default parser is added while holding the lock of the object that owns the parser
        // list, so the add cannot interleave with any other code that locks that same object.
        i.c parserRegistry = registry.g;
        synchronized (parserRegistry) {
            parserRegistry.a.add(defaultImageHeaderParser);
        }

        // On Android 8.1 and above a second parser is added, after the default one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            registry.j(new r_2());
        }


        final Resources resources = context.getResources();

        // Read after both parser adds, so every decoder built from this list sees all of them.
        List imageHeaderParsers = registry.f();

        n1.a_2 gifDrawableDecoder = new n1.a_2(context, imageHeaderParsers, bitmapPool, arrayPool);


        g0_2 parcelFileDescriptorVideoDecoder =
                new g0_2(bitmapPool, new j.b_2(29));

        o_2 downsampler =
                new o_2(
                        registry.f(),
                        resources.getDisplayMetrics(),
                        bitmapPool,
                        arrayPool);
        c1.k_2 byteBufferBitmapDecoder;

        c1.k_2 streamBitmapDecoder;
        // Two different decoder sets are chosen here. On Android 9 and above, when the experiments
        // map has an entry keyed by c.class, l1.f_2 decoders with arguments 1 and 0 are used. In
        // every other case both decoders wrap the downsampler.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                && glideExperiments.a.containsKey(c.class)) {
            streamBitmapDecoder = new l1.f_2(1);
            byteBufferBitmapDecoder = new l1.f_2(0);
        } else {
            byteBufferBitmapDecoder = new l1.e_2(downsampler, 0);
            streamBitmapDecoder = new b1.d_2(downsampler, arrayPool, 3);
        }

        // On Android 9 and above these two Animation-bucket decoders, for streams and byte
        // buffers, are registered ahead of the GifDrawable decoders further down.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            registry.a(
                    new m1.b_2(
                            new r.c(
                                    imageHeaderParsers,
                                    arrayPool,
                                    13),
                            1),
                    InputStream.class,
                    Drawable.class,
                    "Animation");
            registry.a(
                    new m1.b_2(
                            new r.c(imageHeaderParsers, arrayPool,
                                    13),
                            0),
                    ByteBuffer.class,
                    Drawable.class,
                    "Animation");
        }


        m1.d_2 resourceDrawableDecoder = new m1.d_2(context);

        l1.a_2 bitmapEncoder = new l1.a_2(arrayPool);
        b1.l_2 bitmapTranscoder = new b1.l_2(1);
        c1.g_2 drawableTranscoder = new c1.g_2();

        ContentResolver contentResolver = context.getContentResolver();

        registry.b(ByteBuffer.class, new j.b_2(16));

        registry.b(InputStream.class, new a.d_2(arrayPool, 13));


        registry.a(byteBufferBitmapDecoder, ByteBuffer.class, Bitmap.class, "Bitmap");
        registry.a(streamBitmapDecoder, InputStream.class, Bitmap.class, "Bitmap");
        // A fingerprint of "robolectric" means the code is running under the Robolectric test
        // runner. In that case the ParcelFileDescriptor bitmap decoder here, and one rewinder
        // below, are left out.
        String buildFingerprint = Build.FINGERPRINT;
        if (!"robolectric".equals(buildFingerprint)) {
            registry.a(
                    new l1.e_2(downsampler, 1),
                    ParcelFileDescriptor.class,
                    Bitmap.class,
                    "Bitmap");
        }

        g0_2 assetFileDescriptorVideoDecoder =
                new g0_2(bitmapPool, new j.b_2(null));
        registry.a(assetFileDescriptorVideoDecoder, AssetFileDescriptor.class, Bitmap.class, "Bitmap");
        registry.a(parcelFileDescriptorVideoDecoder, ParcelFileDescriptor.class, Bitmap.class, "Bitmap");


        // The Bitmap-to-Bitmap pair gets the shared c1.g_2.a loader, and Uri, Drawable, File and
        // a1.a_2 also use it below for their own class.
        registry.d(Bitmap.class, Bitmap.class, c1.g_2.a);
        registry.a(new a0_2(0), Bitmap.class, Bitmap.class, "Bitmap");
        registry.c(Bitmap.class, bitmapEncoder);

        registry.a(
                new b1.d_2(resources, byteBufferBitmapDecoder),
                ByteBuffer.class,
                BitmapDrawable.class,
                "BitmapDrawable");
        registry.a(
                new b1.d_2(resources, streamBitmapDecoder),
                InputStream.class,
                BitmapDrawable.class,
                "BitmapDrawable");
        registry.a(
                new b1.d_2(resources, parcelFileDescriptorVideoDecoder),
                ParcelFileDescriptor.class,
                BitmapDrawable.class,
                "BitmapDrawable");
        // The BitmapDrawable encoder reuses the same pool and bitmap encoder that the plain Bitmap
        // entries use.
        registry.c(
                BitmapDrawable.class,
                new r.c(
                        bitmapPool,
                        bitmapEncoder,
                        11));


        registry.a(
                new n1.i_2(imageHeaderParsers, gifDrawableDecoder, arrayPool),
                InputStream.class,
                GifDrawable.class,
                "Animation");
        registry.a(gifDrawableDecoder, ByteBuffer.class, GifDrawable.class, "Animation");

        registry.c(GifDrawable.class, new c1.g_2());
        registry.d(a1.a_2.class, a1.a_2.class, c1.g_2.a);
        registry.a(new l1.b_2(bitmapPool), a1.a_2.class, Bitmap.class, "Bitmap");

        registry.a(resourceDrawableDecoder, Uri.class, Drawable.class, "legacy_append");
        registry.a(
                new b1.d_2(resourceDrawableDecoder, bitmapPool, 2),
                Uri.class,
                Bitmap.class,
                "legacy_append");
        registry.k(new com.bumptech.glide.load.data.h_2(2));

        registry.d(File.class, ByteBuffer.class, new j.b_2(17));
        registry.d(File.class, InputStream.class, new n_2(1));
        registry.a(new a0_2(2), File.class, File.class, "legacy_append");
        registry.d(File.class, ParcelFileDescriptor.class, new n_2(0));
        registry.d(File.class, File.class, c1.g_2.a);
        registry.k(new com.bumptech.glide.load.data.m_2(arrayPool));
        if (!"robolectric".equals(buildFingerprint)) {
            registry.k(new com.bumptech.glide.load.data.h_2(1));
        }


        i1.j_2 intInputStreamFactory = new i1.j_2(context, 2);
        i1.j_2 intAssetFileDescriptorFactory = new i1.j_2(context, 0);
        i1.j_2 intDrawableLoaderFactory = new i1.j_2(context, 1);
        // int.class and Integer.class are distinct class objects, so each loader is registered
        // under both. A primitive or a boxed resource id then finds the same factory.
        registry.d(int.class, InputStream.class, intInputStreamFactory);
        registry.d(Integer.class, InputStream.class, intInputStreamFactory);
        registry.d(int.class, AssetFileDescriptor.class, intAssetFileDescriptorFactory);
        registry.d(Integer.class, AssetFileDescriptor.class, intAssetFileDescriptorFactory);
        registry.d(int.class, Drawable.class, intDrawableLoaderFactory);
        registry.d(Integer.class, Drawable.class, intDrawableLoaderFactory);
        registry.d(Uri.class, InputStream.class, new i1.j_2(context, 5));
        registry.d(Uri.class, AssetFileDescriptor.class, new i1.j_2(context, 4));

        // The same resources are wrapped three ways, with arguments 2, 0 and 1, giving the Uri,
        // AssetFileDescriptor and InputStream entries that follow, again for both int and Integer.
        h0_2 resourceLoaderUriLoader = new h0_2(resources, 2);
        h0_2 resourceLoaderFdFactory = new h0_2(resources, 0);
        h0_2 resourceLoaderStreamFactory = new h0_2(resources, 1);
        registry.d(Integer.class, Uri.class, resourceLoaderUriLoader);
        registry.d(int.class, Uri.class, resourceLoaderUriLoader);

        registry.d(Integer.class, AssetFileDescriptor.class, resourceLoaderFdFactory);
        registry.d(int.class, AssetFileDescriptor.class, resourceLoaderFdFactory);

        registry.d(Integer.class, InputStream.class, resourceLoaderStreamFactory);
        registry.d(int.class, InputStream.class, resourceLoaderStreamFactory);

        // String and Uri get several InputStream loaders in a row. All of these calls add to the
        // registry and none takes an earlier entry away.
        registry.d(String.class, InputStream.class, new a.d_2(11));
        registry.d(Uri.class, InputStream.class, new a.d_2(11));

        registry.d(
                String.class,
                InputStream.class,
                new j.b_2(22));
        registry.d(
                String.class,
                ParcelFileDescriptor.class,
                new j.b_2(21));

        registry.d(
                String.class,
                AssetFileDescriptor.class,
                new j.b_2(20));

        registry.d(Uri.class, InputStream.class, new i1.b_2(context.getAssets(), 1));
        registry.d(
                Uri.class,
                AssetFileDescriptor.class,
                new i1.b_2(context.getAssets(), 0));

        registry.d(
                Uri.class,
                InputStream.class,
                new i1.j_2(context, 6));

        registry.d(
                Uri.class,
                InputStream.class,
                new i1.j_2(context, 7));

        // These two Uri loaders are added only on Android 10 and above, and they sit after the
        // asset and context loaders for the same pairs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            registry.d(Uri.class, InputStream.class, new j1.c(context, 1));
            registry.d(Uri.class, ParcelFileDescriptor.class, new j1.c(context, 0));
        }

        registry.d(Uri.class, InputStream.class, new k0_2(contentResolver, 2));
        registry.d(
                Uri.class, ParcelFileDescriptor.class, new k0_2(contentResolver, 1));
        registry.d(
                Uri.class, AssetFileDescriptor.class, new k0_2(contentResolver, 0));

        registry.d(Uri.class, InputStream.class, new j.b_2(23));
        registry.d(URL.class, InputStream.class, new j.b_2(24));
        registry.d(Uri.class, File.class, new i1.j_2(context, 3));
        registry.d(p_2.class, InputStream.class, new a.d_2(14));
        registry.d(
                byte[].class, ByteBuffer.class, new j.b_2(14));
        registry.d(
                byte[].class, InputStream.class, new j.b_2(15));
        registry.d(Uri.class, Uri.class, c1.g_2.a);
        registry.d(Drawable.class, Drawable.class, c1.g_2.a);
        registry.a(
                new a0_2(1),
                Drawable.class,
                Drawable.class,
                "legacy_append");


        // Transcoders added with l: Bitmap to BitmapDrawable, and Bitmap, Drawable and GifDrawable
        // to byte arrays. The Drawable one is built from both the bitmap and the drawable
        // transcoders.
        registry.l(Bitmap.class, BitmapDrawable.class, new h0_2(resources));
        registry.l(Bitmap.class, byte[].class, bitmapTranscoder);
        registry.l(Drawable.class, byte[].class, new j.n_2(bitmapPool, bitmapTranscoder, drawableTranscoder));
        registry.l(GifDrawable.class, byte[].class, drawableTranscoder);

        // This ByteBuffer decoder is registered after every other ByteBuffer entry, under
        // "legacy_append", together with its BitmapDrawable wrapper.
        g0_2 bbfDecoder =
                new g0_2(
                        bitmapPool, new j.b_2(27));
        registry.a(bbfDecoder, ByteBuffer.class, Bitmap.class, "legacy_append");
        registry.a(
                new b1.d_2(resources, bbfDecoder),
                ByteBuffer.class,
                BitmapDrawable.class,
                "legacy_append");


        // Each manifest module gets the context, the builder and the fully built registry, so it
        // can add to or override the defaults. The cast to List<WebpGlideModule> is unchecked, so
        // an element of another type fails only when the loop reaches it.
        for (WebpGlideModule module : (List<WebpGlideModule>) manifestModules) {
            try {
                module.a(context, builder, registry);
            } catch (AbstractMethodError e) {
                // An AbstractMethodError means the module's class does not implement the method
                // being called. It is rethrown as IllegalStateException with the module's class
                // name, and the original error kept as the cause.
                throw new IllegalStateException(
                        "Attempting to register a Glide v3 module. If you see this, you or one of your"
                                + " dependencies may be including Glide v3 even though you're using Glide v4."
                                + " You'll need to find and remove (or update) the offending dependency."
                                + " The v3 module name is: "
                                + module.getClass().getName(),
                        e);
            }
        }

        return registry;
    }

    /**
     * Does nothing when the presenter is null. Otherwise it passes the view's current width as the
     * size hint, which is 0 if the view has not been laid out yet.
     */
    public static void q(boolean isPreview, CropImageView ivImage, IPickerPresenter presenter,
                                          ImageItem imageItem) {

        if (presenter != null) {
            // Outside preview the item's own over-2K flag is passed on, while a preview always
            // passes false.
            if (!isPreview) {
                presenter.displayImage(ivImage, imageItem, ivImage.getWidth(), imageItem.isOver2KImage());
            } else {
                presenter.displayImage(ivImage, imageItem, ivImage.getWidth(), false);
            }
        }
    }
}
