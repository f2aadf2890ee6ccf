/*
 * Appends text to a file as UTF-8. Errors are printed rather than thrown, so callers cannot tell
 * whether the write succeeded.
 */
package com.gl.glscale.util;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

public class FileUtils {
    /**
     * 向文件追加写入内容
     *
     * @param file
     *            文件
     *
     * @param content
     *            写入内容
     *
     */
    public static void save(File file, String content) {
        BufferedWriter bufferedWriter = null;
        try {
            // The true argument appends instead of truncating, and FileOutputStream creates the
            // file if it does not exist.
            bufferedWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, true), "UTF-8"));
            bufferedWriter.write(content);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing flushes the buffered writer; without it the text could stay in memory.
            if (bufferedWriter != null) {
                try {
                    bufferedWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
