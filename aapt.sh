#!/bin/bash
# The Android part of the Maven build; exec-maven-plugin runs it in generate-sources (cwd = project dir) with
#   $1: compile/runtime-scope AAR files, ':'-separated    $2: test-scope AAR files (androidx.test:monitor ...)
# 1. unzips each AAR's classes.jar into target/classes (test AARs: target/test-classes): onto the class path;
# 2. links src/main/res + every AAR's res/ with Debian's aapt (v1) against the API 29 framework-res.apk into
#    target/generated-sources/aapt/**/R.java (the app's R, plus an R for each library package whose R the AAR
#    classes use, all with the same ids) and target/resources.ap_ (binary resources for Robolectric).
# Needs: apt-get install aapt android-framework-res unzip
set -euo pipefail
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
APK=target/resources.ap_
for tool in aapt unzip; do
  command -v $tool >/dev/null || { echo "aapt.sh: no $tool; run: apt-get install aapt android-framework-res unzip" >&2; exit 1; }
done
[ -f $FRAMEWORK ] || { echo "aapt.sh: no $FRAMEWORK; run: apt-get install android-framework-res" >&2; exit 1; }

fix_res() { # AAR res/ is written for aapt2 and a newer framework: make it linkable by aapt v1 against API 29
  rm -rf "$1"/*-v3[0-9] "$1"/*-v[4-9][0-9]        # values-v31, color-v31, ...: use API 30+ framework attrs
  local macros; macros=$(mktemp)                  # <macro name="m">?attr/x</macro> (aapt2 only): inline @macro/m
  { grep -hs '<macro name=' "$1"/values*/*.xml || true; } \
    | sed -E 's|.*<macro name="([^"]+)">([^<]*)</macro>.*|s#@macro/\1([^a-z0-9_])#\2\\1#g|' > "$macros"
  find "$1" -name '*.xml' -exec sed -i -E -f "$macros" \
    -e '/<macro name=/d' \
    -e 's#<id name=#<item type="id" name=#g' \
    -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g; s#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' \
    -e 's#<attr name="android:lStar"/>#<attr name="android_lStar" format="float"/>#g' \
    -e 's#<dimen name="([^"]+)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' \
    -e 's#"@id/#"@+id/#g' {} +
  rm -f "$macros"
}

unpack() { # $1: ':'-separated AARs, $2: where to unpack them, $3: where their classes go
  local aars aar d jar
  IFS=: read -r -a aars <<< "$1"
  for aar in "${aars[@]}"; do
    d=$2/$(basename "$aar" .aar)
    if [ ! -d "$d" ]; then
      mkdir -p "$d"
      unzip -qo "$aar" classes.jar 'libs/*.jar' 'res/*' AndroidManifest.xml -d "$d" 2>/dev/null || true
      if [ -d "$d/res" ]; then fix_res "$d/res"; fi
    fi
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -d "$3"; fi
    done
  done
}

inputs=(pom.xml "$0" src/main/AndroidManifest.xml src/main/res)
if [ -d src/main/assets ]; then inputs+=(src/main/assets); fi
if [ -f $APK ] && [ -z "$(find "${inputs[@]}" -newer $APK | head -1)" ]; then up_to_date=1; else
  up_to_date=; rm -rf target/aar target/aar-test
fi
mkdir -p target/classes target/test-classes target/generated-sources/aapt
unpack "${1:-}" target/aar target/classes
unpack "${2:-}" target/aar-test target/test-classes
if [ -n "$up_to_date" ]; then echo "aapt.sh: $APK is up to date"; exit 0; fi

args=(-S src/main/res)                             # the first -S wins: the app overrides the libraries
for d in target/aar/*/res; do args+=(-S "$d"); done
if [ -d src/main/assets ]; then args+=(-A src/main/assets); fi
# an R for every library package whose R class the AAR classes use (e.g. androidx.fragment.R)
pkgs=$(for jar in target/aar/*/classes.jar; do unzip -p "$jar"; done \
  | { grep -aoE '[a-z][a-z0-9_]*(/[a-z0-9_]+)+/R\$' || true; } | sed 's#/R\$##; s#/#.#g' | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay ${pkgs:+--extra-packages "$pkgs"} \
  -M src/main/AndroidManifest.xml -I $FRAMEWORK "${args[@]}" -J target/generated-sources/aapt -F $APK
echo "aapt.sh: wrote $APK, and R.java for the app and for ${pkgs//:/ }"
