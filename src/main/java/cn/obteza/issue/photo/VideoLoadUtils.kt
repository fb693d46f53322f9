/*
 * Queries the device's external media store for videos of non-zero size lasting one second to five
 * minutes, builds a PhotoItem for each and hands the list to the callback on the main thread.
 * Building the class starts the work at once: init launches loadVideo on the IO dispatcher.
 * loadVideo builds its filter from getDurationCondition and
 * getSelectionArgsForSingleMediaCondition, walks the rows newest id first, and switches to Main
 * only after the cursor is closed.
 */
package cn.obteza.issue.photo

import android.app.Activity
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import cn.obteza.issue.entity.PhotoItem
import java.io.File
import java.util.Locale
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VideoLoadUtils(var activity: Activity,var callBack: PhotoCallBack) {
    companion object{
        private const val DURATION = "duration"
        private val QUERY_URI = MediaStore.Files.getContentUri("external")
        /**
         * loadVideo reads columns by their index in this array, so the order matters: index 0 is
         * the id and index 6 the modification date.
         */
        private val PROJECTION = arrayOf(MediaStore.Files.FileColumns._ID,
                MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.WIDTH,
                MediaStore.MediaColumns.HEIGHT,
                DURATION,
                MediaStore.MediaColumns.DATE_MODIFIED)

        /**
         * Descending row id puts the items added to the store most recently first.
         */
        private val ORDER_BY = MediaStore.Files.FileColumns._ID + " DESC"
    }

    init {
        GlobalScope.launch(Dispatchers.IO) {
            loadVideo()
        }
    }

    private suspend fun loadVideo(){
        val datas = mutableListOf<PhotoItem>()
        activity?.let {
            val cursor = it.contentResolver.query(
                QUERY_URI,
                PROJECTION,
                getSelectionArgsForSingleMediaCondition(getDurationCondition(0, 0)),
                arrayOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO.toString()),
                ORDER_BY
            )
            // A null cursor skips the loop, and the callback still receives an empty list.
            while (cursor != null && cursor.moveToNext()) {
                val id = cursor.getLong(cursor.getColumnIndexOrThrow(PROJECTION[0]))
                val path: String
                // From Android Q on, the path comes from a second query on the item's own URI,
                // built by appending the id to the files URI. If that query returns null, the path
                // is an empty string.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val cursorData = it.contentResolver.query(
                        Uri.parse(
                            QUERY_URI.buildUpon().appendPath(id.toString()).build().toString()
                        ), arrayOf(MediaStore.MediaColumns.DATA), null, null, null
                    )
                    cursorData?.moveToFirst()
                    val column: Int =
                        cursorData?.getColumnIndex(MediaStore.MediaColumns.DATA) ?: 0
                    path = cursorData?.getString(column) ?: ""
                    cursorData?.close()
                } else {
                    path = cursor.getString(cursor.getColumnIndexOrThrow(PROJECTION[1]))
                }
                val mineType = cursor.getString(cursor.getColumnIndexOrThrow(PROJECTION[2]))
                val width = cursor.getInt(cursor.getColumnIndexOrThrow(PROJECTION[3]))
                val height = cursor.getInt(cursor.getColumnIndexOrThrow(PROJECTION[4]))
                val duration = cursor.getInt(cursor.getColumnIndexOrThrow(PROJECTION[5]))
                val dateTime = cursor.getLong(cursor.getColumnIndexOrThrow(PROJECTION[6]))
                val parentParh = File(path).parent
                // Keeps the last segment of the parent directory, so
                // /storage/emulated/0/DCIM/Camera/a.mp4 gives Camera.
                val folderName = parentParh.substring(parentParh.lastIndexOf("/") + 1)
                val entity = PhotoItem(
                    path,
                    mineType,
                    video = true,
                    folderName,
                    width,
                    height,
                    dateTime
                )
                entity.duration = duration
                datas.add(entity)
            }
            cursor?.close()
            withContext(Dispatchers.Main){
                callBack.callBack(datas)
            }
        }
    }

    /**
     * loadVideo binds the single ? to the video media type.
     */
    private fun getSelectionArgsForSingleMediaCondition(timeCondition: String): String {
        return MediaStore.Files.FileColumns.MEDIA_TYPE + "=?" +
                " AND " + MediaStore.MediaColumns.SIZE + ">0" +
                " AND " + timeCondition

    }

    private fun getDurationCondition(exMaxLimit: Long, exMinLimit: Long): String {
        // 15 * 20 * 1000 is 300000 ms, which is five minutes.
        val MAX_VIDEO_DURATION: Long = 15 * 20 * 1000L
        val maxLimit = if (exMaxLimit == 0L) MAX_VIDEO_DURATION else min(
            MAX_VIDEO_DURATION,
            exMaxLimit
        )
        // With both limits at zero this gives 1000 <= duration and duration <= 300000. The lower
        // bound is never below 1000, so the operator is always <=.
        return String.format(
            Locale.CHINA, "%d <%s " + DURATION + " and " + DURATION + " <= %d",
            max(exMinLimit, 1000L),
            if (max(exMinLimit, 1000L) == 0L) "" else "=",
            maxLimit
        )
    }
}
