// Stand-in for Advanced Luban's OnCompressListener: callbacks run on the main thread.
package me.shaohui.advancedluban;

import java.io.File;

public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
