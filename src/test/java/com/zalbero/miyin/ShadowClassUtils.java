package com.zalbero.miyin;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;

/**
 * Host part of ARouter's route discovery: on a device ARouter lists the classes of a package from the
 * app's dex files; under Robolectric there is no dex, so the classes come from the class path.
 */
@Implements(className = "com.alibaba.android.arouter.utils.ClassUtils")
public class ShadowClassUtils {

    @Implementation
    public static Set<String> getFileNameByPackageName(Context context, String packageName) throws Exception {
        Set<String> names = new HashSet<>();
        String path = packageName.replace('.', '/');
        Enumeration<URL> dirs = ShadowClassUtils.class.getClassLoader().getResources(path);
        while (dirs.hasMoreElements()) {
            URL url = dirs.nextElement();
            if (!"file".equals(url.getProtocol())) {
                continue;
            }
            for (File f : new File(url.toURI()).listFiles()) {
                if (f.getName().endsWith(".class")) {
                    names.add(packageName + "." + f.getName().replace(".class", ""));
                }
            }
        }
        return names;
    }
}
