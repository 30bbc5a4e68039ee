/*
 * Keeps downloaded React Native bundles on disk under files/rnBundle, or files/rnBundle/extra,
 * with one folder per bundle name and one numbered subfolder per version, next to a temp folder
 * for zip downloads. init must run first, because every path is built from the two static
 * directories it sets. Lookups pick the highest numeric version folder that holds <name><suffix>.
 * The delete helpers prune versions the server no longer wants, and clearing business bundles
 * always spares the platform and temp folders.
 */
package com.base.rn.update;

import android.content.Context;
import android.text.TextUtils;

import com.base.rn.Constants;
import com.base.rn.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RnBundleStore {

    public static final String PLATFORM_NAME = "platform";
    private static final String TEMP_DIR_NAME = "temp";
    /**
     * Set only by init; until then the getLatest methods return null or 0.
     */
    private static String RN_BUNDLE_DOWNLOAD_DIR;
    private static String RN_BUNDLE_TEMP_DIR;

    /**
     * 初始化基础依赖
     */
    public static void init(Context context, String extra) {
        if (context == null) return;
        File file = context.getFilesDir();
        File bundleDir;
        //初始化bundle文件文件夹
        if (TextUtils.isEmpty(extra)) {
            bundleDir = new File(file, "rnBundle");
        } else {
            bundleDir = new File(file, "rnBundle" + File.separator + extra);
        }
        if (!bundleDir.exists()) {
            bundleDir.mkdirs();
        }
        RN_BUNDLE_DOWNLOAD_DIR = bundleDir.getAbsolutePath();
        //初始化下载临时文件文件夹
        File tempDir = new File(bundleDir, TEMP_DIR_NAME);
        if (!tempDir.exists()) {
            tempDir.mkdirs();
        }
        RN_BUNDLE_TEMP_DIR = tempDir.getAbsolutePath();
    }

    public static String getBundleDownloadDir() {
        return RN_BUNDLE_DOWNLOAD_DIR;
    }

    public static String getBizBundleDownloadDir(String buzName) {
        return RN_BUNDLE_DOWNLOAD_DIR + File.separator + buzName;
    }

    public static String getBizBundleTempDownloadDir(String buzName) {
        return RN_BUNDLE_TEMP_DIR + File.separator + buzName;
    }

    public static String getPlatformBundleDownloadDir() {
        return RN_BUNDLE_DOWNLOAD_DIR + File.separator + PLATFORM_NAME;
    }

    public static String getPlatformBundleTempDownloadDir() {
        return RN_BUNDLE_TEMP_DIR + File.separator + PLATFORM_NAME;
    }

    /**
     * 删除除了当前和后台返回的bundle其他版本的bundle文件
     */
    public static void deleteOtherBundles(String buzName, int latestVersion) {
        File bizDir = new File(RN_BUNDLE_DOWNLOAD_DIR, buzName);
        // Zero or less, which checkUpdate passes for bundles the server no longer lists, removes
        // every version of the bundle.
        if (latestVersion <= 0) {//删除该bundle name下面的所有版本的bundle
            FileUtils.deleteFile(bizDir);
        } else {//删除不是当前和最后一个版本的bundle文件
            // Keeps the requested version plus the highest existing version below it, so an older
            // bundle stays usable while the requested one is absent. For folders 3, 5, 7 and 9
            // with latestVersion 8, it keeps 7 (and 8 if present) and deletes 3, 5 and 9.
            int currentVersion = getNearestVersion(bizDir.getAbsolutePath(), latestVersion);
            String latestName = String.valueOf(latestVersion);
            String currentName = null;
            if (currentVersion > 0) {
                currentName = String.valueOf(currentVersion);
            }
            File[] vFiles = bizDir.listFiles();
            if (vFiles != null && vFiles.length > 0) {
                for (File file : vFiles) {
                    boolean isLatest = file.getName().equals(latestName);
                    boolean isCurrent = currentName != null && file.getName().equals(currentName);
                    if (isLatest || isCurrent) {
                        continue;
                    }
                    // Non-numeric entries match neither name, so they are deleted as well.
                    FileUtils.deleteFile(file);
                }
            }
        }
    }

    /**
     * Returns the largest numeric folder name strictly below version, or 0 if there is none; names
     * that do not parse as an int are skipped.
     */
    private static int getNearestVersion(String dir, int version) {
        File[] vFiles = new File(dir).listFiles();
        int cv = 0;
        if (vFiles != null) {
            for (File vFile : vFiles) {
                try {
                    int v = Integer.parseInt(vFile.getName());
                    if (v < version && v > cv) {
                        cv = v;
                    }
                } catch (Exception e) {
                }
            }
        }
        return cv;
    }

    /**
     * 删除所有BIZ模块bundle文件
     */
    public static void deleteAllBizBundles() {
        //除了平台bundle包，其他业务包均删除
        File platformDir = new File(RN_BUNDLE_DOWNLOAD_DIR);
        // listFiles gives null when the root is missing or not a directory, so there is nothing to
        // delete.
        File[] bundlePaths = platformDir.listFiles();
        if (bundlePaths == null) {
            return;
        }
        for (File bundlePath : bundlePaths) {
            if (PLATFORM_NAME.equals(bundlePath.getName())) {
                continue;
            }
            // The temp folder holds zip downloads, so it is spared along with the platform
            // bundles.
            if (TEMP_DIR_NAME.equals(bundlePath.getName())) {
                continue;
            }
            FileUtils.deleteFile(bundlePath);
        }
    }

    /**
     * 删除下载的所有bundle文件
     */
    public static void deleteAllBundles() {
        // Removes the temp download folder along with every bundle.
        FileUtils.deleteFile(new File(getBundleDownloadDir()));
    }

    /**
     * 获取最新的业务bundle的路径地址
     */
    public static String getLatestBizBundlePath(String bizName) {
        if (TextUtils.isEmpty(RN_BUNDLE_DOWNLOAD_DIR)) return null;
        File buzFile = new File(RN_BUNDLE_DOWNLOAD_DIR, bizName);
        return getLatestBundlePathInternal(buzFile, bizName);
    }

    /**
     * 获取最新的平台bundle的路径地址
     */
    public static String getLatestPlatformBundlePath() {
        if (TextUtils.isEmpty(RN_BUNDLE_DOWNLOAD_DIR)) return null;
        File buzFile = new File(RN_BUNDLE_DOWNLOAD_DIR, PLATFORM_NAME);
        return getLatestBundlePathInternal(buzFile, PLATFORM_NAME);
    }

    /**
     * Finds the highest numeric version folder and returns its <bundleName><suffix> file. A folder
     * without that file is deleted and the search repeats, so with versions 4 and 6 where 6 has no
     * bundle, 6 is removed and 4's path is returned. Returns null once no numeric version folder
     * remains.
     */
    private static String getLatestBundlePathInternal(File buzFile, String bundleName) {
        if (!buzFile.exists()) return null;
        int latestVersion = getMaxVersionInDir(buzFile);
        if (latestVersion > 0) {
            File bundleFile = new File(buzFile, latestVersion + File.separator + bundleName + Constants.BUNDLE_NAME_SUFFIX);
            if (!bundleFile.exists()) {
                //删除版本信息
                FileUtils.deleteFile(new File(buzFile, String.valueOf(latestVersion)));
                return getLatestBundlePathInternal(buzFile, bundleName);
            }
            return bundleFile.getAbsolutePath();
        }
        return null;
    }

    /**
     * Returns the highest folder name that parses as an int, or 0 when none do; non-numeric names
     * such as stray files are ignored.
     */
    private static int getMaxVersionInDir(File dir) {
        File[] vFiles = dir.listFiles();
        int lastestVersion = 0;
        if (vFiles != null) {
            for (File vFile : vFiles) {
                try {
                    int v = Integer.parseInt(vFile.getName());
                    if (lastestVersion < v) {
                        lastestVersion = v;
                    }
                } catch (Exception e) {
                }
            }
        }
        return lastestVersion;
    }

    /**
     * 判断平台的bundle目录是否存在
     */
    public static boolean checkPlatformBundleExist(int version) {
        // Checks for the bundle file itself rather than the version folder, matching what
        // getLatestPlatformBundlePath requires.
        File buzFile = new File(getPlatformBundleDownloadDir(), version + File.separator + PLATFORM_NAME + Constants.BUNDLE_NAME_SUFFIX);
        return buzFile.exists();
    }

    /**
     * 判断业务的bundle目录是否存在
     */
    public static boolean checkBizBundleExist(String buzName, int version) {
        File buzFile = new File(getBizBundleDownloadDir(buzName), version + File.separator + buzName + Constants.BUNDLE_NAME_SUFFIX);
        return buzFile.exists();
    }

    /**
     * Treats every top-level entry except platform and temp as a business bundle name. The result
     * is a fresh ArrayList that checkUpdate strikes names from, and it is empty if the root cannot
     * be read.
     */
    public static List<String> getAllBizBundleName() {
        File bundleDir = new File(RN_BUNDLE_DOWNLOAD_DIR);
        String[] names = bundleDir.list();
        List<String> bizNames = new ArrayList<>();
        if (names != null) {
            for (String name : names) {
                if (PLATFORM_NAME.equals(name)) continue;
                if (TEMP_DIR_NAME.equals(name)) continue;
                bizNames.add(name);
            }
        }
        return bizNames;
    }

    /**
     * Returns 0 before init or when the bundle folder is missing. Unlike
     * getLatestBundlePathInternal, it does not check that the highest folder contains its bundle
     * file.
     */
    public static int getLatestBundleVersion(String bundleName) {
        if (TextUtils.isEmpty(RN_BUNDLE_DOWNLOAD_DIR)) return 0;
        File buzFile = new File(RN_BUNDLE_DOWNLOAD_DIR, bundleName);
        if (!buzFile.exists()) return 0;
        return getMaxVersionInDir(buzFile);
    }

}
