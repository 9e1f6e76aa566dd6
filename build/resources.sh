#!/usr/bin/env bash
# Puts each unpacked AAR's classes on the class path (target/classes, or target/test-classes for the
# test-only androidx.test AARs) and runs Debian's aapt over the app's and the AARs' resources: R.java
# for the app and every library package, and the resource apk that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f "$FRAMEWORK" ]; then
    apt-get update -qq && apt-get install -y -qq aapt android-framework-res >/dev/null
fi
mkdir -p target/classes target/test-classes target/generated-sources/r
res=(-S src/main/res)
pkgs=()
for file in target/aar/*.aar; do
    name=$(basename "$file" .aar)
    aar=target/aar/$name/
    rm -rf "$aar" && unzip -qo "$file" -d "$aar"
    case "$name" in androidx.test.*) dest=target/test-classes ;; *) dest=target/classes ;; esac
    for jar in "$aar"classes.jar "$aar"libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$dest" -x "META-INF/*" >/dev/null 2>&1
    done
    [ -d "$aar"res ] && [ -n "$(ls -A "$aar"res)" ] && res+=(-S "${aar}res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar"AndroidManifest.xml | head -1)
    [ -n "$pkg" ] && pkgs+=("$pkg")
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml "${res[@]}" -I "$FRAMEWORK" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
    -J target/generated-sources/r -F target/resources.ap_
