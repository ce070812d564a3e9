/*
 * Holds one logo image URI and whether it is active.
 */
package app.camera.stamp.models

class LogoItem (var isActive: Boolean, var path: String)
