// Stand-in for Advanced Luban's Luban: scales an image down and JPEG-compresses it into a new file
// in the cache dir on a background thread.
package me.shaohui.advancedluban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Luban {

    public static final int THIRD_GEAR = 3;

    // THIRD_GEAR: longest side at most 1280 px, JPEG quality 60.
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 60;

    private final File cacheDir;
    private final File file;

    private Luban(Context context, File file) {
        this.cacheDir = context.getCacheDir();
        this.file = file;
    }

    public static Luban compress(Context context, File file) {
        return new Luban(context, file);
    }

    // THIRD_GEAR is the only gear there is, and the one compressFile applies.
    public Luban putGear(int gear) {
        // This stub ignores gear, so any value compresses with the fixed 1280 px and quality 60 of
        // compressFile; Advanced Luban instead picks its compression by the gear it is given, with
        // first, third and custom gears.
        return this;
    }

    public void launch(final OnCompressListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart();
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final File result = compressFile();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(result);
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(e);
                        }
                    });
                }
            }
        }).start();
    }

    private File compressFile() throws IOException {
        String path = file.getAbsolutePath();
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        if (opts.outWidth <= 0 || opts.outHeight <= 0) {
            throw new IOException("Cannot decode image: " + path);
        }
        int sample = 1;
        while (Math.max(opts.outWidth, opts.outHeight) / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
        if (bitmap == null) {
            throw new IOException("Cannot decode image: " + path);
        }
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longest > MAX_SIDE) {
            float scale = MAX_SIDE / (float) longest;
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        cacheDir.mkdirs();
        File out = File.createTempFile("luban", ".jpg", cacheDir);
        FileOutputStream os = new FileOutputStream(out);
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, os)) {
                throw new IOException("JPEG encoding failed");
            }
        } finally {
            os.close();
        }
        return out;
    }
}
