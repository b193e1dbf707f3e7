#!/bin/bash
# Build step run by Maven (generate-sources): unpacks the AARs that the dependency plugin listed,
# puts their classes on the class path (target/classes, test ones in target/test-classes), runs
# Debian's aapt over the app's and the libraries' resources into R classes and a resource package,
# and writes the file that tells Robolectric where that package and the manifest are.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"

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
    # Text rewrites for what aapt v1 rejects in these AARs.
    find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
    find "$dir/res" -path '*/values*/*.xml' -exec perl -0pi -e 's#(<declare-styleable.*?</declare-styleable>)#($x=$1)=~s/<attr\s+(format="[^"]*"\s+)?(name="android:[^"]*")(\s+format="[^"]*")?/<attr $2/g;$x#gse' {} +
    find "$dir/res" -path '*/layout*/*.xml' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
    res_args+=(-S "$dir/res")
  fi
done
for aar in $(tr ':' ' ' < "$T/aars-test.txt"); do
  case " $main_aars " in *" $aar "*) ;; *) unpack "$aar" "$T/test-classes" > /dev/null ;; esac
done

aapt package -f -m --auto-add-overlay --non-constant-id -I "$FRAMEWORK" \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A src/main/assets \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"

# The libraries' code reads its own R: each library R's classes extend the app's.
APP_R="$T/generated-sources/r/com/ZalriLin/R.java"
sed -i 's/public static final class/public static class/' "$APP_R"
inner=$(sed -n 's/^    public static class \([a-z_]*\) {/\1/p' "$APP_R")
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
