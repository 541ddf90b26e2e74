#!/bin/bash
# Build step (run by the pom in generate-sources): unpacks the AARs' classes into target/classes
# and makes R with Debian's aapt for the app, every AAR package and every R package that the
# built code imports (packages that hold an R.java of their own are left to it).
set -e
cd "$(dirname "$0")"
rm -rf "$R_DIR"; mkdir -p "$R_DIR" "$CLASSES_DIR"
res_args=(-S src/main/res)
pkgs=()
# a class that stubs/ holds is the stand-in's: its served copy (with its inner classes) is not unpacked
mapfile -t stubbed < <(find stubs -name '*.java' -printf '%P\n' | sed -E 's|\.java$||; s|.*|&.class\n&$*.class|')
for f in "$AAR_DIR"/test/*.aar; do [ -f "$f" ] && unzip -qo -p "$f" classes.jar > "${f%.aar}.jar"; done
for f in "$AAR_DIR"/main/*.aar; do
  aar="${f%.aar}"; rm -rf "$aar"; unzip -qo "$f" -d "$aar"
  [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d "$CLASSES_DIR" -x 'META-INF/*' "${stubbed[@]}" 2>/dev/null
  # Kotlin finds an AAR's top-level functions (core-ktx's extensions) through its module file
  [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" 'META-INF/*.kotlin_module' -d "$CLASSES_DIR" 2>/dev/null || true
  for jar in "$aar"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$CLASSES_DIR" -x 'META-INF/*' "${stubbed[@]}" 2>/dev/null; done
  [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ] && res_args+=(-S "$aar/res")
  [ -f "$aar/AndroidManifest.xml" ] && pkgs+=("$(grep -o 'package="[^"]*"' "$aar/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
# R packages that the built code imports, or uses unimported in its own package
pkgs+=($(grep -rhoE '^import +[A-Za-z0-9_.]+\.R(\.[A-Za-z]+)*;?\s*$' "$SRC_DIR" | sed -E 's/^import +//; s/;?\s*$//; s/\.R(\.[A-Za-z]+)*$//'))
pkgs+=($(grep -rlE '(^|[^A-Za-z0-9_.])R\.(id|layout|string|drawable|color|dimen|style|styleable|attr|array|bool|mipmap|raw|anim|integer|xml|menu|font|plurals)\.' "$SRC_DIR" \
  | xargs -r grep -LE '^import +[A-Za-z0-9_.]+\.R(;|\s*$)' | xargs -r grep -hoE '^package +[A-Za-z0-9_.]+' | sed -E 's/^package +//'))
# and R packages that it names in full (com.example.R.style.X)
pkgs+=($(grep -rhoE '(^|[^A-Za-z0-9_.])[a-z][A-Za-z0-9_]*(\.[a-z][A-Za-z0-9_]*)+\.R\.[a-z]+\.' "$SRC_DIR" | sed -E 's/^[^a-z]//; s/\.R\.[a-z]+\.$//'))
own=$(find "$SRC_DIR" -name R.java -printf '%h\n' | sed "s|^$SRC_DIR/||; s|/|.|g")
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -vxF -e "$APP_PACKAGE" $(printf -- '-e %s ' $own) | paste -sd: -)
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res_args[@]}" "${assets[@]}" \
  -I "$FRAMEWORK_RES" -J "$R_DIR" ${extra:+--extra-packages "$extra"} -F "$OUT_DIR/resources.ap_"
