#!/usr/bin/env bash
# Links the app's resources (../src/main/res) with the AARs' compiled res and assets (from android-libs) into
# <target>/resources.ap_ with Debian's aapt2, against its framework-res.apk. Writes R.java for the
# app and for every AAR package, pinning the ids of src/main/stable-ids.txt (the committed
# io.melteto.product.R keeps its numbers), and Robolectric's test_config.properties.
set -euo pipefail
root=$1
target=$2
libs=$3
mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools"
rm -f "$target/app-res.zip"
aapt2 compile --dir "$root/src/main/res" -o "$target/app-res.zip"
overlays=()
for zip in "$libs"/aar-res/*.zip; do
    overlays+=(-R "$zip")
done
assets=()
for dir in "$libs"/aar/*/assets; do
    [ -n "$(ls -A "$dir")" ] && assets+=(-A "$dir")
done
aapt2 link -I /usr/share/android-framework-res/framework-res.apk \
    --manifest "$root/src/main/AndroidManifest.xml" \
    "${overlays[@]}" -R "$target/app-res.zip" --auto-add-overlay "${assets[@]}" \
    --stable-ids "$root/src/main/stable-ids.txt" \
    --extra-packages "$(paste -sd: "$libs/aar-packages.txt")" \
    --java "$target/generated-sources/r" \
    -o "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$(realpath "$target/resources.ap_")
android_merged_manifest=$(realpath "$root/src/main/AndroidManifest.xml")
android_custom_package=com.galtadex.melteto
PROPS
