package app.camera.stamp.models

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class Stamp
constructor(
    val dateTime: DateTime,
    val signature: Signature,
    val logo: Logo,
    val location: Locate,
    val sequence: Sequence
) {

    var isEnabled = false

    // Writes the whole stamp, including isEnabled and all five parts, as one JSON string under the
    // key "stamp". apply() commits to disk asynchronously.
    fun save(context: Context){
        context.getSharedPreferences("stamp", Context.MODE_PRIVATE)
            .edit()
            .putString("stamp", Gson().toJson(this))
            .apply()
    }

    companion object {

        fun create(context: Context) : Stamp {
            // With nothing stored yet, a default stamp is stored and returned
            val stampAsString = context.getSharedPreferences("stamp", Context.MODE_PRIVATE).getString("stamp", null)
                ?: return Stamp(
                        DateTime(),
                        Signature(),
                        Logo(),
                        Locate(),
                        Sequence()
                    ).also { it.save(context) }

            // The anonymous TypeToken subclass keeps Stamp as the target type for parsing.
            return Gson().fromJson(stampAsString, object : TypeToken<Stamp>(){}.getType())
        }
    }
}
