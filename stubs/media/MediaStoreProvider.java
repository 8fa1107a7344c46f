// Stand-in for the device's media store, which Robolectric lacks. On each query it indexes the
// image files under the external storage directory into an in-memory table of _id and _data (the
// file's path), and answers the query as given. Only query does work.
package media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

public class MediaStoreProvider extends ContentProvider {

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		SQLiteDatabase db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT)");
		index(db, Environment.getExternalStorageDirectory());
		// Every uri gets the same images table, unlike the device's media store, which answers by
		// uri.
		return db.query("images", projection, selection, selectionArgs, null, null, sortOrder);
	}

	private void index(SQLiteDatabase db, File folder) {
		File[] files = folder.listFiles();
		if (files == null)
			return;
		for (File file : files) {
			if (file.isDirectory()) {
				index(db, file);
			} else if (file.getName().toLowerCase().matches(".*\\.(jpe?g|png|gif|bmp)")) {
				ContentValues values = new ContentValues();
				values.put("_data", file.getPath());
				db.insert("images", null, values);
			}
		}
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
