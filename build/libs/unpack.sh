#!/usr/bin/env bash
# Unzips each AAR in target/aar: its classes (and libs/*.jar) into target/classes, the rest beside it
# for aapt. aapt rejects strings with several unnumbered %s/%d unless they say formatted="false".
set -e
cd target/aar
mkdir -p ../classes
for a in *.aar; do
  n=${a%.aar}
  rm -rf "$n" && unzip -qo "$a" -d "$n"
  for j in "$n"/classes.jar "$n"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d ../classes; fi
  done
  sed -i '/%/{/formatted=/!s/<string name=/<string formatted="false" name=/}' "$n"/res/values*/*.xml 2>/dev/null || true
done
rm -rf ../classes/META-INF
