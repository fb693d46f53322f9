/*
 * Scans the device media store for image rows of nonzero size that are not GIFs, highest id first,
 * on an IO coroutine that starts as soon as an instance is constructed. Each row is turned into a
 * PhotoItem with a file path, MIME type, size, duration, modify time and the name of its parent
 * folder. On Android Q and later the path is first built as a content uri from the row id, then
 * resolved back to the DATA column by loadPictureFromContent. When the scan ends, the whole list
 * goes to the callback on the main thread, so constructing the object is the only call a user
 * makes.
 */
package cn.obteza.issue.photo

import android.app.Activity
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.provider.MediaStore

import cn.obteza.issue.entity.PhotoItem

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PictureLoadUtils constructor(
    var context: Activity,
    var callBack: PhotoCallBack
) {

    init {
        // Construction alone starts the scan, and the IO dispatcher keeps the content-resolver
        // queries off the main thread.
        GlobalScope.launch(Dispatchers.IO) {
            loadPicture()
        }
    }

    companion object {
        /**
         * loadPicture reads columns by their position in this array, so reordering it changes
         * which value lands in which PhotoItem field.
         */
        private val PROJECTION = arrayOf(
            MediaStore.Files.FileColumns._ID,
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.WIDTH,
            MediaStore.MediaColumns.HEIGHT,
            DURATION,
            MediaStore.MediaColumns.DATE_MODIFIED
        )
        private val QUERY_URI = MediaStore.Files.getContentUri("external")
        /**
         * The single placeholder is bound to MEDIA_TYPE_IMAGE, and the size check drops empty
         * files.
         */
        private const val SELECTION_NOT_GIF = (MediaStore.Files.FileColumns.MEDIA_TYPE + "=? AND "
                + MediaStore.MediaColumns.SIZE + ">0 AND "
                + MediaStore.MediaColumns.MIME_TYPE + "!='image/gif'")
        private const val DURATION = "duration"
        private const val ORDER_BY = MediaStore.Files.FileColumns._ID + " DESC"
    }

    /**
     * Returns the DATA column of the uri's first row, or an empty string when the query gives no
     * cursor; finally closes the cursor even if the column lookup throws.
     */
    private fun loadPictureFromContent(contentUri: String): String {
        val proj = arrayOf(MediaStore.MediaColumns.DATA)
        var cursor: Cursor? = null
        try {
            cursor = context?.contentResolver?.query(Uri.parse(contentUri), proj, null, null, null)
            // The 0 fallback is never read, since a null cursor makes the return yield an empty
            // string.
            val column_index = if (cursor != null) cursor
                .getColumnIndexOrThrow(MediaStore.MediaColumns.DATA) else 0
            if (cursor != null) {
                cursor.moveToFirst()
            }
            return cursor?.getString(column_index) ?: ""
        } finally {
            cursor?.close()
        }
    }

    private suspend fun loadPicture() {
        val picList = arrayListOf<PhotoItem>()
        context.let {
            it?.contentResolver?.query(
                QUERY_URI,
                PROJECTION,
                SELECTION_NOT_GIF,
                arrayOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE.toString()),
                ORDER_BY
            ).also { cursor ->
                while (cursor != null && cursor.moveToNext()) {
                    val id = cursor.getLong(cursor.getColumnIndexOrThrow(PROJECTION[0]))
                    var path: String
                    // From Android Q on, the item is addressed by a content uri built from its id
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // For example, id 42 gives the external files uri with /42 appended.
                        path = QUERY_URI.buildUpon().appendPath(id.toString())
                            .build().toString()
                    } else {
                        path = cursor.getString(cursor.getColumnIndexOrThrow(PROJECTION[1]))
                    }
                    // Content uris, which include every path built on Q and later, are resolved to
                    // a file path through an extra query.
                    if (path.startsWith("content")) {
                        path = loadPictureFromContent(path)
                    }
                    val pictureType = cursor.getString(cursor.getColumnIndexOrThrow(PROJECTION[2]))
                    val width = cursor.getInt(cursor.getColumnIndexOrThrow(PROJECTION[3]))
                    val height = cursor.getInt(cursor.getColumnIndexOrThrow(PROJECTION[4]))
                    val duration = cursor.getInt(cursor.getColumnIndexOrThrow(PROJECTION[5]))
                    val modifyTime = cursor.getLong(cursor.getColumnIndexOrThrow(PROJECTION[6]))
                    // The folder name is the last segment of the parent directory, so
                    // /storage/emulated/0/DCIM/Camera/a.jpg gives Camera.
                    val folderPath = File(path).parent
                    val folderName = folderPath.substring(folderPath.lastIndexOf("/") + 1)
                    val picture = PhotoItem(
                        path,
                        pictureType,
                        false,
                        folderName,
                        width,
                        height,
                        modifyTime
                    )
                    picture.duration = duration
                    picList.add(picture)
                }
                cursor?.close()
                // This block also runs when the query returns null, so the callback then gets an
                // empty list.
                withContext(Dispatchers.Main) {
                    callBack.callBack(picList)
                }
            }
        }
    }
}
