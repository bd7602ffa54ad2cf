#!/bin/bash
# Unpacks the AARs that Maven copied to target/aar (main) and target/aar-test (tests), puts their classes
# on the class path, and runs Debian's aapt over src/main/res and the AARs' res: it writes R.java for the
# app and every library package, and the resource apk that Robolectric loads (test_config.properties).
# Usage: build/android-resources.sh <project dir> <aapt> <framework-res.apk>
set -euo pipefail
base=$(cd "$1" && pwd)
aapt=$2
framework=$3
target=$base/target
exploded=$target/aar-exploded
gen=$target/generated-sources/r

rm -rf "$exploded" "$gen"
mkdir -p "$exploded" "$gen" "$target/classes" "$target/test-classes/com/android/tools"

res_args=()
packages=()
unpack() { # <aar> <classes dir> [res: yes for the app's libraries]
    local dir=$exploded/$(basename "$1" .aar)
    unzip -q -o "$1" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$2"
    done
    if [ "${3:-}" = res ] && [ -d "$dir/res" ]; then
        # aapt 10 rejects the short <id name="x"/> form.
        find "$dir/res" -path '*/values*' -name '*.xml' -exec \
            sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
        res_args+=(-S "$dir/res")
        local pkg
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
        # androidx.cardview keeps the R.java of the first commit.
        [ "$pkg" != "androidx.cardview" ] && packages+=("$pkg")
    fi
    return 0
}
for aar in "$target"/aar/*.aar; do unpack "$aar" "$target/classes" res; done
for aar in "$target"/aar-test/*.aar; do [ -f "$aar" ] && unpack "$aar" "$target/test-classes"; done

extra=$(IFS=:; echo "${packages[*]}")
"$aapt" package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" "${res_args[@]}" \
    -I "$framework" \
    -J "$gen" --extra-packages "$extra" \
    -A "$base/src/main/assets" \
    -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$base/src/main/assets
android_custom_package=cn.drarimex.app
EOF
