#!/bin/bash
# Android build step without Gradle/AGP; run by exec-maven-plugin in generate-sources,
# after maven-dependency-plugin has copied the resolved AARs into
#   target/aar/main/*.aar  (compile + runtime scope)   target/aar/test/*.aar  (test scope: all of them)
# 1. unpacks every AAR; its classes.jar and libs/*.jar go into target/classes
#    (test-only AARs, e.g. androidx.test:monitor, into target/test-classes)
# 2. makes the AAR resources acceptable to aapt v1 (tools/res_compat.py) and builds a small
#    supplementary "android" package with the framework ids newer than API 29 (tools/android_supp.py)
# 3. one aapt v1 call: app res + every AAR's res + assets + manifest -> target/android/resources.ap_
#    and R.java for the app package and for every library package -> target/generated-sources/r
#    (LIB_R=rtxt, the default: aapt writes the app's R.java + R.txt and tools/lib_r.py writes each
#    library's R.java with only its own symbols; LIB_R=aapt: aapt --extra-packages writes them all)
# 4. writes com/android/tools/test_config.properties for Robolectric into target/test-classes
# usage: android-resources.sh ANDROID_ALL_JAR
set -euo pipefail
ANDROID_ALL=$1
BASE=$(cd "$(dirname "$0")/.." && pwd)
T=${BUILD_DIR:-$BASE/target}; MAIN=$BASE/src/main
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null && [ -f "$FRAMEWORK_RES" ] ||
  { echo "need Debian's aapt and framework-res: apt-get install -y aapt android-framework-res" >&2; exit 1; }

X=$T/aar/x; GEN=$T/generated-sources/r; OUT=$T/android

# up to date? (same AARs, same app res/assets/manifest, same tools) -> nothing to do
STAMP=$( { ls -l --time-style=+%s "$T"/aar/main "$T"/aar/test
           find "$MAIN/res" "$MAIN/assets" "$MAIN/AndroidManifest.xml" "$BASE/tools" -type f -printf '%p %s %T@\n' 2>/dev/null
           echo "$ANDROID_ALL $FRAMEWORK_RES ${LIB_R:-rtxt}"; } | sha1sum | cut -d' ' -f1)
if [ -f "$OUT/resources.ap_" ] && [ "$(cat "$OUT/stamp" 2>/dev/null)" = "$STAMP" ]; then
  echo "android-resources: up to date"; exit 0
fi
rm -rf "$X" "$GEN" "$OUT"; mkdir -p "$X" "$GEN" "$OUT" "$T/classes" "$T/test-classes"

# 1. unpack
for f in "$T"/aar/test/*.aar; do
  n=$(basename "$f" .aar); d=$X/$n; mkdir -p "$d"; unzip -q -o "$f" -d "$d"
  if [ -f "$T/aar/main/$n.aar" ]; then cls=$T/classes; else cls=$T/test-classes; fi
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qq -o "$j" -d "$cls" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' >/dev/null
  done
done

# 2. resources of main AARs only (test AARs like androidx.test:monitor have none worth linking)
S=(); P=(); RT=(); ASSETS=(); [ -d "$MAIN/assets" ] && ASSETS=(-A "$MAIN/assets")
for f in "$T"/aar/main/*.aar; do
  d=$X/$(basename "$f" .aar)
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && S+=("$d/res")
  [ -d "$d/assets" ] && ASSETS+=(-A "$d/assets")
  # an R class for every library that has symbols (its bytecode reads <its package>.R)
  if [ -s "$d/R.txt" ]; then
    P+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"); RT+=("${P[-1]}=$d/R.txt")
  fi
done
python3 "$BASE/tools/res_compat.py" "${S[@]}"
python3 "$BASE/tools/android_supp.py" "$FRAMEWORK_RES" "$ANDROID_ALL" "$OUT/supp" "$MAIN/res" "${S[@]}"

# 3. one aapt v1 call (first -S wins on a clash: the app's own res come first)
SARGS=(); for s in "${S[@]}"; do SARGS+=(-S "$s"); done
if [ "${LIB_R:-rtxt}" = rtxt ]; then RARGS=(--output-text-symbols "$OUT")
else RARGS=(--extra-packages "$(IFS=:; echo "${P[*]}")"); fi
rc=0
aapt package -f -m --auto-add-overlay \
  -M "$MAIN/AndroidManifest.xml" \
  -I "$FRAMEWORK_RES" -I "$OUT/supp/android-supp.apk" \
  -S "$MAIN/res" "${SARGS[@]}" "${ASSETS[@]}" \
  -J "$GEN" "${RARGS[@]}" \
  -F "$OUT/resources.ap_" > "$OUT/aapt.log" 2>&1 || rc=$?
# the supplementary package makes libandroidfw warn about entry counts: harmless
grep -vE '^ResourceType W|Package not found for resource #0101|^$' "$OUT/aapt.log" || true
[ $rc = 0 ] || { echo "aapt failed ($rc), see $OUT/aapt.log" >&2; exit $rc; }
if [ "${LIB_R:-rtxt}" = rtxt ]; then python3 "$BASE/tools/lib_r.py" "$OUT/R.txt" "$GEN" "${RT[@]}"; fi

# 4. Robolectric: where the manifest and the resources apk (with the assets in it) are
APP_PKG=$(grep -o 'package="[^"]*"' "$MAIN/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MAIN/AndroidManifest.xml
android_resource_apk=$OUT/resources.ap_
android_custom_package=$APP_PKG
EOF
echo "$STAMP" > "$OUT/stamp"
echo "android-resources: ${#S[@]} AAR res dirs, R for $APP_PKG + ${#P[@]} library packages, $(du -h "$OUT/resources.ap_" | cut -f1) resources apk"
