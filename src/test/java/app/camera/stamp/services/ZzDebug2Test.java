package app.camera.stamp.services;

import android.Manifest;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import com.android.externalstorage.ExternalStorageProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ZzDebug2Test {
    @Test
    public void debug() throws Exception {
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).mkdirs();
        ProviderInfo info = new ProviderInfo();
        info.authority = ExternalStorageProvider.AUTHORITY;
        info.exported = true;
        info.grantUriPermissions = true;
        info.readPermission = info.writePermission = Manifest.permission.MANAGE_DOCUMENTS;
        Robolectric.buildContentProvider(ExternalStorageProvider.class).create(info);
        Uri tree = DocumentsContract.buildTreeDocumentUri(ExternalStorageProvider.AUTHORITY, "primary:DCIM");
        Uri doc = DocumentsContract.buildDocumentUriUsingTree(tree, "primary:DCIM");
        System.out.println("doc " + doc);
        android.database.Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(doc, new String[]{"_display_name"}, null, null, null);
        System.out.println("cursor " + c + " " + (c != null && c.moveToFirst() ? c.getString(0) : "-"));
        Uri f = DocumentsContract.createDocument(RuntimeEnvironment.getApplication().getContentResolver(), doc, "image/jpeg", "a.jpg");
        System.out.println("created " + f);
        java.io.OutputStream o = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(f);
        o.write(1); o.close();
        System.out.println(androidx.documentfile.provider.DocumentFile.fromTreeUri(RuntimeEnvironment.getApplication(), tree).findFile("a.jpg").delete());
    }
}
