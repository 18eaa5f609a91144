#!/usr/bin/env bash
# Unpacks AARs (classes onto the class path, res/ for aapt), runs aapt, writes Robolectric's test_config.
set -euo pipefail
BASE="$1"; T="$2"
FW=/usr/share/android-framework-res/framework-res.apk
APP_PKG=$(grep -o 'package="[^"]*"' "$BASE/src/main/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
X="$T/aar-x"; GEN="$T/generated-sources/r"
rm -rf "$X" "$GEN"; mkdir -p "$X" "$GEN" "$T/classes" "$T/test-classes/com/android/tools"

unpack() {  # $1 = aar, $2 = classes dir; sets RES/PKG
  local aar="$1" out="$2" d
  d="$X/$(basename "$aar" .aar)"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$out"
  done
  D="$d"; RES=""; PKG=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES="$d/res"
    # aapt(1) dialect fixes for AARs built by aapt2:
    #  <id name="x"/>                          -> <item type="id" name="x"/>
    #  <attr format="f" name="android:a"/>      -> <attr name="android:a"/> (no re-typing framework attrs)
    find "$RES" -path '*/values*/*.xml' -print0 | xargs -0 -r sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'
    #  forward references "@id/x" in layouts etc. -> "@+id/x" (aapt1 needs the id declared first)
    find "$RES" -name '*.xml' ! -path '*/values*/*' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
  fi
}

resargs=(); pkgs=()
for aar in "$T"/aar/*.aar; do
  unpack "$aar" "$T/classes"
  if [ -n "$RES" ]; then resargs+=(-S "$RES"); fi
  # library classes reference <pkg>.R (absent from classes.jar): generate one for every AAR with res/ or a non-empty R.txt
  if { [ -n "$RES" ] || [ -s "$D/R.txt" ]; } && [[ " ${pkgs[*]:-} " != *" $PKG "* ]]; then pkgs+=("$PKG"); fi
done
shopt -s nullglob
for aar in "$T"/aar-test/*.aar; do unpack "$aar" "$T/test-classes"; done

extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  --extra-packages "$extra" \
  -M "$BASE/src/main/AndroidManifest.xml" -S "$BASE/src/main/res" "${resargs[@]}" -A "$BASE/src/main/assets" \
  -I "$FW" -J "$GEN" -F "$T/app.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/app.ap_
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_merged_assets=$BASE/src/main/assets
android_custom_package=$APP_PKG
PROPS
echo "aapt: $(find "$GEN" -name R.java | wc -l) R classes, ${#resargs[@]} res args"

# greenDAO: the DAOs and entities are generated from greendao/BeanSchema.java, not committed
rm -rf "$T/generated-sources/greendao"
java -cp "$T/greendao-gen/*" "$BASE/greendao/BeanSchema.java" "$T/generated-sources/greendao"
