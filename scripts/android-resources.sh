#!/usr/bin/env bash
# Run by exec-maven-plugin (generate-sources). 1) unzip every AAR in target/aars-all.txt to target/aars/<aar>/;
# 2) its classes.jar + libs/*.jar -> target/classes (AARs in aars-main.txt) or target/test-classes (test-only);
# 3) aapt v1: app res + AAR res -> R.java for manifest pkg + our pkgs + every AAR pkg, and target/app.ap_.
# Args: <basedir> <target> <framework-res.apk> <our extra R packages a:b:c> [regex: AARs whose res/ are skipped]
set -euo pipefail
BASE=$1; TARGET=$2; FRAMEWORK=$3; APP_PKGS=$4; SKIP_RES=${5:-}
GEN="$TARGET/generated-sources/r"
for tool in aapt unzip; do
  if ! command -v $tool >/dev/null; then
    echo "$tool missing: apt-get install -y aapt android-framework-res unzip" >&2; exit 1
  fi
done
if [ ! -f "$FRAMEWORK" ]; then echo "missing $FRAMEWORK: apt-get install -y android-framework-res" >&2; exit 1; fi
mkdir -p "$TARGET/aars" "$TARGET/classes" "$TARGET/test-classes"
main_aars=" $(tr ':' ' ' < "$TARGET/aars-main.txt") "
shopt -s nullglob
keep=" "
for aar in $(tr ':' ' ' < "$TARGET/aars-all.txt"); do
  dir="$TARGET/aars/$(basename "$aar" .aar)"; keep="$keep$dir/ "
  if [ "$dir/.done" -nt "$aar" ]; then continue; fi
  CLASSES="$TARGET/test-classes"
  if [[ "$main_aars" == *" $aar "* ]]; then CLASSES="$TARGET/classes"; fi
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -qo "$aar" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' -d "$dir" 2>/dev/null || [ $? -eq 11 ]
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$CLASSES" -x 'META-INF/*' >/dev/null 2>&1 || [ $? -eq 11 ]; fi
    # Kotlin AARs (core-ktx): kotlinc finds their top-level functions through META-INF/*.kotlin_module
    if [ -f "$jar" ]; then unzip -qo "$jar" 'META-INF/*.kotlin_module' -d "$CLASSES" >/dev/null 2>&1 || [ $? -eq 11 ]; fi
  done
  if [ -n "$SKIP_RES" ] && [[ "$aar" =~ $SKIP_RES ]]; then rm -rf "$dir/res"; fi
  # aapt v1 rejects the short form <id name="x"/> (savedstate >= 1.1, activity >= 1.2 ...)
  if [ -d "$dir/res" ]; then
    find "$dir/res" -path '*/values*' -name '*.xml' -exec \
      sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
  fi
  touch "$dir/.done"
done
res_args=(-S "$BASE/src/main/res")   # first -S wins on duplicates
assets=(); if [ -d "$BASE/src/main/assets" ]; then assets=(-A "$BASE/src/main/assets"); fi
pkgs="$APP_PKGS"
for dir in "$TARGET"/aars/*/; do
  if [[ "$keep" != *" $dir "* ]]; then rm -rf "$dir"; continue; fi  # no longer resolved (classes stay: mvn clean)
  if [ -d "$dir/res" ]; then res_args+=(-S "$dir/res"); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  if [ -n "$pkg" ]; then pkgs="$pkgs:$pkg"; fi
done
rm -rf "$GEN"; mkdir -p "$GEN"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" "${res_args[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" -J "$GEN" -F "$TARGET/app.ap_" --extra-packages "$pkgs"
echo "aapt: $(find "$GEN" -name R.java | wc -l) R.java, $(( ${#res_args[@]} / 2 )) res dirs -> $TARGET/app.ap_"
