/*
 * Packs a file or a directory tree into one zip archive. zipFolder opens the archive stream and
 * starts zipFiles, which walks the tree depth-first. It writes one entry per file and an entry
 * with a trailing separator for each empty directory, with entry names relative to the source's
 * parent folder. Files whose suffix marks them as already compressed are stored without deflation;
 * this needs their size and CRC32 up front, which computeCrc32 gets in an extra read pass. A
 * failing child stops the walk, and the whole call then returns false.
 */
package app.util;

import app.log.LogKit;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.CheckedInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtil {
    public static final String TAG = "ZipUtil";
    public static final int BUFFER_SIZE = 4096;

    /**
     * Matched against the lowercased file name, so ".ZIP" also counts.
     */
    public static final String[] COMPRESSED_SUFFIXES = {".zip", ".rar", ".gz", ".7z"};

    /**
     * 计算文件的CRC32
     */
    public static long computeCrc32(File file) throws IOException {
        // Streams the file through CRC32 in 4096-byte chunks instead of loading it whole. The
        // checksum is complete only once read returns -1.
        try (FileInputStream inputStream = new FileInputStream(file);
                CheckedInputStream checksum = new CheckedInputStream(inputStream, new CRC32())) {
            byte[] buffer = new byte[BUFFER_SIZE];
            //noinspection StatementWithEmptyBody
            while (checksum.read(buffer) != -1) {
                // 读取完整个文件
            }
            return checksum.getChecksum().getValue();
        }
    }

    /**
     * @param targetZipFile        生成zip的绝对路径
     * @param desFolderAbsolutePath 需要转换文件夹的绝对路径
     * @return 转换成功返回true，转换失败返回false
     */
    public static boolean createZipFile(String desFolderAbsolutePath, String targetZipFile) {
        try {
            return zipFolder(desFolderAbsolutePath, targetZipFile);
        } catch (Exception e) {
            LogKit.error(TAG, "createZipFile " + e.getMessage());
            e.printStackTrace();
            // On an exception the same zipFolder call is repeated once, outside any try, so a
            // second exception reaches the caller.
            return zipFolder(desFolderAbsolutePath, targetZipFile);
        }
    }

    public static boolean isCompressedFile(File file) {
        String fileName = file.getName().toLowerCase();
        for (String suffix : COMPRESSED_SUFFIXES) {
            if (fileName.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }

    public static boolean zipFiles(String folderPath, String filePath, ZipOutputStream zipOutputSteam) {

        // 1.参数校验
        if (zipOutputSteam == null) {
            LogKit.warn(TAG, "zipFiles zos is null, folder:" + folderPath + ", fileName:" + filePath);
            return false;
        }

        FileInputStream inputStream = null;
        try {
            // folderPath must end with a separator, because it is joined to the relative filePath
            // by plain concatenation, and filePath alone becomes the entry name. For example,
            // source "/data/logs" gives folderPath "/data/" and entry names like "logs/a.txt".
            File file = new File(folderPath + filePath);
            // 2.判断是文件还是文件夹
            if (file.isFile()) {
                // 对于文件，我们直接创建压缩包文件条目
                ZipEntry zipEntry = new ZipEntry(filePath);

                // 如果是已压缩文件，直接存储
                if (isCompressedFile(file)) {
                    // A STORED entry needs its size, compressed size and CRC set before
                    // putNextEntry, or ZipOutputStream throws a ZipException. For stored data,
                    // both sizes equal the file length.
                    zipEntry.setMethod(ZipEntry.STORED);
                    zipEntry.setSize(file.length());
                    zipEntry.setCompressedSize(file.length());

                    // 计算并设置 CRC32
                    long crc32 = computeCrc32(file);
                    zipEntry.setCrc(crc32);
                }

                inputStream = new FileInputStream(file);
                // Entries for other files keep the default DEFLATED method, and the stream fills
                // in their size and CRC when closeEntry runs.
                zipOutputSteam.putNextEntry(zipEntry);

                int len;
                byte[] buffer = new byte[BUFFER_SIZE];
                while ((len = inputStream.read(buffer)) != -1) {
                    zipOutputSteam.write(buffer, 0, len);
                }
                zipOutputSteam.closeEntry();
            } else {
                // 3.针对文件夹, 递归去做处理
                String[] fileList = file.list();
                // 3.1.无法列出子文件, 返回失败
                if (fileList == null) {
                    // list() gives null when the path is not a listable directory, for example
                    // when it does not exist.
                    LogKit.debug(TAG, "zipFiles fileList is null.");
                    return false;
                }
                // 3.2.空文件夹, 只为文件夹创建压缩包文件条目
                if (fileList.length <= 0) {
                    // Entries are written only for files, so without this explicit entry an empty
                    // directory would leave no trace in the archive.
                    ZipEntry zipEntry = new ZipEntry(filePath + File.separator);
                    zipOutputSteam.putNextEntry(zipEntry);
                    zipOutputSteam.closeEntry();
                }

                // 4.子文件夹和子文件递归
                for (String fileName : fileList) {
                    // Children are handled in the order list() returns them. The first failure
                    // stops the walk, and entries written before it stay in the stream.
                    if (!zipFiles(folderPath, filePath + File.separator + fileName, zipOutputSteam)) {
                        return false;
                    }
                }
            }
        } catch (Exception e) {
            LogKit.error(TAG, "zipFiles error: " + e.toString());
            return false;
        } finally {
            // 关闭输入流
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    LogKit.error(TAG, "inputStream close error " + e.getStackTrace());
                }
            }
        }

        return true;
    }

    /** 递归压缩文件夹
     *
     * @param srcPath 文件或文件夹的绝对路径
     * @param zipPath 压缩文件包的绝对路径
     * @return 宗旨一点, 全部递归执行完毕，并压缩为一个zip文件，返回true，否则返回false;
     */
    public static boolean zipFolder(String srcPath, String zipPath) {
        ZipOutputStream zipOutputSteam = null;
        FileOutputStream fos = null;
        File file = new File(srcPath);
        // 判断文件是否存在
        if (!file.exists()) {
            return false;
        }
        try {
            LogKit.verbose(TAG, "start to zipEntry: " + file.getName());
            // Any existing file at zipPath is overwritten.
            fos = new FileOutputStream(zipPath);
            zipOutputSteam = new ZipOutputStream(fos);
            // 递归调用
            boolean ret = zipFiles(file.getParent() + File.separator, file.getName(), zipOutputSteam);
            if (!ret) {
                LogKit.error(TAG, "zipEntry result error");
            }
            // finish writes the zip central directory. It runs whenever no exception escaped, even
            // when ret is false, so a partial archive still gets completed.
            zipOutputSteam.finish();
            return ret;
        } catch (Exception e) {
            LogKit.warn(TAG, "zipFolder exception", e);
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
                if (zipOutputSteam != null) {
                    zipOutputSteam.closeEntry();
                }
            } catch (Exception e) {
                LogKit.error(TAG, "zos close error " + e.getStackTrace());
            }
        }
        return false;
    }
}
