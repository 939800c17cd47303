#!/bin/bash
# Puts the AARs' classes where the class paths find them, jetifies Glide 3.7.0 and runs aapt (R.java, resources.ap_).
# Usage: android.sh TARGET_DIR TOOLS_CLASSPATH (glide + asm jars)
set -euo pipefail
T=$1 CP=$2 A=$1/aar GEN=$1/generated-sources/r FW=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar-classes" "$A/x" "$GEN"
mkdir -p "$A/x" "$T/aar-classes/main" "$T/aar-classes/test" "$T/android" "$GEN"
res=(-S src/main/res) pkgs=()
for f in "$A"/compile/*.aar "$A"/test/*.aar; do
    [ -f "$f" ] || continue
    x=$A/x/$(basename "$f" .aar) out=$T/aar-classes/main
    [[ $f == "$A/test/"* ]] && out=$T/aar-classes/test
    unzip -qo "$f" -d "$x"
    for j in "$x"/classes.jar "$x"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$out"; done
    [ "$out" = "$T/aar-classes/main" ] || continue
    [ -s "$x/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)")
done
# first -S wins: app, material, appcompat, then the rest
for n in com.google.android.material.material androidx.appcompat.appcompat; do res+=(-S "$A/x/$n/res"); done
for d in "$A"/x/*/res; do
    case $d in */com.google.android.material.material/res|*/androidx.appcompat.appcompat/res) ;; *) [ "$(ls -A "$d")" ] && res+=(-S "$d");; esac
done
java -cp "$CP" tools/Jetify.java "$(tr : '\n' <<<"$CP" | grep '/glide-')" "$T/aar-classes/main"
IFS=: ; extra="${pkgs[*]}"; unset IFS
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FW" "${res[@]}" \
    --extra-packages "$extra" -J "$GEN" -F "$T/android/resources.ap_"
