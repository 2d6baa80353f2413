#!/usr/bin/env bash
# Resource step of the build: puts the AARs' classes beside the app's classes, compiles res/ with
# Debian's aapt (writing R for the app and for each library package), and tells Robolectric where
# the manifest and the compiled resources are. Run from the project root with the target folder.
set -euo pipefail
target=$1
aar=$target/aar
gen=$target/generated-sources/r
mkdir -p "$gen" "$target/classes" "$target/test-classes/com/android/tools"
res=()
pkgs=()
for f in "$aar"/*.aar; do
  d=${f%.aar}
  [ -d "$d" ] || unzip -qo "$f" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$target/classes"
  if [ -d "$d/res" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" -F "$target/resources.ap_" --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
root=$(pwd)
out=$(cd "$target" && pwd)
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOT
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=com.aldera.cdjww
EOT
