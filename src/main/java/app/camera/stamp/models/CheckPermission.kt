/*
 * Keeps one process-wide helper that asks for storage permissions and holds back work until they
 * are granted. init binds the activity and registers the request launcher. checkPermission then
 * runs the callback at once when everything is already granted, or stores it and launches the
 * request. init must come first, or the lateinit fields throw.
 */
package app.camera.stamp.models

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

/**
 * Asks for the storage permissions the stamp needs (read; write too below Q) and runs the
 * callback once they are granted. init registers the request, so it runs before onCreate.
 */
class CheckPermission private constructor() {

    private lateinit var activity: ComponentActivity
    private lateinit var launcher: ActivityResultLauncher<Array<String>>
    /**
     * Only one callback waits at a time, so a second request made before the answer replaces the
     * first.
     */
    private var pending: (() -> Any?)? = null

    fun init(activity: ComponentActivity) {
        this.activity = activity
        launcher = activity.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            if (result.values.all { it }) pending?.invoke()
            pending = null
        }
    }

    fun checkPermission(callback: () -> Any?) {
        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        else arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        if (permissions.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }) {
            callback()
        } else {
            pending = callback
            launcher.launch(permissions)
        }
    }

    companion object {
        private val instance = CheckPermission()
        fun getInstance() = instance
    }
}
