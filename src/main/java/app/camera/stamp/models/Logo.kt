/*
 * Holds logo overlay settings: position, rotation, scale, offsets, opacity and a list of images,
 * with one bundled drawable active by default.
 */
package app.camera.stamp.models

class Logo(
    var isEnabled: Boolean = false,
    var logoPosition: PositionLogo = PositionLogo.TOP_RIGHT,
    var rotate: LogoRotate = LogoRotate.ROTATE_0,
    var imageScale: Float = 5.0f,

    var orHor: Float = -16f,
    var orVer: Float = 16f,
    var opacity: Float = 1.0f,

    var items: MutableList<LogoItem> = mutableListOf(
        LogoItem(
            true,
            "android.resource://app.camera.stamp/drawable/img_logo"
        )
    )
) : CommonCategory()
