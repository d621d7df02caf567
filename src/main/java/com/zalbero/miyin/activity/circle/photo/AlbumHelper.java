/*
 * Builds the device's photo albums once and serves them from memory until a refresh is asked for.
 * MediaStore rows, newest first, are grouped into one ImageBucket per parent folder; if that
 * yields no album, the public Pictures and DCIM trees are walked instead. Both paths feed
 * addImage, which creates a bucket on a folder's first image and appends the rest. init must
 * supply a context before the MediaStore query can run.
 */
package com.zalbero.miyin.activity.circle.photo;

import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.zalbero.miyin.activity.circle.bean.photo.ImageBucket;
import com.zalbero.miyin.activity.circle.bean.photo.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 相册工具：把设备上的图片按所在文件夹分成相册。
 * Reads MediaStore; when it gives no rows, the public Pictures and DCIM folders are scanned.
 */
public class AlbumHelper {
    private static AlbumHelper instance;

    private Context context;
    /**
     * Albums by folder, in the order their first image was found (newest first from MediaStore).
     */
    private Map<String, ImageBucket> bucketMap = new LinkedHashMap<>();
    private boolean hasBuilt = false;

    private AlbumHelper() {
    }

    /**
     * Lazily creates the one shared instance; the built albums live in it across callers.
     */
    public static AlbumHelper getHelper() {
        if (instance == null) {
            instance = new AlbumHelper();
        }
        return instance;
    }

    /**
     * Only the first call counts; keeping the application context means the singleton holds no
     * activity.
     */
    public void init(Context context) {
        if (this.context == null) {
            this.context = context.getApplicationContext();
        }
    }

    /**
     * The albums; refresh reads the device again, otherwise the last result is reused.
     */
    public List<ImageBucket> getImagesBucketList(boolean refresh) {
        if (refresh || !hasBuilt) {
            buildImagesBucketList();
        }
        // A new list on each call, but the ImageBucket objects in it are the cached ones.
        return new ArrayList<>(bucketMap.values());
    }

    private void buildImagesBucketList() {
        // Cleared first, so a refresh drops albums whose images are gone.
        bucketMap.clear();
        queryMediaStore();
        if (bucketMap.isEmpty()) {
            scan(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
            scan(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        }
        hasBuilt = true;
    }

    private void queryMediaStore() {
        if (context == null) {
            return;
        }
        // Column 0 is the file path and column 1 the album name; both are read by index below.
        String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor;
        try {
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                    null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        } catch (RuntimeException e) {
            // 没有读取权限或没有媒体库时改为扫描文件夹
            return;
        }
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows whose file no longer exists on disk are skipped.
                if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
                    continue;
                }
                String name = cursor.getString(1);
                File folder = new File(path).getParentFile();
                if (TextUtils.isEmpty(name)) {
                    name = folder == null ? "" : folder.getName();
                }
                // Grouping by folder path keeps two folders with the same display name apart.
                addImage(folder == null ? name : folder.getPath(), name, path);
            }
        } finally {
            // Closed in finally, so an exception while reading rows still releases the cursor.
            cursor.close();
        }
    }

    /**
     * Every folder below dir (dir included) that holds images becomes one album.
     */
    private void scan(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        // 新图片在前，和媒体库的顺序一致
        Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        List<File> folders = new ArrayList<>();
        for (File file : files) {
            // Hidden files and folders, such as .thumbnails, are left out together with everything
            // below them.
            if (file.getName().startsWith(".")) {
                continue;
            }
            if (file.isDirectory()) {
                folders.add(file);
            } else if (isImage(file.getName())) {
                // Example: Pictures/a.jpg and Pictures/Screens/b.png give albums "Pictures" and
                // "Screens"; a folder's own album is entered before its subfolders' albums.
                addImage(dir.getPath(), dir.getName(), file.getPath());
            }
        }
        for (File folder : folders) {
            scan(folder);
        }
    }

    private void addImage(String key, String bucketName, String path) {
        ImageBucket bucket = bucketMap.get(key);
        if (bucket == null) {
            bucket = new ImageBucket();
            bucket.bucketName = bucketName;
            bucket.imageList = new ArrayList<>();
            bucketMap.put(key, bucket);
        }
        ImageItem item = new ImageItem();
        item.setImagePath(path);
        bucket.imageList.add(item);
        // count is kept equal to the list size after every add.
        bucket.count = bucket.imageList.size();
    }

    private static boolean isImage(String name) {
        // Takes the text after the last dot, lower-cased, e.g. "IMG.JPG" gives "jpg"; a name
        // without a dot is compared whole.
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US);
        return ext.equals("jpg") || ext.equals("jpeg") || ext.equals("png") || ext.equals("gif")
                || ext.equals("webp") || ext.equals("bmp");
    }
}
