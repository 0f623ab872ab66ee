/*
 * Formats a byte count as a short size string with at most one decimal: megabytes below one
 * gigabyte, gigabytes above, and an empty string for anything under about 0.8 MB.
 */
package com.syleza.car.android.base.tools;

import java.text.DecimalFormat;

public class FileUtils {

    /**
     * 0.8 × 1024 × 1024 = 838860.8, which the cast truncates to 838860 bytes.
     */
    private static final long MIN_SHOW_SIZE = (long) (0.8f * 1024 * 1024);

    private static final String TAG_K = "K";
    private static final String TAG_M = "M";
    private static final String TAG_G = "G";

    private static final int KB = 1024;

    private static final int MB = KB * 1024;

    private static final int GB = MB * 1024;

    public static String getFormatFileSize(long size) {
        DecimalFormat decimalFormat = new DecimalFormat("#.#");
        String resultString = "";
        if (size < MIN_SHOW_SIZE) {
            // 小于0.8M不显示
            return resultString;
        } else if (size >= MIN_SHOW_SIZE && size < MB) {
            // 大于0.8M小于1M以M为单位显示
            float temFileSize = (float) size / (float)MB;
            // For example, 900000 bytes gives 900000 / 1048576 ≈ 0.858, which "#.#" rounds to
            // "0.9M".
            resultString = decimalFormat.format(temFileSize) + TAG_M;
        } else if (size >= MB && size < GB) {
            // 大于1M小于1G以M为单位显示
            float temFileSize = (float) size / (float)MB;
            resultString = decimalFormat.format(temFileSize) + TAG_M;
        } else if (size >= GB){
            // 大于1G以G为单位显示
            float temFileSize = (float) size / (float)GB;
            // 1610612736 bytes is 1.5 GB and prints "1.5G"; exactly 2 GB prints "2G" because "#.#"
            // drops a zero fraction.
            resultString = decimalFormat.format(temFileSize) + TAG_G;
        }
        return resultString;
    }
}
