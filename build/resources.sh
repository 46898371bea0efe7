#!/usr/bin/env bash
# Links the app's res/ with every unpacked AAR's res/ through Debian's aapt v1: writes the R classes
# (the app's and each library package's), one resources apk, and the config that tells Robolectric
# where they are.  Usage: resources.sh <unpacked aars dir> <build dir>
set -euo pipefail
aars=$1
out=$2
top=$(cd "$(dirname "$0")/.." && pwd)
# Unpacks each AAR that dependency:copy brought (Maven compiles against their classes.jar).
for f in "$aars"/files/*.aar; do
  d="$aars/$(basename "$f" .aar)"
  if [ ! -f "$d/classes.jar" ] || [ "$f" -nt "$d/classes.jar" ]; then
    rm -rf "$d" && unzip -q -o "$f" -d "$d" && touch "$d/classes.jar"
  fi
done
rm -rf "$out/aar-res" "$out/generated-sources/r"
mkdir -p "$out/aar-res" "$out/generated-sources/r" "$out/test-config/com/android/tools"
args=()
packages=()
for dir in "$aars"/*/; do
  name=$(basename "$dir")
  [ -f "$dir/AndroidManifest.xml" ] || continue
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  [ -d "$dir/res" ] || continue
  cp -r "$dir/res" "$out/aar-res/$name"
  # aapt v1 wants: <item type="id"> for <id>, no format on android: attrs in declare-styleable,
  # and @+id/ where layouts name ids.
  find "$out/aar-res/$name" -path '*/values*' -name '*.xml' -exec \
    perl -0pi -e 's/<id name="([^"]*)"\s*\/>/<item type="id" name="$1"\/>/g;
      s/(<declare-styleable.*?<\/declare-styleable>)/my $s=$1; $s =~ s{(<attr\b[^>]*?name="android:[^"]*"[^>]*?)\s+format="[^"]*"}{$1}g; $s =~ s{(<attr\b[^>]*?)\s+format="[^"]*"([^>]*?name="android:[^"]*")}{$1$2}g; $s/gse' {} +
  find "$out/aar-res/$name" -path '*/layout*' -name '*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
  args+=(-S "$out/aar-res/$name")
done
extra=$(printf '%s\n' "${packages[@]}" | grep -v '^com.fennolor.customwishes$' | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
  -M "$top/src/main/AndroidManifest.xml" \
  -S "$top/src/main/res" "${args[@]}" \
  -A "$top/src/main/assets" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$out/generated-sources/r" --extra-packages "$extra" \
  -F "$out/resources.ap_"
cat > "$out/test-config/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/resources.ap_
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_custom_package=com.fennolor.customwishes
PROPS
