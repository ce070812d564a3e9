/*
 * Pairs a fixed font name with an active flag that can change.
 */
package app.camera.stamp.models

class CustomFont(val name: String, var isActive: Boolean)
