/*
 * Gives the nine anchor positions: three rows by three columns.
 */
package app.camera.stamp.models

enum class PositionLogo {
        TOP_LEFT,
        TOP_CENTER,
        TOP_RIGHT,
        CENTER_LEFT,
        CENTER_CENTER,
        CENTER_RIGHT,
        BOTTOM_LEFT,
        BOTTOM_CENTER,
        BOTTOM_RIGHT,
}
