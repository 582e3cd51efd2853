#!/usr/bin/env bash
# Run by Maven at generate-sources. Unpacks the classes of the AARs that Maven copied under
# target/aar (compile scope into target/classes, test-only ones into target/test-classes) and runs
# Debian's aapt once: R for the app and for each library package, and target/resources.ap_, the
# binary resources that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf "$t/aar-unpacked" "$t/generated-sources/r"
mkdir -p "$t/classes" "$t/test-classes" "$t/generated-sources/r"
res=()
pkgs=()
unpack() { # $1 the AAR, $2 the classes folder it goes into
    local d="$t/aar-unpacked/$(basename "$1" .aar)"
    mkdir -p "$d"
    unzip -qo "$1" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -qo "$j" -d "$2"
    done
    if [ "$2" = "$t/classes" ]; then
        if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "$d/res"); fi
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
    fi
}
for a in "$t"/aar/compile/*.aar; do unpack "$a" "$t/classes"; done
for a in "$t"/aar/test/*.aar; do
    [ -f "$t/aar/compile/$(basename "$a")" ] || unpack "$a" "$t/test-classes"
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$extra" \
    -J "$t/generated-sources/r" -F "$t/resources.ap_"
