/*
 * Reads a whole text file from the app's assets as UTF-8 and returns it as one string.
 */
package com.altetro.onecar.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * 读取 assets 下的 json 文件
 */
public class GetJsonDataUtil {

    /**
     * 返回文件的全部文本，读取失败时返回 ""
     */
    public static String getJson(Context context, String fileName) {
        StringBuilder builder = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getAssets().open(fileName), StandardCharsets.UTF_8))) {
            String line;
            // readLine drops line terminators, so the lines are joined directly; JSON needs no
            // whitespace between tokens.
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
        } catch (Exception e) {
            // On any failure the method returns what was read so far; a file that cannot be opened
            // yields "".
            e.printStackTrace();
        }
        return builder.toString();
    }
}
