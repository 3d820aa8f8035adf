#!/usr/bin/env bash
# One aapt run: R.java for the app's packages and every AAR with resources, and the resource apk
# that Robolectric loads (test_config.properties).
set -e
top=$1; aar=$top/build/libs/target/aar
res=(-S "$top/src/main/res"); pk=com.lormevan.consumer.comment
for d in "$aar"/*/; do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then pk+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1); fi
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M "$top/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" -A "$top/src/main/assets" \
  --extra-packages "$pk" -J target/generated-sources/r -F target/resources.ap_
