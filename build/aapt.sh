#!/usr/bin/env bash
# Packages src/main/res with every unpacked AAR's res/ through Debian's aapt into
# target/resources.ap_ (the resource apk Robolectric reads), writes the libraries'
# R classes, and puts each AAR's classes on the build classpath (target/classes).
set -euo pipefail
framework=$1
cd "$(dirname "$0")/.."
out=target
gen=$out/generated-sources/r
rm -rf "$gen" && mkdir -p "$gen" "$out/classes"
res_args=(-S src/main/res)
packages=()
for file in "$out"/aar/*.aar; do
  aar=${file%.aar}/
  rm -rf "$aar" && unzip -qo "$file" -d "$aar"
  for jar in "$aar"classes.jar "$aar"libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$out/classes"
  done
  if [ -d "$aar"res ]; then
    # aapt (v1) rejects <id name="x"/>; it takes the long form
    find "$aar"res -path '*values*' -name '*.xml' -exec \
      sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' {} +
    res_args+=(-S "${aar}res")
  fi
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar"AndroidManifest.xml | head -1)")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res_args[@]}" \
  -A src/main/assets -I "$framework" -J "$gen" --extra-packages "$extra" -F "$out/resources.ap_"
# the committed R.java stays the app's R class
rm -f "$gen/com/welnotix/weather/R.java"
