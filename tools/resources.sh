#!/bin/bash
# Build step run by Maven (generate-sources): unpacks the AARs that the dependency plugin listed,
# puts their classes on the class path (target/classes, test ones in target/test-classes), compiles
# and links the app's and the libraries' resources with Debian's aapt2 into R classes and a resource
# package, and writes the file that tells Robolectric where that package and the manifest are.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/generated-sources/r" "$T/res"
mkdir -p "$T/aar" "$T/res" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"

main_aars=$(tr ':' ' ' < "$T/aars-main.txt")
res_args=()
packages=()
unpack() { # aar, class folder
  local dir="$T/aar/$(basename "$1" .aar)"
  unzip -q -o "$1" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$2" -x 'META-INF/*' 2>/dev/null || true
  for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d "$2" -x 'META-INF/*' 2>/dev/null || true; done
  echo "$dir"
}
for aar in $main_aars; do
  dir=$(unpack "$aar" "$T/classes")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  if [ -d "$dir/res" ]; then
    zip="$T/res/$(basename "$dir").zip"
    aapt2 compile --dir "$dir/res" -o "$zip"
    res_args+=(-R "$zip")
  fi
done
for aar in $(tr ':' ' ' < "$T/aars-test.txt"); do
  case " $main_aars " in *" $aar "*) ;; *) unpack "$aar" "$T/test-classes" > /dev/null ;; esac
done

# The app's resources are linked last, so they win over the libraries'. The stable ids give the
# attrs that the code names by number (app.theme.AttrIds) exactly those numbers.
aapt2 compile --dir src/main/res -o "$T/res/app.zip"
aapt2 link -I "$FRAMEWORK" --manifest src/main/AndroidManifest.xml -A src/main/assets \
  --java "$T/generated-sources/r" --auto-add-overlay --non-final-ids --stable-ids tools/stable-ids.txt \
  "${res_args[@]}" -R "$T/res/app.zip" -o "$T/resources.ap_"

# The libraries' code reads its own R: each library R's classes extend the app's.
APP_R="$T/generated-sources/r/com/ZalriLin/R.java"
sed -i 's/public static final class/public static class/' "$APP_R"
inner=$(sed -n 's/^ *public static class \([a-z_]*\) {/\1/p' "$APP_R")
for pkg in $(printf '%s\n' "${packages[@]}" | sort -u); do
  [ "$pkg" = com.ZalriLin ] && continue
  out="$T/generated-sources/r/${pkg//.//}/R.java"
  mkdir -p "$(dirname "$out")"
  { echo "package $pkg;"; echo "public final class R {"
    for c in $inner; do echo "  public static class $c extends com.ZalriLin.R.$c {}"; done
    echo "}"; } > "$out"
done

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.ZalriLin
PROPS
