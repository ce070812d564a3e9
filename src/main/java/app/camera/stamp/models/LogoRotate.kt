/*
 * Gives the four right-angle rotations that can be applied to the logo.
 */
package app.camera.stamp.models

import androidx.annotation.Keep

@Keep
enum class LogoRotate {
    ROTATE_0,
    ROTATE_90,
    ROTATE_180,
    ROTATE_270
}
