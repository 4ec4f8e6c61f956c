#!/usr/bin/env bash
# Makes R.java for the app and for each library package that has resources, and the resource apk
# that Robolectric loads, with Debian's aapt; then writes Robolectric's test_config.properties.
#   make-r.sh <project root> <app build dir>
set -euo pipefail
root=$1 out=$2
args=() pkgs=()
for d in "$root"/target/libs/aars/*/; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  args+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
done
mkdir -p "$out/generated-sources/r" "$out/generated-test-config/com/android/tools" "$out/lib-ids/values"
# Some library layouts name an id (@id/x) before the line that creates it, which Debian's aapt
# refuses: declare every id that the library layouts use.
{
  echo '<resources>'
  cat "$root"/target/libs/aars/*/res/layout*/*.xml 2>/dev/null | grep -o '@+\?id/[A-Za-z0-9_]*' \
    | sed 's/.*id\///' | sort -u | sed 's/.*/  <item type="id" name="&"\/>/'
  echo '</resources>'
} > "$out/lib-ids/values/ids.xml"
args+=(-S "$out/lib-ids")
# The app's assets and the libraries' (e.g. ThreeTenABP's time-zone data) in one folder.
rm -rf "$out/assets" && mkdir -p "$out/assets"
for a in "$root"/target/libs/aars/*/assets "$root/src/main/assets"; do
  [ -d "$a" ] && cp -r "$a"/. "$out/assets"/
done
args+=(-A "$out/assets")
aapt package -f -m --auto-add-overlay -J "$out/generated-sources/r" -F "$out/resources.ap_" \
  -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
cat > "$out/generated-test-config/com/android/tools/test_config.properties" <<CONFIG
android_resource_apk=$out/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=mobile.wub.de.StBartholomaeusApotheke
CONFIG
