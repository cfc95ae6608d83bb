#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks each AAR of target/aar, puts its classes on the
# compile class path (target/classes) and links src/main/res, stubs/res and every AAR's res/ with
# Debian's aapt into the R sources (target/generated-sources/r) and the resource package that
# Robolectric reads through com/android/tools/test_config.properties.
set -euo pipefail
cd "$(dirname "$0")"
fw=${1:-/usr/share/android-framework-res/framework-res.apk}
t=$PWD/target; x=$t/aar-x
rm -rf "$x" "$t/generated-sources/r"
mkdir -p "$x" "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
# R classes of packages whose code (a library, a stand-in or the app) names them, beside the AARs'.
pkgs=(butterknife com.lxj.xpopup com.amap.api.navi com.andview.refreshview)
resdirs=(-S src/main/res)
if [ -d stubs/res ]; then resdirs+=(-S stubs/res); fi
for aar in "$t"/aar/*.aar; do
  d=$x/$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d "$t/classes" -x 'META-INF/*' 2>/dev/null; fi
  done
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  if [ -d "$d/res" ]; then
    # aapt 10 reads <id name=".."/> only as <item type="id" ..>, and refuses a format on android: attrs.
    { grep -rl '<id name=' "$d/res" || true; } | xargs -r sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g'
    { grep -rlE '<attr (name="android:[^"]*" )?format=' "$d/res" || true; } | xargs -r sed -i -E \
      -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' -e 's#<attr format="[^"]*" (name="android:)#<attr \1#g'
    resdirs+=(-S "$d/res")
  fi
done
# The test class path gets the classes of the AARs that only the tests use (Robolectric's).
for aar in "$t"/aar-test/*.aar; do
  if [ ! -f "$t/aar/$(basename "$aar")" ]; then
    unzip -q -o -d "$x/test" "$aar" classes.jar && unzip -q -o "$x/test/classes.jar" -d "$t/test-classes" -x 'META-INF/*' 2>/dev/null
  fi
done
# aapt 10 refuses a forward @id/ reference: declare every @+id/ name ahead.
mkdir -p "$x/ids/values"
{ echo '<resources>'
  { grep -rhoE '@\+id/[^"]+' src/main/res stubs/res "$x"/*/res 2>/dev/null || true; } | sort -u \
    | sed -E 's#@\+id/(.*)#<item type="id" name="\1"/>#'
  echo '</resources>'; } > "$x/ids/values/ids.xml"
assets=(); if [ -d src/main/assets ]; then assets=(-A src/main/assets); fi
aapt package -f -m --auto-add-overlay --min-sdk-version 21 \
  -M src/main/AndroidManifest.xml "${resdirs[@]}" -S "$x/ids" "${assets[@]}" -I "$fw" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.pelbelor.drivingmeter
EOF
