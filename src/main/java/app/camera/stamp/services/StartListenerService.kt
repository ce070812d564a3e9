/*
 * Passes the context to CameraListener.jobHelper, calling scheduleJob to start and cancelJob to
 * stop, and returns their result.
 */
package app.camera.stamp.services

import android.content.Context

/** Starts and stops the watching job (CameraListener) as the main switch says. */
object StartListenerService {
    fun start(context: Context) = CameraListener.jobHelper.scheduleJob(context)

    fun stop(context: Context) = CameraListener.jobHelper.cancelJob(context)
}
