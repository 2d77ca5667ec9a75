/*
 * Decodes image files, content URIs and file paths into bitmaps shrunk by a sample factor, and
 * scales bitmaps to a target size by fitting or center-cropping. Each decode method reads the
 * image twice: first with bounds only to learn its size, then again with a sample factor computed
 * from that size. createScaledBitmap combines calculateSrcRect and calculateDstRect, called with
 * the same scalingLogic, and draws the source region into a new bitmap.
 */
package brabedex.inncom.cloud.Util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

//圖片裁切
public class BitmapUtil {
    /**
     * Selector values for scalingLogic. calculateSampleSize and calculateDstRect test only for
     * FIT, while calculateSrcRect tests only for CROP, so any other value acts as crop in the
     * first two and as fit in the last.
     */
    public static final int SCALING_LOGIC_FIT = 100;
    public static final int SCALING_LOGIC_CROP = 200;

    /**
     * Returns null if BitmapFactory cannot decode the data; file and I/O errors are thrown to the
     * caller.
     */
    public static Bitmap decodeSampledBitmap(Context context, File file, int reqWidth, int reqHeight) throws Exception {
        FileInputStream fis = new FileInputStream(file);
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
        // allocated; the stream is used up, so a new one is opened for the real decode.
        BitmapFactory.decodeStream(fis, null, options);
        fis.close();

        // Calculate inSampleSize
        options.inSampleSize = BitmapUtil.calculateInSampleSize(options, reqWidth, reqHeight);

        fis = new FileInputStream(file);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeStream(fis, null, options);
        fis.close();
        return bitmap;
    }

    /**
     * Same two-pass decode as the file version, opening the content URI through the resolver once
     * for each pass.
     */
    public static Bitmap decodeSampledBitmap(Context context, Uri uri, int reqWidth, int reqHeight) throws Exception {
        InputStream is = context.getContentResolver().openInputStream(uri);

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(is, null, options);
        is.close();

        // Calculate inSampleSize
        options.inSampleSize = BitmapUtil.calculateInSampleSize(options, reqWidth, reqHeight);

        is = context.getContentResolver().openInputStream(uri);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
        is.close();
        return bitmap;
    }

    /**
     * Returns the smallest power of two that brings both sides within the request, or 1 if the
     * image already fits. Example: 4000x3000 with a 1000x1000 request tries 1 (4000 wide), then 2
     * (2000), and stops at 4, giving 1000x750.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            // Double inSampleSize until both dimensions fit within the
            // requested height and width.
            while (true) {
                if (height / inSampleSize <= reqHeight && width / inSampleSize <= reqWidth) {
                    break;
                }
                inSampleSize = inSampleSize * 2;
            }
        }

        return inSampleSize;
    }

    /**
     * The factor from calculateSampleSize can be 0 or not a power of two, and BitmapFactory treats
     * values below 1 as 1; returns null if the file cannot be decoded.
     */
    public static Bitmap getBitmapFromPath(String path, int dst_width, int dst_height, int scalingLogic) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;

        options.inSampleSize = BitmapUtil.calculateSampleSize(
                options.outWidth, options.outHeight,
                dst_width, dst_height,
                scalingLogic
        );

        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * FIT divides along the relatively longer side so the whole image fits; crop divides along the
     * other side so the target stays covered. Example: 4000x2000 into 800x800 gives 5 for FIT and
     * 2 for crop. The destination sides must be nonzero.
     */
    public static int calculateSampleSize(
            int srcWidth, int srcHeight,
            int dstWidth, int dstHeight,
            int scalingLogic) {
        if (scalingLogic == SCALING_LOGIC_FIT) {
            final float srcAspect = (float) srcWidth / (float) srcHeight;
            final float dstAspect = (float) dstWidth / (float) dstHeight;

            if (srcAspect > dstAspect) {
                return srcWidth / dstWidth;
            } else {
                return srcHeight / dstHeight;
            }
        } else {
            final float srcAspect = (float) srcWidth / (float) srcHeight;
            final float dstAspect = (float) dstWidth / (float) dstHeight;

            if (srcAspect > dstAspect) {
                return srcHeight / dstHeight;
            } else {
                return srcWidth / dstWidth;
            }
        }
    }

    /**
     * The output has the destination rectangle's size, so FIT can leave one side smaller than
     * requested, while crop gives exactly dstWidth by dstHeight.
     */
    public static Bitmap createScaledBitmap(
            Bitmap unscaledBitmap,
            int dstWidth, int dstHeight,
            int scalingLogic) {
        Rect srcRect = BitmapUtil.calculateSrcRect(unscaledBitmap.getWidth(),
                unscaledBitmap.getHeight(),
                dstWidth, dstHeight,
                scalingLogic
        );
        Rect dstRect = calculateDstRect(unscaledBitmap.getWidth(),
                unscaledBitmap.getHeight(),
                dstWidth, dstHeight,
                scalingLogic
        );

        final Bitmap scaledBitmap = Bitmap.createBitmap(
                dstRect.width(), dstRect.height(),
                Bitmap.Config.ARGB_8888
        );

        Canvas canvas = new Canvas(scaledBitmap);
        canvas.drawBitmap(unscaledBitmap, srcRect, dstRect, new Paint(Paint.FILTER_BITMAP_FLAG));

        return scaledBitmap;
    }

    /**
     * For crop, takes the centered part of the source that has the target's aspect ratio. Example:
     * 4000x2000 to 800x800 gives width 2000 and left 1000, so Rect(1000, 0, 3000, 2000).
     */
    public static Rect calculateSrcRect(
            int srcWidth, int srcHeight,
            int dstWidth, int dstHeight,
            int scalingLogic) {
        if (scalingLogic == SCALING_LOGIC_CROP) {
            final float srcAspect = (float) srcWidth / (float) srcHeight;
            final float dstAspect = (float) dstWidth / (float) dstHeight;

            if (srcAspect > dstAspect) {
                final int srcRectWidth = (int) (srcHeight * dstAspect);
                final int srcRectLeft = (srcWidth - srcRectWidth) / 2;

                return new Rect(
                        srcRectLeft, 0,
                        srcRectLeft + srcRectWidth, srcHeight
                );
            } else {
                final int srcRectHeight = (int) (srcWidth / dstAspect);
                final int srcRectTop = (srcHeight - srcRectHeight) / 2;

                return new Rect(
                        0, srcRectTop,
                        srcWidth, srcRectTop + srcRectHeight
                );
            }
        } else {
            return new Rect(0, 0, srcWidth, srcHeight);
        }
    }

    /**
     * For FIT, keeps the source aspect inside the target: 4000x2000 into 800x800 gives Rect(0, 0,
     * 800, 400). Other modes fill the whole target.
     */
    public static Rect calculateDstRect(
            int srcWidth, int srcHeight,
            int dstWidth, int dstHeight,
            int scalingLogic) {
        if (scalingLogic == SCALING_LOGIC_FIT) {
            final float srcAspect = (float) srcWidth / (float) srcHeight;
            final float dstAspect = (float) dstWidth / (float) dstHeight;

            if (srcAspect > dstAspect) {
                return new Rect(0, 0, dstWidth, (int) (dstWidth / srcAspect));
            } else {
                return new Rect(0, 0, (int) (dstHeight * srcAspect), dstHeight);
            }
        } else {
            return new Rect(0, 0, dstWidth, dstHeight);
        }
    }
}
