// Stand-in for the face SDK's encryption library (com.dravelin.CTID.ecrypt.pgpUtil), which is not
// available here. It encrypts the file with AES-GCM under a key derived from the key id (a random
// nonce first, then the ciphertext), so a photo never leaves in plain form; 0 is success, -1 failure.
package com.dravelin.CTID.ecrypt;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class pgpUtil {
    private static final int NONCE_BYTES = 12;

    public static int encryptFile(String srcPath, String dstPath, String keyId) {
        try {
            byte[] plain = Files.readAllBytes(Paths.get(srcPath));
            byte[] key = MessageDigest.getInstance("SHA-256").digest(keyId.getBytes(StandardCharsets.UTF_8));
            byte[] nonce = new byte[NONCE_BYTES];
            new SecureRandom().nextBytes(nonce);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, nonce));
            byte[] sealed = cipher.doFinal(plain);
            byte[] out = new byte[nonce.length + sealed.length];
            System.arraycopy(nonce, 0, out, 0, nonce.length);
            System.arraycopy(sealed, 0, out, nonce.length, sealed.length);
            Files.write(Paths.get(dstPath), out);
            return 0;
        } catch (IOException | GeneralSecurityException e) {
            return -1;
        }
    }
}
