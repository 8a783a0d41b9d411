#!/bin/bash
# Unpacks the AndroidX AARs (classes into target/classes, res/ for aapt), then builds the app's
# resources with Debian's aapt (v1): R.java for the app and for every library package that reads R
# (the AARs and the stand-ins in stubs/), and target/resources.ap_ that Robolectric loads (see
# src/test/resources/com/android/tools/test_config.properties).
set -e
FRAMEWORK=${1:-/usr/share/android-framework-res/framework-res.apk}
mkdir -p target/generated-sources/r target/classes
args=(-S src/main/res)
pkgs=(androidx.databinding.library net.xfkefu.sdk com.allpayx.sdk)
for aar in target/aar/*.aar; do
    d=${aar%.aar}
    if [ ! -d "$d" ]; then
        unzip -q -o "$aar" -d "$d"
        [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d target/classes
        # aapt v1 reads neither <id> tags nor a format on an android: attribute
        [ -d "$d/res" ] && find "$d/res" -name '*.xml' -path '*values*' -exec sed -i \
            -e 's#<id name="\([^"]*\)"[^>]*/>#<item type="id" name="\1"/>#g' \
            -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
    fi
    [ -d "$d/res" ] && args+=(-S "$d/res")
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$p" ] && pkgs+=("$p")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml "${args[@]}" -A src/main/assets \
    -I "$FRAMEWORK" -J target/generated-sources/r -F target/resources.ap_ \
    --extra-packages "$extra"
