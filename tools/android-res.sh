#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin has
# copied the AAR files into target/aars/{main,all}.  It
#   1. unpacks every AAR, puts the classes of compile/runtime AARs into target/classes and the
#      classes of test-only AARs (androidx.test:monitor, ...) into target/test-classes;
#   2. rewrites a few aapt2-only constructs in the AAR resources so that aapt v1 accepts them;
#   3. runs aapt v1 over the app's res/ plus every AAR's res/ (as overlays, the app's first so it
#      wins) against framework-res.apk (+ a stub for newer framework attrs), writing
#      target/android/resources.ap_ and R.java for the app package and EXTRA_R_PACKAGES;
#   4. writes R.java for every AAR package (its R.txt symbols, with the app's final ids).
# Usage: android-res.sh BASEDIR TARGETDIR [EXTRA_R_PACKAGES (colon separated)]
# Needs: bash, unzip, sed, awk, grep, Debian's aapt and android-framework-res packages.
set -euo pipefail

BASEDIR=$1
TARGET=$2
EXTRA_R=${3:-}
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MAX_RES_VERSION=${MAX_RES_VERSION:-29}
# Framework attributes newer than API 29 that AAR resources use (name:format:id, id = the value
# of android.R.attr.<name> in android-all; `javap -constants -cp android-all.jar 'android.R$attr'`).
# core >= 1.7.0 needs lStar.  Empty = no framework extension.
FRAMEWORK_EXTRA_ATTRS=${FRAMEWORK_EXTRA_ATTRS-lStar:float:0x01010647}

MAIN_AARS=$TARGET/aars/main   # compile + runtime scope AARs
ALL_AARS=$TARGET/aars/all     # every AAR, test scope included
WORK=$TARGET/android
GEN=$TARGET/generated-sources/aapt

command -v "$AAPT" >/dev/null || { echo "android-res.sh: $AAPT not found (Debian: apt-get install aapt android-framework-res)" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "android-res.sh: $FRAMEWORK_RES missing (Debian: apt-get install android-framework-res)" >&2; exit 1; }

# Forget the AAR classes unpacked by the previous run (a changed version must not leave stale
# classes behind in target/classes when the build is not clean).
if [ -f "$TARGET/aar-classes.lst" ]; then
  (cd "$TARGET" && xargs -d '\n' -r rm -f < aar-classes.lst)
fi
: > "$TARGET/aar-classes.lst"
rm -rf "$WORK" "$GEN"
mkdir -p "$WORK/aar" "$WORK/assets" "$GEN" "$TARGET/classes" "$TARGET/test-classes"

# aapt2-era AAR resources -> aapt v1 syntax (in place, on our unpacked copy)
normalize_res() {
  local r=$1
  find "$r" -path '*/values*/*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
    -e 's#<dimen name="([^"]*)">(-?[0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g'
  # aapt v1 cannot resolve a forward @id/x reference to an id created later by @+id/x in the
  # same file: declare every @+id of the library up front (skipping ids already declared).
  local ids
  ids=$(comm -23 \
    <(grep -rhoE '@\+id/[A-Za-z0-9_.]+' "$r" --include='*.xml' | sed 's#@+id/##' | sort -u) \
    <(grep -rhoE '<item (name="[^"]*" type="id"|type="id" name="[^"]*")' "$r" --include='*.xml' \
        | grep -oE 'name="[^"]*"' | sed -E 's/name="(.*)"/\1/' | sort -u))
  if [ -n "$ids" ]; then
    mkdir -p "$r/values"
    { echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
      for i in $ids; do echo "  <item type=\"id\" name=\"$i\"/>"; done
      echo '</resources>'; } > "$r/values/zz-aapt1-ids.xml"
  fi
  # <macro name="m">value</macro> (aapt2 only, material >= 1.7): substitute @macro/m, drop macros
  local macros script
  macros=$(grep -rhoE '<macro name="[^"]+">[^<]*</macro>' "$r" --include='*.xml' || true)
  if [ -n "$macros" ]; then
    script=$(sed -E 's#<macro name="([^"]+)">([^<]*)</macro>#\1\x01\2#' <<<"$macros" |
      while IFS=$'\x01' read -r m v; do
        v=$(printf '%s' "$v" | sed -e 's/[\\&|]/\\&/g')
        printf 's|@macro/%s([^A-Za-z0-9_]\\|$)|%s\\1|g\n' "$m" "$v"
      done)
    local pass
    for pass in 1 2 3; do  # macros may refer to macros
      { grep -rlE '@macro/' "$r" --include='*.xml' || true; } | xargs -r sed -i -E "$script"
    done
    { grep -rlE '<macro ' "$r" --include='*.xml' || true; } | xargs -r sed -i -E '/<macro name="[^"]+">[^<]*<\/macro>/d'
  fi
}

unpack_classes() {  # AAR-DIR DEST (target/classes or target/test-classes)
  local j
  for j in "$1/classes.jar" "$1"/libs/*.jar; do
    [ -f "$j" ] || continue
    unzip -q -o "$j" -d "$2"
    unzip -Z1 "$j" | grep -v '/$' | sed "s|^|$(basename "$2")/|" >> "$TARGET/aar-classes.lst"
  done
  rm -f "$2/META-INF/MANIFEST.MF"
}

res_args=(-S "$BASEDIR/src/main/res")
libs_with_r=()
shopt -s nullglob
for aar in "$MAIN_AARS"/*.aar; do
  name=$(basename "$aar" .aar)
  d=$WORK/aar/$name
  unzip -q -o "$aar" -d "$d"
  unpack_classes "$d" "$TARGET/classes"
  # the old support library only lends its classes (SmartRefreshLayout 2.0.6 is not jetified)
  if [ -d "$d/res" ] && [[ $name != com.android.support.* ]]; then
    normalize_res "$d/res"
    res_args+=(-S "$d/res")
  fi
  [ -d "$d/assets" ] && cp -rn "$d/assets/." "$WORK/assets/"
  # a library whose R.txt is not empty has code that reads its own <package>.R
  [ -s "$d/R.txt" ] && [[ $name != com.android.support.* ]] && libs_with_r+=("$d")
done
for aar in "$ALL_AARS"/*.aar; do
  [ -f "$MAIN_AARS/$(basename "$aar")" ] && continue   # test-only AAR: classes only
  d=$WORK/aar/$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$d"
  unpack_classes "$d" "$TARGET/test-classes"
done
# The copies are consumed: a version change must not leave a stale AAR behind for the next build.
rm -rf "$MAIN_AARS" "$ALL_AARS"

# aapt v1 looks android:X up in every package named "android" on the -I list: a stub package
# holding the newer attributes at their real ids extends the API 29 framework-res.apk.
includes=(-I "$FRAMEWORK_RES")
if [ -n "$FRAMEWORK_EXTRA_ATTRS" ]; then
  stub=$WORK/framework-extra
  mkdir -p "$stub/res/values"
  echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$stub/AndroidManifest.xml"
  { echo '<resources>'
    for spec in $FRAMEWORK_EXTRA_ATTRS; do
      IFS=: read -r n f id <<<"$spec"
      echo "  <attr name=\"$n\" format=\"$f\"/>"
      echo "  <public type=\"attr\" name=\"$n\" id=\"$id\"/>"
    done
    echo '</resources>'; } > "$stub/res/values/attrs.xml"
  "$AAPT" package -f -x -M "$stub/AndroidManifest.xml" -S "$stub/res" -F "$stub/framework-extra.apk"
  includes+=(-I "$stub/framework-extra.apk")
fi

# Only the app's own extra packages get a full R from aapt (--extra-packages); AAR packages get
# a small R below, holding just the symbols of their R.txt (aapt v1 writes the whole table into
# every extra package: for 25 AAR packages that was 62 MB of R.java, +9 s aapt, +12 s javac).
extra=()
[ -n "$EXTRA_R" ] && extra=(--extra-packages "$EXTRA_R")

# merged assets: the app's win over the libraries'
[ -d "$BASEDIR/src/main/assets" ] && cp -r "$BASEDIR/src/main/assets/." "$WORK/assets/"

set -x
"$AAPT" package -f -m --auto-add-overlay --max-res-version "$MAX_RES_VERSION" \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  "${includes[@]}" \
  "${res_args[@]}" -A "$WORK/assets" \
  "${extra[@]}" \
  -J "$GEN" \
  --output-text-symbols "$WORK" \
  -F "$WORK/resources.ap_" \
  2>&1 | { grep -vE 'entry count inconsistent|is beyond type entryCount|^max res [0-9]+, skipping' || true; }
set +x

# R class of every AAR: names from the AAR's R.txt, values from the app's final R.txt.
gen_lib_r() {  # PACKAGE R.txt...
  local pkg=$1; shift
  mkdir -p "$GEN/${pkg//.//}"
  awk -v pkg="$pkg" -v missing="$WORK/missing-symbols.txt" '
    NR == FNR { k = $2 " " $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[k] = v; next }
    {
      k = $2 " " $3
      if (k in done) next
      done[k] = 1
      # not in the final table: -v30+ only resources (dropped by --max-res-version) or symbols of
      # other versions of its dependencies that the R.txt of the AAR carries along
      if (!(k in val)) { print pkg ": " $2 "/" $3 >> missing; nmiss++; next }
      if (!($2 in seen)) { seen[$2] = 1; order[++n] = $2 }
      body[$2] = body[$2] "        public static final " $1 " " $3 " = " val[k] ";\n"
    }
    END {
      if (nmiss) printf "android-res.sh: %s: %d R.txt symbols not in the app table (listed in %s)\n", pkg, nmiss, missing > "/dev/stderr"
      print "package " pkg ";"
      print "public final class R {"
      print "    private R() { }"
      for (i = 1; i <= n; i++) {
        print "    public static final class " order[i] " {"
        printf "%s", body[order[i]]
        print "    }"
      }
      print "}"
    }' "$WORK/R.txt" "$@" > "$GEN/${pkg//.//}/R.java"
}
declare -A rtxt=()
for d in "${libs_with_r[@]}"; do
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  rtxt[$pkg]="${rtxt[$pkg]:-} $d/R.txt"
done
for pkg in "${!rtxt[@]}"; do gen_lib_r "$pkg" ${rtxt[$pkg]}; done
