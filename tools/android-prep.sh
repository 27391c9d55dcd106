#!/usr/bin/env bash
# Runs at generate-sources (exec-maven-plugin), after dependency:build-classpath wrote
# target/aar-list.txt (the AAR files, ':'-separated, in Maven's resolution order).
#  1. unpacks every AAR's classes.jar and libs/*.jar into target/classes (so they are on the
#     compile, test and runtime class paths);
#  2. runs Debian's aapt over src/main/res + every AAR's res (and assets): R.java for the app
#     package and every AAR package (--extra-packages), and target/resources.ap_ (compiled
#     resources, manifest and assets, what Robolectric loads);
#  3. writes target/test-classes/com/android/tools/test_config.properties for Robolectric.
set -euo pipefail
cd "${1:-.}"
base=$(pwd)
T=$base/target
FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f $FW ] || { echo "need: apt-get install aapt android-framework-res" >&2; exit 1; }
mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"

res=(); pkgs=(); assets=()
IFS=: read -r -a aars < "$T/aar-list.txt" || true
for aar in "${aars[@]}"; do
  [ -n "$aar" ] || continue
  d=$T/aar/$(basename "$aar" .aar)
  if [ ! -f "$d/.done" ] || [ "$aar" -nt "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"
    unzip -qo "$aar" -d "$d"
    # Debian's aapt (v1) vs. resources written for aapt2: it takes <attr name="android:x"
    # format=".."/> in a declare-styleable as a 2nd definition ("has already been defined"):
    # drop the format; and it knows no <id name=".."/> ("Found tag id"): use <item type="id">
    [ -d "$d/res" ] && find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's/(<attr) format="[^"]*" (name="android:[^"]*")/\1 \2/g' \
      -e 's/(<attr name="android:[^"]*") format="[^"]*"/\1/g' \
      -e 's/<id name="([^"]*)" *\/>/<item type="id" name="\1"\/>/g' {} +
    # ... and it wants an id created (@+id) before a layout refers to it (@id): create it there
    [ -d "$d/res" ] && find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's/"@id\//"@+id\//g' {} +
    touch "$d/.done"
  fi
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"
  done
  [ -d "$d/assets" ] && assets+=(-A "$d/assets")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done

rm -f "$T/classes/META-INF/MANIFEST.MF"
extra=$(printf '%s\n' "${pkgs[@]}" | grep . | sort -u | paste -sd:)
[ -d src/main/assets ] && assets=(-A src/main/assets "${assets[@]}")
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -I $FW \
  -S src/main/res "${res[@]}" "${assets[@]}" \
  ${extra:+--extra-packages "$extra"} \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"

pkg=$(grep -o 'package="[^"]*"' src/main/AndroidManifest.xml | head -1 | cut -d'"' -f2)
# Robolectric (binary resources, the default) reads these three keys from the class path
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$pkg
PROPS
echo "android-prep: ${#aars[@]} AARs, R for $pkg + ${#pkgs[@]} library packages"
