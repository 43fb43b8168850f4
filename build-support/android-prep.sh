#!/usr/bin/env bash
# Build step (generate-sources): puts the classes of each unpacked AAR into target/classes,
# makes R for the app and every library package with Debian's aapt, packs the compiled
# resources into target/res.apk and tells Robolectric where they are.
set -euo pipefail
base=$1; target=$2; framework=$3
aars=$target/aar
classes=$target/classes
gen=$target/generated-sources/r
mkdir -p "$aars" "$classes" "$gen" "$target/test-classes/com/android/tools"

# Classes that stubs/ replaces at another API stay out of the class path.
conflicts='android/databinding/ViewDataBinding*.class android/databinding/DataBindingUtil*.class android/databinding/DataBinderMapper*.class android/databinding/DataBindingComponent*.class'

# com.facebook.R is read by the app's code; the Facebook stand-in in stubs/ has no resources of its own.
resdirs=(); packages=(com.facebook)
for aar in "$target"/aar-files/*.aar; do
  dir=$aars/$(basename "$aar" .aar)
  [ -d "$dir" ] || unzip -qo "$aar" -d "$dir"
  if [ ! -e "$dir/.unpacked" ]; then
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      # unzip exits 11 when an exclusion matches nothing
      [ -f "$jar" ] && { unzip -qqo "$jar" -x 'META-INF/*' $conflicts -d "$classes" 2>/dev/null || [ $? -eq 11 ]; }
    done
    touch "$dir/.unpacked"
  fi
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && resdirs+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done

extra=$(IFS=:; echo "${packages[*]}")
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -J "$gen" -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${resdirs[@]}" \
  "${assets[@]}" -I "$framework" --extra-packages "$extra" -F "$target/res.apk"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/res.apk
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=mobi.obreto.gsp
PROPS
