package com.xuexiang.xupdate.proxy;

import java.io.File;

/**
 * Stand-in for XUpdate's check of a downloaded update file.
 */
public interface IFileEncryptor {
    String encryptFile(File file);

    boolean isFileValid(String encrypt, File file);
}
