/*
 * Pair of a form field name and a local file for one upload. Both are set only in the constructor
 * and are only read afterwards.
 */
package com.garteno.bluecollar.network;

import java.io.File;

/**
 * 上传请求（LlptHttpFileBase）中的一个文件：表单字段名和本地文件。
 */
public class FileItem {

    /**
     * 表单字段名
     */
    private String name;

    /**
     * 本地文件
     */
    private File file;

    public FileItem(String name, File file) {
        this.name = name;
        this.file = file;
    }

    public String getName() {
        return name;
    }

    public File getFile() {
        return file;
    }
}
