#!/usr/bin/env bash
# Part of the Maven build (generate-sources): unpacks the AARs that Maven copied into target/aar
# (target/aar-test for the test AARs), puts their classes on the class path, and links the app's
# res/ with theirs by aapt into R for the app and for each library package, and into the resource
# apk that Robolectric loads (named in com/android/tools/test_config.properties).
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
out=$root/target
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$out/classes" "$out/test-classes/com/android/tools" "$out/generated-sources/r"

resources=(-S "$root/src/main/res")
packages=()
for aar in "$out"/aar/*.aar "$out"/aar-test/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && mkdir -p "$dir" && (cd "$dir" && jar xf "$aar")
    case $aar in
        */aar-test/*) (cd "$out/test-classes" && jar xf "$dir/classes.jar"); continue ;;
    esac
    (cd "$out/classes" && jar xf "$dir/classes.jar")
    if [ -d "$dir/res" ]; then
        # aapt 1 reads ids only as <item type="id">, and android: attributes only without a format
        sed -i -e 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' \
            -e 's|<attr format="[^"]*" name="android:|<attr name="android:|g' "$dir"/res/values*/*.xml
        resources+=(-S "$dir/res")
    fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done

aapt package -f -m --auto-add-overlay \
    -M "$root/src/main/AndroidManifest.xml" "${resources[@]}" -I "$framework" \
    -J "$out/generated-sources/r" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -F "$out/resources.ap_"

cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPERTIES
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_resources=$root/src/main/res
android_resource_apk=$out/resources.ap_
android_custom_package=com.dorvanor.talktalkmemory
PROPERTIES
