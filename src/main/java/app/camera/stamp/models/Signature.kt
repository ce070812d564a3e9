/*
 * Signature.kt holds the mutable settings of one signature stamp: an enabled flag, the label list,
 * position, font size, a font catalogue, two colour strings and the two offsets orHor and orVer.
 * Every constructor parameter has a default, so `Signature()` builds a complete default signature.
 * Stamp.create calls it that way when nothing is stored. No behaviour lives here. Other code reads
 * and reassigns the public vars, and the class inherits whatever CommonCategory provides.
 */
package app.camera.stamp.models

import ui.StampLabel
import imaging.BitmapScaler

/**
 * Kotlin evaluates default arguments on each constructor call. Each Signature made with defaults
 * therefore gets its own fresh label and font lists, and a new id from BitmapScaler.newLabelId()
 * for its one starting StampLabel. Instances never share these lists, so changing one signature's
 * fonts or labels leaves other instances unchanged. In the default font list, ROBOTO_REGULAR_0.TTF
 * is the only CustomFont whose second argument is true. Code that relies on that flag must keep it
 * unique when editing the list.
 */
class Signature(
    var isEnabled: Boolean = false,
    var signatureText : MutableList<StampLabel> = mutableListOf(
        StampLabel(null, BitmapScaler.newLabelId(), 5)
    ),
    var signaturePosition: Position = Position.TOP_HORIZONTAL_LEFT,
    var fontSize: Int = 18,
    var fontStyles: MutableList<CustomFont> = mutableListOf(
        CustomFont("Unique.ttf",false),
        CustomFont("UPCJI.TTF",false),
        CustomFont("UPCJL.TTF",false),
        CustomFont("Yellowtail_Regular.ttf", false),
        CustomFont("AlexBrushRegular.ttf", false),
        CustomFont("AmaticBold.ttf", false),
        CustomFont("Amita_Bold.ttf", false),
        CustomFont("Amita_Regular.ttf", false),
        CustomFont("AntonioRegular.ttf", false),
        CustomFont("ArizoniaRegular.ttf", false),
        CustomFont("ArvoRegular.ttf", false),
        CustomFont("BAUHAUS_0.TTF", false),
        CustomFont("Bilbo_Regular.ttf", false),
        CustomFont("BilboSwashCaps_Regular.ttf", false),
        CustomFont("Caliby.ttf", false),
        CustomFont("CaviarDreams.ttf", false),
        CustomFont("Cookie_Regular.ttf", false),
        CustomFont("Dancing_Script.ttf", false),
        CustomFont("DancingScriptRegular.otf", false),
        CustomFont("digital_7.ttf", false),
        CustomFont("digital_7_italic.ttf", false),
        CustomFont("digital_7_mono.ttf", false),
        CustomFont("EatnCake.ttf", false),
        CustomFont("Example_501.otf", false),
        CustomFont("Felipa_Regular.ttf", false),
        CustomFont("ForestSmooth_Regular.ttf", false),
        CustomFont("GlassAntiqua_Regular.ttf", false),
        CustomFont("Halida_Sans.ttf", false),
        CustomFont("Helvetica_Neuelt.otf", false),
        CustomFont("Honey Moon Midnight Alt.otf", false),
        CustomFont("JosefinSans-SemiBold.ttf", false),
        CustomFont("Julee_Regular.ttf", false),
        CustomFont("KaushanScriptRegular.otf", false),
        CustomFont("KleinSlabserif_Medium.ttf", false),
        CustomFont("KrugmannBrush.ttf", false),
        CustomFont("LakkiReddy_Regular.ttf", false),
        CustomFont("LobsterTwoItalic.otf", false),
        CustomFont("LobsterTwoRegular.otf", false),
        CustomFont("Madjumbles.ttf", false),
        CustomFont("Mf_Wedding_Bells.ttf", false),
        CustomFont("MRIAMC.TTF", false),
        CustomFont("New Walt Disney UI.ttf", false),
        CustomFont("New Walt Disney.ttf", false),
        CustomFont("OCR_B.TTF", false),
        CustomFont("OCRASTD.OTF", false),
        CustomFont("octin prisonrg.ttf", false),
        CustomFont("oldstamper.ttf", false),
        CustomFont("ORATORSTD.OTF", false),
        CustomFont("OswaldRegular.ttf", false),
        CustomFont("Pacifico.ttf", false),
        CustomFont("PATRICKHAND_REGULAR.TTF", false),
        CustomFont("Reenie_Beanie.ttf", false),
        CustomFont("ROBOTO_REGULAR_0.TTF", true),
        CustomFont("ROBOTO_THIN_0.TTF", false),
        CustomFont("ROCC.TTF", false),
        CustomFont("ROCK.TTF", false),
        CustomFont("ROCKI.TTF", false),
        CustomFont("SHRUTI.TTF", false),
        CustomFont("SHRUTIB.TTF", false),
        CustomFont("Tillana_Regular.ttf", false),
        CustomFont("TimeBlackout Sunrise.ttf", false),
        CustomFont("TitilliumRegular.otf", false),
        CustomFont("Tracer.ttf", false),
        CustomFont("Trebic.ttf", false),
        CustomFont("TT0003M.TTF", false),
        CustomFont("TT0004M.TTF", false),
        CustomFont("TT0047M.TTF", false),
        CustomFont("TT0048M.TTF", false),
        CustomFont("TT0246M.TTF", false),
        CustomFont("TT0248M.TTF", false),
        CustomFont("TT0283M_0.TTF", false),
        CustomFont("TT0371M.TTF", false)
    ),
    var textColor: String = "#FF880E4F",
    var backgroundColor: String = "#FF000000",
    var orHor: Float = 16f,
    var orVer: Float = 16f
) : CommonCategory()
