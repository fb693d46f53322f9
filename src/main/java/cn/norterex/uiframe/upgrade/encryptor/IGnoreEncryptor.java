/*
 * Implements the XUpdate file encryptor: it produces no checksum (null) and accepts every
 * downloaded file as valid.
 */
package cn.norterex.uiframe.upgrade.encryptor;

import com.xuexiang.xupdate.proxy.IFileEncryptor;

import java.io.File;

public class IGnoreEncryptor implements IFileEncryptor {

    @Override
    public String encryptFile(File file) {
        return null;
    }

    @Override
    public boolean isFileValid(String file, File file2) {
        return true;
    }
}
