/*
 * Wraps the Universal Image Loader library in a lazily created singleton. The first getInstance
 * call runs the constructor, which builds three display option sets and initializes the library's
 * global ImageLoader; every other method here depends on that having happened. displayImage
 * chooses an option set through getOptionByType and reports results to an optional CallBack. The
 * asynchronous loadImage returns a bare Bitmap, and it loads only on Wi-Fi or when the non-Wi-Fi
 * preference, kept through PreferenceUtils, allows it.
 */
package com.syleza.car.android.base.tools;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.syleza.car.android.AppApplication;
import com.syleza.car.android.R;
import com.syleza.car.android.base.tools.img.CircleDrawable;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;

/**
 * 图片加载工具类
 *
 */
public class ImageUtils {

    /**
     * There is one option set per DisplayType, and the three differ only in the displayer that
     * draws the loaded bitmap.
     */
    private DisplayImageOptions roundDisplayOptions;
    private DisplayImageOptions rectDisplayOptions;
    private DisplayImageOptions circleDisplayOptions;

    private boolean isNoneWifiEnable;
    /**
     * Preference key shared by setNoneWifiAuto, getNoneWifiAuto and loadImage; all of them read it
     * with a default of true, so loading over any network is allowed until the setting is turned
     * off.
     */
    private static final String TAG_ENABLE = "isWifiEnableTag";

    /**
     *  显示何种样式的Imgview的枚举
     *
     */
    public enum DisplayType {
        /**
         * 圆角样式
         */
        ROUND,
        /**
         * 默认长方形
         */
        RECT,
        /**
         * 圆形
         */
        CIRCLE,
    }

    /**
     * 只负责加载一些基本的方法
     * 回调接口
     *
     */
    public interface LoadCallBack {

        /**
         * Receives the decoded bitmap from the asynchronous loadImage.
         */
        void onSuccess(Bitmap bitmap);

        /**
         * Called for an empty URL, a failed or cancelled load, or a load blocked by the network
         * check.
         */
        void onFail();
    }

    /**
     * 回调基类
     *
     */
    public interface CallBack {

        /**
         * Used by displayImage, where the bitmap has already been set on the view, so it is not
         * passed back.
         */
        void onSuccess();

        void onFail();

    }

    /**
     * Created on the first getInstance call and never reset here.
     */
    private static ImageUtils imageUtils;


    private ImageUtils(){
        // Corner radius in pixels for the ROUND style, read from a dimension resource through the
        // application instance.
        int cornerSize = AppApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.corner_small);
        // All three sets cache in memory and on disk and apply EXIF orientation.
        roundDisplayOptions
                = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(cornerSize))
                .build();

        rectDisplayOptions
                = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new SimpleBitmapDisplayer())
                .build();

        circleDisplayOptions
                = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new CirecleDisplayer())
                .build();

        // Global loader settings: worker threads run two steps below normal priority, and the
        // memory cache keeps one decoded size per URI. Disk files are named by the MD5 of the URI,
        // the disk cache is capped at 50 × 1024 × 1024 = 52428800 bytes, and queued tasks run
        // newest-first.
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(AppApplication.getInstance());
        config.threadPriority(Thread.NORM_PRIORITY - 2);
        config.denyCacheImageMultipleSizesInMemory();
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        config.diskCacheSize(50 * 1024 * 1024);
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        // The library's ImageLoader must be initialized before any load or cache call, and doing
        // it in the singleton's constructor ties that to the first getInstance.
        ImageLoader.getInstance().init(config.build());
    }

    /**
     * 获取磁盘缓存大小
     *
     * @return
     */
    private long getDiskCacheSize() {
        long cacheSize = 0;
        File dire = ImageLoader.getInstance().getDiskCache().getDirectory();
        // Adds up the lengths of the entries directly inside the cache directory; if the path is
        // not a directory, the result stays 0.
        if (dire.isDirectory()) {
            File[] files = dire.listFiles();
            for (int x=0; x<files.length; x++) {
                cacheSize += files[x].length();
            }
        }
        return cacheSize;
    }

    /**
     * 获取格式化缓存大小
     * @return
     */
    public String getFormatDiskCacheSize() {
        long cacheSize = getDiskCacheSize();
        // Sizes under about 0.8 MB come back from FileUtils as an empty string.
        return FileUtils.getFormatFileSize(cacheSize);
    }

    /**
     * 清理缓存
     */
    public void clearCache() {
        // Only the disk cache is cleared, so images already in the memory cache remain.
        ImageLoader.getInstance().getDiskCache().clear();
    }

    /**
     * 设置非WiFi下自动加载
     * @param isNoneWifiEnable
     */
    public void setNoneWifiAuto(boolean isNoneWifiEnable) {
        PreferenceUtils.setPrefBoolean(TAG_ENABLE, isNoneWifiEnable);
    }

    /**
     * 获取非WiFi下是否自动加载
     * @return
     */
    public boolean getNoneWifiAuto() {
        return PreferenceUtils.getPrefBoolean(TAG_ENABLE, true);
    }

    /**
     * Because it is synchronized, two threads calling it first at the same time cannot both run
     * the constructor and initialize the loader twice.
     */
    public static synchronized ImageUtils getInstance() {
        if (imageUtils == null) {
            imageUtils = new ImageUtils();
        }
        return imageUtils;
    }

    /**
     * 同步的加载图片
     *
     * @param url
     * @return
     */
    public Bitmap loadImage(String url) {
        // Blocks the calling thread until the image is loaded, and skips the Wi-Fi preference
        // check.
        return ImageLoader.getInstance().loadImageSync(url);
    }

    /**
     * 异步加载图片
     *
     * @param url
     * @param callBack
     */
    public void loadImage(String url, final LoadCallBack callBack) {
        // An empty or null URL fails at once on the calling thread, without touching the loader.
        if (TextUtils.isEmpty(url)) {
            if (callBack != null) {
                callBack.onFail();
            }
        } else {
            // 仅在WiFi下或设置了非WiFi自动加载时加载
            isNoneWifiEnable = PreferenceUtils.getPrefBoolean(TAG_ENABLE, true);
            // When the network type is anything but exactly "Wi-Fi" and auto-loading is off,
            // nothing loads and callBack reports failure.
            if ("Wi-Fi".equals(PhoneUtils.getCurrentNetworkType(AppApplication.getInstance())) || isNoneWifiEnable) {
                // The preference is read again on each call, so a change through setNoneWifiAuto
                // applies to the next load. Of the loader's events, completion reports onSuccess
                // with the bitmap, failure and cancellation both report onFail, and the start
                // event is ignored.
                ImageLoader.getInstance().loadImage(url, new ImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view,
                                                FailReason failReason) {
                        if (callBack != null) {
                            callBack.onFail();
                        }
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view,
                                                  Bitmap loadedImage) {
                        if (callBack != null) {
                            callBack.onSuccess(loadedImage);
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        if (callBack != null) {
                            callBack.onFail();
                        }
                    }
                });
            } else if (callBack != null) {
                callBack.onFail();
            }
        }
    }


    /**
     * 默认长方形
     *
     * @param imageView
     * @param url
     */
    public void displayImage(ImageView imageView, String url) {
        // The null type falls through getOptionByType to the rectangular options.
        displayImage(imageView, url, null);
    }

    /**
     * 显示 何种样式的Imageview
     * @param imageView
     * @param url
     * @param displayType
     */
    public void displayImage(ImageView imageView, String url, DisplayType displayType) {
        displayImage(imageView, url , displayType, null);
    }

    /**
     * 显示相应的Imageview,并设置回调
     * @param imageView
     * @param url
     * @param displayType
     * @param callBack
     */
    public void displayImage(ImageView imageView, String url, DisplayType displayType, final CallBack callBack) {
        if (TextUtils.isEmpty(url)
                || imageView == null) {
            if (callBack != null) {
                callBack.onFail();
            }
        } else {
            // Clearing the drawable first keeps a reused view from showing its previous image
            // while the new one loads.
            imageView.setImageDrawable(null);
            // Unlike the asynchronous loadImage, this path does not check the network type or the
            // Wi-Fi preference.
            ImageLoader.getInstance().displayImage(url, imageView, getOptionByType(displayType), new ImageLoadingListener() {

                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view,
                                            FailReason failReason) {
                    if (callBack != null) {
                        callBack.onFail();
                    }
                }

                @Override
                public void onLoadingComplete(String imageUri, View view,
                                              Bitmap loadedImage) {
                    if (callBack != null) {
                        callBack.onSuccess();
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    if (callBack != null) {
                        callBack.onFail();
                    }
                }
            });
        }
    }

    /**
     * Returns the rectangular set for null or RECT and the matching set for ROUND and CIRCLE.
     */
    private DisplayImageOptions getOptionByType(DisplayType type){
        DisplayImageOptions displayImageOption = rectDisplayOptions;
        if (type == null) return displayImageOption;
        switch (type){
            case ROUND:
                displayImageOption = roundDisplayOptions;
                break;
            case CIRCLE:
                displayImageOption = circleDisplayOptions;
                break;
            default:
                displayImageOption = rectDisplayOptions;
                break;
        }
        return displayImageOption;
    }


    /**
     * 圆形图片Displayer
     */
    public class CirecleDisplayer implements BitmapDisplayer {
        /**
         * Wraps each loaded bitmap in a CircleDrawable and sets it on the target, whatever the
         * source of the bitmap. As an inner class, each instance holds a reference to the
         * ImageUtils that created it.
         */
        @Override
        public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
            imageAware.setImageDrawable(new CircleDrawable(bitmap));
        }
    }

}
