/*
 * Java-serializes objects into an objects folder under the app's files directory, one file per
 * key, using the key directly as the file name. readObject returns what saveObject wrote, or null
 * when nothing was saved or reading fails, and deleteObject removes only keys that start with
 * "fVp".
 */
package com.elsanix.yiweather.util;

import com.elsanix.yiweather.YiWeatherApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 对象存储（序列化到应用的files目录，清除缓存时不删除）
 */
public class ObjectSaveUtil {

    private static File getDir() {
        File dir = new File(YiWeatherApplication.getContext().getFilesDir(), "objects");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static void saveObject(String key, Object object) {
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(new File(getDir(), key)));
            // The object graph must be Serializable; if it is not, the exception is printed and
            // the file already created for the key stays behind.
            out.writeObject(object);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @return 没有保存时为null
     */
    public static Object readObject(String key) {
        File file = new File(getDir(), key);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            // The caller casts the result; a class change that breaks deserialization yields null
            // rather than an exception.
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (in != null) in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 删除保存的首页城市页面（"fVp"+下标）
     */
    public static void deleteObject() {
        File[] files = getDir().listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().startsWith("fVp")) {
                    file.delete();
                }
            }
        }
    }
}
