#!/usr/bin/env bash
# Compiles src/main/res merged with the res/ of every unpacked AAR (compile/runtime scope)
# into R.java (app package + every library package) and a resources apk for Robolectric's
# binary resource mode, and writes com/android/tools/test_config.properties for Robolectric.
# Called by maven-antrun-plugin at generate-sources with AAPT, FRAMEWORK_RES, APP_PACKAGE,
# BASEDIR, OUT (target/), AARS (target/aars), CLASSES and TEST_CLASSES in the environment.
# Needs Debian's aapt, android-framework-res and unzip.
set -euo pipefail

: "${AAPT:=aapt}" "${FRAMEWORK_RES:=/usr/share/android-framework-res/framework-res.apk}"
: "${BASEDIR:=$(cd "$(dirname "$0")/.." && pwd)}" "${OUT:=$BASEDIR/target}" "${AARS:=$OUT/aars}"
: "${CLASSES:=$OUT/classes}" "${TEST_CLASSES:=$OUT/test-classes}"
: "${APP_PACKAGE:?}"
# Library packages whose R class is committed by hand (ids pinned in res/values/public.xml)
SKIP_R_PACKAGES="${SKIP_R_PACKAGES:-androidx.cardview}"

command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install android-framework-res" >&2; exit 1; }
command -v unzip >/dev/null || { echo "unzip not found: apt-get install unzip" >&2; exit 1; }

# --- 1. explode AARs (copied by maven-dependency-plugin into $AARS/<scope>/*.aar) ---------------
# classes.jar and libs/*.jar go into the class output dir, which javac, kotlinc and surefire
# all have on their class path; test-scope AARs (androidx.test:monitor, ...) into test-classes.
exploded="$AARS/exploded"
rm -rf "$exploded"
mkdir -p "$CLASSES" "$TEST_CLASSES"
for aar in "$AARS"/*/*.aar; do
  [ -e "$aar" ] || continue
  scope=$(basename "$(dirname "$aar")")
  d="$exploded/$scope/$(basename "$aar" .aar)"
  mkdir -p "$d"
  unzip -qo "$aar" -d "$d"
  # newer AARs (lifecycle 2.3+, savedstate 1.1+) write aapt2's <id name="x"/> shorthand, which
  # aapt (v1) rejects ("Found tag id where item is expected"): rewrite to <item type="id" .../>
  if [ -d "$d/res" ]; then
    { grep -rlE '<id( |$)' "$d/res" --include='*.xml' || true; } | xargs -r sed -i -E 's#<id( |$)#<item type="id"\1#g; s#</id>#</item>#g'
  fi
  case "$scope" in test) dest="$TEST_CLASSES" ;; *) dest="$CLASSES" ;; esac
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$dest"; fi
  done
done

# --- 2. aapt --------------------------------------------------------------------------------
manifest="$BASEDIR/src/main/AndroidManifest.xml"
gen="$OUT/generated-sources/r"
apk="$OUT/resources.ap_"
rm -rf "$gen"; mkdir -p "$gen"

res_args=(-S "$BASEDIR/src/main/res")
extra=()
# stand-ins in stubs/ with resources of their own: their res/ and the packages of their R
if [ -d "$BASEDIR/stubs/res" ]; then
  res_args+=(-S "$BASEDIR/stubs/res")
  extra+=(${STUB_R_PACKAGES:-})
fi
# sorted for a stable result; app res first = highest priority
for d in $(ls -d "$exploded"/compile/*/ "$exploded"/runtime/*/ 2>/dev/null | sort); do
  d="${d%/}"
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] || continue
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
  fi
  case " $SKIP_R_PACKAGES $APP_PACKAGE " in *" $pkg "*) continue ;; esac
  extra+=("$pkg")
done
extra_joined=$(printf '%s\n' "${extra[@]}" | sort -u | paste -sd: -)

assets_args=()
[ -d "$BASEDIR/src/main/assets" ] && assets_args=(-A "$BASEDIR/src/main/assets")

aapt_args=(package -f -m --auto-add-overlay --no-version-vectors
  -M "$manifest"
  -I "$FRAMEWORK_RES"
  "${res_args[@]}"
  ${assets_args[@]+"${assets_args[@]}"}
  --custom-package "$APP_PACKAGE"
  --extra-packages "$extra_joined")
log="$OUT/aapt.log"
if ! "$AAPT" "${aapt_args[@]}" -J "$gen" -F "$apk" >"$log" 2>&1; then
  cat "$log" >&2
  if grep -q 'First type is not attr' "$log"; then
    # attr is pinned to type 0x04 by res/values/public.xml (for the committed androidx.cardview.R),
    # so type 0x01 must stay empty: every resource type needs one <public> line. Find the ones
    # missing by compiling once without the pins.
    tmp=$(mktemp -d); cp -r "$BASEDIR/src/main/res" "$tmp/res"
    pinned=$(grep -rhoE '<public type="[a-z-]+"' "$tmp"/res/values*/ | sed -E 's/.*"(.*)"/\1/' | sort -u)
    grep -rlE '<public ' "$tmp"/res/values*/ | xargs rm -f
    if ! "$AAPT" "${aapt_args[@]/#$BASEDIR\/src\/main\/res/$tmp/res}" -J "$tmp" >"$tmp/log" 2>&1; then
      echo "aapt: fails without the pins too:" >&2; cat "$tmp/log" >&2; rm -rf "$tmp"; exit 1
    fi
    rj=$(find "$tmp" -name R.java -path "*/${APP_PACKAGE//.//}/*" | head -1)
    echo "aapt: add to src/main/res/values/public.xml one line per unpinned type (pick an unused type id 0x02..0x7f), e.g.:" >&2
    for t in $(grep -oE 'public static final class [a-z-]+' "$rj" | awk '{print $5}' | grep -vx styleable); do
      echo "$pinned" | grep -qx "$t" && continue
      n=$(awk "/public static final class $t /,/^    }/" "$rj" | grep -oE 'int [A-Za-z0-9_]+=' | head -1 | sed -E 's/int (.*)=/\1/')
      echo "    <public type=\"$t\" name=\"$n\" id=\"0x7fNN0000\" />" >&2
    done
    rm -rf "$tmp"
  fi
  exit 1
fi
grep -v '^$' "$log" || true
# aapt also writes <pkg>/Manifest.java (for each --extra-packages too) when the manifest declares
# <permission>s; the project commits its own cn/ai/xuan/Manifest.java, so drop them.
find "$gen" -name Manifest.java -delete

props="$TEST_CLASSES/com/android/tools/test_config.properties"
mkdir -p "$(dirname "$props")"
cat > "$props" <<EOF
android_merged_manifest=$manifest
android_merged_assets=$BASEDIR/src/main/assets
android_resource_apk=$apk
android_custom_package=$APP_PACKAGE
EOF
echo "aapt: $(( ${#res_args[@]} / 2 )) res dirs, R for $APP_PACKAGE + ${#extra[@]} library packages -> $apk"
