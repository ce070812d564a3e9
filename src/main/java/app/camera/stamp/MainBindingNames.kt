package app.camera.stamp

import app.binding.ItemCardBinding
import binding.MainBinding

// The names MainActivity reads the main screen's binding by.
val MainBinding.iSignature get() = signatureItem
val MainBinding.iDateTime get() = timeItem
val MainBinding.iLogo get() = logoItem
val MainBinding.iLocation get() = locationItem
val MainBinding.iSequence get() = sequenceItem
val MainBinding.iCamera get() = cameraItem
val MainBinding.onOffLabel get() = nameText
val ItemCardBinding.card get() = cardView
