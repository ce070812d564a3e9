/*
 * Main screen of the camera stamper. It holds an on/off switch and one card per stamp part.
 * refreshStampState copies the saved Stamp into the switch, the label, the card colours and the
 * listener service; it runs on resume and after the permission or folder results come back. On
 * Android 10 and later, a card's action first needs a camera folder chosen in the document-tree
 * picker. That folder's URI is kept in the "data" preferences under camera_dir_permission, and the
 * waiting action sits in pendingAction until the picker returns. On first launch the activity also
 * fetches the stamp font.
 */
package app.camera.stamp

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.storage.StorageManager
import android.provider.DocumentsContract
import android.view.View
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import app.camera.stamp.models.CheckPermission
import app.camera.stamp.models.Stamp
import app.camera.stamp.services.StartListenerService
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.binding.ActivityMainBinding
import java.io.File
import ui.listeners.ResponseFileHandler
import com.github.kittinunf.fuel.httpGet
import ui.DismissHapticListener
import ui.listeners.ActionClickListener
import ui.listeners.CheckedChangeListener
import ui.listeners.MultiTypeCallback

class MainActivity : ComponentActivity() {

    /**
     * Result launchers must be registered before the activity starts, so this one is registered
     * during construction. Its callback ignores the grant result and only refreshes the state.
     */
    init {
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            refreshStampState()
        }
    }

    /**
     * Exposed as a plain field so code outside Kotlin can launch it. The grant result goes to a
     * MultiTypeCallback built with this activity and 0.
     */
    @JvmField val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            MultiTypeCallback(this, 0).onActivityResult(isGranted)
        }

    lateinit var binding: ActivityMainBinding

    /**
     * Holds one deferred card action at a time. ensureDirectoryAccess sets it; the folder-picker
     * callback consumes it. A second request made before the picker returns replaces the first.
     */
    private var pendingAction: (() -> Unit)? = null

    private val directoryLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()){
        // The picked folder's tree URI is stored with its permission kept; then the action that
        // asked for the folder runs. An empty value counts as no folder.
        it.data?.data?.let { uri -> contentResolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            getSharedPreferences("data", MODE_PRIVATE).edit().putString("camera_dir_permission", uri.toString()).commit() }
        // The stored value is checked, not the result just returned. So a cancelled picker still
        // runs the waiting action if a folder URI was saved earlier. With no earlier URI, the
        // action stays pending.
        if(!getSharedPreferences("data", MODE_PRIVATE)
                .getString("camera_dir_permission", null).isNullOrEmpty()){
            // `also` clears the field before invoking, so an action that asks for folder access
            // again cannot run the old action a second time.
            pendingAction.also { pendingAction = null }?.invoke()
            refreshStampState()
        }
    }

    @SuppressLint("MissingPermission")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Initialised before super.onCreate, so it is ready before any restored state or listener
        // runs.
        CheckPermission.getInstance().init(this)
        window.apply {
            addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
        super.onCreate(savedInstanceState)
        binding =  ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // All six cards share one path. A click first secures folder access, then hands the card
        // view to ActionClickListener together with the switch.
        setCardClickListener(binding.signatureItem.root)
        setCardClickListener(binding.timeItem.root)
        setCardClickListener(binding.logoItem.root)
        setCardClickListener(binding.locationItem.root)
        setCardClickListener(binding.sequenceItem.root)
        setCardClickListener(binding.cameraItem.root)

        // The font is cached under the app's private files as fonts/ROBOTO_REGULAR_0.TTF. The
        // download URL is the font_base_url string with that same file name appended.
        val fontsDir = "${filesDir.canonicalPath}/fonts/"
        val robotoFile = File(fontsDir, "ROBOTO_REGULAR_0.TTF")

        // Download the stamp font once if it is not cached yet
        if(!robotoFile.exists()) {
            (getString(R.string.font_base_url) + robotoFile.name).httpGet()
                    .response(ResponseFileHandler(fontsDir, robotoFile))
        }

        binding.onOffSwitch.setOnCheckedChangeListener(CheckedChangeListener(this, 0))
    }

    private fun setCardClickListener(view: View){
        view.setOnClickListener {
            ensureDirectoryAccess {
                ActionClickListener(this@MainActivity, binding.onOffSwitch, 0).onClick(view)
            }
        }
    }

    override fun onResume() {
        refreshStampState()
        super.onResume()
    }

    /**
     * On Android 10 and later, the stamp counts as on only if READ_EXTERNAL_STORAGE is granted,
     * the stamp is enabled and a folder URI is stored. Below that, either READ or WRITE permission
     * is enough.
     */
    fun refreshStampState() {
        val stamp = Stamp.create(this@MainActivity)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val isReadPermissionGranted =
                ContextCompat.checkSelfPermission(
                        this@MainActivity,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                ) == PackageManager.PERMISSION_GRANTED
            if(isReadPermissionGranted){
                val prefs = getSharedPreferences("data", MODE_PRIVATE)
                val hasUri = prefs.getString("camera_dir_permission", null) != null
                binding.onOffSwitch.isChecked = stamp.isEnabled && hasUri
                if (stamp.isEnabled && hasUri) {
                    StartListenerService.start(this@MainActivity)
                    binding.nameText.text = getString(R.string.disable_camera_stamper)
                } else {
                    StartListenerService.stop(this@MainActivity)
                    binding.nameText.text = getString(R.string.enable_camera_stamper)
                }
            }
            else{
                // Without the permission, the enabled flag is cleared and saved. The switch and
                // the service are left as they were in this branch.
                stamp.isEnabled = false
                stamp.save(this@MainActivity)
            }
        } else {
            val isWritePermissionGranted =
                ContextCompat.checkSelfPermission(
                        this@MainActivity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                ) == PackageManager.PERMISSION_GRANTED
            val isReadPermissionGranted =
                ContextCompat.checkSelfPermission(
                        this@MainActivity,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                ) == PackageManager.PERMISSION_GRANTED
            if(isWritePermissionGranted || isReadPermissionGranted){
                binding.onOffSwitch.isChecked = stamp.isEnabled

                if (stamp.isEnabled) {
                    StartListenerService.start(this@MainActivity)
                    binding.nameText.text = getString(R.string.disable_camera_stamper)
                } else {
                    StartListenerService.stop(this@MainActivity)
                    binding.nameText.text = getString(R.string.enable_camera_stamper)
                }
            }
            else{
                stamp.isEnabled = false
                stamp.save(this@MainActivity)
            }

        }

        // The stamp is read again so that a save made just above is reflected. For example, a
        // stamp that was switched off for lack of permission paints every card gray.
        val stamp2 = Stamp.create(this@MainActivity)
        // A card turns green only when both its own part and the master stamp are on. With the
        // stamp enabled and the logo disabled, the logo card is gray and the others follow their
        // own flags. The camera card is never coloured here.
        if(stamp2.dateTime.isEnabled && stamp2.isEnabled)
            binding.timeItem.cardView.setCardBackgroundColor(getColor(R.color.green))
        else
            binding.timeItem.cardView.setCardBackgroundColor(getColor(R.color.gray))

        if(stamp2.signature.isEnabled && stamp2.isEnabled)
            binding.signatureItem.cardView.setCardBackgroundColor(getColor(R.color.green))
        else
            binding.signatureItem.cardView.setCardBackgroundColor(getColor(R.color.gray))

        if(stamp2.logo.isEnabled && stamp2.isEnabled)
            binding.logoItem.cardView.setCardBackgroundColor(getColor(R.color.green))
        else
            binding.logoItem.cardView.setCardBackgroundColor(getColor(R.color.gray))

        if(stamp2.location.isEnabled && stamp2.isEnabled)
            binding.locationItem.cardView.setCardBackgroundColor(getColor(R.color.green))
        else
            binding.locationItem.cardView.setCardBackgroundColor(getColor(R.color.gray))

        if(stamp2.sequence.isEnabled && stamp2.isEnabled)
            binding.sequenceItem.cardView.setCardBackgroundColor(getColor(R.color.green))
        else
            binding.sequenceItem.cardView.setCardBackgroundColor(getColor(R.color.gray))
    }

    /**
     * With a folder URI already stored, or below Android 10, onReady runs at once. Otherwise it is
     * parked in pendingAction, and a dialog that cannot be cancelled is shown. The action then
     * waits for the directory result.
     */
    fun ensureDirectoryAccess(onReady: (() -> Unit)?) {
        val prefs = getSharedPreferences("data", MODE_PRIVATE)
        val hasPermission = prefs.getString("camera_dir_permission", null) != null
        if (hasPermission) {
            onReady?.invoke()
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            pendingAction = onReady
            MaterialAlertDialogBuilder(this).apply {
                setCancelable(false)
                setMessage("Select DCIM/Camera or your other camera directory")
                setPositiveButton(android.R.string.ok, DismissHapticListener(this@MainActivity, 8))
            }.create().show()
        } else {
            onReady?.invoke()
        }
    }

    /**
     * This does nothing below Android 10. The tree intent targets the primary storage volume.
     */
    private fun ActivityResultLauncher<Intent>.openDirectoryPicker() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val storageManager = getSystemService(STORAGE_SERVICE) as StorageManager
            val intent = storageManager.primaryStorageVolume.createOpenDocumentTreeIntent()
            val path = "${Environment.getExternalStorageDirectory()}/${Environment.DIRECTORY_DCIM}/Camera"
            val defaultDir = File(path)
            // Start the picker inside DCIM/Camera when that folder exists
            if(defaultDir.exists()){
                // The picker's own initial URI is rewritten from a root form to a document form,
                // X/root/Y becoming X/document/Y. The percent-encoded ":DCIM/Camera" is then
                // appended, so the picker opens inside that folder.
                intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, Uri.parse(
                    (intent.getParcelableExtra<Uri>("android.provider.extra.INITIAL_URI").toString()).replace("/root/", "/document/") + "%3A" + "DCIM" + "%2F" + "Camera"))
            }
            launch(intent)
        }
    }

    companion object {
        /**
         * A static entry point to the private launcher. `with(activity)` puts the activity in
         * scope, so the private extension and directoryLauncher can be reached from outside the
         * class.
         */
        @JvmStatic fun openDirectoryPicker(activity: MainActivity) = with(activity) { directoryLauncher.openDirectoryPicker() }
    }
}
