#!/bin/sh
# Puts the classes of the Android libraries (AARs) on the class path and makes R with aapt:
# target/aar/*.aar go into target/classes, target/aar-test/*.aar into target/test-classes.
set -e
cd "$(dirname "$0")"
unpack() {
  mkdir -p "$2"
  for a in "$1"/*.aar; do
    [ -f "$a" ] || continue
    d=${a%.aar}
    unzip -oq "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -oq "$j" -d "$2" -x "META-INF/*"; fi
    done
  done
}
unpack target/aar target/classes
unpack target/aar-test target/test-classes
mkdir -p target/generated-sources/r
aapt package -f -m -J target/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res \
  -I /usr/share/android-framework-res/framework-res.apk -F target/resources.ap_
mkdir -p target/test-classes/com/android/tools
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_merged_resources=$(pwd)/src/main/res
android_merged_assets=$(pwd)/src/main/assets
android_resource_apk=$(pwd)/target/resources.ap_
android_custom_package=com.dalnetra
PROPS
