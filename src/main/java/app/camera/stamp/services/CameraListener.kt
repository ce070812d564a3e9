/*
 * Runs as a JobService that wakes when MediaStore images change, turns each triggered content URI
 * into a file path and, when the stamp is enabled and the path lies under DCIM or Pictures,
 * redraws the photo with the stamp overlays from StampEditFragment.renderer and re-encodes it as
 * JPEG. There are two output routes: when a tree URI is stored under "camera_dir_permission", the
 * result passes through a temp file into that DocumentFile folder; otherwise it is written into
 * DCIM/Camera or DCIM. The "prev_image" preference keeps the last processed file name, so a repeat
 * trigger for it is skipped. Each run finishes and reschedules itself through JobController,
 * because a content-trigger job runs once per schedule.
 */
package app.camera.stamp.services

import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.ComponentName
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.widget.Toast
import androidx.documentfile.provider.DocumentFile
import androidx.exifinterface.media.ExifInterface
import app.camera.stamp.models.Stamp
import editor.StampEditFragment
import java.io.File
import kotlin.math.abs

class CameraListener : JobService() {

    /**
     * Set to this at the start of onStartJob and used as the Context for getPath, the renderer
     * calls and the Toasts.
     */
    var service: CameraListener? = null
    companion object {
        /**
         * Held in the companion so the built JobInfo outlives a single service instance and later
         * scheduleJob calls reuse it instead of building it again.
         */
        val jobHelper = JobController();
        var jobInfo: JobInfo? = null
    }

    /**
     * Turns decimal degrees into the EXIF "deg/1,min/1,sec*1000/1000" form, truncating each part;
     * the sign is dropped, so the hemisphere depends on the REF tags copied in copyExifAttributes.
     * Example: -33.875 gives 33 degrees, 0.875*60 = 52.5 minutes, 0.5*60000 = 30000, so
     * "33/1,52/1,30000/1000".
     */
    fun toExifRational(deg: Double): String {
        val absDegrees = abs(deg)
        val degreesPart = absDegrees.toInt().toString() + "/1,"
        val minutes = (absDegrees - absDegrees.toInt()) * 60
        return degreesPart + minutes.toInt() + "/1," + ((minutes - minutes.toInt()) * 60000).toInt() + "/1000"
    }

    /**
     * Opens the already written JPEG at savedImagePath, writes the source's coordinates in
     * rational form, copies each listed tag the source has, then saves the tags into that file; it
     * must run only after the image bytes are fully written and the stream closed.
     */
    fun copyExifAttributes(inputImage: ExifInterface, savedImagePath: String?) {
        val attributes = arrayOf(
            ExifInterface.TAG_DATETIME,
            ExifInterface.TAG_DATETIME_DIGITIZED,
            ExifInterface.TAG_EXPOSURE_TIME,
            ExifInterface.TAG_FLASH,
            ExifInterface.TAG_FOCAL_LENGTH,
            ExifInterface.TAG_GPS_ALTITUDE,
            ExifInterface.TAG_GPS_ALTITUDE_REF,
            ExifInterface.TAG_GPS_DATESTAMP,
            ExifInterface.TAG_GPS_PROCESSING_METHOD,
            ExifInterface.TAG_GPS_TIMESTAMP,
            ExifInterface.TAG_MAKE,
            ExifInterface.TAG_MODEL,
            ExifInterface.TAG_ORIENTATION,
            ExifInterface.TAG_SUBSEC_TIME,
            ExifInterface.TAG_WHITE_BALANCE,
            ExifInterface.TAG_GPS_LATITUDE_REF,
            ExifInterface.TAG_GPS_LONGITUDE_REF,
        )

        // A null path throws here, before any tag is touched.
        val savedImage = ExifInterface(savedImagePath!!)
        // When the source has no coordinates, latLong is null, the !! throws and the catch skips
        // only latitude and longitude; the REF tags in the list are still copied.
        try {
            val latLong = inputImage.latLong
            savedImage.setAttribute(ExifInterface.TAG_GPS_LATITUDE, toExifRational(latLong!![0]))
            savedImage.setAttribute(
                ExifInterface.TAG_GPS_LONGITUDE,
                toExifRational(latLong[1])
            )
        } catch (ignored: Exception) {
        }

        for (attr in attributes) {
            val value: String? = inputImage.getAttribute(attr)
            // Tags the source lacks are left unset rather than cleared.
            if (value != null) {
                savedImage.setAttribute(attr, value)
            }
        }

        savedImage.saveAttributes()
    }

    /**
     * Handles every triggered URI in turn; the job's work is done synchronously, so jobFinished is
     * called before returning.
     */
    override fun onStartJob(params: JobParameters): Boolean {
        service = this
        // did we get any URIs?
        if (params.triggeredContentAuthorities != null) {
            // did those URIs have any data in them?
            if (params.triggeredContentUris != null) {
                var uri: Uri
                for (item in params.triggeredContentUris ?: emptyArray()) {
                    uri = item
                    // getPath gives null or "" when it cannot resolve the URI; neither contains
                    // "DCIM" or "Pictures", so such items are skipped.
                    val path = getPath(service!!, uri)
                    Log.d("myLogs", "triggered content")
                    Log.d("myLogs", path.toString())
                    Log.d("myLogs", uri.toString())

                    if (path != null && (path.contains("DCIM") || path.contains("Pictures"))) {
                        Log.d("myLogs", "update image")
                        // The stamp and preferences are read again for every URI, so settings
                        // changed between items apply at once.
                        val stamp = Stamp.create(this)
                        val sharedPreferences =
                            this.getSharedPreferences("data", Context.MODE_PRIVATE)
                        val folderPath = sharedPreferences.getString("camera_dir_permission", null)
                        if (stamp.isEnabled) {

                            val sourceImageFile = File(path)

                            if (folderPath != null) { // scan to custom folder
                                val uri = Uri.parse(folderPath)
                                // The folder's display name is matched as a substring of the
                                // source path, so only photos whose path contains that name are
                                // stamped on this route.
                                val folder = DocumentFile.fromTreeUri(this, uri)!!
                                if (sourceImageFile.path.contains(folder.name!!) &&
                                    sourceImageFile.exists() &&
                                    sourceImageFile.canRead() &&
                                    sharedPreferences.getString("prev_image", "") != sourceImageFile.name &&
                                    sourceImageFile.length() > 0
                                ) {
                                    // The name is stored before decoding, so a file that later
                                    // fails to decode is not retried while it stays the last name;
                                    // only one name is kept, so the check does not stop a file
                                    // from being processed again once another file has come in
                                    // between.
                                    sharedPreferences.edit().putString("prev_image", sourceImageFile.name).apply()

                                    val inputImage = ExifInterface(sourceImageFile.path)

                                    // Get image from input URI; an image that can't be decoded is
                                    // skipped and left as it is.
                                    var bitmap = BitmapFactory.decodeFile(sourceImageFile.path) ?: continue

                                    // A fixed temp path, overwritten on every run; ExifInterface
                                    // here works on a file path, while the final output is only
                                    // reachable as a document URI, so the tags are written into
                                    // this file first.
                                    val tmp = File(filesDir, "tmp.jpg")

                                    // Each layer is drawn on a fresh mutable copy, in order
                                    // date/time, signature, logo, location, sequence, so later
                                    // layers sit on top; the first two copies force ARGB_8888 and
                                    // the rest keep that config.
                                    StampEditFragment.renderer.apply {
                                        bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true).apply {
                                            drawDateTime(stamp, this, service)
                                        }
                                        bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true).apply {
                                            drawSignature(stamp, this, service)
                                        }
                                        bitmap = bitmap.copy(bitmap.config, true).apply {
                                            drawLogo(stamp, this, service)
                                        }
                                        bitmap = bitmap.copy(bitmap.config, true).apply {
                                            drawLocation(stamp, this, service)
                                        }
                                        bitmap = bitmap.copy(bitmap.config, true).apply {
                                            drawSequence(stamp, this, service, false)
                                        }
                                    }

                                    val tmpStream = contentResolver.openOutputStream(
                                        Uri.fromFile(tmp),
                                    ) ?: continue
                                    // Quality 100 keeps JPEG re-encoding loss as low as the format
                                    // allows.
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, tmpStream)
                                    tmpStream.close()

                                    copyExifAttributes(inputImage, tmp.path)

                                    // get file name and remove old file, now that the stamped image is
                                    // ready
                                    val newFileName = sourceImageFile.name
                                    // Any existing document with this name is deleted first so the
                                    // new file can be created under the same name.
                                    folder.findFile(newFileName)?.delete()

                                    val fileName = sourceImageFile.name

                                    // createFile returns null on failure, and the !! below then
                                    // throws.
                                    val outputFile = folder.createFile("image/jpeg", fileName)

                                    val outputStream = contentResolver.openOutputStream(outputFile!!.uri,
                                        ) ?: continue
                                    val data = tmp.inputStream()
                                    // The temp file already carries the copied EXIF tags, so its
                                    // bytes are copied as they are; use closes both streams.
                                    outputStream.use { it.write(data.use { d -> d.readBytes() }) }

                                    Toast.makeText(service, "Photo Edited!", Toast.LENGTH_SHORT)
                                        .show()
                                }
                            }
                            else { // else - replace the input file inside the DCIM folder
                                // Same checks as the folder route, minus the folder-name match.
                                if (
                                    sourceImageFile.exists() &&
                                    sourceImageFile.canRead() &&
                                    sharedPreferences.getString("prev_image", "") != sourceImageFile.name &&
                                    sourceImageFile.length() > 0
                                ) {
                                    sharedPreferences.edit().putString("prev_image", sourceImageFile.name).apply()

                                    // ExifInterface reads the tags now, before the source file is
                                    // overwritten or deleted below; copyExifAttributes relies on
                                    // this copy.
                                    val inputImage = ExifInterface(sourceImageFile.path)

                                    // Get image from input URI; an image that can't be decoded is
                                    // skipped and left as it is.
                                    var bitmap = BitmapFactory.decodeFile(sourceImageFile.path) ?: continue
                                    // Get absolute file path on internal memory:
                                    val filePath =
                                        Environment.getExternalStoragePublicDirectory(
                                            Environment.DIRECTORY_DCIM
                                        ).toString()

                                    // The output keeps the source name and goes to DCIM/Camera
                                    // when that folder exists, else to the DCIM root; a source
                                    // already in that folder is overwritten in place.
                                    val cameraFolder = File("$filePath/Camera").exists()
                                    val outputFile: File
                                    if (cameraFolder) {
                                        outputFile = File("$filePath/Camera/" + sourceImageFile.name)
                                    } else {
                                        outputFile = File("$filePath/" + sourceImageFile.name)
                                    }

                                    StampEditFragment.renderer.apply {
                                        bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true).apply {
                                            drawDateTime(stamp, this, service)
                                        }
                                        bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true).apply {
                                            drawSignature(stamp, this, service)
                                        }
                                        bitmap = bitmap.copy(bitmap.config, true).apply {
                                            drawLogo(stamp, this, service)
                                        }
                                        bitmap = bitmap.copy(bitmap.config, true).apply {
                                            drawLocation(stamp, this, service)
                                        }
                                        bitmap = bitmap.copy(bitmap.config, true).apply {
                                            drawSequence(stamp, this, service, false)
                                        }
                                    }

                                    val outputStream =
                                        contentResolver.openOutputStream(
                                            Uri.fromFile(outputFile),
                                        ) ?: continue
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                                    outputStream.close()
                                    // The original is removed only once the stamped image is
                                    // written to another path; in place, the write has replaced it.
                                    if (outputFile.canonicalPath != sourceImageFile.canonicalPath) sourceImageFile.delete()

                                    // Runs after the JPEG stream is closed, since saving the
                                    // attributes rewrites the output file.
                                    copyExifAttributes(inputImage, outputFile.path)

                                    Toast.makeText(service, "Photo Edited!", Toast.LENGTH_SHORT)
                                        .show()
                                }
                            }
                        }
                    }
                }
            }
        }
        // false asks for no retry; the job is then scheduled again, since a content-trigger job
        // otherwise stops watching after one run.
        jobFinished(params, false)
        jobHelper.scheduleJob(this)
        return true
    }

    /**
     * For content URIs, the Photos authority returns the last path segment as it is, and other
     * authorities are looked up in the MediaStore DATA column, giving null when the cursor is
     * empty; file URIs give their path, other schemes "", and any exception "".
     */
    private fun getPath(context: Context, uri: Uri): String? {
        var path: String?
        try {
            var filePath: String? = ""
            if ("content".equals(uri.scheme, ignoreCase = true)) {
                if ("com.google.android.apps.photos.content" == uri.authority) {
                    return uri.lastPathSegment
                }
                val projection = arrayOf(MediaStore.Images.Media.DATA)
                context.contentResolver.query(uri, projection, null, null, null)
                    .use { cursor ->
                        if (cursor != null && cursor.moveToFirst()) {
                            val columnIndex =
                                cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)
                            filePath = cursor.getString(columnIndex)
                        } else {
                            filePath = null
                        }
                    }
            } else if ("file".equals(uri.scheme, ignoreCase = true)) {
                filePath = uri.path
            }
            path = filePath
        } catch (ignored: Exception) {
            path = ""
        }

        return path
    }

    override fun onStopJob(params: JobParameters): Boolean {
        return false
    }

    class JobController {

        /**
         * Reuses the cached JobInfo when there is one, else builds job 999 watching the external
         * images collection; scheduling the same id replaces any pending copy.
         */
        fun scheduleJob(context: Context) {
            if (jobInfo != null) {
                val scheduler = context.getSystemService(JobScheduler::class.java)
                scheduler.schedule(CameraListener.jobInfo!!)
                Log.i("PhotosContentJob", "JOB SCHEDULED!")
            } else {
                val scheduler = context.getSystemService(JobScheduler::class.java)
                val jobInfoBuilder = JobInfo.Builder(
                    999,
                    ComponentName("app.camera.stamp", CameraListener::class.java.name)
                )
                // With the descendants flag, changes to single image URIs under the collection
                // also trigger the job, which yields the per-item triggeredContentUris read in
                // onStartJob.
                jobInfoBuilder.addTriggerContentUri(
                    JobInfo.TriggerContentUri(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        JobInfo.TriggerContentUri.FLAG_NOTIFY_FOR_DESCENDANTS
                    )
                )
                // The job runs at most 500 ms after the first change seen, so changes that arrive
                // close together are handled in one run.
                jobInfoBuilder.setTriggerContentMaxDelay(500)
                jobInfo = jobInfoBuilder.build()
                scheduler.schedule(jobInfo!!)

            }
        }

        /**
         * Cancels id 999 only when the scheduler lists it as pending; otherwise nothing is done.
         */
        fun cancelJob(context: Context) {
            val scheduler =
                context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
            for (jobInfo in scheduler.allPendingJobs) {
                if (jobInfo.id == 999) {
                    scheduler.cancel(999)
                    Log.d("myLogs", "cancel job service")
                }
            }
        }
    }
}
