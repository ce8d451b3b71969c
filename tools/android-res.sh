#!/bin/bash
# Runs in generate-sources, after maven-dependency-plugin copied every AAR to $T/aars/.
#  - copies src/main/java to target/src-main, less the files in the README's left-out list (they don't compile yet)
#  - unzips each AAR, puts its classes.jar (+ libs/*.jar) into target/classes (=> on compile + test class path)
#  - pins the committed resource numbers (tools/pin.py), runs aapt over app res + all AAR res:
#    R.java for the app and every library package, and resources.ap_
#  - writes com/android/tools/test_config.properties for Robolectric (binary resources mode)
set -euo pipefail
B=$(cd "$1" && pwd); T=$2
MAIN=$B/src/main; GEN=$T/generated-sources/r; AARS=$T/aars; SRC=$T/src-main; PIN=$T/res-pin
FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f $FW ] || { echo "need: apt-get install -y aapt android-framework-res" >&2; exit 1; }
rm -rf "$GEN" "$SRC" "$PIN"; mkdir -p "$GEN" "$SRC" "$T/classes" "$T/test-classes/com/android/tools"

# sources less the README's left-out list (the path that starts each "path  —  reason" line between its markers)
sed -n '/<!-- left-out:begin -->/,/<!-- left-out:end -->/p' "$B/README.md" | grep ' — ' | sed 's/[[:space:]].*//' | sort -u > "$T/left-out.paths"
(cd "$MAIN/java" && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./||' | sort) > "$T/all.paths"
comm -23 "$T/all.paths" "$T/left-out.paths" > "$T/in.paths"
tar -C "$MAIN/java" -cf - -T "$T/in.paths" | tar -C "$SRC" -xf -

res=(-S "$MAIN/res"); aarres=(); pkgs=()
for a in "$AARS"/*.aar; do
  d=${a%.aar}
  if [ ! -d "$d" ]; then
    unzip -qo "$a" -d "$d"
    # aapt2-only syntax that aapt v1 rejects: <id name=".."/> and format="" on android: attrs in declare-styleable
    [ -d "$d/res" ] && find "$d/res" -path '*/values*/*.xml' -print0 | xargs -0 -r perl -0pi -e \
      's{<id(\s+name="[^"]*"\s*)/>}{<item type="id"$1/>}g; s{<id(\s+name="[^"]*"\s*)>\s*</id>}{<item type="id"$1/>}g;
       s{(<attr\b[^>]*name="android:[^"]*"[^>]*>)}{(my $t=$1)=~s/\s+format="[^"]*"//; $t}ge'
    # aapt v1 wants an id declared before "@id/x" is used; "@+id/x" declares it anywhere
    [ -d "$d/res" ] && find "$d/res" -name '*.xml' ! -path '*/values*' -print0 | xargs -0 -r perl -pi -e 's{"\@id/}{"\@+id/}g'
    # resource folders newer than API 29 fail aapt v1
    [ -d "$d/res" ] && find "$d/res" -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9])' -exec rm -rf {} +
  fi
  [ -d "$d/res" ] && res+=(-S "$d/res") && aarres+=("$d/res")
  # library R class wanted when the AAR ships a non-empty R.txt
  if [ -s "$d/R.txt" ]; then pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"); fi
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"
  done
done
python3 "$B/tools/pin.py" "$PIN" "$MAIN/java" "$MAIN/res" "${aarres[@]}"
assets=(); [ -d "$MAIN/assets" ] && assets=(-A "$MAIN/assets")   # packaged into resources.ap_, read from there
extra=$(printf '%s\n' com.tornerex.common com.android.ddat.activity com.android.ddat.device com.android.ddat.library.image com.android.ddat.library.ui com.android.ddat.map com.android.ddat.map.amap com.android.ddat.task com.android.ddat.user com.tornerex.library.commondialog com.tornerex.libraray.utils com.lorbetia.cropcut "${pkgs[@]}" | sort -u | paste -sd:)

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MAIN/AndroidManifest.xml" -S "$PIN" "${res[@]}" "${assets[@]}" -I "$FW" \
  -J "$GEN" -F "$T/resources.ap_" --extra-packages "$extra"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MAIN/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
PROPS
