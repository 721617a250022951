// Stand-in for the face SDK's encryption library (com.dravelin.CTID.ecrypt.pgpUtil), which is not
// available here. It encrypts nothing: no output file is written and the call reports failure.
package com.dravelin.CTID.ecrypt;

public class pgpUtil {

    public static int encryptFile(String srcPath, String dstPath, String keyId) {
        return -1;
    }
}
