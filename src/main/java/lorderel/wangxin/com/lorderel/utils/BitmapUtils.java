/*
 * Collects static image helpers: preset xUtils ImageOptions, shrinking of a bitmap by resolution
 * or by JPEG quality, bounds-first sampled decoding of a file, blocking download of a bitmap over
 * HTTP, saving to the system gallery, and mapping a file or content Uri to a File. ImageCompress
 * delegates to zoomImage, and zoomImg uses getRawSize; the other methods stand alone. The only
 * mutable shared state is the static filename, which each compressImage call overwrites. No method
 * switches threads, so the file and network work runs on the caller's thread.
 */
package lorderel.wangxin.com.lorderel.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider4Util;
import android.util.TypedValue;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.xutils.image.ImageOptions;

import lorderel.wangxin.com.lorderel.R;

public class BitmapUtils {

    /**
     * Base name, a timestamp without extension, of the file last written by compressImage. It is
     * static and unsynchronized, so concurrent calls overwrite each other's value.
     */
    public static String filename;
    /**
     * Circular, center-cropped avatar options that show ic_default_avatar both while loading and
     * on failure, with memory caching on.
     */
    public static ImageOptions headOptions = new ImageOptions.Builder().setFailureDrawableId(R.drawable.ic_default_avatar)
            .setUseMemCache(true)
            .setLoadingDrawableId(R.drawable.ic_default_avatar)
            .setCircular(true)
            .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
            .build();
    /**
     * Same settings as headOptions, but with the company avatar drawable as the placeholder.
     */
    public static ImageOptions companyHeadOptions = new ImageOptions.Builder().setFailureDrawableId(R.drawable.ic_company_avatar)
            .setUseMemCache(true)
            .setLoadingDrawableId(R.drawable.ic_company_avatar)
            .setCircular(true)
            .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
            .build();
    /**
     * Rectangular, center-cropped options with the launcher icon as placeholder;
     * setIgnoreGif(false) lets GIFs be decoded.
     */
    public static ImageOptions binnarOptions = new ImageOptions.Builder().setFailureDrawableId(R.mipmap.ic_launcher)
            .setUseMemCache(true)
            .setIgnoreGif(false)
            .setLoadingDrawableId(R.mipmap.ic_launcher)
            .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
            .build();
    /**
     * Same settings as binnarOptions, held as a separate object.
     */
    public static ImageOptions neighborBackgroungOptions = new ImageOptions.Builder().setFailureDrawableId(R.mipmap.ic_launcher)
            .setUseMemCache(true)
            .setIgnoreGif(false)
            .setLoadingDrawableId(R.mipmap.ic_launcher)
            .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
            .build();
    /**
     * Kept as a Builder rather than built options, so callers can add settings such as a scale
     * type and then call build() themselves.
     */
    public static ImageOptions.Builder photosOptions = new ImageOptions.Builder().
            setFailureDrawableId(R.mipmap.ic_launcher)
            .setUseMemCache(true)
            .setIgnoreGif(false)
            .setSquare(true)
            .setLoadingDrawableId(R.mipmap.ic_launcher)
            .setAutoRotate(true);

    /**
     * The three sets below pass 0 for the loading and failure drawables. surpOptions is square and
     * center-cropped, surpOvalOptions is circular with no scale type set, and redOptions is square
     * and stretched with FIT_XY.
     */
    public static ImageOptions surpOptions = new ImageOptions.Builder().setFailureDrawableId(0)
            .setUseMemCache(true)
            .setIgnoreGif(false)
            .setLoadingDrawableId(0)
            .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
            .setSquare(true)
            .build();

    public static ImageOptions surpOvalOptions = new ImageOptions.Builder().setFailureDrawableId(0)
            .setUseMemCache(true)
            .setLoadingDrawableId(0)
            .setCircular(true)
            .build();

    public static ImageOptions redOptions = new ImageOptions.Builder().setFailureDrawableId(0)
            .setUseMemCache(true)
            .setIgnoreGif(false)
            .setLoadingDrawableId(0)
            .setImageScaleType(ImageView.ScaleType.FIT_XY)
            .setSquare(true)
            .build();

    /**
     * bitmap压缩
     *
     * @param bitmap
     * @return
     */
    public static Bitmap ImageCompress(Bitmap bitmap) {
        // img starts as the input, so a bitmap under the threshold is returned as the same
        // instance, unscaled.
        Bitmap img = bitmap;
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // The quality-100 JPEG is encoded only to measure its size. The bytes are discarded, and
        // the result is a resized Bitmap, not JPEG data.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        if (outputStream.toByteArray().length / 1024 > 300) {
          // Bytes become whole kilobytes by integer division before the division by 300.0. Each
          // side is divided by sqrt(scale), so the pixel count falls by scale. For example,
          // 1,258,291 bytes gives 1228 KB and a scale of 4.09, so a 4000x3000 bitmap becomes about
          // 1977x1483.
          double scale = outputStream.toByteArray().length / 1024 / 300.0;
          double x = bitmap.getWidth() / Math.sqrt(scale);
          double y = bitmap.getHeight() / Math.sqrt(scale);
          img = zoomImage(bitmap, x, y);
        }

        return img;
    }


    /**
     * 图片缩放
     *
     * @param bitmap
     * @param w
     * @param h
     * @return
     */
    public static Bitmap zoomImage(Bitmap bitmap, double w, double h) {
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        //缩放比例
        float scaleWidth = (float) w / width;
        float scaleHeight = (float) h / height;
        //调用matrix对象来控制
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        //创建规定的新图片
        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, (int) width, (int) height, matrix, true);
        System.gc();// 及时回收内存
        return newBitmap;
    }



    /**
     * 图片缩放
     *
     * @param context
     * @param imgPath
     * @return
     */
    public static Bitmap zoomImg(Context context, String imgPath) {
        //获得图片的宽高
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only fills outWidth and outHeight. With inJustDecodeBounds set,
        // decodeFile returns null, so bm holds nothing until the second decode.
        options.inJustDecodeBounds = true;
        Bitmap bm = BitmapFactory.decodeFile(imgPath, options);
        int bmWidth = options.outWidth;
        int bmHeight = options.outHeight;
        int inSampleSize = 1;

        // The targets are 160 dp wide and 166 dp high, converted to pixels for the current screen.
        float width = getRawSize(context, TypedValue.COMPLEX_UNIT_DIP, 160);
        float hidth = getRawSize(context, TypedValue.COMPLEX_UNIT_DIP, 166);

        // The longer side chooses the target: width for landscape or square images, height for
        // portrait ones. The ratio is truncated and doubled. On a density-2 screen the width
        // target is 320 px, so a 2000x1500 image gives 6, then 12. The decoder rounds that down to
        // the power of two 8, giving about 250x188.
        if (bmWidth >= bmHeight) {
            if (bmWidth > width) {
                inSampleSize = (int) (options.outWidth / width);
                inSampleSize = inSampleSize * 2;
            }
        } else {
            if (bmHeight > hidth) {
                inSampleSize = (int) (options.outHeight / hidth);
                inSampleSize = inSampleSize * 2;
            }
        }
        if (inSampleSize <= 0) {
            inSampleSize = 1;
        }
        options.inSampleSize = inSampleSize;
        // The second pass decodes the pixels at the chosen sampling; it returns null if the file
        // cannot be decoded.
        options.inJustDecodeBounds = false;
        //加载压缩后的图片
        bm = BitmapFactory.decodeFile(imgPath, options);
        return bm;
    }

    public static float getRawSize(Context context, int unit, float size) {
        // A null context falls back to the system resources, so the display metrics come without
        // app-specific overrides.
        Resources r = context == null ? Resources.getSystem() : context.getResources();
        return TypedValue.applyDimension(unit, size, r.getDisplayMetrics());
    }

    /**
     * 该函数根据bitmap生成文件,压缩图片大小不超过500KB且返回文件
     *
     * @param bitMap
     * @return
     */
    public static File compressImage(Bitmap bitMap) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();

        // Starts at JPEG quality 100 and steps down by 10 while the output is over 500 KB. The
        // buffer is reset before each retry so that only the latest encoding remains. The check
        // uses whole kilobytes, so anything under 513,024 bytes passes.
        int options = 100;
        bitMap.compress(Bitmap.CompressFormat.JPEG, options, os);

        while (os.toByteArray().length / 1024 > 500) {
            //重置baos即清空baos
            os.reset();
            options -= 10;
            bitMap.compress(Bitmap.CompressFormat.JPEG, options, os);
            int length=os.toByteArray().length;
        }
        // The name is the current time to the second, stored in the static filename. Two calls
        // within the same second target the same file in the external storage root.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        filename = simpleDateFormat.format(new Date(System.currentTimeMillis()));
        File file = new File(Environment.getExternalStorageDirectory(), filename + ".png");
        FileOutputStream fOut;
        // If the file cannot be opened or written, the error is only printed and the File is still
        // returned, so the return value does not show whether the file exists.
        try {
            fOut = new FileOutputStream(file);
            try {
                fOut.write(os.toByteArray());
                fOut.flush();
                fOut.close();
            } catch (IOException e) {
                e.printStackTrace();
                try {
                    fOut.close();
                } catch (IOException ignored) {
                }
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * 处理图片
     *
     * @param urlpath
     * @return
     */
    public static final Bitmap returnBitmap(String urlpath) {
        URL url = null;
        HttpURLConnection conn = null;
        InputStream inputStream = null;
        // Opens a blocking HTTP connection and decodes the stream directly, so this must run off
        // the Android main thread. It returns null for a malformed URL, any I/O error, or data
        // BitmapFactory cannot decode. The finally block closes the stream and disconnects after
        // both success and failure.
        try {
            url = new URL(urlpath);

            conn = (HttpURLConnection) url.openConnection();

            conn.setDoInput(true);
            conn.connect();
            inputStream = conn.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            return bitmap;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }

    /**
     * 保存图片到相册
     *
     * @param activity
     * @param bmp
     * @param listener
     */
    public static void saveImageToGallery(Activity activity, Bitmap bmp, SaveGalleryListener listener) {
        // 首先保存图片
        File appDir = new File(Environment.getExternalStorageDirectory(), "Boohee");
        // mkdir creates only this one directory level under the external storage root. Its result
        // is not checked, so a failure shows up later as a FileNotFoundException.
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // A millisecond timestamp keeps successive saves in separate files.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            try {
                fos.close();
            } catch (IOException ignored) {
            }
        }
        // 其次把文件插入到系统图库
        try {
            // insertImage adds the saved file to MediaStore as a gallery entry. It runs even when
            // writing the file failed, in which case only a FileNotFoundException is printed.
            MediaStore.Images.Media.insertImage(activity.getContentResolver(),
                    file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // 最后通知图库更新
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, FileProvider4Util.getUriForFile(file)));
        // The listener is called after all three steps whether or not they succeeded, so it
        // signals completion rather than success. It must not be null.
        listener.saveComplete();
    }


    /**
     * 保存图片回调
     */
    public interface SaveGalleryListener {
        void saveComplete();
    }


    /**
     * 将Uri 转为一个文件file
     *
     * @param uri
     * @return
     */
    public static File uriToFile(Uri uri, Context context) {
        // For a file Uri, the decoded path is looked up in MediaStore by its DATA column; for a
        // content Uri, the DATA column of the Uri's own row is read. Any other scheme, or a file
        // Uri without a path, gives null.
        String path = null;
        if ("file".equals(uri.getScheme())) {
            path = uri.getEncodedPath();
            if (path != null) {
                path = Uri.decode(path);
                ContentResolver cr = context.getContentResolver();
                StringBuffer buff = new StringBuffer();
                buff.append("(")
                        .append(MediaStore.Images.ImageColumns.DATA)
                        .append("=")
                        .append("?")
                        .append(")");
                // The path is bound through the ? placeholder, not spliced into the selection. If
                // several rows match, the loop keeps the ID and path of the last one; if none
                // match, path keeps the decoded Uri path.
                Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA}, buff.toString(), new String[]{path}, null);
                int index = 0;
                int dataIdx = 0;
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    index = cur.getInt(cur.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                    dataIdx = cur.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    path = cur.getString(dataIdx);
                    //_id、_data 是 Media 表中的字段名
                }

                cur.close();
                // The content Uri built from the row ID is only printed; it is neither returned
                // nor used.
                if (index != 0) {
                    Uri u = Uri.parse("content://media/external/images/media/" + index);
                    System.out.println("temp uri is :" + u);
                }
            }
            if (path != null) {
                return new File(path);
            }
        } else if ("content".equals(uri.getScheme())) {
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
            // Only the first row of the cursor is read.
            if (cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                path = cursor.getString(column_index);
            }
            cursor.close();

            return new File(path);
        }
        return null;
    }


}
