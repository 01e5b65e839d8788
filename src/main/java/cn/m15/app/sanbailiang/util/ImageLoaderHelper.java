/*
 * Builds image URLs by appending a size suffix to a caller-supplied prefix and passes them to the
 * shared Universal Image Loader instance. Two static flags, mini and lowRes, decide the suffix for
 * every later call from any caller. In mini mode, banner, icon, large and template images first
 * check the disk cache for the same image without "_mini". If that copy is cached, it is shown
 * instead of fetching the smaller one. getCachedFilePath and isCached read the same disk cache
 * that the display calls fill.
 */
package cn.m15.app.sanbailiang.util;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;

public final class ImageLoaderHelper {
    /**
     * mini adds "_mini" to named images and selects the smaller thumbnail and preview sizes;
     * lowRes drops the "_2x" suffix and also selects the smaller sizes.
     */
    private static boolean mini = false;
    private static boolean lowRes = false;
    private static ImageLoader imageLoader = ImageLoader.getInstance();

    public static void setMini(boolean mini) {
        ImageLoaderHelper.mini = mini;
    }
    
    public static void setLowRes(boolean l) {
        ImageLoaderHelper.lowRes = l;
    }

    
    public static void displayImage(final ImageView imageView, final String imgUrl, final DisplayImageOptions options) {
        imageLoader.displayImage(imgUrl, imageView, options, null);
    }
    
    /**
     * With mini on and lowRes off, the request is prefix + "/banner_mini_2x.jpg", unless prefix +
     * "/banner_2x.jpg" is already cached. With both flags off it is "/banner_2x.jpg", and with
     * only lowRes set it is "/banner.jpg".
     */
    public static void displayBanner(final ImageView imageView, final String imgPrfix, final DisplayImageOptions options) {
        String sub = "/banner";
        if (mini) {
            sub += "_mini";
        }
        
        if (!lowRes) {
            sub += "_2x";
        }
        
        sub += ".jpg";
        
        if (mini) {
            // lowResUrl holds the same path without "_mini". It is used only when already cached,
            // so the larger file is never downloaded here.
            String lowResUrl = imgPrfix + sub.replace("_mini", "");
            if (isCached(lowResUrl)) {
                imageLoader.displayImage(lowResUrl, imageView, options, null);
                return;
            }
        }

        String imgUrl = imgPrfix + sub;
        imageLoader.displayImage(imgUrl, imageView, options, null);
    }

    /**
     * Same naming and cache fallback as displayBanner, but with a .png extension.
     */
    public static void displayBannerPng(final ImageView imageView, final String imgPrfix, final DisplayImageOptions options) {
        String sub = "/banner";        
        if (mini) {
            sub += "_mini";
        }
        
        if (!lowRes) {
            sub += "_2x";
        }
        sub += ".png";
        
        if (mini) {
            String lowResUrl = imgPrfix + sub.replace("_mini", "");
            if (isCached(lowResUrl)) {
                imageLoader.displayImage(lowResUrl, imageView, options, null);
                return;
            }
        }
        
        String imgUrl = imgPrfix + sub;
        imageLoader.displayImage(imgUrl, imageView, options, null);
    }


    /**
     * Icons follow the banner rules under "/icon" with .png, giving "/icon_2x.png" when neither
     * flag is set.
     */
    public static void displayIcon(final ImageView imageView, final String imgPrfix, final DisplayImageOptions options) {
        String sub = "/icon";
        if (mini) {
            sub += "_mini";
        }
        
        if (!lowRes) {
            sub += "_2x";
        }
        
        sub += ".png";
        
        if (mini) {
            String lowResUrl = imgPrfix + sub.replace("_mini", "");
            if (isCached(lowResUrl)) {
                imageLoader.displayImage(lowResUrl, imageView, options, null);
                return;
            }
        }
        
        String imgUrl = imgPrfix + sub;
        imageLoader.displayImage(imgUrl, imageView, options, null);
    }


    /**
     * is568 switches the base name to "/568large"; the _mini, _2x and cache fallback rules match
     * displayBanner. With both flags off and is568 set, the request is "/568large_2x.jpg".
     */
    public static void displayLarge(final ImageView imageView, boolean is568, final String imgPrfix, final DisplayImageOptions options) {
        String sub;
        if (is568) {
            sub = "/568large";
        } else {
            sub = "/large";
        }
        
        if (mini) {
            sub += "_mini";
        }
        
        if (!lowRes) {
            sub += "_2x";
        }
        sub += ".jpg";
        
        if (mini) {
            String lowResUrl = imgPrfix + sub.replace("_mini", "");
            if (isCached(lowResUrl)) {
                imageLoader.displayImage(lowResUrl, imageView, options, null);
                return;
            }
        }
        
        String imgUrl = imgPrfix + sub;
        imageLoader.displayImage(imgUrl, imageView, options, null);
    }
    
    /**
     * Template images follow the banner rules under "/template" with .jpg.
     */
    public static void displayTemplate(final ImageView imageView, final String imgPrfix, final DisplayImageOptions options) {
        String sub = "/template";
        if (mini) {
            sub += "_mini";
        }
        
        if (!lowRes) {
            sub += "_2x";
        }
        sub += ".jpg";
        
        if (mini) {
            String lowResUrl = imgPrfix + sub.replace("_mini", "");
            if (isCached(lowResUrl)) {
                imageLoader.displayImage(lowResUrl, imageView, options, null);
                return;
            }
        }
        
        String imgUrl = imgPrfix + sub;
        imageLoader.displayImage(imgUrl, imageView, options, null);
    }

    /**
     * Thumbnails are 160x160 unless either flag is set, in which case they are 100x100. The
     * listener is passed through for load callbacks.
     */
    public static void displayThumbnail(final ImageView imageView, final String imgPrfix, final DisplayImageOptions options, final ImageLoadingListener listener) {
        String sub = "_160x160.jpg";
        if (lowRes || mini) {
            sub = "_100x100.jpg";
        }
        imageLoader.displayImage(imgPrfix + sub, imageView, options, listener);
    }

    /**
     * Previews are 400x400, or 250x250 when either flag is set.
     */
    public static void displayPreview(final ImageView imageView, final String imgPrfix, final DisplayImageOptions options) {
        String sub = "_400x400.jpg";
        if (lowRes || mini) {
            sub = "_250x250.jpg";
        }
        imageLoader.displayImage(imgPrfix + sub, imageView, options, null);
    }

    /**
     * Uses the same suffix rule as displayPreview, so it resolves the file that call cached and
     * returns its absolute path.
     */
    public static String getCachedFilePath(final String imgPrfix) {
        String sub = "_400x400.jpg";
        if (lowRes || mini) {
            sub = "_250x250.jpg";
        }
        File f = imageLoader.getDiskCache().get(imgPrfix + sub);
        return f.getAbsolutePath();
    }

    /**
     * Always requests the 400x400 file whatever the flags, with null options so the loader's
     * default options apply.
     */
    public static void displayFull(final ImageView imageView, final String imgPrfix, final ImageLoadingListener listener) {
        String sub = "_400x400.jpg";
        if (lowRes || mini) {
            sub = "_400x400.jpg";
        }
        
        imageLoader.displayImage(imgPrfix + sub, imageView, null, listener);
    }

    public static void clearMemoryCache() {
        imageLoader.clearMemoryCache();
    }

    /**
     * Deletes the plain files directly inside the library's cache directory, skipping
     * subdirectories, and returns their summed byte length. A file's length is counted even if its
     * delete fails.
     */
    public static int clearDiskCache(final Context context) {
        int freed = 0;
        File cacheDir = com.nostra13.universalimageloader.utils.StorageUtils.getCacheDirectory(context);
        if (cacheDir.exists()) {
            File[] files = cacheDir.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    if (files[i].isFile()) {
                        freed += files[i].length();
                        files[i].delete();
                    }
                }
            }
        }
        return freed;
    }
    
    /**
     * A null from the disk cache and a file that no longer exists both count as not cached.
     */
    private static boolean isCached(String url) {
        File cachedFile = imageLoader.getDiskCache().get(url);
        return cachedFile == null ? false : cachedFile.exists();
    }
}
