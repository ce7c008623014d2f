#!/bin/bash
# Run by Maven (generate-sources) after maven-dependency-plugin:build-classpath wrote
#   target/aar/main.txt  the app's AARs (compile+runtime scope), in Maven's dependency order
#   target/aar/test.txt  the test-only AARs (e.g. androidx.test:monitor, brought by Robolectric)
# For each AAR: unpack it, put its classes.jar (+ libs/*.jar) into target/classes (test-only
# AARs: target/test-classes). Then compile src/main/res plus every app AAR's res/ with aapt:
#   target/generated-sources/r/**/R.java   R classes for the app package and every AAR package
#   target/resources.ap_                   the resource APK Robolectric loads (binary resources)
#   target/test-classes/com/android/tools/test_config.properties   tells Robolectric where they are
set -euo pipefail
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
T=$PWD/target
unpack() {  # archive dir
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"
  else mkdir -p "$2" && (cd "$2" && jar xf "$1"); fi
}
manifest_pkg() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -n1; }

res=(-S src/main/res); pkgs=(); n=0
for scope in main test; do
  out=$T/classes; [ $scope = test ] && out=$T/test-classes
  IFS=: read -ra list < "$T/aar/$scope.txt" || true
  for a in "${list[@]}"; do
    d=$T/aar/$((n += 1))-$(basename "$a" .aar)
    rm -rf "$d"; unpack "$a" "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unpack "$j" "$out"; done
    [ $scope = test ] && continue
    [ -d "$d/res" ] && res+=(-S "$d/res")
    pkgs+=("$(manifest_pkg "$d/AndroidManifest.xml")")
  done
done

rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" -I "$FW" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$(manifest_pkg src/main/AndroidManifest.xml)
PROPS
