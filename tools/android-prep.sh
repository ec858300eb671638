#!/usr/bin/env bash
# Android resources and AARs for a Maven build without the Android SDK or Gradle.
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin copied the
# project's AARs (transitive ones too) to $BUILD/aar-files/main (compile scope) and .../test.
#  1. unpacks each AAR to $BUILD/aars/<scope>/<group.artifact-version>/
#  2. extracts classes.jar + libs/*.jar of main AARs into $CLASSES (target/classes), of test AARs
#     into $TEST_CLASSES (target/test-classes): both are on the right class paths without more config
#  3. runs Debian's aapt: R.java for the app and, with the same ids, for each AAR package whose
#     R class is needed, into $BUILD/generated-sources/r; and $BUILD/resources.ap_ for Robolectric
#  4. writes com/android/tools/test_config.properties (read by Robolectric) into $TEST_CLASSES
# Needs bash, aapt and android-framework-res (Debian), and unzip (or the JDK's jar).
set -euo pipefail

: "${BUILD:?}" "${CLASSES:?}" "${TEST_CLASSES:?}" "${MANIFEST:?}" "${RES:?}" "${ASSETS:?}"
FRAMEWORK=${FRAMEWORK:-/usr/share/android-framework-res/framework-res.apk}
AARS=$BUILD/aars
R_DIR=$BUILD/generated-sources/r
AP=$BUILD/resources.ap_
MERGED_ASSETS=$BUILD/merged-assets

APP_PACKAGE=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -n 1)

command -v aapt >/dev/null || { echo "android-prep: no aapt (apt-get install aapt android-framework-res)" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "android-prep: no $FRAMEWORK (apt-get install android-framework-res)" >&2; exit 1; }

extract() { # archive destdir
  mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
}

# 1 + 2
for scope in main test; do
  out=$CLASSES; [ "$scope" = test ] && out=$TEST_CLASSES
  mkdir -p "$out/.aar-stamps" "$AARS/$scope"
  for aar in "$BUILD/aar-files/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    d=$AARS/$scope/$name
    stamp=$out/.aar-stamps/$name
    if [ ! -d "$d" ] || [ "$aar" -nt "$d" ]; then rm -rf "$d"; extract "$aar" "$d"; rm -f "$stamp"; fi
    if [ ! -e "$stamp" ]; then
      for jar in "$d/classes.jar" "$d"/libs/*.jar; do
        if [ -f "$jar" ]; then extract "$jar" "$out"; fi
      done
      touch "$stamp"
    fi
  done
done

MERGED_MANIFEST=$MANIFEST

# 3. the app's res/ first (it wins), then each AAR's res/ as an overlay; AAR assets under the app's
res_args=(-S "$RES")
pkgs=()
rm -rf "$MERGED_ASSETS"; mkdir -p "$MERGED_ASSETS"
# every "<package>/R$" that compiled classes (AARs' and, on a rebuild, the app's) refer to
refs=$(grep -rhoaE --include='*.class' '[A-Za-z0-9_/]+/R\$' "$CLASSES" | sort -u || true)
for d in "$AARS/main"/*/; do
  d=${d%/}; [ -f "$d/AndroidManifest.xml" ] || continue
  has_res=no
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); has_res=yes; fi
  if [ -d "$d/assets" ]; then cp -R "$d/assets/." "$MERGED_ASSETS/"; fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  # an R class for the AAR's package if it has resources or its classes use one
  if [ -n "$p" ] && { [ $has_res = yes ] || grep -qF "${p//.//}/R\$" <<<"$refs"; }; then pkgs+=("$p"); fi
done
if [ -d "$ASSETS" ]; then cp -R "$ASSETS/." "$MERGED_ASSETS/"; fi
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | { grep -vxF -e "$APP_PACKAGE" -e '' || true; } | paste -sd: -)
extra_args=(); if [ -n "$extra" ]; then extra_args=(--extra-packages "$extra"); fi

rm -rf "$R_DIR"; mkdir -p "$R_DIR"
aapt package -f -m --auto-add-overlay \
  -M "$MERGED_MANIFEST" \
  -I "$FRAMEWORK" \
  "${res_args[@]}" \
  -A "$MERGED_ASSETS" \
  -J "$R_DIR" \
  "${extra_args[@]}" \
  -F "$AP"
echo "android-prep: $(( ${#res_args[@]} / 2 )) res dirs; R classes: $APP_PACKAGE ${extra//:/ }"

# 4. Robolectric 4.18.1 reads exactly these three keys
mkdir -p "$TEST_CLASSES/com/android/tools"
cat > "$TEST_CLASSES/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MERGED_MANIFEST
android_resource_apk=$AP
android_custom_package=$APP_PACKAGE
PROPS
