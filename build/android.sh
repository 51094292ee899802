#!/usr/bin/env bash
# Android build steps that Maven has no plugin for (run by exec-maven-plugin in generate-sources):
# 1. unpack each aar that copy-dependencies left in target/aars: classes.jar (and libs/*.jar) into
#    target/classes (test-only aars into target/test-classes), res/ into target/aars/res/<name>;
# 2. Debian's aapt makes R.java for the app and the libraries and the resources package;
# 3. the test config that tells Robolectric where the manifest and resources are.
set -euo pipefail
top=$(cd "$(dirname "$0")/.." && pwd)
t="$top/target"
framework=/usr/share/android-framework-res/framework-res.apk

unpack() { # aar, class folder
  local aar=$1 dest=$2 name work
  name=$(basename "$aar" .aar)
  work="$t/aars/x/$name"
  rm -rf "$work"; mkdir -p "$work" "$dest"
  unzip -q -o "$aar" -d "$work"
  for jar in "$work/classes.jar" "$work"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$dest"
  done
  if [ -d "$work/res" ] && [ -n "$(ls -A "$work/res")" ]; then
    rm -rf "$t/aars/res/$name"; mkdir -p "$t/aars/res"
    cp -r "$work/res" "$t/aars/res/$name"
    # aapt 1 does not read <id name="x"/>.
    find "$t/aars/res/$name" -name '*.xml' -path '*values*' \
      -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
  fi
}

for aar in "$t"/aars/main/*.aar; do unpack "$aar" "$t/classes"; done
for aar in "$t"/aars/test/*.aar; do
  [ -f "$t/aars/main/$(basename "$aar")" ] || unpack "$aar" "$t/test-classes"
done

res_args=(-S "$top/src/main/res")
for d in "$t"/aars/res/*/; do res_args+=(-S "$d"); done
gen="$t/generated-sources/r"
rm -rf "$gen"; mkdir -p "$gen"
aapt package -f -m --auto-add-overlay \
  --extra-packages androidx.appcompat:androidx.appcompat.resources:androidx.core:androidx.fragment:androidx.lifecycle.runtime:androidx.lifecycle.viewmodel:androidx.recyclerview:androidx.savedstate \
  -M "$top/src/main/AndroidManifest.xml" -I "$framework" "${res_args[@]}" \
  -J "$gen" -F "$t/resources.ap_"

mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.tsehsrah.maxdrx
PROPS
