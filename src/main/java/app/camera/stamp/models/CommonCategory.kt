package app.camera.stamp.models

/** The base of the five stamp parts (DateTime, Signature, Logo, Locate, Sequence). */
open class CommonCategory

// Puts '_' before each capital letter (except at the start), then title-cases every part
fun String.camelCaseToWords(): String {
    // Example: "fontSize" becomes "Font Size"; empty input or "__" throws at word[0].
    return fold(StringBuilder(length)) { acc, c ->
        if (c in 'A'..'Z') {
            if (acc.isNotEmpty()) acc.append('_')
            acc.append(c + 32)
        } else acc.append(c)
    }.toString()
        .lowercase()
        .split("_")
        .toList()
        .fold("") { acc, word -> acc + word[0].toString().uppercase() + word.substring(1) + " " }
        .trim()
}
