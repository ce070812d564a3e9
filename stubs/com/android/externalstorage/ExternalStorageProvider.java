package com.android.externalstorage;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Stands in for the host's external storage documents provider (authority
 * com.android.externalstorage.documents), which serves the camera folder tree the user picks.
 * Backed by the real external storage folder: document id "primary:DCIM/Camera" is the folder
 * DCIM/Camera there. It speaks the DocumentsContract protocol as a plain ContentProvider (the
 * framework's DocumentsProvider refuses the query form Robolectric's resolver uses), only as far
 * as DocumentFile's tree documents use it: a document and its children, create, delete and open.
 */
public class ExternalStorageProvider extends ContentProvider {
    public static final String AUTHORITY = "com.android.externalstorage.documents";
    private static final String ROOT = "primary:";
    private static final String EXTRA_URI = "uri";
    private static final String[] COLUMNS = {Document.COLUMN_DOCUMENT_ID, Document.COLUMN_DISPLAY_NAME,
            Document.COLUMN_MIME_TYPE, Document.COLUMN_FLAGS, Document.COLUMN_SIZE, Document.COLUMN_LAST_MODIFIED};

    private static File file(String id) {
        // the storage root that DCIM, Pictures, ... are in
        return new File(Environment.getExternalStoragePublicDirectory(""), id.substring(ROOT.length()));
    }

    private static String child(String parentId, String name) {
        return parentId.endsWith(":") ? parentId + name : parentId + "/" + name;
    }

    private static void addRow(MatrixCursor cursor, String id) {
        File f = file(id);
        boolean dir = f.isDirectory();
        String name = f.getName();
        // Only .jpg and .jpeg names get a type other than octet-stream, where the real provider
        // looks the type up from any known extension.
        String mime = dir ? Document.MIME_TYPE_DIR
                : name.toLowerCase().matches(".*\\.jpe?g") ? "image/jpeg" : "application/octet-stream";
        cursor.newRow().add(Document.COLUMN_DOCUMENT_ID, id).add(Document.COLUMN_DISPLAY_NAME, name)
                .add(Document.COLUMN_MIME_TYPE, mime)
                .add(Document.COLUMN_FLAGS, Document.FLAG_SUPPORTS_DELETE | Document.FLAG_SUPPORTS_WRITE
                        | (dir ? Document.FLAG_DIR_SUPPORTS_CREATE : 0))
                .add(Document.COLUMN_SIZE, f.length()).add(Document.COLUMN_LAST_MODIFIED, f.lastModified());
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    /** A document (…/document/ID) or its children (…/document/ID/children). */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        String id = DocumentsContract.getDocumentId(uri);
        MatrixCursor cursor = new MatrixCursor(projection != null ? projection : COLUMNS);
        if (!"children".equals(uri.getLastPathSegment())) {
            if (file(id).exists()) addRow(cursor, id);
        } else {
            String[] names = file(id).list();
            if (names != null) {
                for (String name : names) addRow(cursor, child(id, name));
            }
        }
        return cursor;
    }

    /** DocumentsContract.createDocument and deleteDocument. */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Uri uri = extras.getParcelable(EXTRA_URI);
        String id = DocumentsContract.getDocumentId(uri);
        Bundle out = new Bundle();
        if ("android:createDocument".equals(method)) {
            String newId = child(id, extras.getString(Document.COLUMN_DISPLAY_NAME));
            File f = file(newId);
            try {
                if (Document.MIME_TYPE_DIR.equals(extras.getString(Document.COLUMN_MIME_TYPE)) ? !f.mkdir()
                        : !f.createNewFile()) {
                    // A name that already exists fails here, where the platform's storage provider
                    // makes the new name unique instead.
                    throw new IllegalStateException("exists: " + newId);
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            out.putParcelable(EXTRA_URI, DocumentsContract.buildDocumentUriUsingTree(uri, newId));
        } else if ("android:deleteDocument".equals(method)) {
            if (!file(id).delete()) throw new IllegalStateException("cannot delete " + id);
        } else {
            return super.call(method, arg, extras);
        }
        return out;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(file(DocumentsContract.getDocumentId(uri)), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        Cursor c = query(uri, new String[]{Document.COLUMN_MIME_TYPE}, null, null, null);
        return c.moveToFirst() ? c.getString(0) : null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Returns null here, and delete and update below return 0, where the real provider, a
        // DocumentsProvider, throws UnsupportedOperationException for all three.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
