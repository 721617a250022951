/*
 * put writes an 8-byte expiry time then the serialized bytes, and getAsObject reads that layout
 * back; both lock the shared instance from get, which is rebuilt only when the cache directory
 * path changes.
 */
package cn.pelvitia.ln12320.tools;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;

/**
 * 文件缓存：每个 key 一个文件，存对象和到期时间；过期的条目读取时删除并返回 null
 */
public class ACache {

    private static ACache instance;

    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static synchronized ACache get(Context context) {
        File dir = new File(context.getCacheDir(), "ACache");
        if (instance == null || !instance.cacheDir.equals(dir)) {
            instance = new ACache(dir);
        }
        return instance;
    }

    /**
     * @param saveTime 保存的秒数
     */
    public synchronized void put(String key, Serializable value, int saveTime) {
        byte[] data = Utils.serialize(value);
        // Nothing is written when serialization yields null; an older file for the key stays.
        if (data == null) {
            return;
        }
        cacheDir.mkdirs();
        File file = fileFor(key);
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file)))) {
            // 1000L keeps the math in long: 3,000,000 seconds is 3,000,000,000 ms, past the int
            // range; saveTime 0 expires on the next read.
            out.writeLong(System.currentTimeMillis() + saveTime * 1000L);
            out.write(data);
        } catch (IOException e) {
            L.logDefaultError("ACache put failed: " + e);
            file.delete();
        }
    }

    public synchronized Object getAsObject(String key) {
        File file = fileFor(key);
        if (!file.exists()) {
            return null;
        }
        long expiresAt;
        byte[] data;
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)))) {
            expiresAt = in.readLong();
            // Body length is file length minus the 8-byte expiry; a file under 8 bytes fails in
            // readLong and is deleted.
            data = new byte[(int) file.length() - 8];
            in.readFully(data);
        } catch (IOException e) {
            L.logDefaultError("ACache read failed: " + e);
            file.delete();
            return null;
        }
        if (System.currentTimeMillis() >= expiresAt) {
            file.delete();
            return null;
        }
        return Utils.deserialize(data);
    }

    private File fileFor(String key) {
        // Name is the key's decimal hash, e.g. "a" gives file "97"; keys with equal hash codes
        // share a file.
        return new File(cacheDir, String.valueOf(key.hashCode()));
    }
}
