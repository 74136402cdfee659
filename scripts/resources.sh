#!/usr/bin/env bash
# Called by Maven (generate-sources) with the target folder. Unpacks the AARs that Maven copied,
# puts their classes on the class paths, links every resource with aapt2 against Debian's
# framework-res.apk into resources.ap_ and the libraries' R classes, and tells Robolectric where
# the manifest and the resources are. The committed R.java stays the app's R.
set -euo pipefail
target=$1
root=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk

mkdir -p "$target/aar" "$target/flat" "$target/assets" "$target/classes" "$target/test-classes"
for scope in main test; do
  out=$target/classes
  [ "$scope" = test ] && out=$target/test-classes
  for aar in "$target/aars/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    dir=$target/aar/$(basename "$aar" .aar)
    rm -rf "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
    done
  done
done

libs=()
packages=()
for aar in "$target/aars/main"/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$target/aar/$name
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  if [ -d "$dir/res" ]; then
    aapt2 compile --dir "$dir/res" -o "$target/flat/$name.zip"
    libs+=(-R "$target/flat/$name.zip")
  fi
done
aapt2 compile --dir "$root/src/main/res" -o "$target/flat/app.zip"

gen=$target/generated-sources/r
rm -rf "$gen"
mkdir -p "$gen"
aapt2 link -o "$target/resources.ap_" --manifest "$root/src/main/AndroidManifest.xml" \
  -I "$framework" --auto-add-overlay --java "$gen" \
  --extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)" \
  "${libs[@]}" -R "$target/flat/app.zip"
rm "$gen/br/com/dallazo/app/R.java"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$target/assets
android_custom_package=br.com.dallazo.app
PROPS
