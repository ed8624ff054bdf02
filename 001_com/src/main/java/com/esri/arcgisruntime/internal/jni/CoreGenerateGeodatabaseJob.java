/*
 * Specializes CoreJob for generating a geodatabase. fromHandle adopts a native job handle and
 * returns null for 0, and getResult wraps the job's native result handle as a CoreGeodatabase.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreGenerateGeodatabaseJob extends CoreJob
{



    public static CoreGenerateGeodatabaseJob fromHandle(long handle) {
        CoreGenerateGeodatabaseJob item = null;
        if (handle != 0) {
            item = new CoreGenerateGeodatabaseJob();
            if (item.handle != 0) {
                nativeDestroy(item.handle);
            }
            item.handle = handle;
        }
        return item;
    }

    private CoreGenerateGeodatabaseJob() {
    }

    public CoreGeodatabase getResult() {
        return CoreGeodatabase.fromHandle(nativeGetResult(getHandle()));
    }



    private static native long nativeGetResult(long handle);
}
