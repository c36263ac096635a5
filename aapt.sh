#!/bin/sh
# Run by Maven in generate-sources: unpacks each AAR that Maven copied to target/aars (its
# classes.jar and libs/*.jar into target/classes), then makes R for the app, its two extra R
# packages and each AAR's package with Debian's aapt, and the resource package that Robolectric
# reads (target/resources.ap_).
set -e
cd "$(dirname "$0")"
T="${1:-target}"
X=$T/aar
rm -rf "$X"
mkdir -p "$X" "$T/classes" "$T/generated-sources/aapt"
res=""
pkgs="lorderel.wangxin.com.lorderel:cn.com.norronix.api"
for aar in "$T"/aars/*.aar; do
    d="$X/$(basename "$aar" .aar)"
    mkdir -p "$d"
    unzip -qo "$aar" -d "$d"
    if [ -f "$d/classes.jar" ]; then
        unzip -qo "$d/classes.jar" -d "$T/classes"
    fi
    for jar in "$d"/libs/*.jar; do
        if [ -f "$jar" ]; then
            unzip -qo "$jar" -d "$T/classes"
        fi
    done
    if [ -d "$d/res" ] && [ -n "$(ls "$d/res")" ]; then
        res="$res -S $d/res"
    fi
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
done
for r in stubs/*/res; do
    if [ -d "$r" ]; then
        res="$res -S $r"
    fi
done
# shellcheck disable=SC2086
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/aapt" \
    -F "$T/resources.ap_" --extra-packages "$pkgs"
