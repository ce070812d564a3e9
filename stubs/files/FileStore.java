package files;

import android.content.Context;

import java.io.File;

/** Stands in for Firebase Crashlytics' internal persistence.FileStore: files under the app's Crashlytics folder. */
public final class FileStore {
    public final File root;

    public FileStore(Context context) {
        this.root = new File(context.getFilesDir(), ".crashlytics.v3");
    }

    /** getCommonFile: the file of that name in the store's folder, which is created when missing. */
    public File getFile(String name) {
        root.mkdirs();
        return new File(root, name);
    }
}
