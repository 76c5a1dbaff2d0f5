#!/usr/bin/env bash
# Does the Android build's part that Maven has no plugin for: unpacks the AARs that Maven copied,
# links the app's and the libraries' resources with Debian's aapt into R classes and a resource
# APK (which Robolectric reads), and puts the AARs' classes on the class path.
# Arguments: the project folder, its build folder and the jetifier's class path.
set -euo pipefail
base=$1
target=$2
jetifier=$3
aars=$target/aar
framework=/usr/share/android-framework-res/framework-res.apk
gen=$target/generated-sources/r
rm -rf "$aars/unpacked" "$gen"
mkdir -p "$aars/unpacked" "$gen" "$target/classes" "$target/test-classes/com/android/tools"

# The file picker is built on the old support library: the jetifier moves it onto androidx, after
# which it is linked like every other AAR.
for aar in "$aars"/main/com.nononsenseapps.*.aar; do
  java -cp "$jetifier" "$base/build/Jetify.java" "$aar"
done

for kind in main test; do
  for aar in "$aars/$kind"/*.aar; do
    dir=$aars/unpacked/$kind/$(basename "$aar" .aar)
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
  done
done

res_args=(-S "$base/src/main/res")
packages=()
for dir in "$aars"/unpacked/main/*; do
  if [ -d "$dir/res" ]; then
    # aapt 10 rejects three forms that newer AARs use; these rewrites keep their meaning.
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i \
      -e 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' \
      -e 's/<attr name="android:\([^"]*\)" format="[^"]*"/<attr name="android:\1"/g' \
      -e 's/<attr format="[^"]*" name="android:\([^"]*\)"/<attr name="android:\1"/g' {} +
    find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i -e 's/"@id\//"@+id\//g' {} +
    res_args+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done

aapt package -f -m --auto-add-overlay -J "$gen" -M "$base/src/main/AndroidManifest.xml" \
  "${res_args[@]}" -I "$framework" -F "$target/resources.ap_"

# Libraries read their own R classes. Rather than a full copy per library, each library R's
# inner classes extend the app's, so static field look-ups resolve through the superclass.
app_r=$gen/cards/davno/frames/R.java
sed -i 's/public static final class /public static class /' "$app_r"
inner=$(sed -n 's/^ *public static class \([a-z_]*\) {.*/\1/p' "$app_r")
for package in $(printf '%s\n' "${packages[@]}" | sort -u); do
  [ "$package" = cards.davno.frames ] && continue
  out=$gen/${package//.//}/R.java
  mkdir -p "$(dirname "$out")"
  {
    echo "package $package;"
    echo "public final class R {"
    for name in $inner; do
      echo "    public static final class $name extends cards.davno.frames.R.$name {}"
    done
    echo "}"
  } > "$out"
done

# Classes of every AAR.
unpack_classes() {
  local dir=$1 dest=$2
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$dest"
  for jar in "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$dest"
  done
  return 0
}
for dir in "$aars"/unpacked/main/*; do unpack_classes "$dir" "$target/classes"; done
for dir in "$aars"/unpacked/test/*; do unpack_classes "$dir" "$target/test-classes"; done

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=cards.davno.frames
PROPS
