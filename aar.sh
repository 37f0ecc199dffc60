#!/usr/bin/env bash
# Unpacks each AAR's classes into target/classes, then aapt makes R for the app and each AAR's package
# and the resource apk that Robolectric reads (with the example app's assets).
set -e
cd target
mkdir -p classes r
res=() pkgs=()
for aar in aar/*.aar; do
  dir=aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d classes
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml"))
done
aapt p -f -m --auto-add-overlay --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -M ../src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" -A ../example/assets -J r -F res.apk
